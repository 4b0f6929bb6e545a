/*
 * Wraps a single optional integer bin id, which defaults to null.
 */
package com.melraren.api.data.lorlador.refresh

data class AddBinLocationResponse (
        val binId: Int? = null
)
