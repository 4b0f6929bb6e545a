/*
 * Carries a visual attribute filter list as a list row, empty by default.
 */
package app.list.holders

import com.melraren.mobile.android.data.BaseListDataType

data class ProductSearchResultsVisualFilterData(val attributeFilterDataList: List<*> = listOf<Any>()) : BaseListDataType
