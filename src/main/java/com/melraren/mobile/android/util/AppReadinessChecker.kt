package com.melraren.mobile.android.util

import com.melraren.mobile.android.main.MelrarenMobileApplication

/**
 * Local logging starts once the application object exists.
 */
object AppReadinessChecker {
    fun isReady(): Boolean = MelrarenMobileApplication.instance != null
}
