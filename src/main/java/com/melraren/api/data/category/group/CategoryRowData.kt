/*
 * Plain mutable row holder; it is neither Parcelable nor Serializable.
 */
package com.melraren.api.data.category.group

data class CategoryRowData(
    var name: String? = null,
    var category: CategoryGroupData? = null,
    var isViewAllBtn: Boolean = false,
    var sizeMore: Int? = null
)
