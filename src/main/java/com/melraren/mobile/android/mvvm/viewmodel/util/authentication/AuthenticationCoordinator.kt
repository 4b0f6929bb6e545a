/*
 * Keeps one pending authentication attempt in a static field and routes its result to it. launch
 * and authenticate each store a new AuthenticationManager and then start it. dispatchResult passes
 * the result to the stored manager and clears the field. verifySession logs out through a
 * lifecycle-bound view model.
 */
package com.melraren.mobile.android.mvvm.viewmodel.util.authentication

import androidx.lifecycle.lifecycleScope
import com.melraren.mobile.android.data.authentication.AuthorizeResult
import com.melraren.mobile.android.mvvm.viewmodel.AuthenticationViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

object AuthenticationCoordinator {

    /**
     * Only one manager is held; a later launch or authenticate replaces an earlier one, which then
     * gets no result.
     */
    private var manager: AuthorizeStepCallback? = null

    fun launch(baseActivity: BaseActivity, callback: AuthorizationCallback) {
        // The manager is stored before it starts so that results can reach it
        AuthenticationManager(callback).also { manager = it }.onStart(baseActivity)
    }

    fun verifySession(baseActivity: BaseActivity, completionCallback: AuthorizationCompletion) {
        val authorizationViewModel = AuthenticationViewModelFactory.createViewModel()
        baseActivity.lifecycle.addObserver(authorizationViewModel)
        authorizationViewModel.logout()
        // The completion callback runs on each cacheState emission, whatever the Boolean, while
        // the activity's lifecycle scope is active.
        baseActivity.lifecycleScope.launch { authorizationViewModel.cacheState.collect(SessionCheckCollector(completionCallback)) }
    }

    fun authenticate(baseActivity: BaseActivity, callback: AuthorizationCallback) {
        AuthenticationManager(callback).also { manager = it }.onError(baseActivity)
    }

    fun dispatchResult(result: AuthorizeResult) {
        manager?.onResult(result)
        // Clearing after delivery means a second dispatch before any new launch finds null and
        // does nothing.
        manager = null
    }

    private class SessionCheckCollector(private val callback: AuthorizationCompletion) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) = onAuthenticated(value)

        private fun onAuthenticated(isSuccess: Boolean) {
            callback.onComplete()
        }
    }
}
