package com.melraren.mobile.android.mvvm.view.activities

import app.auth.SessionManager
import com.melraren.mobile.android.mvvm.viewmodel.SignInHint
import com.melraren.mobile.android.ui.activities.base.BaseActivity

/**
 * The sign-in request the product page hands its view model: the hint gets false when sign-in
 * succeeds and true when it fails, as in the other product screens.
 */
class RequestSignInFunction(private val activity: BaseActivity) : (SignInHint) -> Unit {
    override fun invoke(hint: SignInHint) {
        activity.requestSignIn(object : SessionManager.PendingAction() {
            override fun onSuccess() {
                hint(false)
            }

            override fun onFailure() {
                hint(true)
            }
        })
    }
}
