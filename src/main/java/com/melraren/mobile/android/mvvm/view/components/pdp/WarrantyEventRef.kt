package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Hands warranty box events to the view model's shared onTriggerEvent handler.
 */
internal class WarrantyEventRef(private val viewModel: ProductViewModel) : Function1<PdpEvent, Unit> {
    override fun invoke(event: PdpEvent) {
        viewModel.onTriggerEvent(event)
    }
}
