/*
 * Holds a quantity, an isEach flag and optional field text for a single UI entry.
 */
package com.melraren.mobile.android.data

data class KSInventoryGuidelinesSingleUIModel(
    val quantity: Int,
    val isEach: Boolean,
    val singleQuantityField: String? = null
)
