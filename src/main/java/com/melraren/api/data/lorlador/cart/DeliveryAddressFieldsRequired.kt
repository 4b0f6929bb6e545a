/*
 * Wraps a list of address results carried under the error field.
 */
package com.melraren.api.data.lorlador.cart

data class DeliveryAddressFieldsRequired(
    val error: List<DeliveryAddressResult>
)
