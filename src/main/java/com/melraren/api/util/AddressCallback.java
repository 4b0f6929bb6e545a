/*
 * Turns a Retrofit result for an address call into three outcomes that subclasses implement.
 * onSuccess handles 2xx bodies, and onSuggestions handles suggested addresses, or an address
 * rejected while its fields are accepted. onError handles everything else, including transport
 * failures. Cancelled calls are logged and end with no callback. The error body is read once into
 * a string that feeds every branch: it is parsed as AddressSuggestionsData for status 300,
 * searched for validity flags for status 400, and parsed as ErrorObject otherwise.
 */
package com.melraren.api.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melraren.api.data.checkout.AddressSuggestionsData;
import com.melraren.api.data.error.ErrorObject;
import com.melraren.mobile.android.util.AppLogger2;

import app.espresso.NetworkIdling;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AddressCallback<T> implements Callback<T> {
    /**
     * data is null in the 400 branch and when a 300 body fails to parse. In both suggestion
     * branches, throwable carries the raw error body as its message.
     */
    public abstract void onSuggestions(Call call, int responseCode, AddressSuggestionsData data, Throwable throwable);

    public abstract void onError(Call call, int responseCode, ErrorObject error, Throwable throwable);

    public abstract void onSuccess(Call call, T data);

    @Override
    public void onFailure(Call call, Throwable t) {
        NetworkIdling.Companion.log("MelrarenAddressCallback:onFailure: " + call.request().url());
        // Call cancelled. Don't process the result of the call.
        if (call.isCanceled()) {
            return;
        }

        // Code 0 and a null ErrorObject mark a failure with no HTTP response, and t holds the
        // cause.
        onError(call, 0, null, t);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        NetworkIdling.Companion.log("MelrarenAddressCallback:onResponse: " + call.request().url());
        // Call was cancelled. Return early.
        if (call.isCanceled()) {
            return;
        }

        if (response.isSuccessful()) {
            onSuccess(call, response.body());
        } else {
            ErrorObject error = null;
            String errorBodyAsString = null;

            // The OkHttp error body can be consumed only once, so it is copied into
            // errorBodyAsString. If reading fails, the string stays null for every later branch.
            try{
                if(response.errorBody() != null){
                    errorBodyAsString = response.errorBody().string();
                }
            } catch (Exception e) {
                AppLogger2.logWarning("MelrarenAddressCallback", e.getMessage());
            }

            if (response.code() == 300) {
                Gson gson = new Gson();
                AddressSuggestionsData data = null;
                try {
                    // Gson returns null for a null string, so a missing body reaches onSuggestions
                    // as null data, the same as a parse failure does.
                    data = gson.fromJson(errorBodyAsString, AddressSuggestionsData.class);
                } catch (JsonParseException e) {
                    AppLogger2.logWarning("MelrarenAddressCallback", e.getMessage());
                }

                Exception ex = new Exception(errorBodyAsString);
                onSuggestions(call, response.code(), data, ex);
            }
            // special handling when fieldsValid is true and addressValid is false: there is no suggestions object
            else if (response.code() == 400 && errorBodyAsString != null && errorBodyAsString.contains("\"addressValid\":false") && errorBodyAsString.contains("\"fieldsValid\":true")){
                Exception ex = new Exception(errorBodyAsString);
                onSuggestions(call, response.code(), null, ex);
            }
            else {
                Gson gson = new Gson();
                try {
                    error = gson.fromJson(errorBodyAsString, ErrorObject.class);
                } catch (JsonParseException e) {
                    AppLogger2.logWarning("MelrarenAddressCallback", e.getMessage());
                }
                if (error != null) {
                    error.setRawResponse(errorBodyAsString);
                    Exception ex = new Exception(errorBodyAsString);
                    onError(call, response.code(), error, ex);
                } else {
                    // Reached when the body is null or empty, or parses to null. The subclass then
                    // gets only the status code.
                    onError(call, response.code(), null, null);
                }
            }
        }
    }
}
