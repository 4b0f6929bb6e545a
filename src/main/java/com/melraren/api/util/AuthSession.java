package com.melraren.api.util;

import android.content.Context;

import com.melraren.api.data.AuthTokenSet;

import okhttp3.b0_2;
import okhttp3.d0_2;

/**
 * Read and write access to the current auth token set, plus a Context.
 */
public interface AuthSession {
    AuthTokenSet getAuthTokens();
    void setAuthTokens(AuthTokenSet authTokens);
    void refreshAuth(b0_2 first, d0_2 second);
    Context getContext();
}
