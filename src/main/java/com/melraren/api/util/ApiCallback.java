/*
 * Base Retrofit callback that reduces each result to onSuccess with the body, or onError with a
 * status code, an ErrorObject parsed from the error body and an Exception carrying that body.
 * Transport failures reach onError with code 0 and the throwable. Cancelled calls, and responses
 * whose final URL ends in /myaccount/signin, produce no callback.
 */
package com.melraren.api.util;

import com.google.gson.Gson;
import com.melraren.api.data.error.ErrorObject;
import com.melraren.mobile.android.util.AppLogger2;
import com.melraren.mobile.android.util.TextHelper;

import app.espresso.NetworkIdling;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the app's APIs
 */

public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call call, T data);

    public abstract void onError(Call call, int responseCode, ErrorObject error, Throwable throwable);

    @Override
    public void onFailure(Call call, Throwable t) {
        NetworkIdling.Companion.logEnd("MelrarenCallback:onFailure: " + call.request().url());

        // Call cancelled. Don't process the result of the call.
        if (call.isCanceled()) {
            return;
        }

        onError(call, 0, null, t);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        NetworkIdling.Companion.logEnd("MelrarenCallback:onResponse: " + call.request().url());

        // Skip cancelled calls and responses that ended at the sign-in page.
        String requestUrl = response.raw().request().url().toString();
        if (call.isCanceled() || (!TextHelper.isBlank(requestUrl) && requestUrl.endsWith("/myaccount/signin"))) {
            return;
        }

        if (response.isSuccessful()) {
            onSuccess(call, response.body());
        } else {
            ErrorObject error = null;
            Exception ex = null;
            // Any failure here, including a null errorBody or a body that is not JSON, is logged
            // and leaves error and ex null, but onError still runs. Example: a 502 with an HTML
            // body gives onError(call, 502, null, null).
            try {
                String errorBodyAsString = response.errorBody().string();
                Gson gson = new Gson();
                error = gson.fromJson(errorBodyAsString, ErrorObject.class);
                if (error != null) {
                    error.setRawResponse(errorBodyAsString);
                    ex = new Exception(errorBodyAsString);
                }
            } catch (Exception e) {
                AppLogger2.logWarning("MelrarenCallback", e.getMessage());
            }
            onError(call, response.code(), error, ex);
        }
    }
}
