/*
 * Product availability details; a default instance marks the product purchasable.
 */
package com.melraren.mobile.android.data

data class AtpDetails(
    val isProductPurchasable: Boolean = true,
    val htmlLimitedQuantityAvailable: String = "",
    val errorMessage: String = ""
)
