package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Function1 adapter for [PdpAction] event dispatch.
 */
internal class PdpEventRef(
    private val viewModel: ProductViewModel
) : (PdpAction) -> Unit {
    /**
     * Forwards the [event] to the view model.
     *
     * @param event The event to dispatch.
     */
    override fun invoke(event: PdpAction) {
        // Every event is forwarded unchanged; no filtering by event type happens here.
        viewModel.handleEvent(event)
    }
}
