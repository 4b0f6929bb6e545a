package com.melraren.api.data.lorlador.spotbuy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable
import kd.c_2

/**
 * Defaults to null; callers must handle null separately from an empty list.
 */
@Parcelize
data class SpotBuyResponse(
    @c_2("payload")
    val payloads: List<SpotBuyPayloadResponse>? = null
) : Serializable,
    Parcelable
