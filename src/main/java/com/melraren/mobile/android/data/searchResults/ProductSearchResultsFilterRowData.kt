/*
 * Row data pairing a display name with its Category and optional filter text.
 */
package com.melraren.mobile.android.data.searchResults

import com.melraren.api.data.search.Category
import com.melraren.mobile.android.data.BaseListDataType

/**
 * Both categoryName and category are required; filterContent defaults to null.
 */
data class ProductSearchResultsFilterRowData(
    val categoryName: String,
    val category: Category,
    val filterContent: String? = null
) : BaseListDataType
