/*
 * Gathers a product's title and two codes as non-null strings, built from either of two product
 * types.
 */
package com.melraren.mobile.android.data.composable.pdp

import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.data.recommendations.RecommendationsProduct

data class TitleAndCodesData(
    val brandAndTitle: String = "",
    val productCode: String = "",
    val manufacturerModelNumber: String = ""
) {
    /**
     * A null name, code or model number becomes an empty string, so isBlank treats that field as
     * blank.
     */
    constructor(product: RecommendationsProduct) : this(
        product.name ?: "",
        product.code ?: "",
        product.manufacturerModelNumber ?: ""
    )

    constructor(product: ProductLite) : this(
        product.name ?: "",
        product.code ?: "",
        product.manufacturerModelNumber ?: ""
    )

    fun isBlank(): Boolean {
        return brandAndTitle.isBlank() && productCode.isBlank() && manufacturerModelNumber.isBlank()
    }
}
