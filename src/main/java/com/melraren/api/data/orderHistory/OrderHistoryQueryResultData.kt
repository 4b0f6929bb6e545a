/*
 * Holds one order-history query result: an optional error list and an optional paginated payload,
 * both null by default.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderHistoryQueryResultData(
    val error: List<HistoryQueryErrorData>? = null,
    val payload: OrderHistoryPaginationData? = null
) : Serializable, Parcelable
