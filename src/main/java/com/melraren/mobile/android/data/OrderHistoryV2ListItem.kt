/*
 * Holds one order-history list row as immutable values with empty or null defaults, typed as
 * BaseListDataType so it can share a list with other such rows.
 */
package com.melraren.mobile.android.data

import android.graphics.Bitmap

data class OrderHistoryV2ListItem(
    val id: String = "",
    val thumbnailUrl: String? = null,
    val thumbnailBitmap: Bitmap? = null,
    val numberOfOrderItems: String = "",
    val orderStatus: String = "",
    val curbside: OrderHistoryV2Curbside? = null,
    val isOrderStatusShipped: Boolean = false,
    val orderDateHtml: String = "",
    val orderNumberHtml: String = "",
    val orderConfirmationNumberHtml: String = "",
    val orderPrice: String = "",
    val customerAccountNumber: String = "",
    val sapOrderNumber: String = ""
) : BaseListDataType
