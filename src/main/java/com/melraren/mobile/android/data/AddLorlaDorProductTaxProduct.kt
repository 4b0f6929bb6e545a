/*
 * Holds a product tax row's visibility flags, label and checkbox state; every flag defaults to
 * false.
 */
package com.melraren.mobile.android.data

data class AddLorlaDorProductTaxProduct(
    val rowVisibility: Boolean = false,
    val arrowVisibility: Boolean = false,
    val taxLabel: String = "",
    val checkBoxVisibility: Boolean = false,
    val checkBoxValue: Boolean = false
)
