package com.melraren.api.data.recentlyPurchased

import kd.c_2

/**
 * Every field may be null, so callers must handle missing paging data.
 */
class PurchasedProductsPage(val currentPage: Int? = null,
                            val totalCount: Int? = null,
                            val totalPages: Int? = null,
                            @field:c_2("items")
                            val purchasedProducts: ArrayList<RecentlyPurchasedProduct>? = null)
