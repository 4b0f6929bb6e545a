/*
 * Holds the arguments for CartActivity.showApprovalDialog so the dialog can be shown later from a
 * no-argument callback. The flags and string are passed through in the same order.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.api.data.checkout.OrderApprover

class DeferredOrderAction(
    private val activity: CartActivity,
    private val flag1: Boolean,
    private val flag2: Boolean,
    private val s: String,
    private val approver: OrderApprover,
) : () -> Unit {
    override fun invoke() {
        CartActivity.showApprovalDialog(activity, flag1, flag2, s, approver)
    }
}
