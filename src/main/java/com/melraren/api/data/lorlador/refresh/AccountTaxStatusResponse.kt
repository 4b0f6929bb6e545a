/*
 * Holds one optional Payload, which is null when none is given.
 */
package com.melraren.api.data.lorlador.refresh

data class AccountTaxStatusResponse(
    val payload: Payload? = null
)
