package com.melraren.api.data.checkout

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

/**
 * A null messages list means none were supplied; callers must null-check before iterating.
 */
@Parcelize
data class RedpassOrderSummaryData(
  val messages: List<RedpassOrderSummaryMessageData>? = null
) : Serializable, Parcelable {
    companion object
}

// Parcelize gives Java its CREATOR; Kotlin readers reach the same creator here.
val RedpassOrderSummaryData.Companion.CREATOR: Parcelable.Creator<RedpassOrderSummaryData>
    get() = parcelableCreator()
