/*
 * Wraps one optional message string, which is null by default.
 */
package com.melraren.api.data.lorlador.cart

data class DefaultShippingAddress(
    val message: String? = null
)
