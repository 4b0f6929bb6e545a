/*
 * Models recommendations as a list of items that also holds a separate product list.
 */
package com.melraren.mobile.android.data.recommendations

/**
 * The generated equals and hashCode compare only productRecommendationsItems, not the inherited
 * list contents.
 */
data class ProductRecommendations(
    val productRecommendationsItems: List<RecommendationsProduct> = emptyList()
) : ArrayList<ProductRecommendationsItem>()
