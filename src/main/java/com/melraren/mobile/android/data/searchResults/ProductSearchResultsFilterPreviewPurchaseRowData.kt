/*
 * Row data for a checkable filter entry with link and removal URLs and a dialog flag.
 */
package com.melraren.mobile.android.data.searchResults

import com.melraren.mobile.android.data.BaseListDataType

/**
 * Only categoryName is required; the other fields default to unchecked, empty URLs and no dialog.
 */
data class ProductSearchResultsFilterPreviewPurchaseRowData(
    val categoryName: String,
    val isChecked: Boolean = false,
    val linkUrl: String = "",
    val removalUrl: String = "",
    val showDialog: Boolean = false
) : BaseListDataType
