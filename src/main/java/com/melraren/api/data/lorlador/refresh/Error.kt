/*
 * Holds an optional reason, message and error type, all defaulting to null.
 */
package com.melraren.api.data.lorlador.refresh

data class Error(
    val reason: String? = null,
    val message: String? = null,
    val errorType: String? = null
)
