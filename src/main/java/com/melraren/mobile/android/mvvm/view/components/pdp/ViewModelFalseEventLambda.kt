/*
 * A no-argument callback that, on each call, sends LaunchShipAvailabilityTermDialog with
 * openDialog set to false to the held view model's handleEvent.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

class ViewModelFalseEventLambda(private val viewModel: ProductViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.handleEvent(PdpAction.LaunchShipAvailabilityTermDialog(openDialog = false))
    }

}
