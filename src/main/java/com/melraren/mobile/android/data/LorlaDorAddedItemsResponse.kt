/*
 * Carries numItemsAddedToCart together with the cardID and programId strings.
 */
package com.melraren.mobile.android.data

data class LorlaDorAddedItemsResponse(
    val numItemsAddedToCart: Int,
    val cardID: String,
    val programId: String
)
