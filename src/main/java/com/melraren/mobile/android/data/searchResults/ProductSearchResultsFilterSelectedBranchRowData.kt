/*
 * Selected-branch details nested in ProductSearchResultsFilterBranchRowData; every field defaults
 * to empty text or unchecked.
 */
package com.melraren.mobile.android.data.searchResults

data class ProductSearchResultsFilterSelectedBranchRowData(
    val statistics: String = "",
    val isChecked: Boolean = false,
    val branchCount: String = "",
    val specificBranch: String = "",
    val linkUrl: String = "",
    val removalUrl: String = ""
)
