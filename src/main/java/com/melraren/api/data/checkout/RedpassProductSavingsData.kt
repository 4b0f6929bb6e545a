package com.melraren.api.data.checkout

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * totalSavings stays as text, so any arithmetic needs parsing first.
 */
@Parcelize
data class RedpassProductSavingsData(
  val totalSavings: String? = null,
) : Serializable, Parcelable
