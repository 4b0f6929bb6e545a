/*
 * Pairs a row visibility flag with a tax exemption string, defaulting to false and empty.
 */
package com.melraren.mobile.android.data

data class AddLorlaDorProductTaxAccount(
    val rowVisibility: Boolean = false,
    val taxExempt: String = ""
)
