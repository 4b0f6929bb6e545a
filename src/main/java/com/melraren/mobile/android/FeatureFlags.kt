package com.melraren.mobile.android

/**
 * FeatureFlagsManager's flags under the names the branch and payment screens read them by.
 */
object FeatureFlags {
    typealias Feature = FeatureFlagsManager.FeatureFlag
}

object FeatureToggles {
    typealias Feature = FeatureFlagsManager.FeatureFlag
}
