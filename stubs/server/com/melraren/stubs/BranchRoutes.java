package com.melraren.stubs;

/** Branches and curbside: branch search by distance, branch details, the default pickup branch, curbside check-in. */
final class BranchRoutes implements Routes {
    private final BackendStandIn backend;

    BranchRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        return null;
    }
}
