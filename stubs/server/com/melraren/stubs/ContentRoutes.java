package com.melraren.stubs;

/** Content pages: web pages, feedback, push and analytics. */
final class ContentRoutes implements Routes {
    private final BackendStandIn backend;

    ContentRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        return null;
    }
}
