/*
 * Links an item number to optional product data, with no parcel support.
 */
package com.melraren.api.data.orderHistory

import com.melraren.api.data.product.Product

data class OrderItem (
    val itemNumber: String? = null,
    val productData: Product? = null)
