/*
 * Gson maps the JSON payload key onto result, a single address result.
 */
package com.melraren.api.data.lorlador.cart

import com.google.gson.annotations.SerializedName

data class DeliveryAddressResponse(
    @field:SerializedName("payload")
    val result: DeliveryAddressResult
)
