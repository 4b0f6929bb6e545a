package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Function1 adapter for [PdpEvent] event dispatch.
 */
internal class PdpEventRef(
    private val viewModel: ProductViewModel
) : (PdpEvent) -> Unit {
    /**
     * Forwards the [event] to the view model.
     *
     * @param event The event to dispatch.
     */
    override fun invoke(event: PdpEvent) {
        // Every event is forwarded unchanged; no filtering by event type happens here.
        viewModel.onTriggerEvent(event)
    }
}
