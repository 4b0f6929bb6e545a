package app.auth

import android.app.Activity
import android.content.Intent

import com.melraren.api.data.user.UserInfo
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthenticationCoordinator
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthorizationCallback
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.UserSingleton

import session.SessionUtils

/**
 * Signs the user in and out and carries the actions that wait on a sign-in. Signing in goes
 * through AuthenticationCoordinator; signing out clears the tokens, cookies and account state the
 * app keeps.
 */
object SessionManager {
    private const val MIN_PASSWORD_LENGTH = 8
    private const val MAX_PASSWORD_LENGTH = 30

    /**
     * An action held while the login screen runs. count and intent receive the login's result, and
     * message the text to show on failure. Java callers override onCompleted and onCancelled,
     * which success and failure reach by default.
     */
    open class PendingAction {
        @JvmField var count: Int = Activity.RESULT_CANCELED
        @JvmField var message: String? = null
        @JvmField var intent: Intent? = null

        open fun onSuccess() = onCompleted()

        open fun onFailure() = onCancelled()

        open fun onCompleted() {}

        open fun onCancelled() {}

        open fun onError() = onFailure()
    }

    interface LoginListener {
        fun onSuccess()
        fun onFailure()
    }

    interface SessionListener : LoginListener

    interface LogoutCallback : LoginListener

    interface LoginCallback {
        fun onLoginSuccess()

        fun onLoginFailed() {
            // most callers only act on success
        }
    }

    interface AuthCallback {
        fun onComplete()
        fun onFailure()
    }

    /**
     * 8 to 30 characters without spaces, holding at least one letter and one digit.
     */
    @JvmStatic
    fun isValidPassword(password: String?): Boolean {
        if (password == null || password.length !in MIN_PASSWORD_LENGTH..MAX_PASSWORD_LENGTH) {
            return false
        }
        return password.none { it.isWhitespace() } && password.any { it.isLetter() } && password.any { it.isDigit() }
    }

    private fun authorize(activity: BaseActivity, onResult: (Boolean) -> Unit) {
        AuthenticationCoordinator.authenticate(activity, object : AuthorizationCallback {
            override fun onSuccess() = onResult(true)

            override fun onFailure(code: Int, message: String?) = onResult(false)
        })
    }

    /**
     * Signs in again without showing the login screen; the activity hears of a failure through
     * onSilentLoginFailed.
     */
    @JvmStatic
    fun attemptSilentLogin(activity: BaseActivity) {
        activity.setSignInPending(true)
        authorize(activity) { success ->
            if (success) {
                activity.setSignInPending(false)
                activity.onLoginComplete()
            } else {
                activity.onSilentLoginFailed()
            }
        }
    }

    private fun currentActivity(): BaseActivity? =
        MelrarenMobileApplication.getInstance()?.currentActivity as? BaseActivity

    /**
     * Called from the network layer when a request needs a signed-in user.
     */
    @JvmStatic
    fun requestSignIn() {
        currentActivity()?.let { activity -> activity.runOnUiThread { activity.launchLoginScreen() } }
    }

    /**
     * Called from the network layer when the tokens could not be refreshed.
     */
    @JvmStatic
    fun requestSilentLogIn() {
        currentActivity()?.let { activity -> activity.runOnUiThread { attemptSilentLogin(activity) } }
    }

    @JvmStatic
    fun signIn(activity: BaseActivity, service: Any?, listener: LoginListener) {
        authorize(activity) { success -> if (success) listener.onSuccess() else listener.onFailure() }
    }

    @JvmStatic
    fun loginWithSavedCredentials(activity: BaseActivity, callback: AuthCallback) {
        authorize(activity) { success -> if (success) callback.onComplete() else callback.onFailure() }
    }

    @JvmStatic
    fun refreshSession(activity: BaseActivity, callback: AuthCallback) {
        loginWithSavedCredentials(activity, callback)
    }

    @JvmStatic
    fun authenticate(activity: BaseActivity, service: Any?, clearData: Boolean, onDone: () -> Unit) {
        authorize(activity) { success ->
            if (!success) {
                UserSingleton.getInstance().clearAppData(clearData)
            }
            onDone()
        }
    }

    /**
     * Records the signed-in user and switches the feature flags to the user's context.
     */
    @JvmStatic
    fun onUserInfoLoaded(activity: Activity?, userInfo: UserInfo?) {
        val context = activity ?: MelrarenMobileApplication.getInstance()
        UserSingleton.getInstance().setUserInfo(userInfo)
        SessionUtils.setUserSignedIn(context, userInfo != null)
        if (userInfo != null) {
            FeatureFlagsManager.setAuthContext(userInfo)
        }
    }

    /**
     * Clears the signed-in state the app keeps. The screens treat onFailure as "now signed out"
     * and continue from there; they reset UserSingleton themselves.
     */
    @JvmStatic
    fun signOutAndNotify(activity: Activity?, service: Any?, clearData: Boolean, listener: LoginListener?) {
        val context = activity ?: MelrarenMobileApplication.getInstance()
        SessionUtils.clearSession(context)
        SessionUtils.clearSessionCookies(context)
        UserSingleton.getInstance().clearAppData(clearData)
        FeatureFlagsManager.setAnonContext()
        listener?.onFailure()
    }

    @JvmStatic
    fun signOut(activity: Activity?, service: Any?, listener: LoginListener?) {
        signOutAndNotify(activity, service, false, listener)
    }
}
