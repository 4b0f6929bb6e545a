/*
 * Tax flags: checkbox display defaults to false, exemption value to null.
 */
package com.melraren.mobile.android.data

data class LorlaDorTaxStatus(
    val canDisplayTaxStatusCheckbox: Boolean = false,
    val taxExempt: String? = null
)
