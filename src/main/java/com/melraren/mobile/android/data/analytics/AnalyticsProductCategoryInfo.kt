/*
 * Holds a category's name and code for analytics, with a null category or null fields becoming
 * empty strings.
 */
package com.melraren.mobile.android.data.analytics

import com.melraren.api.data.search.ProductCategory
import kotlin.jvm.JvmField

data class AnalyticsProductCategoryInfo(
    @JvmField val name: String = "",
    @JvmField val code: String = ""
) {
    constructor(productCategory: ProductCategory?) : this(
        productCategory?.name ?: "",
        productCategory?.code ?: "")
}
