/*
 * One order-summary message item: text, importance flag and discount string, each optional and
 * null by default.
 */
package com.melraren.api.data.checkout

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RedpassOrderSummaryMessageitemData(
  val text: String? = null,
  val important: Boolean? = null,
  val priceDiscount: String? = null,
) : Serializable, Parcelable
