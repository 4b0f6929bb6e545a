package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Function1 adapter that forwards compare check box events to the view model. Same body as
 * WarrantyEventRef and SpecEventRef; the instances go to BuyBox and the SKU items.
 */
internal class SkuEventRef(
    private val viewModel: ProductViewModel
) : (PdpAction) -> Unit {
    /**
     * Forwards each compare check box event to the view model unchanged.
     */
    override fun invoke(event: PdpAction) {
        viewModel.handleEvent(event)
    }
}
