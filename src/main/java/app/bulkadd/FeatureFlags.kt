/*
 * Contract for the home screen's feature switches, sign-in state, network source and emergency
 * message lookup. Implementations supply every method except isPersonalCategoriesEnabled. That
 * method needs both a signed-in user and a custom catalog user, and it reads the user singleton
 * only when sign-in is true.
 */
package app.bulkadd

import com.melraren.api.data.adobe.target.AlertMboxData
import com.melraren.mobile.android.network.NetworkStateSource

/**
 * The switches and session facts the home screen reads.
 */
interface FeatureFlags {
    fun getApiService(): NetworkStateSource

    fun getVisitorId(): String

    fun shouldShowSignalStrength(): Boolean

    fun checkConsent(consent: Boolean): Boolean

    fun isSignedIn(): Boolean

    suspend fun fetchEmergencyMessage(mboxName: String): AlertMboxData?

    fun isExpandableCarouselsEnabled(): Boolean

    fun logAppStats()

    fun isLoggedIn(): Boolean

    fun getRecentlyViewedItems(): List<String>

    fun isPersonalOrderHistoryEnabled(): Boolean

    fun isBusinessUser(): Boolean

    fun shouldRefreshCartCount(): Boolean

    fun isBusinessOrderHistoryEnabled(): Boolean

    // Personal categories are the custom catalog's own category page.
    fun isPersonalCategoriesEnabled(): Boolean = isSignedIn() && com.melraren.mobile.android.util.UserSingleton.getInstance().isCustomCatalogUser
}
