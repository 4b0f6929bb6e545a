/*
 * Row data that holds an id and a list of search path items.
 */
package com.melraren.mobile.android.data.searchResults

import com.melraren.mobile.android.data.BaseListDataType

/**
 * pathItems defaults to an empty list, so a row can carry no items.
 */
data class ProductSearchResultsFilterSearchPathRowData(
    val id: Int,
    val pathItems: List<ProductSearchResultsFilterSearchPathItem> = emptyList()
) : BaseListDataType
