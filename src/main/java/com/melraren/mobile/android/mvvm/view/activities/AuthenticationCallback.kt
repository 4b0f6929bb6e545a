/*
 * Reports the result of an authorization attempt back to an order-history activity: success hides
 * its progress indicator and then runs its session-expired handling, while failure runs its
 * silent-login-failed handling.
 */
package com.melraren.mobile.android.mvvm.view.activities

import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthorizationCallback

private class AuthenticationCallback(
                private val activity: OrderHistoryActivity
            ) : AuthorizationCallback {
                override fun onSuccess() {
                    activity.showProgress(false)
                    activity.onSessionExpired()
                }

                override fun onFailure(statusCode: Int, message: String) {
                    activity.onSilentLoginFailed()
                }
            }
