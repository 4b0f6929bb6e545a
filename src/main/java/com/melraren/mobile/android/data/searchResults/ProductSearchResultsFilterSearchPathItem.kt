/*
 * One labelled, linked step of a search path, optionally marked as a refined keyword.
 */
package com.melraren.mobile.android.data.searchResults

data class ProductSearchResultsFilterSearchPathItem(
    val isRefinedKeyWord: Boolean = false,
    val label: String = "",
    val url: String = ""
)
