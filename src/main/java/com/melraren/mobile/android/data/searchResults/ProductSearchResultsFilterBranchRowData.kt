/*
 * Holds the data for one branch row in the search-results filter list.
 */
package com.melraren.mobile.android.data.searchResults

import com.melraren.api.data.search.Category
import com.melraren.mobile.android.data.BaseListDataType

/**
 * Every field has a default, so an empty row needs no arguments.
 */
data class ProductSearchResultsFilterBranchRowData(
    val categoryName: String = "",
    val branchCategory: Category? = null,
    val noProductAtSelectedBranch: String? = null,
    val selectedBranch: ProductSearchResultsFilterSelectedBranchRowData? = null
) : BaseListDataType
