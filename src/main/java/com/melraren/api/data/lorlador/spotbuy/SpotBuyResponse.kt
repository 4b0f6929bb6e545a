/*
 * Wraps a list of spot-buy payload results for transport.
 */
package com.melraren.api.data.lorlador.spotbuy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON key "payload" onto payloads; it may be null.
 */
@Parcelize
data class SpotBuyResponse(
    @SerializedName("payload")
    val payloads: List<SpotBuyPayloadResponse>? = null
) : Serializable,
    Parcelable
