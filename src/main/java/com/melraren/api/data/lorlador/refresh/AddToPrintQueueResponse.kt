/*
 * Wraps an optional list of strings, null by default.
 */
package com.melraren.api.data.lorlador.refresh

data class AddToPrintQueueResponse(val payload: List<String>? = null)
