/*
 * Splits pickup call results among onPickupSuccess, onNotFound and onPickupError for subclasses.
 * Cancelled calls are logged and stop without a callback, and transport failures reach
 * onPickupError with code 0. For an unsuccessful response, the error body is read once into a
 * string and parsed as an ErrorObject. A 400 whose first error code is NOT_FOUND goes to
 * onNotFound, and every other failure goes to onPickupError.
 */
package com.melraren.api.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melraren.api.data.error.ErrorObject;
import com.melraren.mobile.android.util.AppLogger2;

import app.espresso.NetworkIdling;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for pickup API calls
 */

public abstract class PickupCallback implements Callback {

    public abstract void onPickupSuccess(Call call, Object data);

    public abstract void onPickupError(Call call, int responseCode, ErrorObject error, Throwable throwable);
    public abstract void onNotFound(Call call, Object data, String message);

    @Override
    public void onFailure(Call call, Throwable t) {
        NetworkIdling.Companion.log("MelrarenPickupCallback:onFailure: " + call.request().url());

        // Call cancelled. Don't process the result of the call.
        if (call.isCanceled()) {
            return;
        }

        onPickupError(call, 0, null, t);
    }

    @Override
    public void onResponse(Call call, Response response) {
        NetworkIdling.Companion.log("MelrarenPickupCallback:onResponse: " + call.request().url());

        // Call was cancelled. Return early.
        if (call.isCanceled()) {
            return;
        }

        if (response.isSuccessful()) {
            onPickupSuccess(call, response.body());
        } else {
            ErrorObject error = null;
            String errorBodyAsString = null;

            try{
                if(response.errorBody() != null){
                    errorBodyAsString = response.errorBody().string();
                }
            } catch (Exception e) {
                AppLogger2.logWarning("MelrarenPickupCallback", e.getMessage());
            }

            // Gson returns null for a null or empty string, so a missing body skips the catch and
            // ends in the null branch below.
            Gson gson = new Gson();
            try {
                error = gson.fromJson(errorBodyAsString, ErrorObject.class);
            } catch (JsonSyntaxException e) {
                AppLogger2.logWarning("MelrarenPickupCallback", "Failed to get errorObject: " + e.toString());
                onPickupError(call, response.code(), null, null);
                return;
            }

            if (error != null) {
                error.setRawResponse(errorBodyAsString);
                Exception ex = new Exception(errorBodyAsString);

                // A 400 with a NOT_FOUND error is reported through onNotFound instead of onPickupError.
                if(response.code() == 400 && !error.getErrors().isEmpty() && error.getErrors().get(0) != null && "NOT_FOUND".equals(error.getErrors().get(0).getCode())){
                    // Retrofit's body() is null for an unsuccessful response, so onNotFound
                    // receives null data along with the ErrorObject's message.
                    onNotFound(call, response.body(), error.getMessage());
                }
                else{
                    onPickupError(call, response.code(), error, ex);
                }

            } else {
                onPickupError(call, response.code(), null, null);
            }
        }
    }

}
