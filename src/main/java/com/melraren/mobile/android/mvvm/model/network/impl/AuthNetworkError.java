package com.melraren.mobile.android.mvvm.model.network.impl;

/**
 * Error call state after attempt to authenticate session has failed with network error.
 */
public final class AuthNetworkError extends LoginResponseMapper {

    public AuthNetworkError() {
        // This error state carries no payload; the mapper receives null.
        super();
    }
}
