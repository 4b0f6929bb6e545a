/*
 * Flattens one cart entry into analytics strings: create reads the entry's product and its ship
 * and will-call RTA data, so callers never deal with nulls.
 */
package com.melraren.mobile.android.data.analytics

import com.melraren.api.data.checkout.CartEntryData
import com.melraren.api.data.checkout.RtaResponseShipItem
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

data class AnalyticsCartEntryInfo(
        @JvmField val productInfo: AnalyticsProductInfo,
        @JvmField val rtaShipDataNumberOfRtaDays: String = "",
        @JvmField val rtaShipDataFulfillmentCode: String = "",
        @JvmField val rtaWillCallDataFulfillmentCode: String = "",
        @JvmField val rtaShipDataFirstFulfillmentOptionsCode: String = ""
) {
    companion object {

        // Missing RTA values fall back to empty strings
        @JvmStatic
        fun create(cartEntryData: CartEntryData) : AnalyticsCartEntryInfo {
            // The ship data is read once and supplies the number of days, the fulfillment code and
            // the first option's code; the will-call code comes from a separate field.
            val rtaShipData: RtaResponseShipItem? = cartEntryData.rtaShipData
            return AnalyticsCartEntryInfo(
                    AnalyticsProductInfo(cartEntryData.product?.toProductLite()),
                    rtaShipData?.numberofRTAdays ?: "",
                    rtaShipData?.fulfillmentCode ?: "",
                    cartEntryData.rtaWillCallData?.fulfillmentCode ?: "",
                    rtaShipData?.fulfillmentOptions?.firstOrNull()?.fulfillmentCode ?: ""
            )
        }
    }
}
