/*
 * Pairs a Product with its last order's date, quantity and two order numbers; every field is
 * nullable and mutable.
 */
package com.melraren.api.data.recentlyPurchased

import com.melraren.api.data.product.Product

class RecentlyPurchasedProduct(var lastOrderDate: String? = null,
                               var lastOrderedQty: Int? = null,
                               var gcomOrderNumber: String? = null,
                               var sapOrderNumber: String? = null,
                               var productData: Product? = null)
