/*
 * Carries a product's identity, image, price view, quantities with their labels, replenishment
 * flag and shipping condition as read-only properties that are all nullable and default to null,
 * so a caller can name only the fields it knows.
 */
package com.melraren.mobile.android.data

import com.melraren.api.data.product.PriceView

/**
 * As a data class, equals, hashCode, toString and copy cover all fifteen constructor properties.
 */
data class AddBinLocationProductData(
    val brandName: String? = null,
    val productName: String? = null,
    val skuCode: String? = null,
    val imageUrl: String? = null,
    val availablePriceView: PriceView? = null,
    val uomLabel: String? = null,
    val contentUnitQuantity: Int? = null,
    val defaultOrderQuantityLabel: String? = null,
    val defaultOrderQuantity: Int? = null,
    val dispenseQuantityLabel: String? = null,
    val dispenseQuantity: Int? = null,
    val shipPackQuantity: Int? = null,
    val sellPackQuantity: Int? = null,
    val isAutoReplenishment: Boolean? = null,
    val shippingCondition: String? = null
)
