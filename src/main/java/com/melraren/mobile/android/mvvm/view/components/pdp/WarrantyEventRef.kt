/*
 * Gives EppBox a callback that hands each PdpAction to the view model's handleEvent unchanged.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

internal class WarrantyEventRef(private val viewModel: ProductViewModel) : Function1<PdpAction, Unit> {
    override fun invoke(event: PdpAction) {
        viewModel.handleEvent(event)
    }
}
