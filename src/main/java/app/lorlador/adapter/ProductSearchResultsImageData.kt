/*
 * Wraps a single image URL so it can sit in a BaseListDataType list.
 */
package app.lorlador.adapter

import com.melraren.mobile.android.data.BaseListDataType

data class ProductSearchResultsImageData(val imageUrl: String="") : BaseListDataType
