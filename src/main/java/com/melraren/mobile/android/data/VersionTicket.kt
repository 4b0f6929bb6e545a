/*
 * Holds one app version record and decides from a free-text flag whether that update is mandatory.
 */
package com.melraren.mobile.android.data

data class VersionTicket(var appVersion: String?,
                    var title: String?,
                    var description: String?,
                    var appStoreLink: String?,
                    private var isForceUpdate: String?,
                    var lastModified: String?) {

    /**
     * The match ignores case, so "YES" or "True" counts as forced, while null or any other text
     * gives false.
     */
    fun isForced(): Boolean {
        if ("yes".equals(isForceUpdate, true)) {
            return true
        } else if ("true".equals(isForceUpdate, true)) {
            return true
        }
        return false
    }

    companion object {
        const val HYBRIS_ANDROID_NODE = "Android"
        const val HYBRIS_DIV_ID = "nativeVersion"
    }
}
