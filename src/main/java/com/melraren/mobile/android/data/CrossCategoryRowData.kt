package com.melraren.mobile.android.data

import com.melraren.api.data.search.CategoryData

/**
 * One row of the cross-category list: a group title, a category, a blank filler (all null) or
 * the view-all toggle.
 */
data class CrossCategoryRowData(
    val title: String?,
    val categoryData: CategoryData?,
    val isViewAllBtn: Boolean
)
