/*
 * Groups an order number with its image data and a count of remaining products, all optional, so
 * the value can be parceled or serialized.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderHistoryProductImage(
        val imageData: List<PictureData>? = null,
        val orderNumber: String? = null,
        val remainingProductCount: Int? = null
) : Serializable, Parcelable
