/*
 * Reports an authorization outcome: success, or failure with code and message.
 */
package com.melraren.mobile.android.mvvm.viewmodel.util.authentication;

public interface AuthorizationCallback {
    void onSuccess();
    void onFailure(int code, String message);
}
