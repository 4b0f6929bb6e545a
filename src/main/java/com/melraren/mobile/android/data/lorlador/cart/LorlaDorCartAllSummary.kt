/*
 * Holds one summary entry for all carts together, with counts as Int and the subtotal as text.
 */
package com.melraren.mobile.android.data.lorlador.cart

import com.melraren.mobile.android.data.BaseListDataType

data class LorlaDorCartAllSummary(
    val title: String,
    val numberOfCarts: Int,
    val totalCartProducts: Int,
    val allCartsSubTotal: String
) : BaseListDataType
