package com.melraren.api.data.checkout

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

/**
 * totalSavings stays as text, so any arithmetic needs parsing first.
 */
@Parcelize
data class RedpassProductSavingsData(
  val totalSavings: String? = null,
) : Serializable, Parcelable {
    companion object
}

// Parcelize gives Java its CREATOR; Kotlin readers reach the same creator here.
val RedpassProductSavingsData.Companion.CREATOR: Parcelable.Creator<RedpassProductSavingsData>
    get() = parcelableCreator()
