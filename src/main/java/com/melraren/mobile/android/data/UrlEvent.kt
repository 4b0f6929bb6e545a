/*
 * A URL to open, with title, menu flag and external-launch choice; only linkUrl and
 * launchExternally lack defaults.
 */
package com.melraren.mobile.android.data

data class UrlEvent(
    val title: String = "",
    val hasMenus: Boolean = false,
    val linkUrl: String,
    val launchExternally: Boolean,
)
