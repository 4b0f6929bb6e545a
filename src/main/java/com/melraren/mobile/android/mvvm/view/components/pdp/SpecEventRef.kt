/*
 * Forwards every received PdpAction to the view model's handleEvent, as a plain callback for
 * composables.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

internal class SpecEventRef(private val viewModel: ProductViewModel) : Function1<PdpAction, Unit> {
    override fun invoke(event: PdpAction) {
        viewModel.handleEvent(event)
    }
}
