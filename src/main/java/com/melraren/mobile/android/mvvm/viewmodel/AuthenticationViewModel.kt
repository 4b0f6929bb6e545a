/*
 * Handles sign-in and sign-out. A redirect intent is read for its code, state and result
 * parameters, and these are exchanged for tokens. On success the session is reset and then rebuilt
 * in order: login check, user info, capabilities and roles, branch, cart count, and finally
 * publishing the user to singletons, caches, analytics and notification registration. Every
 * failing step goes through emitAuthFailure, which clears the session and emits a Failure with a
 * numeric code on authorizeState. A token refresh reuses the same rebuild path. Launched work runs
 * in viewModelScope on ioDispatcher, and AuthExceptionHandler logs uncaught exceptions.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.bulkadd.KsSelectionProgram
import app.bulkadd.ResourceProvider
import app.bulkadd.UserPreferences
import app.callbacks.ModelCallback
import app.remote.ApiService
import app.remote.LorlaDorApi
import app.remote.PrintQueueApi
import app.remote.UserApi
import app.util.stripLeadingZeros
import app.notifications.NotificationsUtils
import analytics.AdobeAnalyticsTracker
import com.datadog.android.Datadog
import com.google.gson.Gson
import com.melraren.api.data.authentication.DeviceType
import com.melraren.api.data.authentication.TokenRefreshRequest
import com.melraren.api.data.authentication.TokenRequest
import com.melraren.api.data.authentication.TokenResponse
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.lorlador.authtoken.LorlaDorAuthResponse
import com.melraren.api.data.lorlador.capabilities.KSUserCapabilitiesPayload
import com.melraren.api.data.lorlador.capabilities.KSUserCapabilitiesResponse
import com.melraren.api.data.lorlador.capabilities.LorlaDorUserRole
import com.melraren.api.data.localization.User
import com.melraren.api.data.login.Auth0SessionRequest
import com.melraren.api.data.login.Auth0SessionResponse
import com.melraren.api.data.login.LoginRestData
import com.melraren.api.data.user.UserInfo
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.authentication.AuthorizeResult
import com.melraren.mobile.android.data.authentication.CustomTabsOptions
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.LoginSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.mvvm.model.workers.impl.AnonymousCartMergeWorker
import com.melraren.mobile.android.mvvm.model.workers.impl.CacheTableGroup
import com.melraren.mobile.android.mvvm.model.workers.impl.CacheWorkScheduler
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.CartActions
import com.melraren.mobile.android.util.CartUtils
import com.melraren.mobile.android.util.CookieUtils
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.LogLevel
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.UrlManager
import com.melraren.mobile.android.util.UserSingleton
import location.LocationMode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import com.melraren.mobile.android.util.AppLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * ViewModel for the authentication redirect.
 *
 * Exchanges the code, state and result of the redirect URI for a token, or
 * reports why the redirect could not be used.
 *
 * Coordinates sign-in via Auth0/Hybris, keeps [UserSingleton] / [UserPreferences] in sync, and exposes
 * [authorizeState] for the authorize flow.
 */
class AuthenticationViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val repository: ApiService,
    private val bffRepository: LorlaDorApi,
    private val lorlaDorRepository: PrintQueueApi,
    private val cacheRepository: UserApi,
    private val localizationManager: LocalizationStore,
    private val featureFlagsManager: FeatureFlagsManager,
    private val userSingleton: UserSingleton,
    private val resourceProvider: ResourceProvider,
    private val userPreferencesProvider: UserPreferences,
    private val applicationContext: MelrarenMobileApplication,
    private val offlineWorkManager: ModelCallback,
    private val ksSelectionProgram: KsSelectionProgram,
    private val analytics: AdobeAnalyticsTracker,
    private val userRoleDecoder: (String) -> List<String>?
) : ViewModel(), LifecycleEventObserver {

    /**
     * The handler is registered under CoroutineExceptionHandler's key, so adding it to a launch
     * context makes it the handler for uncaught exceptions. It only logs, so a launch that throws
     * ends without emitting anything on authorizeState.
     */
    private val authCoroutineExceptionHandler = AuthExceptionHandler(CoroutineExceptionHandler)

    // ─── Session Events (Hot Stream) ─────────────────────────────
    private val _sessionEvents = MutableSharedFlow<Boolean>()
    private val sessionEvents = _sessionEvents.asSharedFlow()

    // ─── Logout State Events ─────────────────────────────────────
    private val _logoutState = MutableSharedFlow<Boolean>()
    private val logoutState = _logoutState.asSharedFlow()

    // ─── Authorize Events ────────────────────────────────────────
    private val _authorizeState = MutableSharedFlow<AuthorizeResult.Failure>()
    /**
     * Carries only failures; success is signalled through userLoadedState. These flows are built
     * with no replay and no buffer, so a value emitted while nobody collects is dropped, and emit
     * suspends until every current collector has taken it.
     */
    val authorizeState = _authorizeState.asSharedFlow()

    // ─── Refresh Token State Events ──────────────────────────────
    private val _refreshState = MutableSharedFlow<Boolean>()
    /**
     * Emitted only from observeSessionEvents, together with initState, just before the session is
     * reset.
     */
    val refreshState = _refreshState.asSharedFlow()
    //  Initialize State Events ─────────────────────────────────────
    private val _initState = MutableSharedFlow<Boolean>()
    val initState = _initState.asSharedFlow()
    //  Cache State Events ──────────────────────────────────────────
    private val _cacheState = MutableSharedFlow<Boolean>()
    /**
     * Emitted at the end of logout, after the local session has already been invalidated.
     */
    val cacheState = _cacheState.asSharedFlow()

    private val _userLoadedEvents = MutableSharedFlow<Boolean>()
    /**
     * Emits true as the last step of onUserSignedIn, so collectors see user info, cart id and
     * identifiers already stored.
     */
    val userLoadedState = _userLoadedEvents.asSharedFlow()

    // Session id from the token exchange, stored as a cookie once the session has been reset.
    private var pendingSessionId: String? = null

    /**
     * With an id token, a session is created from the access and id tokens and its success flag is
     * read. Without one, the profile's loggedIn flag is read instead. A flow with no emission, a
     * non-success wrapper or a null body all yield false.
     */
    private suspend fun checkLoggedIn(): Boolean {
        var isLoggedIn = false
        if (userPreferencesProvider.getIdToken().isNotEmpty()) {
            val response = repository.createSession(
                Auth0SessionRequest(
                    userPreferencesProvider.getToken(),
                    userPreferencesProvider.getIdToken()
                )
            ).lastOrNull()?.data as? LoginSuccessResponse
            val sessionResponse = response?.body as Auth0SessionResponse?
            isLoggedIn = (sessionResponse?.success == true)
        } else {
            val response = repository.getProfile().lastOrNull()?.data as? LoginSuccessResponse
            val loginData = response?.body as LoginRestData?
            isLoggedIn = loginData?.loggedIn == true
        }
        return isLoggedIn
    }

    /**
     * Both callers pass false, so the reset keeps the tokens they have just saved while dropping
     * user info, capabilities and cookies. The session cookie is added only after that reset,
     * because the reset wipes cookies with setCookies(null, null). The pending id is then cleared
     * so that a later call cannot reuse it.
     */
    private suspend fun loadUserSession(clearUserData: Boolean) {

        invalidateUserSession(clearAppData = clearUserData)
        pendingSessionId?.let { storeSessionCookie(it) }
        pendingSessionId = null
        if (!checkLoggedIn()) {
            // emitAuthFailure invalidates again with the default clearAppData, so the tokens
            // stored just before this call are removed as well.
            emitAuthFailure(
                1003,
                resourceProvider.getString(R.string.auth_failed_to_establish_gcom_session)
            )
            return
        }

        //Get user info
        val userInfo = fetchUserInfo()
        if (userInfo == null) {
            // A missing user-info body fails with 1002, again clearing the stored tokens.
            emitAuthFailure(
                1002,
                resourceProvider.getString(R.string.auth_failed_to_retrieve_userInfo)
            )
            return
        }

        // A missing capabilities payload skips role assignment, but the branch location still
        // loads. Users who are not lorladorOmniUser are always marked as not opted in, and later
        // steps branch on that flag.
        if (userInfo.isLorladorOmniUser) {
            // Capabilities are fetched only for lorladorOmniUser accounts, and roles are applied
            // only when a payload comes back.
            val capabilities = fetchUserCapabilities()
            if (capabilities != null) {
                applyUserRoles(userInfo, capabilities)
            }
            loadBranchLocation()
        } else {
            userPreferencesProvider.setLorlaDorOptedIn(false)
            loadBranchLocation()
        }

        // The cart count and the anonymous-cart merge both read isLorlaDorOptedIn, so they must
        // run after the flag is settled above.
        loadCartCount()
        onUserSignedIn(userInfo)
    }

    /**
     * Adds the JSESSIONID cookie, then collects getBranches to completion and discards what it
     * emits. The call therefore suspends until that flow finishes.
     */
    private suspend fun storeSessionCookie(jSessionId: String) {
        userSingleton.addCookie(CookieUtils.buildCookie("JSESSIONID", jSessionId))
        repository.getBranches().collect()
    }

    private fun resolveUserRole(userInfo: UserInfo): LorlaDorUserRole {
        // Employees get MELRAREN_GUEST and everyone else gets CUSTOMER_GUEST. This is the fallback
        // whenever no decoded role applies.
        return if (userInfo.employee) LorlaDorUserRole.MELRAREN_GUEST else LorlaDorUserRole.CUSTOMER_GUEST
    }

    /**
     * Takes the last emission of printQueue and unwraps the payload. The result is null when there
     * is no emission, no success wrapper, or no body.
     */
    private suspend fun fetchUserCapabilities(): KSUserCapabilitiesPayload? {
        val capabilitiesResponse = lorlaDorRepository.printQueue().lastOrNull()
        return ((capabilitiesResponse?.data as? ApiSuccessResponse<*>)?.body as KSUserCapabilitiesResponse?)?.payload
    }

    /**
     * Opt-in is decided only by a non-empty result parameter. The opt-in path needs access and
     * refresh tokens. The other path also needs an id token, which it stores. Either success path
     * stores the tokens, parks jsessionId and rebuilds the session. A flow with no emission is
     * reported like any other token failure.
     */
    private suspend fun exchangeToken(tokenRequest: TokenRequest) {
        val exchangeTokenResponse = bffRepository.requestToken(tokenRequest).lastOrNull()
        if (exchangeTokenResponse == null) {
            reportTokenFailure(tokenRequest)
            return
        }
        when (exchangeTokenResponse.status) {
            ResourceStatus.SUCCESS -> {
                val tokenResponse = (exchangeTokenResponse.data as? ApiSuccessResponse<*>)?.body as TokenResponse?
                val isLorlaDorOptIn = !tokenRequest.result.isNullOrEmpty()
                if (tokenResponse == null) {
                    reportTokenFailure(tokenRequest)
                    return
                }
                if (isLorlaDorOptIn) {
                    if (tokenResponse.accessAndRefreshTokenNotEmpty()) {
                        userPreferencesProvider.setRefreshToken(tokenResponse.refreshToken.orEmpty())
                        userPreferencesProvider.setToken(tokenResponse.accessToken.orEmpty())
                        // Must be set before loadUserSession, which reads the id after its reset
                        // and then clears it.
                        pendingSessionId = tokenResponse.jsessionId
                        loadUserSession(clearUserData = false)
                    } else {
                        emitAuthFailure(
                            1007,
                            resourceProvider.getString(R.string.auth_failed_to_exchange_decrypt_access_refresh_token)
                        )
                        return
                    }
                } else {
                    if (tokenResponse.accessAndRefreshTokenNotEmpty() && !tokenResponse.idToken.isNullOrEmpty()) {
                        userPreferencesProvider.setRefreshToken(tokenResponse.refreshToken.orEmpty())
                        userPreferencesProvider.setToken(tokenResponse.accessToken.orEmpty())
                        userPreferencesProvider.setIdToken(tokenResponse.idToken)
                        pendingSessionId = tokenResponse.jsessionId
                        loadUserSession(clearUserData = false)
                    } else {
                        emitAuthFailure(
                            1008,
                            resourceProvider.getString(R.string.auth_failed_to_exchange_auth0_access_refresh_token)
                        )
                        return
                    }
                }
            }
            else -> {
                // A non-success response is read as ApiErrorResponse, and its raw body is parsed
                // as TokenResponse. A parse exception is logged at INFO and treated like a body
                // without a redirect path.
                val errorObject = (exchangeTokenResponse.data as? ApiErrorResponse)?.errorObject
                val tokenErrorResponse = try {
                    Gson().fromJson(errorObject?.rawResponse, TokenResponse::class.java)
                } catch (e: Exception) {
                    logMessage(LogLevel.INFO, e.message.orEmpty())
                    null
                }
                val redirectPath = tokenErrorResponse?.redirectPath
                if (!redirectPath.isNullOrEmpty()) {
                    // With a redirect path, only errorState is emitted. No Failure is sent on
                    // authorizeState and the session is not invalidated.
                    _errorEvents.emit(redirectPath)
                } else {
                    reportTokenFailure(tokenRequest)
                    return
                }
            }
        }
    }

    /**
     * Uses the same rule as exchangeToken: a non-empty result maps to 1007, and anything else maps
     * to 1008.
     */
    private suspend fun reportTokenFailure(tokenRequest: TokenRequest) {
        val isLorlaDorOptIn = !tokenRequest.result.isNullOrEmpty()
        if (isLorlaDorOptIn) {
            emitAuthFailure(
                1007,
                resourceProvider.getString(R.string.auth_failed_to_exchange_decrypt_access_refresh_token)
            )
        } else {
            emitAuthFailure(
                1008,
                resourceProvider.getString(R.string.auth_failed_to_exchange_auth0_access_refresh_token)
            )
        }
    }

    /**
     * Takes the last emission of refreshSession and casts the success body to UserInfo. The result
     * is null on no emission or on an error wrapper.
     */
    private suspend fun fetchUserInfo(): UserInfo? {
        val userInfoResponse = repository.refreshSession().lastOrNull()
        return (userInfoResponse?.data as? ApiSuccessResponse<*>)?.body as UserInfo?
    }

    /**
     * Each null field is passed as an empty string. hybrisAccountPK is passed both as the first
     * argument and as the login name.
     */
    private fun saveUserIdentifiers(userInfo: UserInfo) {
        val userInhybrisAccountPK: String = userInfo.hybrisAccountPK.orEmpty()
        val userInsapId: String = userInfo.sapId.orEmpty()
        val userInCustomer: String = userInfo.subTrackCode.orEmpty()
        val userInEnterpriseId: String = userInfo.accountNumber.orEmpty()
        val userInCustomerID: String = userInfo.segment.orEmpty()
        val loggedInUserId: String = userInfo.hybrisPkId.orEmpty()
        val loggedInUserName: String = userInfo.hybrisAccountPK.orEmpty()

        userPreferencesProvider.saveAdobeIds(
            userInhybrisAccountPK,
            userInsapId,
            userInCustomer,
            userInEnterpriseId,
            userInCustomerID,
            loggedInUserId,
            loggedInUserName
        )
    }

    /**
     * Reads the opt-in flag set earlier in loadUserSession. When not opted in, the response body
     * text is parsed with a default of 0: "7" gives 7, and "abc" gives 0. The result is then
     * broadcast through updateCartCount. When opted in, the body is taken as a Number and
     * broadcast through CartActions instead.
     */
    private suspend fun loadCartCount() {
        if (!userPreferencesProvider.isLorlaDorOptedIn()) {
            val cartResponse = repository.getShippingOptions().lastOrNull()
            val count = (cartResponse?.data as? ApiSuccessResponse<*>)?.body as ResponseBody?
            count?.let { body ->
                val cartCount: Int = TextHelper.parseIntOrDefault(body.string(), 0)!!
                updateCartCount(cartCount)
            }
        } else {
            val fetchPrintersResponse = lorlaDorRepository.refreshPrinters().lastOrNull()
            val count = (fetchPrintersResponse?.data as? ApiSuccessResponse<*>)?.let { it.body as Number }
            count?.let { cartValue ->
                CartActions.broadcastCartCountUpdate(applicationContext, cartValue.toInt())
            }
        }
    }

    private fun setDatadogUser(userInfo: UserInfo) {
        // The user is set only when the SDK is initialized. A null or empty sapId or email is sent
        // as an empty string.
        if (Datadog.isInitialized()) {
            val name = "${userInfo.firstName} ${userInfo.lastName}"
            val sapId = if (userInfo.sapId.isNullOrEmpty()) "" else userInfo.sapId
            val email = if (userInfo.email.isNullOrEmpty()) "" else userInfo.email
            Datadog.setUserInfo(id = sapId, name = name, email = email)
        }
    }

    /**
     * The branch and location mode change only when a BranchLocationData body arrives. Otherwise
     * the singleton keeps whatever it already held.
     */
    private suspend fun loadBranchLocation() {
        val paymentResponse = repository.getPaymentMethods().lastOrNull()
        val branchLocation = (paymentResponse?.data as? ApiSuccessResponse<*>)?.body as BranchLocationData?
        if (branchLocation != null) {
            userSingleton.setDefaultBranch(branchLocation)
            userSingleton.setLocationType(LocationMode.DefaultLocation)
        }
    }

    private fun setAnalyticsUser(userInfo: UserInfo) {
        // invalidateUserSession switches this back with setAnonContext.
        featureFlagsManager.setAuthContext(userInfo)
    }

    /**
     * The base role (MELRAREN_GUEST for employees, CUSTOMER_GUEST otherwise) is stored first, so
     * it remains if anything below returns early. With no access token the method stops there. If
     * userRoleDecoder returns null, the capabilities are left unchanged. An empty list keeps the
     * base role, and a non-empty list takes the highest matched role or falls back to the base
     * role. Any exception from the decoder is logged as a warning.
     */
    private suspend fun applyUserRoles(userInfo: UserInfo, ksUserCapabilities: KSUserCapabilitiesPayload) {
        val userBaseRole = resolveUserRole(userInfo)
        userSingleton.setCapabilities(ksUserCapabilities.copy(role = userBaseRole))

        val programResponse = lorlaDorRepository.getProgramList().lastOrNull()
        val token = (programResponse?.data as? ApiSuccessResponse<*>)?.body as LorlaDorAuthResponse?
        val accessTokenVal = token?.payload?.accessToken ?: return

        try {
            userRoleDecoder(accessTokenVal)?.also { getUserRoles ->
                val existingData = userSingleton.capabilities
                val userRole = if (getUserRoles.isEmpty()) {
                    // existingData is the payload stored a few lines above, so only its role
                    // changes.
                    existingData?.copy(role = resolveUserRole(userInfo))
                } else {
                    val matchedRole = KSUserCapabilitiesPayload.getHighestUserRole(getUserRoles) ?: resolveUserRole(userInfo)
                    existingData?.copy(role = matchedRole)
                }
                userSingleton.setCapabilities(userRole)
            }
        } catch (ex: Exception) {
            AppLogger2.logWarning("AuthenticationViewModel", "Decoding error for user roles, ${ex.message}")
        }
    }

    /**
     * Each job is scheduled only when its offline feature is available. A null personalUser is
     * passed as false.
     */
    private fun startCacheWork(userInfo: UserInfo) {
        if (userSingleton.isOfflineOrderHistoryAvailable()) {
            AppLogger2.logError("AuthenticationViewModel", "Initiating Cache Work Manager")
            CacheWorkScheduler.scheduleOrderHistory(userInfo.personalUser ?: false)
        }
        if (userSingleton.isOfflineListsAvailable()) {
            AppLogger2.logError("AuthenticationViewModel", "Initiating List Cache Work Manager")
            CacheWorkScheduler.scheduleCacheListOfLists()
        }
    }

    /**
     * A stored entry matches only when its sapId is non-empty and equal to this user's. A user
     * whose sapId is null or empty therefore never matches and is appended on every call. The
     * store is saved only when something was added.
     */
    private fun addUserToLocalList(userInfo: UserInfo) {
        val sapId = userInfo.sapId.orEmpty()
        val enterpriseId = userInfo.accountNumber.orEmpty()
        val localization = localizationManager.localization
        val user = localization.users.any { localUser ->
            localUser.sapId.isNotEmpty() && localUser.sapId == sapId
        }
        if (!user) {
            localization.users.add(User(sapId, userInfo.hybrisPkId.orEmpty(), userInfo.username, accountNumber = enterpriseId))
            localizationManager.saveLocalization()
        }
    }

    /**
     * User info is stored before the helpers below run, and the cart merge runs after
     * loadCartCount has settled the opt-in flag. The loaded event is emitted last.
     */
    private suspend fun onUserSignedIn(userInfo: UserInfo) {
        userSingleton.setUserInfo(userInfo)
        cacheRepository.saveUserInfo(userInfo)

        userPreferencesProvider.setOmsUserEverLoggedIn(userInfo.omsAccount)
        userPreferencesProvider.setLoggedInUserName(userInfo.username)
        userSingleton.setCartId(userInfo.accountNumber)

        addUserToLocalList(userInfo)
        startCacheWork(userInfo)
        setAnalyticsUser(userInfo)
        saveUserIdentifiers(userInfo)
        trackUserSapId(userInfo)
        setDatadogUser(userInfo)
        mergeAnonymousCart()
        _userLoadedEvents.emit(true)
    }

    /**
     * The default true also clears both token sets. loadUserSession passes false to keep tokens it
     * has just stored. Every table group is reported to offlineWorkManager, the user's singleton
     * state is emptied, and notifications are unregistered.
     */
    private fun invalidateUserSession(clearAppData: Boolean = true) {

        offlineWorkManager.onModelLoaded(CacheTableGroup.ALL_TABLES)

        if (clearAppData) {
            // clear the auth preference storage
            userPreferencesProvider.clearTokens()
            userPreferencesProvider.clearKsTokens()
        }

        userSingleton.setUserInfo(null)
        userSingleton.setCapabilities(null)
        ksSelectionProgram.clear()
        userSingleton.setCartId(null)
        userSingleton.setCookies(null, null)

        // Unregister user for notifications
        clearLocalData()

        // Clear Datadog user info
        if (Datadog.isInitialized()) {
            Datadog.setUserInfo(id = "", name = "", email = "")
        }

        featureFlagsManager.setAnonContext()

        val anonymousCookie = CookieUtils.nativeCookie()
        // Added after setCookies(null, null) so that it is the only cookie the reset leaves
        // behind.
        userSingleton.addCookie(anonymousCookie)

        userPreferencesProvider.clearAdobeIds()
        // Runs after the singleton and the stored ids have been emptied, so the profile is rebuilt
        // from the anonymous state.
        analytics.initUserProfile(userSingleton)
    }

    /**
     * Triggers anonymous cart merge after login.
     * For LorlaDor opted-in users, the anonymous cart is cleared instead of merged.
     * For regular users, enqueues an async WorkManager job to merge the anonymous cart.
     */
    private fun mergeAnonymousCart() {
        val anonymousCartItems = localizationManager.localization.anonymousUser.cart

        // Opted-in users have the anonymous cart cleared and saved, even when it is already empty.
        // For other users, an empty cart enqueues nothing.
        if (userPreferencesProvider.isLorlaDorOptedIn()) {
            anonymousCartItems.clear()
            localizationManager.saveLocalization()
        } else if (anonymousCartItems.isNotEmpty()) {
            val mergeCartWorkRequest = OneTimeWorkRequestBuilder<AnonymousCartMergeWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

            // KEEP means that if a job named "mergeAnonymousCart" is still pending, this request
            // is dropped. The job runs only once a network connection is available.
            WorkManager.getInstance(applicationContext)
                .beginUniqueWork(
                    "mergeAnonymousCart",
                    ExistingWorkPolicy.KEEP,
                    mergeCartWorkRequest
                )
                .enqueue()
        }
    }

    private suspend fun emitAuthFailure(errorCode: Int, errorMessage: String) {
        // The session, tokens included, is cleared before the Failure is emitted, so collectors
        // never see a half-valid session.
        invalidateUserSession()
        _authorizeState.emit(AuthorizeResult.Failure(errorCode, errorMessage))
    }

    /**
     * Started on ON_CREATE. It emits initState and refreshState, then clears the session and its
     * stored tokens, then tracks the sign-in web view. This happens every time the observed owner
     * is created.
     */
    private fun observeSessionEvents(): Job = viewModelScope.launch(ioDispatcher + authCoroutineExceptionHandler) {
        _initState.emit(true)
        _refreshState.emit(true)
        invalidateUserSession()
        analytics.trackSignInWebView()
    }

    private suspend fun refreshToken() {
        // The "O" entry of extraCookies is passed as is, and may be null when either the map or
        // the entry is missing.
        val oCookie = UrlManager.extraCookies?.get("O")

        // The third argument tells the backend whether an id token is held.
        val tokenRefreshRequest = TokenRefreshRequest(
            userPreferencesProvider.getRefreshToken(),
            DeviceType.ANDROID,
            userPreferencesProvider.getIdToken().isNotBlank()
        )

        val response = bffRepository.refreshToken(oCookie, tokenRefreshRequest).lastOrNull()
        // A flow with no emission ends the refresh silently, with no Failure emitted.
        response ?: return
        // Any non-success response has no ApiSuccessResponse here, so it falls into the null
        // branch below.
        val tokenResponse = (response.data as? ApiSuccessResponse<*>)?.body as TokenResponse?

        if (tokenResponse == null) {
            // With no id token the failure code is 1011, and with an id token it is 1010. The same
            // mapping is used when the returned tokens are incomplete.
            if (userPreferencesProvider.getIdToken().isEmpty()) {
                emitAuthFailure(
                    1011,
                    resourceProvider.getString(R.string.auth_failed_to_refresh_token_for_migrated_user)
                )
            } else {
                emitAuthFailure(
                    1010,
                    resourceProvider.getString(R.string.auth_failed_to_refresh_token_for_non_migrated_user)
                )
            }
            return
        }

        if (userPreferencesProvider.getIdToken().isEmpty()) {
            if (tokenResponse.accessAndRefreshTokenNotEmpty()) {
                userPreferencesProvider.setRefreshToken(tokenResponse.refreshToken.orEmpty())
                userPreferencesProvider.setToken(tokenResponse.accessToken.orEmpty())
                // No pendingSessionId is set on refresh, so this rebuild stores no JSESSIONID
                // cookie.
                loadUserSession(clearUserData = false)
            } else {
                emitAuthFailure(
                    1011,
                    resourceProvider.getString(R.string.auth_failed_to_refresh_token_for_migrated_user)
                )
            }
        } else {
            if (tokenResponse.accessAndRefreshTokenNotEmpty() && !tokenResponse.idToken.isNullOrEmpty()) {
                userPreferencesProvider.setRefreshToken(tokenResponse.refreshToken.orEmpty())
                userPreferencesProvider.setToken(tokenResponse.accessToken.orEmpty())
                userPreferencesProvider.setIdToken(tokenResponse.idToken)
                loadUserSession(clearUserData = false)
            } else {
                emitAuthFailure(
                    1010,
                    resourceProvider.getString(R.string.auth_failed_to_refresh_token_for_non_migrated_user)
                )
            }
        }
    }

    /**
     * The count broadcast is sent before the remove broadcast.
     */
    fun updateCartCount(count: Int) {
        CartUtils.broadcastCartCount(applicationContext, count)
        CartActions.broadcastCartCountRemove(applicationContext)
    }
    fun clearLocalData() {
        NotificationsUtils.unregisterUser()
    }

    /**
     * Runs in viewModelScope on ioDispatcher, with failures only logged by AuthExceptionHandler.
     */
    fun refreshTokenAsync(): Job = viewModelScope.launch(ioDispatcher + authCoroutineExceptionHandler) {
        refreshToken()
    }

    // Re-authorizing a stored session starts with a token refresh.
    fun start(): Job = refreshTokenAsync()

    fun buildSignInUri(path: String?): Uri {
        return buildAuthUri(path)
    }

    fun getCustomTabsOptions(): CustomTabsOptions = CustomTabsOptions.newBuilder().build()

    /**
     * String concatenation is used, so baseUrl plus path must already form a valid URL. With a
     * null or empty path, the segments myaccount and signin are appended unencoded. Each
     * extraCookies entry then becomes a query parameter, and app with the user agent comes last.
     * For example, two cookie entries give three query parameters.
     */
    fun buildAuthUri(path: String?): Uri {
        val builder: Uri.Builder = if (!path.isNullOrEmpty()) {
            val baseAdUri = Uri.parse(UrlManager.baseUrl + path)
            baseAdUri.buildUpon()
        } else {
            val uri = Uri.parse(UrlManager.baseUrl)
            uri.buildUpon()
                .appendEncodedPath("myaccount").appendEncodedPath("signin")
        }

        val extraCookies = UrlManager.extraCookies
        extraCookies?.let { cookies ->
            cookies.forEach { entry ->
                builder.appendQueryParameter(entry.key, entry.value)
            }
        }
        builder.appendQueryParameter("app", AppUtils.getUserAgent())
        return builder.build()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_CREATE is acted on, and all other events are ignored.
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                observeSessionEvents()
            }
            else -> {}
        }
    }

    //  Logging ───────────────────────────────────────
    fun logMessage(level: LogLevel, message: String) {
        // Each level maps to the matching AppLogger2 call with a fixed tag. Any other level is
        // dropped.
        when (level) {
            LogLevel.DEBUG -> AppLogger2.logDebug("AuthenticationViewModel", message)
            LogLevel.INFO -> AppLogger2.logInfo("AuthenticationViewModel", message)
            LogLevel.WARN -> AppLogger2.logWarning("AuthenticationViewModel", message)
            LogLevel.ERROR -> AppLogger2.logError("AuthenticationViewModel", message)
            else -> Unit
        }
    }
    // Logout Use Case ──────────────────────────────────────────────────────────

    fun logout(): Job = viewModelScope.launch(ioDispatcher + authCoroutineExceptionHandler) {
        // With an id token, the backend logout is called. Without one, loginWithToken is called
        // only when both a username and an access token exist. Either outcome is only logged, and
        // the local reset below always follows.
        if (userPreferencesProvider.getIdToken().isNotEmpty()) {
            val logoutResponse = repository.logout().lastOrNull()
            if (logoutResponse != null) {
                when (logoutResponse.status) {
                    ResourceStatus.SUCCESS -> {
                        logMessage(
                            LogLevel.INFO,
                            "Logout successfully from backend."
                        )
                    }
                    else -> {
                        val errorObject = (logoutResponse.data as? ApiErrorResponse)?.errorObject
                        logMessage(
                            LogLevel.ERROR,
                            "Failed to logout from backend: $errorObject"
                        )
                    }
                }
            }
        } else {
            val username = userSingleton.userInfo?.username
            val accessToken = userPreferencesProvider.getToken()
            if (!username.isNullOrEmpty() && accessToken.isNotEmpty()) {
                val deleteTokenResponse = repository.loginWithToken(username, accessToken).lastOrNull()
                if (deleteTokenResponse != null) {
                    when (deleteTokenResponse.status) {
                        ResourceStatus.SUCCESS -> {
                            logMessage(LogLevel.INFO, "Tokens deleted from backend.")
                        }
                        else -> {
                            val errorObject = (deleteTokenResponse.data as? ApiErrorResponse)?.errorObject
                            logMessage(LogLevel.ERROR, "Failed to delete tokens: $errorObject")
                        }
                    }
                }
            }
        }
        // The counters are zeroed and broadcast before the reset.
        userSingleton.setCartCount(0)
        userSingleton.setQuantity(0)
        updateCartCount(userSingleton.cartCount)
        // Tokens are cleared only here, after the backend calls above have read them.
        invalidateUserSession()
        _cacheState.emit(true)
    }
    

    /**
     * The launched block is an AuthRedirectCoroutine built from the intent and this view model. It
     * runs on ioDispatcher with the logging handler.
     */
    fun handleAuthenticationIntent(authenticationIntent: Intent): Job = viewModelScope.launch(
        context = ioDispatcher + authCoroutineExceptionHandler,
        block = AuthRedirectCoroutine(authenticationIntent, this)
    )

    fun trackUserSapId(userInfo: UserInfo) {
        // The stripped sapId is what gets registered. clearLocalData undoes the registration on
        // every session reset.
        val sapId = stripLeadingZeros(userInfo.sapId)
        NotificationsUtils.registerUser(sapId)
    }

    // ─── Error Events ──────────────────────────────────────────────
    private val _errorEvents = MutableSharedFlow<String>()
    /**
     * Emits only from exchangeToken, when a failed token response carries a redirect path.
     */
    val errorState = _errorEvents.asSharedFlow()

    /**
     * Handles the redirect back into the app.
     *
     * Reads the code, state and result query parameters and requests a token
     * when any of them is present.
     */
    internal suspend fun handleAuthRedirect(intent: Intent) {
        // A missing URI reports 1001. A URI without any of the three parameters reports 1004.
        // Otherwise the request is exchanged. For example, "?state=s" alone builds
        // TokenRequest(null, "s", null), which takes the non-opt-in path. Once a URI exists,
        // handled is true whatever the exchange does.
        var handled = false

        val uri = intent.data
        if (uri != null) {
            val code = uri.getQueryParameter("code")
            val state = uri.getQueryParameter("state")
            val result = uri.getQueryParameter("result")

            // Exchange for a token if any parameter is present
            if (!code.isNullOrEmpty() || !state.isNullOrEmpty() || !result.isNullOrEmpty()) {
                val tokenRequest = TokenRequest(code, state, result)
                exchangeToken(tokenRequest)
            } else {
                // Missing OTC
                emitAuthFailure(
                    1004,
                    resourceProvider.getString(R.string.auth_callback_without_otc)
                )
            }
            handled = true
        }

        if (!handled) {
            // Canceled
            emitAuthFailure(
                1001,
                resourceProvider.getString(R.string.auth_canceled)
            )
        }
    }

    // ── Error Handler ────────────────────────────────────────────────────

    class AuthExceptionHandler(
        key: CoroutineExceptionHandler.Key
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        /**
         * Logs the message and prints the stack trace. It emits no Failure, so a thrown exception
         * leaves authorizeState silent.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.logError("AuthenticationViewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }
    companion object
}
