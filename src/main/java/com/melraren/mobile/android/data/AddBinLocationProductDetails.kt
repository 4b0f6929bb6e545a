/*
 * Groups a product's description, picture, price view, two visibility flags and minimum pack
 * quantities into one read-only value whose properties are all nullable and default to null.
 */
package com.melraren.mobile.android.data

import com.melraren.api.data.lorlador.refresh.KSPriceView

/**
 * Equality and copy take in all eleven properties, so two instances that differ only in which
 * field is null are unequal.
 */
data class AddBinLocationProductDetails(
    val brandName: String? = null,
    val customerDescription: String? = null,
    val productName: String? = null,
    val skuCode: String? = null,
    val pictureUrl: String? = null,
    val priceView: KSPriceView? = null,
    val defaultOrderVisibility: Boolean? = null,
    val dispenseQuantityVisibility: Boolean? = null,
    val minimumShipPackQuantity: Int? = null,
    val minimumSellPackQuantity: Int? = null,
    val shippingCondition: String? = null
)
