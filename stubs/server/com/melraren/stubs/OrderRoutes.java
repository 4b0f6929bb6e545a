package com.melraren.stubs;

/** Orders and quotes: order history, order details and tracking, pending and denied orders, quotes. */
final class OrderRoutes implements Routes {
    private final BackendStandIn backend;

    OrderRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        return null;
    }
}
