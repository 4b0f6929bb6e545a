/*
 * Rows for a list that mixes shipping, pickup and separator entries; each constructor sets rowType
 * and fills only its own payload, leaving the other fields at their defaults.
 */
package com.melraren.mobile.android.data

import com.melraren.api.data.rta.RTAPickup
import com.melraren.api.data.rta.RTAShip

class RtaData {
    /**
     * Set only by the shipping constructor; reading it on any other row throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shippingData: RTAShip

    /**
     * Set only by the pickup constructor; reading it on other rows throws.
     */
    lateinit var pickupData: RTAPickup

    var separatorText: String = ""

    var separatorCount: String = ""

    // Row type: 0 for a separator, 1 for shipping, 2 for pickup, 3 otherwise
    var rowType: Int = 0

    var isLast: Boolean = false

    var distanceFromLocation: Double = 0.0

    constructor(shippingData: RTAShip) {
        rowType = 1
        this.shippingData = shippingData
    }

    constructor(pickupData: RTAPickup) {
        rowType = 2
        this.pickupData = pickupData
    }

    constructor(separatorText: String, separatorCount: String, isSeparator: Boolean) {
        rowType = if (isSeparator) 0 else 3
        this.separatorText = separatorText
        this.separatorCount = separatorCount
    }
}
