/*
 * Address fields that may each be null, plus a non-nullable validated flag.
 */
package com.melraren.api.data.lorlador.cart

data class DeliveryAddressPayload(
    val country: String?,
    val validated: Boolean,
    val address1: String?,
    val address2: String?,
    val city: String?,
    val state: String?,
    val zipCode: String?
)
