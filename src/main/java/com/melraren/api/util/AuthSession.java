/*
 * Holds the current AuthTokenSet, refreshes it from an OkHttp request and response, and supplies a
 * Context.
 */
package com.melraren.api.util;

import android.content.Context;

import com.melraren.api.data.AuthTokenSet;

import okhttp3.Request;
import okhttp3.Response;

public interface AuthSession {
    AuthTokenSet getAuthTokens();
    void setAuthTokens(AuthTokenSet authTokens);
    void refreshAuth(Request first, Response second);
    Context getContext();
}
