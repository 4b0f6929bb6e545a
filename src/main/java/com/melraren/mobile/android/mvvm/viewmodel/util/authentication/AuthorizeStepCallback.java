package com.melraren.mobile.android.mvvm.viewmodel.util.authentication;

import com.melraren.mobile.android.data.authentication.AuthorizeResult;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;

/**
 * Callback for an authorization step.
 */
public interface AuthorizeStepCallback {
    /**
     * @param baseActivity The base activity of the authorization step.
     */
    void onStart(BaseActivity baseActivity);

    /**
     * @param result The result of the authorization step.
     */
    void onResult(AuthorizeResult result);

    /**
     * @param baseActivity The base activity of the authorization step.
     */
    void onError(BaseActivity baseActivity);
}
