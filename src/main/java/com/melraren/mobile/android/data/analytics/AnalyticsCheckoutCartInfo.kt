/*
 * Wraps checkout cart data to answer analytics lookups. A violation code is found in two steps:
 * first an index into the error message groups, then an index into that group's detailed message
 * groups. A missing list or an index past the end gives an empty default object, and that ends as
 * an empty string.
 */
package com.melraren.mobile.android.data.analytics

import com.melraren.api.data.checkout.CheckoutCartData
import com.melraren.api.data.checkout.DetailedMessageGroup
import com.melraren.api.data.checkout.MessageGroup
import com.melraren.api.data.checkout.Messages

class AnalyticsCheckoutCartInfo(
        private val checkoutCartData: CheckoutCartData
) {

    val messages: Messages
        get() = checkoutCartData.messages ?: Messages()

    val cartDataInfo get(): AnalyticsCartDataInfo = AnalyticsCartDataInfo.create(checkoutCartData.cart)

    fun getViolationCodeFrom(messageGroupLocation: Int, detailLocationGroupLocation: Int) : String {
        return detailMessageGroupAt(
                messageGroupAt(messageGroupLocation).detailedMessageGroup.orEmpty(),
                detailLocationGroupLocation
        ).analyticsViolationCode ?: ""
    }

    private fun detailMessageGroupAt(detailMassageGroups: List<DetailedMessageGroup>,
                                     location : Int): DetailedMessageGroup {
        // Only the upper bound is checked. With three groups, location 2 is read and location 3
        // returns a default.
        return if (detailMassageGroups.size - 1 >= location) {
            detailMassageGroups[location]
        } else {
            DetailedMessageGroup()
        }
    }

    private fun messageGroupAt(location: Int): MessageGroup {
        return messages.error?.let { messageGroups ->
            if (messageGroups.size -1>= location) {
                messageGroups[location]
            } else  {
                MessageGroup()
            }
        } ?: MessageGroup()
    }
}
