/*
 * Bundles an optional quantity with lot pricing, a price view and a buy-box message; every field
 * defaults to null.
 */
package com.melraren.mobile.android.data.composable.pdp

import com.melraren.api.data.product.PriceView

data class TopProductQuantityData(
    val quantity: Int? = null,
    val lotPricingData: LotPricingData? = null,
    val priceView: PriceView? = null,
    val buyBoxMessage: BuyBoxMessage? = null
)
