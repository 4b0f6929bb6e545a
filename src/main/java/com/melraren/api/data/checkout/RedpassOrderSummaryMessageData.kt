package com.melraren.api.data.checkout

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * type is a plain string, so unknown values pass through unchecked.
 */
@Parcelize
data class RedpassOrderSummaryMessageData(
  val message: List<RedpassOrderSummaryMessageitemData>? = null,
  val type: String? = null,
) : Serializable, Parcelable
