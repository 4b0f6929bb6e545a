/*
 * Reads and writes the session's tokens through SessionUtils against the application instance, and
 * picks the next sign-in step after a token refresh has failed. Loading returns only the access
 * and refresh tokens, while saving also writes the ID token.
 */
package com.melraren.mobile.android.mvvm.model.network.impl

import app.auth.SessionManager
import com.melraren.api.data.AuthTokenSet
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.util.AppLogger2
import okhttp3.Request
import okhttp3.Response
import session.SessionUtils

class AuthTokenManager {

    fun loadTokens(): AuthTokenSet {
        val accessToken = SessionUtils.getAccessToken(MelrarenMobileApplication.getInstance())
        val refreshToken = SessionUtils.getRefreshToken(MelrarenMobileApplication.getInstance())
        return AuthTokenSet(accessToken, refreshToken)
    }

    /**
     * A null set passes null to all three setters.
     */
    fun saveTokens(tokenSet: AuthTokenSet?) {
        SessionUtils.setAccessToken(MelrarenMobileApplication.getInstance(), tokenSet?.accessToken)
        SessionUtils.setRefreshToken(MelrarenMobileApplication.getInstance(), tokenSet?.refreshToken)
        SessionUtils.setIdToken(MelrarenMobileApplication.getInstance(), tokenSet?.idToken)
    }

    /**
     * With the reauthenticate-with-tokens flag on, a full sign-in is requested. With it off, a
     * silent log-in is requested instead.
     */
    fun onAuthFailure(response: Request?, request: Response?) {
        if (FeatureFlagsManager.FeatureFlag.ANDROID_REAUTHENTICATE_WITH_TOKENS.isEnabled()) {
            AppLogger2.logDebug("ResourceProxyProviderImpl", "Unable to refresh access token.  Direct to login page.")
            SessionManager.requestSignIn()
        } else {
            AppLogger2.logDebug("ResourceProxyProviderImpl", "Unable to refresh access token. Attempt silent login.")
            SessionManager.requestSilentLogIn()
        }
    }

    companion object {
    }
}
