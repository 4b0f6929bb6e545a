package com.melraren.mobile.android.mvvm.model.network.impl;

/**
 * Ongoing call state.
 */
public final class Loading extends ApiResponse {

    public Loading() {
        // Loading carries no payload, so the base receives null.
        super(null);
    }
}
