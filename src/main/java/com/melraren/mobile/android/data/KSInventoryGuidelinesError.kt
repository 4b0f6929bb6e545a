/*
 * Holds display state for an inventory guidelines error, hidden with no messages by default.
 */
package com.melraren.mobile.android.data

data class KSInventoryGuidelinesError(
    val isVisible: Boolean = false,
    val errorMessage: String? = null,
    val packageQuantityMessage: String? = null
)
