/*
 * Plain holder pairing a product with an entry key, a formatted base price and a quantity; it has
 * no parcel support.
 */
package com.melraren.api.data.oms

import com.melraren.api.data.product.Product

class OmsProduct constructor(
        val entryKey: String? = null,
        val formattedBasePrice: String? = null,
        val quantity: Int? = null,
        val product: Product? = null
)
