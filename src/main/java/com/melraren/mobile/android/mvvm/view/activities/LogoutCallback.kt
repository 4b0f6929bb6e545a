/*
 * Handles the result of a login for an order-history activity: success does nothing, while failure
 * resets the user session and then tries a silent login.
 */
package com.melraren.mobile.android.mvvm.view.activities

import app.auth.SessionManager
import com.melraren.mobile.android.util.UserSession

private class LogoutCallback(
                private val activity: OrderHistoryActivity
            ) : SessionManager.LoginListener {
                override fun onSuccess() { }

                override fun onFailure() {
                    UserSession.reset()
                    SessionManager.attemptSilentLogin(activity)
                }
            }
