package com.melraren.mobile.android.mvvm.view.components.common

/**
 * Outcome of looking up the device's postal code: the code found, or a message to show.
 */
sealed class PostalCodeResult {
    data class Success(val postalCode: String) : PostalCodeResult()

    data class Error(val message: String) : PostalCodeResult()
}
