/*
 * Bundles one page of order history rows and budget entries with page and record counts, cost
 * totals held as strings, and the account and search filters.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderHistoryPaginationData(
    val accountNumber: String? = null,
    val allAccounts: Boolean? = null,
    val currentAccountNumber: String? = null,
    val dateRangeInMonth: String? = null,
    val invoiceHistoryAvailable: Boolean? = null,
    val orderHistoryBudgetDatas: List<OrderHistoryBudgetData>? = null,
    val orderHistoryRowInfo: List<OrderHistoryRowInfo>? = null,
    val searchString: String? = null,
    val totalBudgetCost: String? = null,
    val totalCost: String? = null,
    val totalPages: Int? = null,
    val totalRecordCount: Int? = null
) : Serializable, Parcelable
