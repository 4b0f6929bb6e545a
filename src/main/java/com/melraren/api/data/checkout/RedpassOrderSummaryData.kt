package com.melraren.api.data.checkout

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A null messages list means none were supplied; callers must null-check before iterating.
 */
@Parcelize
data class RedpassOrderSummaryData(
  val messages: List<RedpassOrderSummaryMessageData>? = null
) : Serializable, Parcelable
