/*
 * Backs a settings screen with toggles for shipment (SN) and order (OMS) notifications and for
 * cart-reminder consent, each exposed as a read-only StateFlow over a private MutableStateFlow. On
 * each ON_RESUME, refreshState works out eligibility from whether the user has a first name. For
 * such a user it re-sends the stored SN/OMS values to the server; otherwise it only shows local
 * preferences. Toggle taps go through saveNotificationPreference, which updates the flow at once,
 * calls ApiService or LorlaDorApi on the injected dispatcher, and then either persists the value
 * in UserPreferences or rolls the flow back, depending on the collected status.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bulkadd.ResourceProvider
import app.bulkadd.UserPreferences
import app.remote.ApiService
import app.remote.LorlaDorApi
import com.melraren.api.data.user.GetUserConsentPreferences
import com.melraren.api.data.user.NotificationPreferenceRequest
import com.melraren.api.data.user.NotificationPreferenceResponse
import com.melraren.api.data.user.SaveUserConsentPreference
import com.melraren.api.data.user.UserConsentPreferences
import com.melraren.mobile.android.R
import com.melraren.mobile.android.FeatureFlagsManager.FeatureToggle
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * refreshState runs automatically only after this instance is added as an observer to a
 * LifecycleOwner; callers may also invoke it directly.
 */
class SettingsViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val repository: ApiService,
    private val bffRepository: LorlaDorApi,
    private val userSingleton: UserSingleton,
    private val userPreferencesProvider: UserPreferences,
    private val ldAbandonedCartFeatureFlag: FeatureToggle,
    private val resourceProvider: ResourceProvider
) : ViewModel(), LifecycleEventObserver {

    companion object {}

    /**
     * Added to every launched coroutine, so an exception thrown there is passed to this handler's
     * logging.
     */
    private val exceptionHandler = SettingsErrorHandler()

    /**
     * Shared by all requests: each LOADING status sets it true and each terminal status sets it
     * false.
     */
    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _snNotification = MutableStateFlow(false)
    val snNotification = _snNotification.asStateFlow()

    private val _omsNotification = MutableStateFlow(false)
    val omsNotification = _omsNotification.asStateFlow()

    /**
     * Starts true, unlike the other toggles, until refreshState, loadCartConsent or a save
     * replaces it.
     */
    private val _cartConsent = MutableStateFlow(true)
    val cartConsent = _cartConsent.asStateFlow()

    private val _omsEligible = MutableStateFlow(false)
    val omsEligible = _omsEligible.asStateFlow()

    private val _snEligible = MutableStateFlow(false)
    val snEligible = _snEligible.asStateFlow()

    private val _hasEmail = MutableStateFlow(false)
    val hasEmail = _hasEmail.asStateFlow()

    private val _notEligible = MutableStateFlow(false)
    val notEligible = _notEligible.asStateFlow()
    /* The sign-in button shows while the user is not eligible (no first name) */
    val signInVisible get() = notEligible

    private val _pushEnabled = MutableStateFlow(false)
    val pushEnabled = _pushEnabled.asStateFlow()

    private val _loaded = MutableStateFlow(false)
    val loaded = _loaded.asStateFlow()

    private val _lorladorOmni = MutableStateFlow(false)
    val lorladorOmni = _lorladorOmni.asStateFlow()

    /**
     * For a signed-in user this is true only when the cart-consent conditions in refreshState
     * hold; for a signed-out user it mirrors the feature flag alone.
     */
    private val _saving = MutableStateFlow(false)
    val saving = _saving.asStateFlow()

    /**
     * Null unless the cart section applies to a user with no email, in which case it holds the
     * customer-service string.
     */
    private val _emailMessage = MutableStateFlow<String?>(null)
    val emailMessage = _emailMessage.asStateFlow()

    /**
     * Both eligibility flags equal hasFirstName and notEligible is its negation, so the three
     * always agree after a refresh.
     */
    fun refreshState() {
        val hasFirstName = userSingleton.hasFirstName()

        _notEligible.value = !hasFirstName
        _omsEligible.value = hasFirstName
        _snEligible.value = hasFirstName
        _pushEnabled.value = userPreferencesProvider.isOmsUserEverLoggedIn()
        _loaded.value = true
        // Missing user info counts as not an omni user.
        _lorladorOmni.value = userSingleton.getUserInfo()?.isLorladorOmniUser ?: false

        if (hasFirstName) {
            // These calls also set the SN and OMS flows immediately, then correct them once each
            // server response is collected.
            saveNotificationPreference("SN", userPreferencesProvider.isShipNotificationsEnabled())
            saveNotificationPreference("OMS", userPreferencesProvider.isOmsNotificationsEnabled())

            // The == false checks fail when user info or the field is null, so unknown user data
            // keeps the cart section hidden.
            if (ldAbandonedCartFeatureFlag.isEnabled()
                && userSingleton.getUserInfo()?.employee == false
                && userSingleton.getUserInfo()?.personalUser == false
                && !userPreferencesProvider.isLorlaDorOptedIn()
            ) {
                // Launches asynchronously; the lines below run without waiting for the consent
                // fetch.
                loadCartConsent()
                _saving.value = true
                _hasEmail.value = !userSingleton.getUserInfo()?.email.isNullOrEmpty()
                // _saving was set true on the line before, so in practice only the missing-email
                // check decides here.
                if (_saving.value && !_hasEmail.value) {
                    _emailMessage.value =
                        resourceProvider.getString(R.string.call_customer_service_to_add_email)
                }
            } else {
                _saving.value = false
            }
        } else {
            // Signed-out path makes no network calls and shows stored preferences only.
            _snNotification.value = userPreferencesProvider.isShipNotificationsEnabled()
            _omsNotification.value = userPreferencesProvider.isOmsNotificationsEnabled()
            _saving.value = ldAbandonedCartFeatureFlag.isEnabled()
            _cartConsent.value = userPreferencesProvider.isCartReminderNotificationsEnabled()
        }
    }

    /**
     * "CART" is routed to the consent API; every other type is sent as a notification preference
     * and is treated as SN only when it equals "SN" exactly, otherwise as OMS.
     */
    fun saveNotificationPreference(notificationType: String, enabled: Boolean) {
        if (notificationType == "CART") {
            _cartConsent.value = enabled
            val consentKey = userPreferencesProvider.getCartReminderConsentKey()
            // The key exists only after a successful loadCartConsent has stored it.
            if (consentKey.isNotEmpty()) {
                viewModelScope.launch(ioDispatcher + exceptionHandler) {
                    val request = SaveUserConsentPreference(
                        userSingleton.getUserInfo()?.email,
                        consentKey,
                        enabled
                    )
                    bffRepository.saveUserConsentPreference(request).collect { resource ->
                        when (resource.status) {
                            ResourceStatus.LOADING -> _loading.value = true
                            // EMPTY counts as success here, whereas the notification path below
                            // treats EMPTY as a failure.
                            ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                                userPreferencesProvider.setCartReminderNotificationsEnabled(enabled)
                                _loading.value = false
                            }
                            ResourceStatus.ERROR -> {
                                // Rolls back to the last persisted value rather than to the
                                // opposite of the request.
                                _cartConsent.value = userPreferencesProvider.isCartReminderNotificationsEnabled()
                                _loading.value = false
                            }
                            else -> {}
                        }
                    }
                }
            } else {
                // No consent key stored - revert the toggle.
                _cartConsent.value = !enabled
            }
            return
        }

        // Strip leading zeros from sapId (e.g. "000001234" → "1234")
        val sapId = userSingleton.getUserInfo()?.sapId
            ?.replace("^0+(?!$)".toRegex(), "")
        // Disabling sends "N", but the response is checked for "Y" either way, so "Y" marks
        // acceptance rather than the new state.
        val statusFlag = if (enabled) "Y" else "N"

        val request = NotificationPreferenceRequest(
            sapId,
            notificationType,
            statusFlag,
            "android"
        )

        // Set before the request so the UI shows the tap at once; the collector below confirms or
        // reverts it.
        if (notificationType == "SN") {
            _snNotification.value = enabled
        } else {
            _omsNotification.value = enabled
        }

        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            repository.updateNotificationPreferences(request).collect { resource ->
                when (resource.status) {
                    ResourceStatus.LOADING -> _loading.value = true
                    ResourceStatus.SUCCESS -> {
                        // Safe casts make an unexpected data or body type yield null, which fails
                        // the check below and triggers the rollback.
                        val response = (resource.data as? ApiSuccessResponse<*>)
                            ?.body as? NotificationPreferenceResponse
                        // Example: enabling SN when the response carries "N" sets the SN flow to
                        // false and leaves the stored preference unchanged.
                        if (response?.response?.statusFlag == "Y") {
                            if (notificationType == "SN") {
                                userPreferencesProvider.setShipNotificationsEnabled(enabled)
                            } else {
                                userPreferencesProvider.setOmsNotificationsEnabled(enabled)
                            }
                        } else {
                            if (notificationType == "SN") {
                                _snNotification.value = !enabled
                            } else {
                                _omsNotification.value = !enabled
                            }
                        }
                        _loading.value = false
                    }
                    // Reverts to the persisted value, which still holds the state from before the
                    // tap.
                    ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                        _loading.value = false
                        if (notificationType == "SN") {
                            _snNotification.value = userPreferencesProvider.isShipNotificationsEnabled()
                        } else {
                            _omsNotification.value = userPreferencesProvider.isOmsNotificationsEnabled()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Fetches the user's consents by email and uses only the entry whose key is "Cart
     * Notification".
     */
    private fun loadCartConsent() {
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            val request = GetUserConsentPreferences(
                userSingleton.getUserInfo()?.email
            )
            bffRepository.getUserConsentPreferences(request).collect { resource ->
                when (resource.status) {
                    ResourceStatus.LOADING -> _loading.value = true
                    ResourceStatus.SUCCESS -> {
                        val consentPref = (resource.data as? ApiSuccessResponse<*>)
                            ?.body as? UserConsentPreferences
                        val cartConsentItem = consentPref?.consents
                            ?.firstOrNull { it.consentKey == "Cart Notification" }
                        // A found entry with a null consent falls back to the stored preference,
                        // just as a missing entry does.
                        cartConsentItem?.consent?.let {
                            userPreferencesProvider.setCartReminderNotificationsEnabled(it)
                            _cartConsent.value = it
                        } ?: run {
                            _cartConsent.value = userPreferencesProvider.isCartReminderNotificationsEnabled()
                        }
                        val consentKey = cartConsentItem?.consentKey
                        // Because the entry was matched by equality, any stored key is exactly
                        // "Cart Notification"; saving "CART" requires this step to have run.
                        if (!consentKey.isNullOrEmpty()) {
                            userPreferencesProvider.setCartReminderConsentKey(consentKey)
                        }
                        _loading.value = false
                    }
                    ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                        _cartConsent.value = userPreferencesProvider.isCartReminderNotificationsEnabled()
                        _loading.value = false
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Only ON_RESUME is handled, so returning to the screen re-reads user state and preferences.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> refreshState()
            else -> {}
        }
    }

    /**
     * Extends AbstractCoroutineContextElement with the CoroutineExceptionHandler key, so it can be
     * combined with the dispatcher using + and found by the coroutine machinery.
     */
    private class SettingsErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.logError("SettingsViewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }
}
