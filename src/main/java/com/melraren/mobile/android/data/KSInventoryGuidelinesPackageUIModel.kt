/*
 * Pairs a package quantity, kept as text, with its description.
 */
package com.melraren.mobile.android.data

data class KSInventoryGuidelinesPackageUIModel(val quantityAsString: String, val description: String)
