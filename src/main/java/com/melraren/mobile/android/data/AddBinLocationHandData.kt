/*
 * Holds on-hand quantity state for a bin location; every field defaults to null.
 */
package com.melraren.mobile.android.data

data class AddBinLocationHandData(
    val onHandVisibility: Boolean? = null,
    val adjustHand: Boolean? = null,
    val onHand: Int? = null,
    val onHandFormatted: String? = null,
)
