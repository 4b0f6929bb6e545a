package com.melraren.api.data.lorlador.cart

import kd.c_2

/**
 * Pairs a description string with the same error list shape as DeliveryAddressFieldsRequired.
 */
data class DeliveryAddressNotFound(
    @field:c_2("payload")
    val description: String,
    val error: List<DeliveryAddressResult>
)
