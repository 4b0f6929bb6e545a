/*
 * Runs a browser-based sign-in: the activity collects the view model's flows, opens the sign-in
 * URL in a Custom Tab and finishes by passing an AuthorizeResult to AuthenticationCoordinator.
 * When a Custom Tabs browser is found, it binds to that browser's service, creates a session and
 * validates the base URL as origin before launching the tab. redirectPending ties launch to
 * return: it is set as the tab launches and checked in onResume. onNewIntent replaces the activity
 * intent, so onResume hands the latest redirect intent to the view model.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.authentication.AuthorizeResult
import com.melraren.mobile.android.mvvm.viewmodel.AuthenticationViewModel
import com.melraren.mobile.android.mvvm.viewmodel.AuthenticationViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthenticationCoordinator
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.UrlManager
import com.melraren.mobile.android.util.UserSingleton
import app.binding.AuthenticationBinding
import kotlinx.coroutines.launch

class AuthenticationActivity : BaseActivity() {
    private lateinit var activityAuthenticationBinding: AuthenticationBinding
    private var customTabsConnection: CustomTabsServiceConnection? = null
    private var customTabsSession: CustomTabsSession? = null
    /**
     * False until a sign-in tab is launched. It is cleared again when the view model reports an
     * error.
     */
    private var redirectPending = false
    private val viewModel: AuthenticationViewModel by viewModels { AuthenticationViewModelFactory() }

    private fun collectFlows() {
        lifecycleScope.launch {
            viewModel.errorState.collect { endPoint: String ->
                redirectPending = false
                intent.data = null
                openAuthUrl(endPoint)
            }
        }

        lifecycleScope.launch {
            viewModel.initState.collect { show: Boolean ->
                showProgress(show)
            }
        }

        lifecycleScope.launch {
            viewModel.refreshState.collect { openBrowser: Boolean ->
                if (openBrowser) {
                    openAuthUrl()
                }
            }
        }

        lifecycleScope.launch {
            viewModel.authorizeState.collect { failure: AuthorizeResult.Failure ->
                finishWithResult(failure)
            }
        }

        lifecycleScope.launch {
            // A loaded user goes on to the catalog check. Otherwise the flow ends with failure
            // code 1006.
            viewModel.userLoadedState.collect { isUserLoaded ->
                if (isUserLoaded) {
                    verifyLoginState()
                    return@collect
                }
                finishWithResult(
                    AuthorizeResult.Failure(
                        1006,
                        getString(R.string.auth_something_went_wrong)
                    )
                )
            }
        }
    }

    private fun openAuthUrl(endPoint: String? = null) {
        val emailUrl = Intent(Intent.ACTION_VIEW, UrlManager.baseUrl.toUri())
        val packages = listOf(
            "com.google.android.apps.chrome",
            "com.chrome.canary",
            "com.chrome.dev",
            "com.chrome.beta",
            "com.android.chrome"
        )
        // With ignoreDefault false, the default browser is preferred when it supports Custom Tabs.
        // Otherwise the first listed package that does is used, or null if none does.
        val browserPackage: String? = CustomTabsClient.getPackageName(
            this@AuthenticationActivity,
            packages,
            false
        )

        // Fails only when no app handles ACTION_VIEW for the base URL and no Custom Tabs browser
        // was found.
        if (emailUrl.resolveActivity(getContext().packageManager) == null && browserPackage == null) {
            finishWithResult(
                AuthorizeResult.Failure(
                    1000,
                    getString(R.string.auth_no_browser_found)
                )
            )
            return
        }

        // No Custom Tabs provider but some viewer exists. The tab is launched at once with
        // whatever session is held, which is null after onStop.
        if (browserPackage == null) {
            redirectPending = true
            launchRedirectTab(endPoint)
            return
        }

        // The sign-in tab is launched once the browser has answered the origin validation.
        val callback = object : CustomTabsCallback() {
            // The tab is launched whatever the validation result is; only the callback's arrival
            // matters.
            override fun onRelationshipValidationResult(relationType: Int, requestedOrigin: Uri, result: Boolean, extras: Bundle?) {
                redirectPending = true
                launchRedirectTab(endPoint)
            }
        }

        // Sequence: bind, then connected, newSession with the callback, warmup and
        // validateRelationship. The callback then launches the tab.
        customTabsConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                customTabsSession = client.newSession(callback)
                client.warmup(0)
                customTabsSession?.validateRelationship(CustomTabsService.RELATION_USE_AS_ORIGIN, UrlManager.baseUrl.toUri(), null)
            }

            override fun onServiceDisconnected(name: ComponentName) {}
        }

        // The connection is unbound and cleared in onStop.
        customTabsConnection?.let { CustomTabsClient.bindCustomTabsService(this@AuthenticationActivity, browserPackage, it) }
    }

    private fun finishWithResult(result: AuthorizeResult) {
        AuthenticationCoordinator.dispatchResult(result)
        finish()
    }

    private fun verifyLoginState() {
        val user = UserSingleton.getInstance()
        // Home navigation needs both catalog checks true. In every other case the flow finishes
        // with Success.
        if (user.isCustomCatalogUser() && user.isCustomCatalogScenario()) {
            navigateHome()
        } else {
            finishWithResult(AuthorizeResult.Success)
        }
    }

    private fun launchRedirectTab(endPoint: String?) {
        val options = viewModel.getCustomTabsOptions()
        // The session may be null here, as on the no-provider path or after onStop.
        options.toCustomTabsIntent(this, customTabsSession).launchUrl(this, viewModel.buildSignInUri(endPoint))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityAuthenticationBinding = AuthenticationBinding.inflate(layoutInflater)
        setContentView(activityAuthenticationBinding.root)
        collectFlows()
        // Flows are collected before the view model observes the lifecycle.
        lifecycle.addObserver(viewModel)
    }

    override fun onResume() {
        super.onResume()
        if (redirectPending) {
            // redirectPending only turns true when the sign-in tab is launched, so
            // an earlier resume, such as the first start, does not handle the launch intent as a
            // sign-in result.
            viewModel.handleAuthenticationIntent(intent)
        }
    }

    /**
     * Releasing the binding here means each openAuthUrl call binds a fresh connection.
     */
    override fun onStop() {
        super.onStop()
        customTabsSession?.let {
            customTabsSession = null
        }
        customTabsConnection?.let {
            unbindService(it)
            customTabsConnection = null
        }
    }

    /**
     * Without setIntent, onResume would pass the original launch intent instead of the redirect
     * delivered to this instance.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    companion object
}
