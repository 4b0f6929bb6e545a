/*
 * Carries an optional force-update flag and minimum and maximum versions kept as strings; all
 * three are nullable and have no defaults.
 */
package com.melraren.mobile.android.data.featureintroduction

data class TargetVersion(
    val forceUpdate: Boolean?,
    val maxTargetVersion: String?,
    val minTargetVersion: String?
)
