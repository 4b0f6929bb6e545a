/*
 * Immutable holder for a product alert's texts and optional alternate product recommendations;
 * every field defaults to null, so callers set only what they have.
 */
package com.melraren.mobile.android.data.composable.pdp

import com.melraren.mobile.android.data.recommendations.ProductRecommendationsItem

data class ProductAlertData (
    val title: String? = null,
    val description: String? = null,
    val message: String? = null,
    val alternateProducts: ProductRecommendationsItem? = null,
    val relatedCategoriesTitle: String? = null
)
