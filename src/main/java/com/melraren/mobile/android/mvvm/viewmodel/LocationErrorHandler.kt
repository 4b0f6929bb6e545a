package com.melraren.mobile.android.mvvm.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * When the location flow fails, resets the selected ship RTA through the
 * view model.
 */
class LocationErrorHandler(private val viewModel: ProductViewModel) {
    suspend fun handleError(collector: FlowCollector<*>, it: Throwable) {
        // The collector and throwable are ignored; every failure gets the same reset.
        viewModel.resetSelectedShipRta()
    }
}
