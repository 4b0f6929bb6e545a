/*
 * Implements LorlaDorEventProvider by sending each call to an app-wide singleton: session
 * utilities, feature flags, the current user or the cart count manager. The application is fetched
 * again on every access instead of being held. broadcastCartCount stores the count first and then
 * sends an explicit broadcast limited to this app's package.
 */
package app.bulkadd

import android.content.Intent
import broadcast.BroadcastDispatcher
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.util.CartCountManager
import com.melraren.mobile.android.util.StockVisibilityChecker
import com.melraren.mobile.android.util.UserSingleton
import session.SessionUtils

class LorlaDorGateway : LorlaDorEventProvider {
    private val application: MelrarenMobileApplication
        get() = MelrarenMobileApplication.getApplicationInstance()

    /**
     * Resetting cart state here does nothing but refresh the application's last-active time.
     */
    override fun resetCartState() {
        application.touchLastActiveTime()
    }

    override fun isLorlaDorEnabled(): Boolean {
        return SessionUtils.isLorlaDorEnabled(application)
    }

    override fun broadcastCartCount(count: Int) {
        CartCountManager.setLorlaDorCartCount(count)
        val intent = Intent("com.melraren.mobile.android.KS_CART_COUNT_UPDATE_ACTION").apply {
            putExtra("com.melraren.mobile.android.KS_CART_COUNT_KEY", count)
            setPackage(MelrarenMobileApplication.getApplicationInstance().packageName)
        }
        BroadcastDispatcher.getInstance(application).sendBroadcast(intent)
    }

    override fun isUserEligible(): Boolean {
        val user = UserSingleton.getInstance().userInfo
        // When no user info is present the user is not eligible. Otherwise eligibility depends on
        // the user and on the LorlaDor session flag together.
        return user?.let { StockVisibilityChecker.canAccessLorlaDor(it, isLorlaDorEnabled()) } ?: false
    }

    override fun isHazmatEnabled(): Boolean {
        return FeatureFlagsManager.FeatureFlag.ANDROID_LORLADOR_HAZMAT.isEnabled()
    }

    override fun isFulfillmentDetailsEnabled(): Boolean {
        return FeatureFlagsManager.FeatureFlag.ANDROID_LORLADOR_FULFILLMENT_DETAILS.isEnabled()
    }
}
