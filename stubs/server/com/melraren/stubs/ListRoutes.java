package com.melraren.stubs;

/** Lists and folders: lists, their items, folders. */
final class ListRoutes implements Routes {
    private final BackendStandIn backend;

    ListRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        return null;
    }
}
