/*
 * Provides an authenticated session tied to an attached activity. Tokens are read and stored
 * through SessionUtils using that activity, requests pass through a RetrofitQueue, and refreshAuth
 * starts a sign-in path. attachActivity has to run first, because the activity field is lateinit
 * and the queue starts out null.
 */
package com.melraren.api.util

import android.text.TextUtils
import api.endpoints.CommerceApi
import com.melraren.api.data.AuthTokenSet
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppLogger2
import app.auth.SessionManager
import okhttp3.Request
import okhttp3.Response
import retrofit2.Call
import retrofit2.Callback
import session.SessionUtils

class MelrarenApiProviderImpl : AuthSession {
    private var tokenRefresher: RetrofitQueue? = null
    
    val apiService: CommerceApi by lazy {
        ApiServiceFactory.createBearerService(this)
    }
    
    private lateinit var baseActivity: BaseActivity
    override fun getContext(): BaseActivity {
        return baseActivity
    }
    
    override fun getAuthTokens(): AuthTokenSet {
        return AuthTokenSet(
            SessionUtils.getAccessToken(baseActivity),
            SessionUtils.getRefreshToken(baseActivity))
    }
    
    override fun setAuthTokens(authTokenSet: AuthTokenSet) {
        SessionUtils.setAccessToken(baseActivity, authTokenSet.accessToken)
        SessionUtils.setRefreshToken(baseActivity, authTokenSet.refreshToken)
        SessionUtils.setIdToken(baseActivity, authTokenSet.idToken)
    }
    
    fun cancelRequests() {
        tokenRefresher?.cancelAll(false)
    }
    
    /**
     * A call with a non-empty URL goes to the queue, and one without gets onFailure with a bare
     * Throwable. A null call is dropped with no callback, and before attachActivity the null queue
     * also drops valid calls silently.
     */
    fun enqueue(call: Call<Any>?, callback: Callback<Any>) {
        if (call != null && call.request()?.url?.toUrl() != null &&
            !TextUtils.isEmpty(call.request().url.toUrl().toString())) {
            tokenRefresher?.enqueue(call, callback)
        } else if (call != null) {
            callback.onFailure(call, Throwable())
        }
    }
    
    fun attachActivity(baseActivity: BaseActivity) {
        // Each attach creates a new queue that replaces the earlier one, so cancelRequests only
        // reaches calls enqueued since the latest attach.
        this.baseActivity = baseActivity
        tokenRefresher = RetrofitQueue.newInstance()
    }
    
    override fun refreshAuth(request: Request?, response: Response?) {
        // The feature flag picks the recovery: when it is on, a fresh sign-in is requested; when
        // it is off, a silent login is tried with the attached activity.
        if (FeatureFlagsManager.FeatureFlag.ANDROID_REAUTHENTICATE_WITH_TOKENS.isEnabled()) {
            AppLogger2.logDebug(TAG, "Unable to refresh access token. Attempt silent login.")
            SessionManager.requestSignIn()
        }
        else {
            AppLogger2.logDebug(TAG, "Unable to refresh access token. Attempt silent login.")
            SessionManager.attemptSilentLogin(baseActivity)
        }
    }

    companion object {
        private const val TAG = "MelrarenApiProviderImpl"
    }
}
