/*
 * Holds one page of recently purchased products with paging counts; Gson fills purchasedProducts
 * from the JSON key "items".
 */
package com.melraren.api.data.recentlyPurchased

import com.google.gson.annotations.SerializedName

class PurchasedProductsPage(val currentPage: Int? = null,
                            val totalCount: Int? = null,
                            val totalPages: Int? = null,
                            @field:SerializedName("items")
                            val purchasedProducts: ArrayList<RecentlyPurchasedProduct>? = null)
