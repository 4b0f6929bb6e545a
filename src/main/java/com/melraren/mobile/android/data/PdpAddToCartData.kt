/*
 * Holds a ProductLite, an Int quantity and a ProductPlacement as one value.
 */
package com.melraren.mobile.android.data

import analytics.ProductPlacement
import com.melraren.mobile.android.data.productLite.ProductLite

data class PdpAddToCartData(
    val product: ProductLite,
    val quantity: Int,
    val itemTrackType: ProductPlacement
)
