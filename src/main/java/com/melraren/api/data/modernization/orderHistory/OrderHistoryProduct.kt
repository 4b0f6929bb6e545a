/*
 * One product of an order: part number, rejection code, and its image as a URL or raw bytes.
 */
package com.melraren.api.data.modernization.orderHistory

import android.os.Parcelable

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
class OrderHistoryProduct(
    val melrarenPartNumber: String? = null,
    val rejectionCode: String? = null,
    val imageUrl: String? = null,
    val imageByteArray: ByteArray? = null
) : Serializable, Parcelable
