/*
 * Declares a BadgeManager bound to an AppLifecycle, with no members beyond an empty companion.
 */
package sdk.cache

import badge.BadgeManager
import lifecycle.AppLifecycle

class SdkCacheModule(
    private val sdkCore: AppLifecycle
) : BadgeManager {

    companion object
}
