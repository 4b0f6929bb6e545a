/*
 * Error body whose JSON payload key fills description, alongside a list of address results.
 */
package com.melraren.api.data.lorlador.cart

import com.google.gson.annotations.SerializedName

data class DeliveryAddressNotFound(
    @field:SerializedName("payload")
    val description: String,
    val error: List<DeliveryAddressResult>
)
