package com.melraren.api.data.checkout

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

/**
 * type is a plain string, so unknown values pass through unchecked.
 */
@Parcelize
data class RedpassOrderSummaryMessageData(
  val message: List<RedpassOrderSummaryMessageitemData>? = null,
  val type: String? = null,
) : Serializable, Parcelable {
    companion object
}

// Parcelize gives Java its CREATOR; Kotlin readers reach the same creator here.
val RedpassOrderSummaryMessageData.Companion.CREATOR: Parcelable.Creator<RedpassOrderSummaryMessageData>
    get() = parcelableCreator()
