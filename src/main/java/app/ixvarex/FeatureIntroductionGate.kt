/*
 * Builds an AppData snapshot from the current user session and the running version code, then asks
 * FeatureIntroductionFilter whether any introduction item qualifies.
 */
package app.ixvarex

import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.data.featureintroduction.AppData
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.UserSingleton
import session.AppPrefs
import java.util.Calendar

/**
 * Decides whether the new-feature introduction should be shown, based on the
 * current user's session and the running app version.
 */
object FeatureIntroductionGate {

    /**
     * The introduction is fetched before the config check; when configEnabled is false, the &&
     * stops before buildAppData runs.
     */
    fun shouldShow(onlyUnseen: Boolean): Boolean {
        val introduction = FeatureFlagsManager.FeatureFlag.NEW_FEATURE_INTRODUCTION.getIntroduction()
        return MelrarenMobileApplication.configEnabled &&
            FeatureIntroductionFilter.hasEligibleItems(introduction, buildAppData(), onlyUnseen)
    }

    /**
     * A user counts as signed in when they have a first name, and every other trait is ANDed with
     * that, so a signed-out user reports all traits false. A null version code becomes 0, which
     * splits into 0.0.0 and falls below any minimum bound. The business flag needs personalUser
     * and employee both explicitly false.
     */
    fun buildAppData(): AppData {
        val userSingleton = UserSingleton.getInstance()
        val isSignedIn = userSingleton.hasFirstName()
        return AppData(
            Calendar.getInstance().time.time,
            isSignedIn,
            isSignedIn && !UserSingleton.isOnline(),
            isSignedIn && userSingleton.userInfo?.customCatalogUser == true,
            isSignedIn && userSingleton.userInfo?.employee == true,
            isSignedIn && userSingleton.userInfo?.isEproRequester == true,
            isSignedIn && userSingleton.userInfo?.isCentralPurchaser == true,
            isSignedIn && userSingleton.userInfo?.omsAccount == true,
            isSignedIn && userSingleton.userInfo?.isCustomerAllowedInRedPassPrograms == true,
            isSignedIn && userSingleton.userInfo?.personalUser == true,
            isSignedIn && userSingleton.userInfo?.personalUser == false
                && userSingleton.userInfo?.employee == false,
            AppUtils.getVersionCode()?.toLong() ?: 0L,
            AppPrefs.getLdUuids(MelrarenMobileApplication.getInstance()) as Set<String>?
        )
    }
}
