/*
 * Holds twelve optional audience flags, each defaulting to null, so callers can build an instance
 * by naming only the flags they need.
 */
package com.melraren.mobile.android.data.featureintroduction

/**
 * A flag left unset stays null, and data-class equality treats it as different from false.
 */
data class TargetAudience(
    val isALL: Boolean? = null,
    val isANON: Boolean? = null,
    val isGCOM: Boolean? = null,
    val isKS: Boolean? = null,
    val isCC: Boolean? = null,
    val isEMPLOYEE: Boolean? = null,
    val isEPRO: Boolean? = null,
    val isMAUI: Boolean? = null,
    val isOMS: Boolean? = null,
    val isRP: Boolean? = null,
    val isPERSONAL: Boolean? = null,
    val isBUSINESS: Boolean? = null
)
