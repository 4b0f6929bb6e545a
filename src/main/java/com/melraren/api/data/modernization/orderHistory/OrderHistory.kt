/*
 * Describes one past order with preformatted display strings, a numeric orderDate, its products
 * and first-product image details; every field is nullable and defaults to null.
 */
package com.melraren.api.data.modernization.orderHistory

import android.graphics.Bitmap
import android.os.Parcelable

import java.io.Serializable

import kotlinx.parcelize.Parcelize

/**
 * orderStatus is the only var, so it can be changed in place after construction; as a plain class,
 * equality is by identity.
 */
@Parcelize
class OrderHistory(
    val customerAccountNumber: String? = null,
    val formattedOrderChannel: String? = null,
    val orderConfirmationNumber: String? = null,
    val formattedOrderDate: String? = null,
    val formattedOrderTotal: String? = null,
    val formattedProductCount: String? = null,
    var orderStatus: String? = null,
    val orderDate: Long? = null,
    val purchaseOrder: String? = null,
    val sapOrderNumber: String? = null,
    val products: List<OrderHistoryProduct>? = null,
    val firstProductSkuCode: String? = null,
    // Filled from the offline cache, never sent by the server: Gson leaves it out.
    @Transient val firstImageBitmap: Bitmap? = null,
    val firstImageUrl: String? = null,
    val rejectionCode: String? = null,
    val willCallBranch: String? = null
) : Serializable, Parcelable
