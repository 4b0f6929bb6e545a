/*
 * Pairs a scanned sku and item with its Product, which may be null.
 */
package com.melraren.mobile.android.data

import com.melraren.api.data.localization.ValueScannedItem
import com.melraren.api.data.product.Product

data class ScannedProductData(
    var sku: String,
    var productData: Product?,
    var scannedItem: ValueScannedItem,
)
