/*
 * Wraps one page of orders with its item and page totals; any field may be null.
 */
package com.melraren.api.data.modernization.orderHistory

import android.os.Parcelable

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
class OrderHistoryPage(
    val orders: List<OrderHistory>? = null,
    val totalItems: Int? = null,
    val totalPages: Int? = null
) : Serializable, Parcelable
