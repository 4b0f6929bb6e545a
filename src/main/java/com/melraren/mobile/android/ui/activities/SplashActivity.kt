/*
 * Decides where the app goes on launch. A tapped push notification is forwarded straight away in
 * onCreate. Otherwise, while resumePending is true, onResume either opens the disclosure screen
 * when no disclosure status is stored, or runs startSplashFlow. That flow checks the maintenance
 * flag, restores the session in one of several ways chosen by feature flags and stored tokens, and
 * ends in handleRedirect. handleRedirect goes on only while the app is in the foreground; if not,
 * resumePending stays true so the next onResume runs the whole flow again.
 */
package com.melraren.mobile.android.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.auth.SessionManager
import app.notifications.NotificationsUtils
import com.melraren.api.data.localization.AnonCartItem
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity
import com.melraren.mobile.android.mvvm.view.activities.ProminentInAppDisclosureActivity
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthenticationCoordinator
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthorizationCallback
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.CartUtils
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.ForegroundTracker
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.UserSession2
import session.FeedbackPrompt
import session.SessionUtils

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {
    /**
     * Gates onResume: the splash flow runs only while this is true, and it stays true until a
     * redirect happens while the app is resumed.
     */
    private var resumePending: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A tapped push notification (the push SDK's NOTIFICATIONPRESSED) opens the app with its data.
        if (intent.action == "$packageName.NOTIFICATIONPRESSED") {
            // Cleared so onResume won't start the splash flow on top of the notification route.
            resumePending = false
            // A missing notification ID becomes an empty string and missing extras an empty
            // Bundle.
            startActivity(NotificationsUtils.getNotificationClickIntent(intent.getStringExtra("notificationId") ?: "", intent.extras ?: Bundle()))
            finish()
        }
    }

    override fun setupNetworkListener() {
        // Connectivity is checked in the splash flow through NoDataConnActivity
    }

    private fun startSplashFlow() {
        // With the maintenance flag on, the maintenance screen shows instead of the app.
        if (!FeatureFlagsManager.FeatureFlag.SYSTEM_MAINTENANCE_SPLASH_SCREEN.isEnabled()) {
            val anonData = LocalizationStore.getInstanceLazy().anonymousUser
            val anonCart: List<AnonCartItem> = anonData.cart
            // The anonymous cart count is broadcast only when that cart has items.
            if (anonCart.size > 0) {
                CartUtils.broadcastCartCount(this, anonCart.size)
            }
            showFeedbackPromptIfNeeded()
            // A valid session skips the connectivity check and every authentication step.
            if (UserSession2.getInstance().isSessionValid) {
                handleRedirect(false)
            } else {
                // A false result from launchIfOffline ends the flow with no redirect, leaving
                // resumePending unchanged.
                if (!NoDataConnActivity.launchIfOffline(this, null, null, null)) {
                    return
                }
                if (FeatureFlagsManager.isWebviewAuthenticationEnabled()) {
                    AuthenticationCoordinator.authenticate(
                        this,
                        object : AuthorizationCallback {
                            override fun onSuccess() {
                                handleRedirect(false)
                            }

                            override fun onFailure(errorCode: Int, errorReason: String) {
                                // Error code 1005 continues without the login screen; any other
                                // failure opens login first.
                                handleRedirect(errorCode != 1005)
                            }
                        })
                } else if (FeatureFlagsManager.FeatureFlag.ANDROID_REAUTHENTICATE_WITH_TOKENS.isEnabled()) {
                    // Tokens are prepared before the auth token is read below.
                    SessionUtils.prepareTokens(this);
                    if (!TextHelper.isEmpty(SessionUtils.getAuthToken(this))) {
                        SessionManager.refreshSession(this, object : SessionManager.AuthCallback {
                            override fun onComplete() {
                                handleRedirect(false)
                            }

                            override fun onFailure() {
                                // A failed refresh clears the session and logs out before login is
                                // shown.
                                UserSession2.reset()
                                UserSession2.getInstance().logout(this@SplashActivity, true)
                                handleRedirect(true)
                            }
                        });
                    } else {
                        handleRedirect(false)
                    }
                } else if (!TextUtils.isEmpty(SessionUtils.getStoredToken(this))) {
                    SessionManager.loginWithSavedCredentials(this, object : SessionManager.AuthCallback {
                        override fun onComplete() {
                            handleRedirect(false)
                        }

                        override fun onFailure() {
                            UserSession2.reset()
                            UserSession2.getInstance().logout(this@SplashActivity, true)
                            handleRedirect(true)
                        }
                    })
                } else {
                    handleRedirect(false)
                }
            }
        } else {
            startActivity(Intent(this, SystemMaintenanceSplashActivity::class.java))
            finish()
        }
    }

    private fun showFeedbackPromptIfNeeded() {
        // Counters are reset and updated only when the prompt is flagged as triggered.
        if (!FeedbackPrompt.isPromptTriggered(this)) {
            return
        }

        FeedbackPrompt.resetSessionCounters(this)
        FeedbackPrompt.incrementAppLaunches(this)
        FeedbackPrompt.recordLiveTimestamp(this)
    }

    private fun handleRedirect(openLogin: Boolean) {
        // When the app is not resumed, the redirect is deferred and the next onResume restarts the
        // flow from the beginning.
        resumePending =
            !ForegroundTracker.getInstance(this.application).isResumed()
        if (resumePending) {
            return
        }
        if (openLogin) {
            // Login success and failure both continue to home.
            launchLogin(object : SessionManager.PendingAction() {
                override fun onSuccess() {
                    openHome()
                }

                override fun onFailure() {
                    openHome()
                }
            })
        } else {
            openHome()
        }
    }

    private fun openHome() {
        val intent = FeatureRoutingIntent(this, HomeActivity::class.java)
        // The cart count refresh flag is added only when webview authentication is off.
        if (!FeatureFlagsManager.isWebviewAuthenticationEnabled()) {
            intent.putExtra("refresh_cart_count", true)
        }
        intent.putExtra(
            "pushNotification",
            getIntent().getBooleanExtra("pushNotification", false)
        )
        // All launch extras are passed on to home, so notification data reaches it.
        getIntent().extras?.let { intent.putExtras(it) }
        startActivity(intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        if (resumePending) {
            // A missing disclosure status sends the user to the disclosure screen first, and the
            // splash flow is not run.
            if (SessionUtils.getDisclosureStatus(this) == null) {
                startActivity(Intent(this, ProminentInAppDisclosureActivity::class.java))
                finish()
            } else {
                startSplashFlow()
            }
        }
    }
}
