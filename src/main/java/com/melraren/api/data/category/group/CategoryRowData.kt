package com.melraren.api.data.category.group

/**
 * A mutable holder with no Parcelable or Serializable support, unlike the surrounding models.
 */
data class CategoryRowData(
    var name: String?,
    var category: CategoryGroupData?,
    var isViewAllBtn: Boolean,
    var sizeMore: Int?
)
