package com.melraren.mobile.android.mvvm.viewmodel.util.authentication;

/**
 * An abstraction representing the completion of an authorization process.
 */
public interface AuthorizationCompletion {
    /**
     * Notifies the completion of the authorization process.
     */
    void onComplete();
}
