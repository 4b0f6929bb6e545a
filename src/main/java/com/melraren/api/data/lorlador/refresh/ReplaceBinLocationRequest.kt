/*
 * Pairs an original SKU with a replacement SKU, each defaulting to null.
 */
package com.melraren.api.data.lorlador.refresh

data class ReplaceBinLocationRequest(
    val originalSku: String? = null,
    val replacementSku: String? = null
)
