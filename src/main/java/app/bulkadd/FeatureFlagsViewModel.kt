/*
 * Answers the FeatureFlags questions a screen asks by reading process-wide singletons: feature
 * flag states from FeatureFlagsManager, session facts from UserSession2, settings from
 * LocalizationStore and a stored boolean through PreferenceHelper. The only per-instance state is
 * the SavedStateHandle, read by shouldRefreshCartCount, and the NetworkMonitor handed out by
 * getApiService. Most methods query their source at call time, so results follow later flag or
 * session changes. fetchEmergencyMessage turns a callback lookup into a suspending call.
 */
package app.bulkadd

import androidx.lifecycle.SavedStateHandle
import app.ixvarex.FeatureIntroductionGate
import com.melraren.api.data.adobe.target.AlertMboxData
import com.melraren.api.util.PreferenceHelper
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.network.NetworkStateSource
import com.melraren.mobile.android.util.AlertMboxHelper
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.CustomizedFieldRows
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UserSession2
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import session.FeedbackPrompt

class FeatureFlagsViewModel(private val savedStateHandle: SavedStateHandle) : FeatureFlags {

    /**
     * Created once per view model, so every getApiService call on one instance returns the same
     * monitor.
     */
    private val networkService: NetworkStateSource = NetworkMonitor()
    private val storage = UserPreferences()
    /**
     * Looked up afresh on every access instead of being held in a field.
     */
    private val application: MelrarenMobileApplication
        get() = MelrarenMobileApplication.getApplicationInstance()

    override fun getApiService(): NetworkStateSource {
        return networkService
    }

    override fun getVisitorId(): String {
        val application = MelrarenMobileApplication.getApplicationInstance()
        // Gives the phone number lookup's result for the application, or an empty string when that
        // lookup yields null.
        return CustomizedFieldRows.getPhoneNumber(application).orEmpty()
    }

    override fun shouldShowSignalStrength(): Boolean {
        return PreferenceHelper.readBooleanOrDefault(application, R.string.shared_prefs_feature_flag_show_signal_strength)
    }

    override fun checkConsent(consent: Boolean): Boolean {
        return FeatureIntroductionGate.shouldShow(consent)
    }

    override fun isSignedIn() = UserSession2.getInstance().isSignedIn

    override suspend fun fetchEmergencyMessage(mboxName: String): AlertMboxData? {
        // Suspends until the lookup reports back. The callback must fire only once, because
        // resuming the same continuation a second time throws IllegalStateException. A null result
        // can mean either no message or a disabled flag.
        return suspendCancellableCoroutine { cont ->
            if (FeatureFlagsManager.FeatureFlag.ADOBE_EMERGENCY_MESSAGE.isEnabled()) {
                AlertMboxHelper.fetchAlertMbox(mboxName, null, object : AlertMboxHelper.AlertMboxCallback {
                    override fun onResult(mboxData: AlertMboxData?) {
                        cont.resume(mboxData)
                    }
                })
            } else {
                // With the flag off, no lookup runs and the caller gets null at once.
                cont.resume(null)
            }
        }
    }

    override fun isExpandableCarouselsEnabled() =
        FeatureFlagsManager.FeatureFlag.ANDROID_EXPANDABLE_HOME_PAGE_CAROUSELS.isEnabled()

    override fun logAppStats() {
        // Logs five counters and then a separator line, but only once the feedback prompt reports
        // it has been triggered; otherwise nothing is logged.
        if (FeedbackPrompt.isPromptTriggered(application)) {
            AppLogger2.logDebug(FeedbackPrompt.TAG, "Total App Launches: ${FeedbackPrompt.getTotalAppLaunches(application)}")
            AppLogger2.logDebug(FeedbackPrompt.TAG, "Home Screen Loads Since Launch: ${FeedbackPrompt.getHomeScreenLoadsSinceLaunch(application)}")
            AppLogger2.logDebug(FeedbackPrompt.TAG, "IDP Loads Since Launch: ${FeedbackPrompt.getIdpLoadsSinceLaunch(application)}")
            AppLogger2.logDebug(FeedbackPrompt.TAG, "Minutes active in the foreground: ${FeedbackPrompt.getMinutesSinceLive(application)}")
            AppLogger2.logDebug(FeedbackPrompt.TAG, "Total Purchases: ${FeedbackPrompt.getTotalPurchases(application)}")
            AppLogger2.logDebug(FeedbackPrompt.TAG, "***********************************")
        }
    }

    /**
     * Returns the session's offline order history availability as the logged-in answer.
     */
    override fun isLoggedIn() = UserSession2.getInstance().isOfflineOrderHistoryAvailable()

    /**
     * Drops blank entries, so items ["A", " ", ""] come back as ["A"].
     */
    override fun getRecentlyViewedItems() = LocalizationStore.getInstance()
        .localization
        .sharedSettings
        .recentlyViewed
        .items
        .filter { it.isNotBlank() }

    override fun isPersonalOrderHistoryEnabled() =
        FeatureFlagsManager.FeatureFlag.PERSONAL_ACCOUNT_ORDER_HISTORY.isEnabled()

    /**
     * Returns the session's offline lists availability as the business-user answer.
     */
    override fun isBusinessUser() = UserSession2.getInstance().isOfflineListsAvailable()

    override fun shouldRefreshCartCount(): Boolean{
       // A missing key and a stored null both read as false.
       return savedStateHandle.get<Boolean>("refresh_cart_count") ?: false
    }

    override fun isBusinessOrderHistoryEnabled()
        = FeatureFlagsManager.FeatureFlag.ANDROID_BUSINESS_ACCOUNT_ORDER_HISTORY.isEnabled()

}
