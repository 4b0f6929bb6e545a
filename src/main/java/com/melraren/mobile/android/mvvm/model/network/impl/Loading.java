/*
 * ApiResponse subtype for a call still in progress; takes no arguments.
 */
package com.melraren.mobile.android.mvvm.model.network.impl;

/**
 * Ongoing call state.
 */
public final class Loading<T> extends ApiResponse<T> {

    public Loading() {
        super();
    }
}
