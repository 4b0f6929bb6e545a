/*
 * Four independent Boolean switches, each off unless passed true at construction.
 */
package com.melraren.mobile.android.data

data class PdpFeatureFlags(
    val emergencyMessage: Boolean = false,
    val productCompare: Boolean = false,
    val rollups: Boolean = false,
    val relatedCategory: Boolean = false
)
