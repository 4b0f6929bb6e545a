package com.melraren.mobile.android.data.recommendations

/**
 * Every field defaults to null.
 */
data class ProductRecommendationsItem(
    val essentials: List<RecommendationsProduct>?=null,
    val info: String?=null,
    val name: String?=null,
    val regular: List<RecommendationsProduct>?=null,
    val showGIcon: Boolean?=null
)
