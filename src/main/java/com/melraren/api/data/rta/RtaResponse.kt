/*
 * Pairs an rtaMask, -1 by default, with an optional ApiResponse.
 */
package com.melraren.api.data.rta

import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse

data class RtaResponse(
    val rtaMask: Int = -1,
    val rtaResponse: ApiResponse<*>? = null
)
