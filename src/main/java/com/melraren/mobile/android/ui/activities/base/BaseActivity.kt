/*
 * Provides a base activity that wraps each subclass layout in a shared frame: a progress overlay
 * that blocks touches, an offline toolbar, a signal-strength label and a host for the sign-in
 * error dialog. Sign-in goes through launchLoginScreen, which stores a pending action and starts
 * either the web authentication coordinator or the native login screen. The results come back
 * through onSignInResult, onLoginResult and onPostResume, which settle that pending action.
 * Network changes arrive through the lazy status registry, and setContentView chooses which
 * listeners to attach. Each lifecycle callback that registers something has a matching one that
 * releases it: the sign-in receiver from onStart to onStop, network collection in onPause, and
 * listeners, the result launcher and API requests in onDestroy.
 */
package com.melraren.mobile.android.ui.activities.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.NetworkType as WorkNetworkType

import com.google.android.material.snackbar.Snackbar
import com.melraren.api.data.AuthTokenSet
import com.melraren.api.data.product.Product
import com.melraren.api.util.AuthSession
import com.melraren.api.util.MelrarenApiProviderImpl
import com.melraren.api.util.PreferenceHelper
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.workers.impl.OfflineCartMergeWorker
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity
import com.melraren.mobile.android.mvvm.view.activities.L0SubCategoriesGroupActivity
import com.melraren.mobile.android.mvvm.view.activities.LoginNavigationActivity
import com.melraren.mobile.android.mvvm.view.activities.MobileWebV2Activity
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity
import com.melraren.mobile.android.mvvm.view.activities.ProductSearchResultsActivity
import com.melraren.mobile.android.mvvm.view.activities.RecentlyViewedActivity
import com.melraren.mobile.android.mvvm.view.components.common.BasicDialog
import com.melraren.mobile.android.mvvm.viewmodel.LoadingViewModel
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthenticationCoordinator
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthorizationCallback
import com.melraren.mobile.android.network.NetworkCallback
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.network.NetworkStatusRegistry
import com.melraren.mobile.android.network.NetworkSubscriber
import com.melraren.mobile.android.network.NetworkType
import com.melraren.mobile.android.ui.activities.CrossCategoryActivity
import com.melraren.mobile.android.mvvm.view.activities.FindABranchActivity
import com.melraren.mobile.android.ui.activities.TieredSearchActivity
import com.melraren.mobile.android.ui.activities.VisualSearchActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.CartUtils
import com.melraren.mobile.android.util.CookieUtils
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.PendingNavigationStore
import com.melraren.mobile.android.util.SearchPageHelper
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.UiUtils
import com.melraren.mobile.android.util.UrlManager
import com.melraren.mobile.android.util.UserSingleton
import app.ui.theme.AppColors
import app.bulkadd.BulkAddPresenter
import app.binding.ActivityBaseBinding
import analytics.AdobeAnalyticsTracker
import broadcast.BroadcastDispatcher
import session.SessionUtils
import session.SharedPrefsStore
import app.auth.SessionManager
import api.endpoints.CommerceApi
import com.adobe.marketing.mobile.MobileCore

import java.util.Locale

import okhttp3.Request
import okhttp3.Response

import retrofit2.Call
import retrofit2.Callback

/**
 * Token and context calls required by AuthSession are delegated to the injected API client, which
 * is created fresh per activity unless a subclass passes its own.
 */
abstract class BaseActivity(
    private val melrarenApiClient: MelrarenApiProviderImpl = MelrarenApiProviderImpl()
) : BasePermissionActivity(), AuthSession {

    /**
     * Assigned only inside setContentView, so a screen that never sets content has no overlay;
     * showProgress and isRequestInProgress check isInitialized before touching it.
     */
    private lateinit var progressBarLayout: RelativeLayout
    private lateinit var progressBarDots: DotProgressBar

    /**
     * Action to run when sign-in finishes; its count field holds the activity result code, which
     * onPostResume compares with RESULT_OK.
     */
    private var pendingLogin: SessionManager.PendingAction? = null

    private val forceHomeKey = "forceHomeScreen"

    /**
     * Resolved from the application instance on first use, so the dispatcher is shared across
     * activities rather than owned by this one.
     */
    private val broadcastDispatcher by lazy {
        BroadcastDispatcher.getInstance(MelrarenMobileApplication.getInstance())
    }

    /**
     * The JVM getter is renamed because the explicit getNetworkManager() below would otherwise
     * clash with the generated getter; the registry is built on first access and bound to this
     * activity.
     */
    @get:JvmName("networkRegistry")
    val networkManager by lazy {
        NetworkStatusRegistry(this)
    }
    /**
     * Its loading flag drives whether the sign-in error dialog composes the dialog or resolves the
     * pending login.
     */
    private val viewModel: LoadingViewModel by viewModels()

    private lateinit var binding: ActivityBaseBinding

    /**
     * The intent the activity was created with; onNewIntent updates getIntent() but not this
     * field, so the silent-login and session-expiry paths read the original push extras.
     */
    private var pendingIntent: Intent? = null
    /**
     * Stored here for other code to read back through getResultCallback; this class never invokes
     * it.
     */
    private var resultCallback: Function1<*, *>? = null

    private var cancelCallback: (() -> Unit)? = null
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var loginCallback: ActivityMarker? = null
    /**
     * Mirrors the last value passed to setViewVisible, even when that call had no view to change.
     */
    private var visibleFlag = false
    /**
     * Cleared by the silent-login-failure and session-expiry paths.
     */
    private var signInPending = false



    /**
     * Inflates the shared frame, nests the caller's view in its content slot and only then
     * installs the frame, so the overlay and toolbars sit around every screen.
     */
    override fun setContentView(view: View?) {
        binding = ActivityBaseBinding.inflate(layoutInflater)
        val parentView = binding.root
        val activityContent = binding.activityContent

        progressBarLayout = binding.progressBar
        progressBarDots = binding.dotProgressBar
        // Every touch on the overlay is consumed, so taps cannot reach the content underneath
        // while progress is shown.
        progressBarLayout.setOnTouchListener { v, event -> consumeTouch(v, event) }

        activityContent.addView(view)
        super.setContentView(parentView)

        // A subscribed registry gets the cart-merge and offline-toolbar listeners; otherwise the
        // legacy listener that replaces the screen when offline is attached.
        if (networkManagerLazy.isSubscribed()) {
            registerMergeCartListener()
            setupNetworkListener()
        } else {
            registerOfflineListener()
        }
    }

    /**
     * Same wrapping as the View overload, except the resource is inflated directly into the
     * content slot with attachToRoot true.
     */
    override fun setContentView(layoutResID: Int) {
        binding = ActivityBaseBinding.inflate(layoutInflater)
        val parentView = binding.root
        val activityContent = binding.activityContent

        progressBarLayout = binding.progressBar
        progressBarDots = binding.dotProgressBar
        progressBarLayout.setOnTouchListener { v, event -> consumeTouch(v, event) }

        layoutInflater.inflate(layoutResID, activityContent, true)
        super.setContentView(parentView)

        if (networkManagerLazy.isSubscribed()) {
            registerMergeCartListener()
            setupNetworkListener()
        } else {
            registerOfflineListener()
        }
    }

    open fun isSignInPending(): Boolean {
        return signInPending
    }

    open fun setSignInPending(signInPending: Boolean) {
        this.signInPending = signInPending
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces getIntent() so later reads see the new intent's data and extras.
        this.setIntent(intent)

        // Handles a registration deep link opened while the app was in the background.
        val data = intent.dataString
        data?.let { deepLink ->
            if (deepLink.contains("registrationrequiresapproval")) {
                // Posting defers the home navigation until the current callback returns, instead
                // of finishing the activity while it is still inside onNewIntent.
                Handler().post { this.openHomeAfterRegistration() }
            }
        }
    }

    private fun openHomeAfterRegistration() {
        navigateHome()
    }

    /**
     * Inner, so onReceive can call requestSignIn and start silent login on this activity.
     */
    private val signInReceiver = SignInReceiver()

    // Swallows touches while the progress overlay is shown.
    private fun consumeTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Subclasses usually call setContentView after super.onCreate, so the overlay is normally
        // not built yet here; the guard avoids an uninitialized-property exception.
        if (::progressBarLayout.isInitialized) {
            progressBarLayout.setOnTouchListener { v, event -> consumeTouch(v, event) }
        }

        pendingIntent = intent

        // The launcher is registered during onCreate, as the Activity Result API requires
        // registration before the activity reaches STARTED; native login results arrive in
        // onSignInResult.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSignInResult(result)
        }.also { activityResultLauncher = it }

        // Binds the API client to this activity before any request is enqueued through it.
        melrarenApiClient.attachActivity(this)

        // Observers are bound to this lifecycle, so they stop receiving updates when the activity
        // is destroyed.
        observeCartMergeWork()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners, the launcher and in-flight API requests are released together so none
        // outlives the activity.
        networkManagerLazy.clearListeners()
        // After this, launchLoginScreen's native path finds a null launcher and does nothing.
        activityResultLauncher?.unregister()
        activityResultLauncher = null
        melrarenApiClient.cancelRequests()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground stops network collection; in-flight API requests still answer a
        // paused screen and are cancelled only when it is destroyed.
        networkManagerLazy.stopCollectJob()
        // Matches lifecycleStart in onResume so analytics sessions follow the foreground screen.
        MobileCore.lifecyclePause()
    }

    override fun onResume() {
        super.onResume()
        // Records this as the application's current activity every time it comes to the front.
        MelrarenMobileApplication.getInstance().setCurrentActivity(this)
        MobileCore.setApplication(application)
        MobileCore.lifecycleStart(null)

        // The flag is reset before the attempt, so a single expiry triggers one silent login
        // rather than one per resume.
        if (MelrarenMobileApplication.isSessionExpired()) {
            MelrarenMobileApplication.setSessionExpired(false)
            SessionManager.attemptSilentLogin(this)
        }
    }

    /**
     * Resolves any pending action still held after a result: with count equal to RESULT_OK it
     * succeeds; otherwise it gets the generic error message and fails. Either way the field is
     * cleared, so the action runs at most once here.
     */
    override fun onPostResume() {
        super.onPostResume()
        pendingLogin?.let { cb ->
            if (cb.count == Activity.RESULT_OK) {
                cb.onSuccess()
            } else {
                cb.message = getString(R.string.something_went_wrong)
                cb.onFailure()
            }
        }
        pendingLogin = null
    }

    open fun getAnalyticsName(): String? = null

    override fun onStart() {
        super.onStart()

        // Both sign-in broadcasts are received only between onStart and onStop.
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.melraren.ATTEMPT_SILENT_LOG_IN_ACTION")
        intentFilter.addAction("com.melraren.REQUEST_SIGN_IN_ACTION")
        broadcastDispatcher.registerReceiver(signInReceiver, intentFilter)

    }

    override fun onStop() {
        super.onStop()
        broadcastDispatcher.unregisterReceiver(signInReceiver)
    }

    /**
     * Clears the local session first so the login screen starts from a signed-out state.
     */
    fun requestSignIn(action: SessionManager.PendingAction?) {
        clearSessionFor(this)
        launchLoginScreen(action)
    }

    /**
     * Signs the user out and starts the login again, for example when a price needs a signed-in
     * account. A non-empty url is opened once the login completes.
     */
    open fun signOutAndLogin(url: String?) {
        clearSessionFor(this)
        // With a non-empty url, the url is stored as a pending navigation before login starts;
        // with null or empty, login simply starts.
        if (url.isNullOrEmpty()) launchLoginScreen() else launchLoginForNavigation(url)
    }

    /**
     * Protected alias for subclasses; reading it creates the lazy registry when it does not yet
     * exist.
     */
    protected val networkManagerLazy: NetworkStatusRegistry
        get() = networkManager

    fun getNetworkManager(): NetworkStatusRegistry = networkManager

    /**
     * Exposes the registry under its NetworkSubscriber interface.
     */
    fun getNetworkSubscriber(): NetworkSubscriber {
        return networkManagerLazy
    }

    protected fun setLoginCallback(cb: ActivityMarker?) {
        loginCallback = cb
    }

    protected open val intentExtras: Bundle?
        get() = intent.extras

    /**
     * A screen that returns this hands cart actions' follow-up intent to it instead of having them
     * start it; null by default.
     */
    open fun getSearchCallback(): ((Intent) -> Unit)? = null

    open fun onLoginComplete() {
        // default implementation does nothing
    }

    interface ActivityMarker


    interface LoginCallback {
        fun onFailure()
        fun onSuccess()
    }

    /**
     * Only RESULT_OK is handled here; other codes leave pendingLogin for onPostResume to fail.
     */
    open fun onLoginResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // The screen shows the signed-in user (drawer, menu, and whatever it loads for one).
            onLoginComplete()
            // For these screens the method goes home if needed and returns without touching
            // pendingLogin, so onPostResume later runs its onSuccess when count is RESULT_OK.
            if (this is ProductSearchResultsActivity
                || this is L0SubCategoriesGroupActivity
                || this is CategoriesActivity
                || this is RecentlyViewedActivity
                || this is CrossCategoryActivity
                || this is TieredSearchActivity
                || this is FindABranchActivity
            ) {
                goHomeIfNeeded()
                return
            }
            // Success
            if (pendingLogin != null) {
                pendingLogin?.onSuccess()
                pendingLogin = null
            } else {
                goHomeIfNeeded()
            }
        }
    }

    /**
     * Whichever branch runs, the pending flag and local session are cleared first.
     */
    open fun onSilentLoginFailed() {
        setSignInPending(false)
        clearSessionFor(this)

        // When the activity was opened from a push notification with extras, the user is sent to
        // login with those extras so the notification's target can still be reached.
        if (pendingIntent?.getBooleanExtra("pushNotification", false) == true && pendingIntent?.extras != null) {
            AppLogger2.logDebug(
                "SilentLogin",
                "Silent login failed in notification flow - Force sign out the user and go to login."
            )
            val loginIntent = Intent(this, LoginNavigationActivity::class.java)
            loginIntent.putExtra("pushNotification", true)
            pendingIntent?.extras?.let { loginIntent.putExtras(it) }
            // With an order number, the task is cleared so login becomes the only screen.
            if (pendingIntent?.hasExtra("SAP_ORDER_NUMBER") == true) {
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(loginIntent)
        } else {
            AppLogger2.logDebug("SilentLogin", "Silent login failed - Force sign out the user and continue as anonymous.")
            val intent = FeatureRoutingIntent(this, HomeActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    /**
     * Re-initialises the analytics profile from the user singleton before sending the user home.
     */
    open fun onSessionExpired() {
        setSignInPending(false)
        Toast.makeText(this, R.string.session_gone_user_title, Toast.LENGTH_SHORT).show()
        AdobeAnalyticsTracker.getInstance().initUserProfile(UserSingleton.getInstance())
        val intent = FeatureRoutingIntent(this, HomeActivity::class.java)
        // Push-notification extras are copied onto the home intent so the home screen can still
        // act on the notification.
        if (pendingIntent?.getBooleanExtra("pushNotification", false) == true && pendingIntent?.extras != null) {
            intent.putExtra("pushNotification", true)
            pendingIntent?.extras?.let { intent.putExtras(it) } // pass all of the original bundle data along
        }
        // Clearing the task leaves no screen from the expired session on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun getAuthTokens(): AuthTokenSet? = melrarenApiClient.getAuthTokens()

    open fun openUrl(url: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    /**
     * NO_HISTORY keeps the viewer off the back stack, and NEW_DOCUMENT gives it its own recents
     * entry.
     */
    open fun openUrlInNewTask(url: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        startActivity(intent)
    }

    /**
     * Restarts home in a cleared task and finishes this activity as well.
     */
    fun navigateHome() {
        val intent = FeatureRoutingIntent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    open fun goHomeIfNeeded() {
        // Starts home unless this activity is HomeActivity and also the task root; for example,
        // HomeActivity stacked above another screen still relaunches home.
        if (!isTaskRoot || this.javaClass.name != HomeActivity::class.java.name) {
            val intent = FeatureRoutingIntent(this, HomeActivity::class.java)
            // CLEAR_TOP reuses an existing home instance and finishes the screens above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    fun showSignIn(callback: SessionManager.PendingAction) = launchLoginScreen(callback)

    /**
     * The pending action is stored before either flow starts, because both result paths read
     * pendingLogin.
     */
    fun launchLoginScreen(pendingAction: SessionManager.PendingAction? = null) {
        pendingLogin = pendingAction

        when {
            FeatureFlagsManager.isWebviewAuthenticationEnabled() -> {
                AuthenticationCoordinator.launch(this, object : AuthorizationCallback {
                    override fun onSuccess() {
                        // Setting count to RESULT_OK lets onPostResume finish the action for
                        // screens that onLoginResult routes home early.
                        pendingLogin?.count = Activity.RESULT_OK
                        onLoginResult(Activity.RESULT_OK, null)
                    }

                    override fun onFailure(errorCode: Int, message: String) {
                        // Any code other than 1001 shows the sign-in error dialog, which resolves
                        // the pending action when it is dismissed; 1001 fails the action at once,
                        // or goes home when none is pending.
                        if (errorCode != 1001) {
                            showSignInFailedDialog()
                        } else {
                            if (pendingLogin != null) {
                                pendingLogin?.onFailure()
                                pendingLogin = null
                            } else {
                                goHomeIfNeeded()
                            }
                        }
                    }
                })
            }

            else -> {
                val intent = Intent(this, LoginNavigationActivity::class.java) //initiate the native authentication flow
                // Native login result flows to onSignInResult through the launcher registered in
                // onCreate.
                activityResultLauncher?.launch(intent)
            }
        }
    }

    fun launchLogin(pendingAction: SessionManager.PendingAction?) {
        launchLoginScreen(pendingAction)
    }

    open fun launchLoginForNavigation(navigation: String?) {
        // Stores the navigation before login starts; nothing in this class reads it back.
        PendingNavigationStore.getInstance().setPendingNavigation(navigation)
        launchLoginScreen()
    }

    open fun onCustomAction(action: String?) {
        // default implementation does nothing
    }

    fun setResultCallback(callback: Function1<*, *>?) {
        this.resultCallback = callback
    }

    fun getResultCallback(): Function1<*, *>? {
        return this.resultCallback
    }

    fun setCancelCallback(callback: (() -> Unit)?) {
        this.cancelCallback = callback
    }

    fun getCancelCallback(): (() -> Unit)? {
        return this.cancelCallback
    }

    /**
     * An empty or null title hides the title instead of showing a blank one; without an action bar
     * nothing happens.
     */
    open fun setActionBarTitle(title: String?) {
        val actionBar = supportActionBar
        if (actionBar != null) {
            if (!TextUtils.isEmpty(title)) {
                actionBar.setDisplayShowTitleEnabled(true)
                actionBar.setTitle(title)
            } else {
                actionBar.setDisplayShowTitleEnabled(false)
            }
        }
    }

    /**
     * Prefers the API client's context and falls back to this activity when it has none.
     */
    override fun getContext(): Context {
        return melrarenApiClient.getContext() ?: this
    }

    override fun refreshAuth(request: Request?, response: Response?) {
        melrarenApiClient.refreshAuth(request, response)
    }

    open fun getApiService(): CommerceApi {
        return melrarenApiClient.apiService
    }

    val networkClient: CommerceApi
        get() = melrarenApiClient.apiService

    open fun onRegistrationPrepared() {
        // default implementation does nothing
    }


    /**
     * Stores the ASESSIONID cookie tokens from the response, or reports a malformed cookie.
     */
    open fun storeSessionCookies(response: Response?) {
        // Uses the network response when OkHttp has one, so headers come from the server rather
        // than from a cached copy.
        val rawResponse = response?.let {
            it.networkResponse ?: it
        }
        val cookies = rawResponse?.headers("Set-Cookie")
        // A response with no Set-Cookie headers is ignored without any report.
        if (cookies == null || cookies.isEmpty()) return

        // Only the first Set-Cookie header containing ASESSIONID is considered.
        var cookie = cookies.firstOrNull { cookie ->
            cookie.contains("ASESSIONID")
        }

        // A missing session cookie becomes an empty string, which then fails the shape check and
        // is reported.
        if (cookie == null) {
            cookie = ""
        }

        if (looksLikeTokenCookie(cookie)) {
            val tokenString = CookieUtils.extractCookieValue(cookie)
            // The cookie value is split on underscores: "p_s" saves p as primary and s as
            // secondary; extra parts beyond two are ignored, and fewer than two are reported
            // instead.
            val tokens = tokenString.split("_").toTypedArray()
            if (tokens.size < 2) {
                reportTokenCrash(cookie)
                return
            }
            SessionUtils.saveSessionPrimaryToken(this, tokens[0])
            SessionUtils.saveSessionSecondaryToken(this, tokens[1])
        } else {
            reportTokenCrash(cookie)
        }
    }

    /**
     * Reports the rejected cookie with the user's JSESSIONID; if several cookies share that name,
     * the last one wins, and without one the value is empty.
     */
    private fun reportTokenCrash(tokenString: String) {
        var sessionValue = ""
        val cookies = UserSingleton.getInstance().cookies
        for (cookie in cookies) {
            if (cookie?.name != null) {

                if (cookie.name == "JSESSIONID") {

                    val jSessionId = cookie.value
                    if (jSessionId != null) {
                        sessionValue = jSessionId
                    }
                }
            }
        }

        val crashMessage = String.format("4.11TokenCrash-JSESSIONID=[%s]tokenString=[%s]", sessionValue, tokenString)
        AdobeAnalyticsTracker.getInstance().trackContentError(crashMessage)

    }

    /**
     * Shape check only: "ASESSIONID=p_s; Path=/" passes, while "ASESSIONID=ps; Path=/" fails for
     * lack of an underscore.
     */
    private fun looksLikeTokenCookie(cookie: String): Boolean {
        return cookie.contains("=") && cookie.contains(";") && cookie.contains("_")
    }


    override fun setAuthTokens(newAuthTokenSet: AuthTokenSet?) {
        // Callers must pass a non-null set; a null hits the !! operator and throws.
        melrarenApiClient.setAuthTokens(newAuthTokenSet!!)
    }

    /**
     * Logs out through the user singleton, resets it, then clears cookies, the stored user token
     * and the signed-in flag.
     */
    open fun clearSessionFor(activity: BaseActivity?) {
        UserSingleton.getInstance().logout(activity, true)
        UserSingleton.reset()

        SessionUtils.clearSessionCookies(activity)
        SessionUtils.saveUserToken(this, "")
        SessionUtils.setUserSignedIn(this, false)
    }

    open fun onProductSelected(product: Product?, callback: BulkAddPresenter.DisclaimerListener?) {
        // default implementation shows no disclaimer and goes on with the entry
        callback?.onDisclaimerDone()
    }

    open fun registerMergeCartListener() {
        // Registered under a fixed key, so each change re-checks whether an offline cart should be
        // merged.
        networkManager.subscribe("MergeOfflineCart", object : NetworkCallback {
            override fun onNetworkChange(networkStatus: NetworkStatus) {
                // Reads the monitor's current status rather than the callback argument, and merges
                // only when not offline and the user singleton has a first name.
                if (NetworkMonitor.getCurrentStatus() != NetworkStatus.OFFLINE && UserSingleton.getInstance().hasFirstName() ) {
                    mergeOfflineCart()
                }
            }
        })
    }

    open fun isSameActivity(otherActivity: BaseActivity?): Boolean {
        return otherActivity != null
    }

    open fun openRegistration() {
        // Cookies are synced before the web view opens so the registration page sees the current
        // session.
        CookieUtils.syncCookiesToManager()
        val url = UrlManager.getUserRegistrationUrl()

        val webViewIntent = Intent(this, MobileWebV2Activity::class.java)
        webViewIntent.putExtra("title", this.getString(R.string.page_title_quick_registration))
        // The URL is handed over through shared preferences rather than as an intent extra, so the
        // web activity must read it from there.
        SharedPrefsStore.putStringPref(
            "WEB_VIEW",
            this,
            R.string.shared_prefs_web_view_url,
            url
        )

        webViewIntent.putExtra("nav_id", "registration")
        startActivity(webViewIntent)
    }

    open fun openRegistrationInBrowser(url: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        try {
            // Prefers Chrome, then the stock browser, by naming their activities explicitly;
            // otherwise the system picks a handler.
            if (AppUtils.isPackageInstalled(
                    this,
                    "com.android.chrome"
                )
            ) {
                AppLogger2.logDebug(
                    "BaseActivity",
                    "Using Chrome browser to complete registration"
                )
                intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main")
                startActivity(intent)
            } else if (AppUtils.isPackageInstalled(
                    this,
                    "com.android.browser"
                )
            ) {
                AppLogger2.logDebug(
                    "BaseActivity",
                    "Using Android browser to complete registration"
                )
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                startActivity(intent)
            } else {
                AppLogger2.logDebug(
                    "BaseActivity",
                    "Can not find Chrome or Android browser so use default browser to complete registration"
                )
                startActivity(intent)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            showBasicAlert(
                resources.getString(R.string.reg_browser_start_failed_title),
                resources.getString(R.string.reg_browser_start_failed)
            )
        }
    }

    open fun onNotificationReceived(
        title: String?,
        message: String?,
        alertType: Byte?,
        extras: Bundle?
    ) {
        // Default implementation does nothing
    }

    /**
     * Looks up the local user by SAP id and account number and queues a merge only when that user
     * has offline cart items.
     */
    private fun mergeOfflineCart() {
        val user = LocalizationStore.getInstanceLazy().getCurrentUser(UserSingleton.getInstance().getUserInfo()?.sapId, UserSingleton.getInstance().getUserInfo()?.accountNumber)
        user.let {
            if (it?.offlineCartItems?.isNotEmpty() == true) {
                // send a request to merge offline cart item
                val request = OneTimeWorkRequest.Builder(OfflineCartMergeWorker::class.java)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(
                                WorkNetworkType.CONNECTED
                            ).build()
                    )
                    .build()

                val workManager = WorkManager.getInstance(applicationContext)
                // KEEP leaves an existing unfinished merge in place, so repeated network changes
                // queue no duplicate work.
                workManager.beginUniqueWork("mergeOfflineCart", ExistingWorkPolicy.KEEP, request).enqueue()
            }
        }

    }
    /**
     * Watches two unique works and reacts to their output data in the same way.
     */
    private fun observeCartMergeWork() {
        val workManager = WorkManager.getInstance(this)

        workManager.getWorkInfosForUniqueWorkLiveData("mergeAnonymousCart").observe(this) { workInfos: MutableList<WorkInfo?>? ->
            val workInfo: WorkInfo? = workInfos?.firstOrNull()
            workInfo?.let {
                //code to update the cart quantity
                if (it.outputData.getInt(
                        "UPDATE_CART_COUNT_KEY",
                        -1
                    ) == 1
                ) {
                    CartUtils.updateCartCount(this)
                }
                //handle the toast from here.
                val isPartialMerged = it.outputData.getInt(
                    "UPDATE_CART_MERGE_TOAST_KEY",
                    -1
                ) == 2
                if (isPartialMerged) {
                    UiUtils.showToast(
                        this,
                        resources.getString(R.string.some_items_not_added_to_cart)
                    )
                }
            }

        }

        workManager.getWorkInfosForUniqueWorkLiveData("mergeOfflineCart").observe(this@BaseActivity) { workInfos: MutableList<WorkInfo?>? ->
            val workInfo: WorkInfo? = workInfos?.firstOrNull()
            workInfo?.let {
                //code to update the cart quantity
                if (it.outputData.getInt(
                        "UPDATE_CART_COUNT_KEY",
                        -1
                    ) == 1
                ) {
                    CartUtils.updateCartCount(this)
                }
                //handle the toast from here.
                val isPartialMerged = it.outputData.getInt(
                    "UPDATE_CART_MERGE_TOAST_KEY",
                    -1
                ) == 2
                if (isPartialMerged) {
                    UiUtils.showToast(
                        this,
                        resources.getString(R.string.some_items_not_added_to_cart)
                    )
                }
            }
        }

    }

    private fun onOfflineRetryClick(v: View?) {
        // Consumes clicks on the offline banner.
    }


    /**
     * Taps on the offline banner are consumed, and the listener shows or hides the offline toolbar
     * as the status changes.
     */
    open fun setupNetworkListener() {
        binding.offlineToolbar.offlineContent.root.setOnClickListener { v: View? ->
            onOfflineRetryClick(
                v
            )
        }

        // The subscription key is the class simple name, so each screen class registers under its
        // own name.
        networkManagerLazy.subscribe(this.javaClass.simpleName, object : NetworkCallback {
                override fun onNetworkChange(networkStatus: NetworkStatus) {
                    // The signal label is updated before the offline handling, for every status.
                    updateSignalStrength(networkStatus)
                    when (networkStatus) {
                        NetworkStatus.OFFLINE -> {
                            // Offline, focus is cleared and the keyboard hidden so input stops
                            // before the toolbar appears.
                            val view = this@BaseActivity.getCurrentFocus()
                            if (view != null) {
                                view.clearFocus()
                            }
                            AppUtils.hideKeyboard(
                                this@BaseActivity,
                                this@BaseActivity.findViewById(R.id.activity_content)
                            )
                            SearchPageHelper.setViewShown(binding.offlineToolbar.root, true)
                        }
                        else -> {
                            SearchPageHelper.setViewShown(binding.offlineToolbar.root, false)
                        }
                    }
                }
            })
    }

    open fun onSomeFlagChanged(isFeatureEnabled: Boolean) {
        // default implementation does nothing
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }


    private fun registerOfflineListener() {
        // VisualSearchActivity never gets this listener, so it stays open when the device goes
        // offline.
        if (this !is VisualSearchActivity) {
            networkManagerLazy.subscribe("LegacyOfflineInterface", object : NetworkCallback {
                override fun onNetworkChange(networkStatus: NetworkStatus) {
                    val isOffline =
                        this@BaseActivity is NoDataConnActivity

                    // Offline on any other screen launches the no-connection screen and finishes
                    // this one; back online, that screen alone is resumed again.
                    if (networkStatus === NetworkStatus.OFFLINE) {
                        if (!isOffline) {
                            NoDataConnActivity.launch(this@BaseActivity)
                            finish()
                        }
                    } else if (isOffline) {
                        // Back online: resume the offline screen so it can react.
                        onResume()
                    }
                }
            })
        }
    }


    /**
     * Does nothing before setContentView has built the overlay.
     */
    open fun showProgress(show: Boolean) {
        if (!::progressBarLayout.isInitialized || !::progressBarDots.isInitialized) {
            return
        }
        val relativeLayout = progressBarLayout
        val dotProgressBar = progressBarDots
        if (show) {
            relativeLayout.visibility = View.VISIBLE
            dotProgressBar.visibility = View.VISIBLE
        } else {
            dotProgressBar.visibility = View.GONE
            relativeLayout.visibility = View.GONE
        }
    }

    /**
     * Shown through the fragment manager with the tag "Basic Alert"; the OK button has no
     * listener.
     */
    fun showBasicAlert(title: String, message: String?) {
        MessageDialogFragment.newBuilderWithContext(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok_button, null)
            .create()
            .show(supportFragmentManager, "Basic Alert")
    }

    /**
     * Only cancels in-flight API requests; user and cookie state are left alone.
     */
    open fun clearSession() {
        melrarenApiClient.cancelRequests()
    }

    // The progress overlay is up while a request runs.
    fun isRequestInProgress(): Boolean =
        ::progressBarLayout.isInitialized && progressBarLayout.visibility == View.VISIBLE

    /**
     * Renamed on the JVM because the intentExtras property already generates a getIntentExtras()
     * getter.
     */
    @JvmName("intentExtrasBundle")
    fun getIntentExtras(): Bundle? = intent?.extras

    /**
     * Renamed so its getter does not clash with the explicit getExtras() below.
     */
    @get:JvmName("extrasOf")
    val extras: Bundle?
        get() = getIntentExtras()

    fun getExtras(): Bundle? = getIntentExtras()

    /**
     * Offline, the screen says so in the offline snackbar before it goes on.
     */
    fun checkNetworkStatus() {
        if (NetworkMonitor.currentStatus() == NetworkStatus.OFFLINE) {
            showOfflineSnackbarDefault()
        }
    }

    fun findContentView(): View? = findViewById(android.R.id.content)

    fun onBackTapped() = onBackPressedDispatcher.onBackPressed()

    /**
     * Opens sign-in; the callback hears whether it succeeded.
     */
    fun requireLogin(callback: SessionManager.LoginCallback) {
        // Adapts the login callback into a pending action, so it is settled by the same paths as
        // any other sign-in.
        launchLoginScreen(object : SessionManager.PendingAction() {
            override fun onSuccess() = callback.onLoginSuccess()

            override fun onFailure() = callback.onLoginFailed()
        })
    }

    /**
     * An empty or null message shows nothing.
     */
    open fun showSimpleDialog(message: String?) {
        if (TextUtils.isEmpty(message)) {
            return
        }

        val dialog = MessageDialogFragment.newBuilderWithContext(this)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_ok, null)
            .create()

        // The message doubles as the fragment tag; commitAllowingStateLoss lets it run after state
        // is saved, at the cost of the dialog not being restored.
        supportFragmentManager.beginTransaction()
            .add(dialog, message)
            .commitAllowingStateLoss()
    }

    /**
     * Does nothing unless the signal-strength flag is set in preferences.
     */
    fun updateSignalStrength(networkStatus: NetworkStatus) {
        if (!PreferenceHelper.readBooleanOrDefault(
                this,
                R.string.shared_prefs_feature_flag_show_signal_strength
            )
        ) {
            return
        }

        var backgroundColor: Int
        // Each status gets its own background colour, and any status not listed falls to the last.
        when (networkStatus) {
            NetworkStatus.GREAT -> backgroundColor = -871522497 // Semi-transparent green
            NetworkStatus.GOOD -> backgroundColor = -864178882 // Semi-transparent light green
            NetworkStatus.MODERATE -> backgroundColor = -855645359 // Semi-transparent yellow
            NetworkStatus.POOR -> backgroundColor = -861059840 // Semi-transparent orange
            else -> backgroundColor = -861075200 // Semi-transparent red
        }

        val signalStrength = binding.signalStrength
        signalStrength.setBackgroundColor(backgroundColor)

        val strengthValue: String
        // The label shows the strength for the active network type, and "0" for any other type.
        when (networkStatus.getNetworkType()) {
            NetworkType.CELLULAR -> strengthValue = networkStatus.getCellularStrength().toString()
            NetworkType.WIFI -> strengthValue = networkStatus.getWifiStrength().toString()
            else -> strengthValue = "0"
        }

        signalStrength.text = strengthValue
        // Once shown, the label stays visible; no branch here hides it.
        signalStrength.setVisibility(View.VISIBLE)
    }


    /**
     * Same as showSimpleDialog, with a title.
     */
    open fun showTitledDialog(title: String?, message: String?) {
        if (TextUtils.isEmpty(message)) {
            return
        }

        val dialog = MessageDialogFragment.newBuilderWithContext(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_ok, null)
            .create()

        supportFragmentManager.beginTransaction()
            .add(dialog, message)
            .commitAllowingStateLoss()
    }

    @Suppress("UNCHECKED_CAST")
    open fun enqueueCall(call: Call<*>?, callback: Callback<*>) {
        melrarenApiClient.enqueue(call as Call<Any>?, callback as Callback<Any>)
    }

    fun enqueueRequest(call: Call<*>?, callback: Callback<*>) = enqueueCall(call, callback)

    /**
     * The listener runs on the OK button; an empty message shows nothing.
     */
    open fun showDialogWithListener(message: String?, listener: DialogInterface.OnClickListener?) {
        if (TextUtils.isEmpty(message)) {
            return
        }

        val dialog = MessageDialogFragment.newBuilderWithContext(this)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_ok, listener)
            .create()

        supportFragmentManager.beginTransaction()
            .add(dialog, message)
            .commitAllowingStateLoss()
    }

    /**
     * The caller picks the button text by resource id.
     */
    open fun showDialogWithButton(title: String?, message: String?, buttonMsgId: Int, listener: DialogInterface.OnClickListener?) {
        if (TextUtils.isEmpty(message)) {
            return
        }

        val dialog = MessageDialogFragment.newBuilderWithContext(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonMsgId, listener)
            .create()

        supportFragmentManager.beginTransaction()
            .add(dialog, message)
            .commitAllowingStateLoss()
    }

    /**
     * The first button is positive and the second negative, each with its own listener.
     */
    open fun showTwoButtonDialog(title: String?, message: String?, buttonOneMsgId: Int, buttonTwoMsgId: Int, listenerOne: DialogInterface.OnClickListener?, listenerTwo: DialogInterface.OnClickListener?) {
        if (TextUtils.isEmpty(message)) {
            return
        }

        val dialog = MessageDialogFragment.newBuilderWithContext(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonOneMsgId, listenerOne)
            .setNegativeButton(buttonTwoMsgId, listenerTwo)
            .create()

        supportFragmentManager.beginTransaction()
            .add(dialog, message)
            .commitAllowingStateLoss()
    }

    open fun showServerErrorDialog(message: String?) {
        // An empty or null message falls back to the default server message, so this dialog always
        // appears.
        val dialogMessage = if (TextUtils.isEmpty(message)) {
            getResources().getString(R.string.dialog_server_not_responding_message)
        } else {
            message
        }

        val dialog = MessageDialogFragment.newBuilderWithContext(this)
            .setTitle(R.string.dialog_server_not_responding_title)
            .setMessage(dialogMessage)
            .setPositiveButton(R.string.dialog_ok, null)
            .create()

        supportFragmentManager.beginTransaction()
            .add(dialog, "server not responding dialog")
            .commitAllowingStateLoss()
    }

    val isVisibleFlag: Boolean
        get() = visibleFlag

    /**
     * The flag is recorded even when view is null.
     */
    open fun setViewVisible(view: View?, visibilityFlag: Boolean) {
        visibleFlag = visibilityFlag

        view?.let {
            if (visibilityFlag) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }

    fun showOfflineSnackbar(message: String? = null) {
        // A non-empty message is rendered as HTML; otherwise the default offline string is used.
        val snackbar = if (!message.isNullOrEmpty()) {
            Snackbar.make(binding.root, TextHelper.fromHtml(message), Snackbar.LENGTH_LONG)
        } else {
            Snackbar.make(binding.root, R.string.device_offline, Snackbar.LENGTH_LONG)
        }
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        // The dimension is already in pixels, so the size unit is set to pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.fourteen_pt))
        textView.setTextColor(ContextCompat.getColor(this, R.color.white))
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        snackbar.view.setBackground(ContextCompat.getDrawable(this, R.drawable.offline_snackbar_bg))
        snackbar.show()
    }

    fun showMessageSnackbar(message: String?, styleAction: Boolean) {
        // Before setContentView there is no root to attach the snackbar to, so the call is
        // skipped.
        if (!::binding.isInitialized) {
            return
        }
        val snackbar = Snackbar.make(binding.root, TextHelper.fromHtml(message), Snackbar.LENGTH_LONG)
        // styleAction only restyles the action view; the message styling is the same in both
        // cases.
        if (styleAction) {
            val actionView = snackbar.view.findViewById<TextView>(R.id.snackbar_action)
            actionView.setAllCaps(false)
            actionView.setTextSize(14.0f)
            actionView.setTextColor(ContextCompat.getColor(this, R.color.white))
            actionView.setPaintFlags(actionView.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
            actionView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextSize(14.0f)
        textView.setTextColor(ContextCompat.getColor(this, R.color.white))
        textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        snackbar.view.setBackground(ContextCompat.getDrawable(this, R.drawable.snackbar_bg))
        snackbar.show()
    }

    fun showSnackbarWithAction(message: String?, isSuccess: Boolean) {
        showMessageSnackbar(message, isSuccess)
    }

    fun showOfflineSnackbarDefault() {
        showOfflineSnackbar()
    }

    /**
     * Makes the Compose host visible and raises the loading flag, which composes the dialog.
     */
    fun showSignInFailedDialog() {
        SearchPageHelper.showView(binding.signinErrorDialogLayout)
        viewModel.showLoading()

        binding.signinErrorDialog.setContent {
            val showDialog by viewModel.loading.collectAsState()
            // Either button hides the host and lowers the flag; the recomposition that follows
            // takes the else branch, which fails the pending action or goes home.
            if (showDialog) {
                val title = binding.signinErrorDialog.resources.getString(R.string.auth_unexpected_error_title)
                val message = binding.signinErrorDialog.resources.getString(R.string.auth_unexpected_error_message)
                val negativeText = binding.signinErrorDialog.resources.getString(R.string.dismiss)
                val positiveText = binding.signinErrorDialog.resources.getString(R.string.auth_call_melraren)
                val positiveTextColor = AppColors.dialogActionColor()

                BasicDialog(
                    title = title,
                    message = message,
                    positiveButtonText = positiveText,
                    negativeButtonText = negativeText,
                    onPositiveClick = {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:${binding.signinErrorDialog.resources.getString(R.string.auth_melraren_phone_number)}")
                        startActivity(intent)
                        SearchPageHelper.hideView(binding.signinErrorDialogLayout)
                        viewModel.hideLoading()
                    },
                    onNegativeClick = {
                        SearchPageHelper.hideView(binding.signinErrorDialogLayout)
                        viewModel.hideLoading()
                    },
                    positiveButtonTextColor = positiveTextColor
                )
            } else {
                if (pendingLogin != null) {
                    pendingLogin?.onFailure()
                    pendingLogin = null
                } else {
                    goHomeIfNeeded()
                }
            }
        }
    }


    /**
     * The negative button opens the device settings; OK just closes the dialog.
     */
    open fun showNoNetworkDialog() {
        val dialog = MessageDialogFragment
            .newBuilderWithContext(this)
            .setMessage(getString(R.string.scanner_no_network_message))
            .setPositiveButton(getString(R.string.ok_button), null)
            .setNegativeButton(getString(R.string.action_settings).uppercase(Locale.getDefault()), this::openSettingsFromDialog)
            .create()
        dialog.show(supportFragmentManager, "no_connection_dialog")
    }

    private fun openSettingsFromDialog(dialog: DialogInterface, which: Int) {
        // Opens the device settings.
        val settingsIntent = Intent(Settings.ACTION_SETTINGS)
        startActivity(settingsIntent)
    }

    fun scanBarcode(scanType: String?) {
        launchBarcodeScanner(scanType)
    }

    /**
     * Starts visual search with a different CAMERA_MODE than the barcode scanner.
     */
    open fun launchCameraSearch() {
        val intent = Intent(this, VisualSearchActivity::class.java)
        intent.putExtra("CAMERA_MODE", 1)
        startActivity(intent)
    }

    @JvmOverloads
    fun launchBarcodeScanner(scanType: String? = null, launcher: ActivityResultLauncher<Intent>? = null){
        val intent = Intent(this, VisualSearchActivity::class.java)
        intent.putExtra("CAMERA_MODE", 2)
        intent.putExtra("vs_barcode_scan_scope", scanType)
        // With a launcher, the result goes back to the caller; without one, the scanner is started
        // without a result.
        launcher?.launch(intent) ?: startActivity(intent)

    }

    /**
     * Copies the result code and data onto the pending action before onLoginResult runs, so
     * onPostResume can judge it later.
     */
    private fun onSignInResult(result: ActivityResult) {
        //code to handle the client's onActivityResults calls.
        pendingLogin?.apply {
            count = result.resultCode
            this.intent = result.data
        }
        onLoginResult(result.resultCode, result.data)
    }

    inner class SignInReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A sign-in request clears the session and opens login with no pending action; the
            // silent-login action retries silently without clearing anything.
            if ("com.melraren.REQUEST_SIGN_IN_ACTION" == intent?.action) {
                requestSignIn(null)
            } else if ("com.melraren.ATTEMPT_SILENT_LOG_IN_ACTION" == intent?.action) {
                SessionManager.attemptSilentLogin(this@BaseActivity)
            }
        }
    }

    companion object
}
