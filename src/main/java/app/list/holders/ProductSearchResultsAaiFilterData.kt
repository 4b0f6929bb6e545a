/*
 * Plain list item holding flags, a hint and a keyword; every field defaults to false or empty.
 */
package app.list.holders

import com.melraren.mobile.android.data.BaseListDataType

data class ProductSearchResultsAaiFilterData(
    val showSmartSearchNoMatches: Boolean = false,
    val showClearAttributeSearch: Boolean = false,
    val hint: String = "",
    val smartSearchKeyword: String = "") : BaseListDataType
