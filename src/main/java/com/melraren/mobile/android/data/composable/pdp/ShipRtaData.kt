/*
 * Holds shipping availability state for display; every field except isAvailable is a var, so
 * instances change in place.
 */
package com.melraren.mobile.android.data.composable.pdp

/**
 * alternateShippingZipCode alone defaults to an empty string rather than null.
 */
data class ShipRtaData(
    val isAvailable: Boolean = true,
    var shipRtaMessage: String? = null,
    var shipRtaShipToZipCode: String? = null,
    var shipRtaMessageIcon: String? = null,
    var shipWeight: String? = null,
    var shipAvailabilityTerm: String? = null,
    var shipRtaProgressLoading: Boolean = false,
    var showAlternateShippingLocation: Boolean = false,
    var alternateShippingZipCode: String = "",
    var alternateShippingZipCodeError: String? = null
)
