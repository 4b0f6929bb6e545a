package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Function1 adapter that forwards compare check box events to the view model.
 */
internal class SkuEventRef(
    private val viewModel: ProductViewModel
) : (PdpEvent) -> Unit {
    /**
     * Forwards each compare check box event to the view model unchanged.
     */
    override fun invoke(event: PdpEvent) {
        viewModel.onTriggerEvent(event)
    }
}
