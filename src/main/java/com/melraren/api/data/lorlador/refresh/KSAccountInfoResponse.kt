/*
 * Wraps an optional account payload as the account-info response; it defaults to null.
 */
package com.melraren.api.data.lorlador.refresh

import androidx.compose.runtime.Stable

@Stable
data class KSAccountInfoResponse(

    val payload: KSAccountInfoPayload? = null

)
