/*
 * Wraps one optional error, null by default, with no parcel support.
 */
package com.melraren.api.data.lorlador.refresh

data class KSErrorResponse(
	val error: Error? = null
)
