package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Same body as WarrantyEventRef and SpecEventRef; this instance goes to BuyBox.
 */
internal class SkuEventRef(private val viewModel: ProductViewModel) : Function1<PdpEvent, Unit> {
    override fun invoke(event: PdpEvent) {
        viewModel.onTriggerEvent(event)
    }
}
