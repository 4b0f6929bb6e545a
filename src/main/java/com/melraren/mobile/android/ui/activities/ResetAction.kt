/*
 * Calls CartActivity.refreshCart when invoked, and serves as the selector's cancel callback.
 */
package com.melraren.mobile.android.ui.activities

class ResetAction(private val activity: CartActivity) : () -> Unit {
    override fun invoke() {
        CartActivity.refreshCart(activity)
    }
}
