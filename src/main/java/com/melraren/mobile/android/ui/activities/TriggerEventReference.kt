/*
 * Forwards each non-null purchase-order action to CartPageViewModel.onEvent and ignores null
 * actions.
 */
package com.melraren.mobile.android.ui.activities

import app.order.PurchaseOrderAction
import com.melraren.mobile.android.mvvm.viewmodel.CartPageViewModel

class TriggerEventReference(private val viewModel: CartPageViewModel) : (PurchaseOrderAction?) -> Unit {
    override fun invoke(action: PurchaseOrderAction?) {
        if (action != null) viewModel.onEvent(action)
    }
}
