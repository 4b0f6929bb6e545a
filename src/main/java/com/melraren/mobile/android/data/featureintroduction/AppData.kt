/*
 * Bundles a timestamp, app version, boolean flags and an optional string set into one immutable
 * value.
 */
package com.melraren.mobile.android.data.featureintroduction

/**
 * Every parameter has a default, so AppData() yields zeros, false flags and null shownCards.
 */
data class AppData(val now: Long = 0,
                   val isSignedIn: Boolean = false,
                   val isKsUser: Boolean = false,
                   val isCC: Boolean = false,
                   val isEMPLOYEE: Boolean = false,
                   val isEPRO: Boolean = false,
                   val isMAUI: Boolean = false,
                   val isOMS: Boolean = false,
                   val isRP: Boolean = false,
                   val isPERSONAL: Boolean = false,
                   val isBUSINESS: Boolean = false,
                   val appVersion: Long = 0,
                   val shownCards: Set<String>? = null
)
