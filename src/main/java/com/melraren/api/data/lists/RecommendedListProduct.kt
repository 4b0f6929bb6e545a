/*
 * Holds two optional product lists, also-viewed and also-purchased, as one serializable
 * recommendation.
 */
package com.melraren.api.data.lists

import com.melraren.api.data.product.Product

import java.io.Serializable

data class RecommendedListProduct(
    val alsoViewedProducts: List<Product>? =null,
    val alsoPurchasedProducts: List<Product>? =null
) : Serializable
