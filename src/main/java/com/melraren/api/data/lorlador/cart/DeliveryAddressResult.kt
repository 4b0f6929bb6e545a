/*
 * Pairs an optional id with an optional message; both fields may be null.
 */
package com.melraren.api.data.lorlador.cart

data class DeliveryAddressResult(
    val id: String?,
    val message: String?
)
