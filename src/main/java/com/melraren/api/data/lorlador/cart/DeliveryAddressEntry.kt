/*
 * Holds one delivery address tied to an account number, with status flags; only address2 may be
 * null.
 */
package com.melraren.api.data.lorlador.cart

data class DeliveryAddressEntry(
    val address1: String,
    val address2: String?,
    val city: String,
    val state: String,
    val zipCode: String,
    val country: String,
    val isDefault: Boolean,
    val isActive: Boolean,
    val validated: Boolean,
    val accountNumber: String
)
