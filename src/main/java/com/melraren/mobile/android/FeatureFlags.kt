package com.melraren.mobile.android

/**
 * FeatureFlagsManager's flags under the names ApiServiceFactory and the payment screen read them by.
 */
object FeatureFlags {
    object Feature {
        @JvmField
        val AKAMAI_BOT_MANAGER_PREMIER = FeatureFlagsManager.FeatureFlag.AKAMAI_BOT_MANAGER_PREMIER
    }

    fun isWebviewAuthenticationEnabled(): Boolean = FeatureFlagsManager.isWebviewAuthenticationEnabled()
}

object FeatureToggles {
    typealias Feature = FeatureFlagsManager.FeatureFlag
}
