package com.melraren.api.data.orderHistory

import java.io.Serializable

/**
 * The order history query sent as a request body. The order history screens fill the filter
 * names of their own version of the query, so each of those names is a field here; a null field
 * is left out of the JSON.
 */
data class HistoryQueryData(
    val accountNumber: String? = null,
    val isAllAccounts: Boolean? = null,
    val accountSelector: String? = null,
    val timeRange: String? = null,
    val allAccounts: Boolean? = null,
    val dateRange: String? = null,
    val orderType: String? = null,
    val orderBy: String? = null,
    val orderedBy: String? = null,
    val orderedByUserName: String? = null,
    val pageNumber: Int? = null,
    val pageSize: Int? = null,
    val searchText: String? = null,
    val orderStatus: String? = null,
    val sortField: String? = null,
    val sortOrder: String? = null,
    val ownershipField: String? = null,
    val page: Int? = null,
    val rowsPerPage: Int? = null,
    val ownershipValue: String? = null,
    val specificUserId: String? = null,
    val poNumber: String? = null,
    val orderByField: String? = null,
    val orderDirection: String? = null
) : Serializable
