package com.melraren.stubs;

/** Keep-stock (LorlaDor): companies, accounts, programs, bins, vending machines, mobile carts and their orders. */
final class KeepStockRoutes implements Routes {
    private final BackendStandIn backend;

    KeepStockRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        return null;
    }
}
