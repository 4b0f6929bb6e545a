/*
 * Immutable holder of pickup availability values; every field defaults to null, except the loading
 * flag, which defaults to false.
 */
package com.melraren.mobile.android.data.composable.pdp

data class PickUpRtaData (
    val branchCode: String? = null,
    val pickupRtaMessage: String? = null,
    val pickupBranch: String? = null,
    val pickupRtaMessageIcon: String? = null,
    val pickupWeight: String? = null,
    val pickupRtaProgressLoading: Boolean = false,
    val rtaCurbsidePickupAvailable: String? = null
)
