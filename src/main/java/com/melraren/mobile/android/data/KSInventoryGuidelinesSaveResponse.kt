/*
 * Holds a saved quantity and its text, both nullable and mutable after construction.
 */
package com.melraren.mobile.android.data

data class KSInventoryGuidelinesSaveResponse(
    var quantityResult: Int? = null,
    var quantityResultText: String? = null
)
