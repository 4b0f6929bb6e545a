/*
 * Pairs a checkout description string with an isEnabled flag.
 */
package com.melraren.mobile.android.data.lorlador.cart

data class LorlaDorCartCheckOutHeader(
    val checkoutDescription: String,
    val isEnabled: Boolean
)
