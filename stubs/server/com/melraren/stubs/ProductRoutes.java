package com.melraren.stubs;

/** Product pages: details, availability by branch and ZIP, alternates, compare, recommendations, recently viewed and purchased products. */
final class ProductRoutes implements Routes {
    private final BackendStandIn backend;

    ProductRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        return null;
    }
}
