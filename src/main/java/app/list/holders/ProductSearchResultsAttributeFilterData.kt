/*
 * List item for one attribute filter option; every field defaults to empty text or unchecked.
 */
package app.list.holders

import com.melraren.mobile.android.data.BaseListDataType

data class ProductSearchResultsAttributeFilterData(
    val label: String = "",
    val stats: String = "",
    val isChecked: Boolean = false,
    val linkUrl: String = "",
    val removalUrl: String = "",
    val imageUrl: String = "") : BaseListDataType
