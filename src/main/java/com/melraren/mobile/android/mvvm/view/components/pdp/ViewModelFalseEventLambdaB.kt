/*
 * A no-argument callback that, on each call, sends HideAddToCartErrorDialog with openDialog set to
 * false to the held view model's handleEvent.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

class ViewModelFalseEventLambdaB(private val viewModel: ProductViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.handleEvent(PdpAction.HideAddToCartErrorDialog(openDialog = false))
    }
}
