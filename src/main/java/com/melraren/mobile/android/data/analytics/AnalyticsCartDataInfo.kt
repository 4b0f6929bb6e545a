/*
 * Builds an analytics snapshot of a cart in one step. create takes a possibly null CartData and
 * replaces each missing value with an empty string, false or "0". It then adds the signed-in
 * user's freight details from UserSingleton. The result is immutable, and its fields are exposed
 * with JvmField so Java analytics code reads them directly.
 */
package com.melraren.mobile.android.data.analytics

import com.melraren.api.data.checkout.CartData
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.mobile.android.util.UserSingleton

/**
 * Flattens a cart or order into the non-null values the analytics calls send. The freight code
 * and free-freight flag are the signed-in profile's.
 */
data class AnalyticsCartDataInfo(
    @JvmField val code: String = "",
    @JvmField val originalCartId: String = "",
    @JvmField val orderCode: String = "",
    @JvmField val entries: List<CartEntryData> = emptyList(),
    @JvmField val deliveryMethod: String = "",
    @JvmField val deliveryModePickUp: Boolean = false,
    @JvmField val deliveryModeShip: Boolean = false,
    @JvmField val hasPickUpOrder: Boolean = false,
    @JvmField val hasShipOrder: Boolean = false,
    @JvmField val deliveryModeServiceLevelIdentifier: String = "",
    @JvmField val shippingMethod: String = "",
    @JvmField val shippingAmount: String = "",
    @JvmField val paymentModeName: String = "",
    @JvmField val firstVoucherDataCode: String = "",
    @JvmField val deliveryAddressPostalCode: String = "",
    @JvmField val pickUpBranchAddressPostalCode: String = "",
    @JvmField val pickupBranchCode: String = "",
    @JvmField val totalPrice: String = "",
    @JvmField val formattedOrderSummaryShippingValue: String = "",
    @JvmField val formattedOrderSummaryNonLtlShippingValue: String = "",
    @JvmField val orderOverSpendingLimit: Boolean = false,
    @JvmField val freightCode: String = "",
    @JvmField val isFreeFreight: Boolean? = null
) {
    companion object {
        @JvmStatic
        fun create(cartData: CartData?): AnalyticsCartDataInfo {
            // A null cart becomes a default CartData, so the lookups below read its defaults
            // instead of failing on null.
            val cart = cartData ?: CartData()
            val deliveryMode = cart.deliveryMode
            // A null delivery mode or flag counts as false. hasPickUpOrder is also true when a
            // pickup branch is set, even without the pickup flag.
            val pickup = deliveryMode?.pickup == true
            val ship = deliveryMode?.ship == true
            val summary = cart.formattedOrderSummary
            // The raw text is kept as formattedOrderSummaryShippingValue and parsed for
            // shippingAmount. For example, "$12" becomes "12", then 12.0, and is sent as "12.0"
            // because Double.toString keeps the decimal.
            val shipping = summary?.shipping?.value ?: ""
            // Read when the snapshot is built, so the freight fields reflect whoever is signed in
            // at that moment. A null userInfo gives an empty freight code and a null free-freight
            // flag.
            val userInfo = UserSingleton.getInstance().userInfo
            // originalCartId prefers the ezOrderInfo order code over the cart code, and totalPrice
            // prefers the cart's formatted total over the summary total. isFreeFreight is set only
            // for the exact strings "true" or "false"; anything else, such as "TRUE" or "yes",
            // gives null.
            return AnalyticsCartDataInfo(
                code = cart.code ?: "",
                originalCartId = cart.ezOrderInfo?.orderCode ?: cart.code ?: "",
                orderCode = cart.orderCode ?: "",
                entries = cart.entries.orEmpty(),
                deliveryMethod = cart.deliveryMethod ?: "",
                deliveryModePickUp = pickup,
                deliveryModeShip = ship,
                hasPickUpOrder = pickup || cart.pickupBranch != null,
                hasShipOrder = ship,
                deliveryModeServiceLevelIdentifier = deliveryMode?.serviceLevel?.identifier ?: "",
                shippingMethod = deliveryMode?.serviceLevel?.name ?: "",
                // "$1,234.50" is sent as 1234.50; a free or missing charge as 0
                shippingAmount = shipping.replace(",", "").replace("$", "").toDoubleOrNull()?.toString() ?: "0",
                paymentModeName = cart.paymentMode?.name ?: "",
                firstVoucherDataCode = summary?.voucherDatas?.firstOrNull()?.label ?: "",
                deliveryAddressPostalCode = cart.deliveryAddress?.postalcode ?: "",
                pickUpBranchAddressPostalCode = cart.pickupBranch?.branchAddress?.postalcode ?: "",
                pickupBranchCode = cart.pickupBranch?.branchCode ?: "",
                totalPrice = cart.formattedTotalPrice ?: summary?.total?.value ?: "",
                formattedOrderSummaryShippingValue = shipping,
                formattedOrderSummaryNonLtlShippingValue = summary?.nonLTLShipping?.value ?: "",
                orderOverSpendingLimit = cart.ezOmsOrderInfo?.isOrderSubtotalOverLimit == true,
                freightCode = userInfo?.ftCode ?: "",
                isFreeFreight = userInfo?.gcomFreeFreight?.toBooleanStrictOrNull()
            )
        }
    }
}
