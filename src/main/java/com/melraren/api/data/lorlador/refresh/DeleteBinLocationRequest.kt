/*
 * Holds an optional SKU and supports neither parceling nor serialization.
 */
package com.melraren.api.data.lorlador.refresh

data class DeleteBinLocationRequest(
    val sku: String? = null
)
