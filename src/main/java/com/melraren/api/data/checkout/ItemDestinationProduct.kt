/*
 * Wraps a product code as a single mutable, nullable property.
 */
package com.melraren.api.data.checkout

data class ItemDestinationProduct(
    var code: String? = null
)
