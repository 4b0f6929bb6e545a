package com.melraren.mobile.android.ui.activities

import com.melraren.mobile.android.mvvm.view.components.cart.CartEvent
import com.melraren.mobile.android.mvvm.viewmodel.CartViewModel2

/**
 * Every cart event is passed unchanged to the view model given at construction.
 */
class TriggerEventReference(private val viewModel: CartViewModel2) : (CartEvent) -> Unit {
    override fun invoke(action: CartEvent) {
        viewModel.onTriggerEvent(action)
    }
}
