/*
 * Bundles buy-box texts, a purchasable flag and optional lot pricing; defaults are empty strings,
 * purchasable, and no lot pricing.
 */
package com.melraren.mobile.android.data.composable.pdp

data class BuyBoxData(
    val quantity: String = "",
    val warningMessage: String = "",
    val htmlSellShipPackText: String = "",
    val isProductPurchasable: Boolean = true,
    val sellShipPackText: String = "",
    val errorMessage: String = "",
    val lotPricingData: LotPricingData? = null
)
