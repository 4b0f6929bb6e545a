/*
 * Turns a Retrofit callback into three outcomes: success with a parsed object, an error with a
 * status code and parsed error data, or an expired session. onResponse first checks whether the
 * final request URL points at sign-in. It then tries to parse the body into responseClass, and
 * otherwise falls back to reading the error body. A cancelled call gets no callback on either
 * path.
 */
package com.melraren.mobile.android.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melraren.api.data.lorlador.error.ErrorData;
import com.melraren.mobile.android.main.MelrarenMobileApplication;

import java.io.IOException;

import app.espresso.NetworkIdling;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class LorlaDorCallback<T> implements Callback<T> {
    /**
     * Gson target type; the body is parsed again from its raw JSON text into this class.
     */
    private Class<T> responseClass;

    public LorlaDorCallback(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    public abstract void onSuccess(Call<T> call, T obj);

    public abstract void onError(Call<T> call, int statusCode, ErrorData errorData, Throwable error);

    public abstract void onSessionExpired();

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        NetworkIdling.Companion.logEnd("KSCallback:onFailure " + call.request().url());
        if(call.isCanceled()) return;
        // Network failures report status 0 and null error data.
        onError(call, 0, null, t);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        NetworkIdling.Companion.logEnd("KSCallback:onResponse " + call.request().url());
        if(call.isCanceled()) return;


        if (response != null && response.raw() != null &&
                response.raw().request() != null && response.raw().request().url() != null &&
                !TextUtils.isEmpty(response.raw().request().url().toString())) {
            // A final URL containing "myaccount/signin" means the request ended on the sign-in
            // page, and it is treated as an expired session.
            if (response.raw().request().url().toString().contains("myaccount/signin")) {
                onSessionExpired();
                return;
            }
        }

        if (response != null && response.body() != null) {
            T parsed = null;
            boolean valid = false;
            try {
                // The body is read as a ResponseBody and must be a JSON object; any other text
                // throws JSONException and falls through to the error path below.
                JSONObject reader = new JSONObject(((ResponseBody) response.body()).string());

                parsed = new Gson().fromJson(reader.toString(), responseClass);
                valid = true;
            } catch(JSONException | IOException | NullPointerException e) {
            }
            if (valid) {
                // Touch last active ts since we got a valid response
                MelrarenMobileApplication.getInstance().touchLastActiveTime();
                onSuccess(call, parsed);
                return;
            }
        }

        String responseStr = null;
        ErrorData errorData = null;
        Exception cause = null;

        // Any exception here is swallowed, so errorData stays null when there is no error body or
        // it does not parse.
        try {
            if (response.errorBody() != null) {
                responseStr = response.errorBody().string();
            }
            Gson gson = new Gson();

            errorData = gson.fromJson(responseStr, ErrorData.class);
            errorData.setRawResponse(responseStr);

            cause = new Exception(response.errorBody().string());

        } catch(Exception e) {
        }

        // Keeps the raw error text as the cause when building the exception above failed.
        if (cause == null && responseStr != null) {
            cause = new Exception(responseStr);
        }

        // Also reached for a successful response whose body was null or did not parse, using that
        // response's code.
        onError(call, response.code(), errorData, cause);
    }
}
