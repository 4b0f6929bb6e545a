package com.melraren.mobile.android.data

/**
 * Data class implements data holder for a KS program item added to cart
 */
data class KSProgramItemAddedToCart(
    val quantity: Int,
    val cartID: String,
    val programId: String,
    val programType: String,
    val isSpotBuy: Boolean,
)
