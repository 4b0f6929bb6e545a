package com.melraren.stubs;

/** Cart and checkout: the cart, its entries and totals, save for later, checkout, order placement and approval routing. */
final class CartRoutes implements Routes {
    private final BackendStandIn backend;

    CartRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        return null;
    }
}
