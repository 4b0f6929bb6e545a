/*
 * Pairs a label's description text with an optional LorlaDorCartItemLabelColor.
 */
package com.melraren.mobile.android.data.lorlador.cart

data class LorlaDorCartItemLabel(
    val description: String,
    val labelColor: LorlaDorCartItemLabelColor? = null
)
