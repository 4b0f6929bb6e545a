package com.melraren.api.data.lorlador.cart

import kd.c_2

/**
 * Holds exactly one result, whereas the error types hold a list.
 */
data class DeliveryAddressResponse(
    @field:c_2("payload")
    val result: DeliveryAddressResult
)
