/*
 * A no-argument callback that sends PdpAction.ClearCompare to the held view model's handleEvent on
 * each call.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

class ViewModelEventLambda(private val viewModel: ProductViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.handleEvent(PdpAction.ClearCompare)
    }
}
