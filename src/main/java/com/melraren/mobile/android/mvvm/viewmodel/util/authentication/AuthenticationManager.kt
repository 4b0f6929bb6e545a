/*
 * Carries out one authentication attempt and reports its outcome to an AuthorizationCallback.
 * onStart opens AuthenticationActivity. onError checks the stored session token and either fails
 * at once with code 1005 or starts a view model. That view model's flows send results through
 * AuthenticationCoordinator.dispatchResult back to onResult on the stored manager. onResult logs
 * the outcome, then either navigates home or notifies the callback. The activity is held only
 * weakly, and only until a result arrives.
 */
package com.melraren.mobile.android.mvvm.viewmodel.util.authentication

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.authentication.AuthorizeResult
import com.melraren.mobile.android.mvvm.view.activities.AuthenticationActivity
import com.melraren.mobile.android.mvvm.viewmodel.AuthenticationViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppLogger
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.UserSingleton
import session.SessionUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class AuthenticationManager(private val callback: AuthorizationCallback) : AuthorizeStepCallback {

    companion object {}

    // We use a weak reference for our activities so that we do not leak this call back

    private var activityRef: WeakReference<BaseActivity>? = null

    override fun onStart(baseActivity: BaseActivity) {
        activityRef = WeakReference(baseActivity)
        val intent = Intent(baseActivity, AuthenticationActivity::class.java)
        // CLEAR_TOP brings an AuthenticationActivity already running in the task forward by
        // closing the activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        baseActivity.startActivity(intent)
    }

    override fun onResult(result: AuthorizeResult) {
        when (result) {
            is AuthorizeResult.Success -> {
                val info = UserSingleton.getInstance().userInfo
                AppLogger.logError(
                        "AuthenticationManager",
                        "${info?.firstName} ${info?.lastName} has login successfully.")
                callback.onSuccess()
            }
            is AuthorizeResult.Failure -> {
                val message = result.message
                val errorCode = result.errorCode
                when (errorCode) {
                    // Codes 1000, 1001 and 1005 are logged as errors and any other code as a
                    // warning; for example Failure(1006, message) logs a warning reading
                    // message(1006).
                    1000, 1001, 1005 -> AppLogger.logError("AuthenticationManager", "$message($errorCode)")
                    else -> AppLogger.logWarning("AuthenticationManager", "$message($errorCode)")
                }
                // The activity may already have been collected; with no activity, even code 1004
                // goes to onFailure.
                val activity = activityRef?.get()
                // Error 1004 sends the user home instead of reporting the failure
                if (activity != null && result.errorCode == 1004) {
                    activity.navigateHome()
                } else {
                    callback.onFailure(result.errorCode, result.message)
                }
            }
        }
        // Clearing the reference after any result ends this attempt's hold on the activity.
        activityRef = null
    }

    override fun onError(baseActivity: BaseActivity) {
        activityRef = WeakReference(baseActivity)
        // An empty token fails with 1005 without creating a view model; the coordinator stored
        // this manager before calling onError, so the dispatched failure comes straight back to
        // onResult here.
        if (TextHelper.isEmpty(SessionUtils.getSessionToken(baseActivity))) {
            val message = baseActivity.getString(R.string.auth_user_is_anonymous)
            AuthenticationCoordinator.dispatchResult(
                    AuthorizeResult.Failure(
                            1005, message))
        } else {
            val authorizationViewModel = AuthenticationViewModelFactory.createViewModel()
            authorizationViewModel.start()
            // Both flows are collected in the activity's lifecycle scope; whichever emits first
            // reaches this manager, since dispatchResult then clears the coordinator's reference.
            baseActivity.lifecycleScope.launch { authorizationViewModel.userLoadedState.collect(LoginStateCollector(baseActivity)) }
            baseActivity.lifecycleScope.launch { authorizationViewModel.authorizeState.collect(FailureCollector) }
        }
    }

    private class LoginStateCollector(
            private val activity: BaseActivity
    ) :
            FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) = handleAuthState(value)

        private fun handleAuthState(isAuthenticated: Boolean) {
            // true reports Success; false becomes failure 1006 with a generic message string.
            if (isAuthenticated) {
                AuthenticationCoordinator.dispatchResult(AuthorizeResult.Success)
            } else {
                val message = activity.getString(R.string.auth_something_went_wrong)
                AuthenticationCoordinator.dispatchResult(AuthorizeResult.Failure(1006, message))
            }
        }
    }

    private object FailureCollector : FlowCollector<AuthorizeResult.Failure> {
        override suspend fun emit(value: AuthorizeResult.Failure) = handleFailure(value)

        private fun handleFailure(failure: AuthorizeResult.Failure) {
            // Failures from the authorize flow are passed on with their own code and message.
            AuthenticationCoordinator.dispatchResult(failure)
        }
    }
}
