package com.melraren.stubs;

/** Account settings and recovery: contact info, shipping addresses, payment methods, notification and marketing preferences, password and user-ID recovery, security questions. */
final class AccountRoutes implements Routes {
    private final BackendStandIn backend;

    AccountRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        return null;
    }
}
