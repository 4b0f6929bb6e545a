/*
 * Collects the RTA availability response and publishes its message and bin-action state to
 * LorlaDorProductViewModel. Loading turns the loading flag on. A success with data publishes a
 * message and, for a success response, toggles bin actions. A success without data, an empty
 * result or an error shows the generic error and clears the message, and each of these cases turns
 * loading off.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.rta.Rta
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import app.bulkadd.AtpCalculator
import kotlinx.coroutines.flow.FlowCollector

/**
 * Publishes the RTA message of the first ship or pickup entry and enables the
 * bin actions according to the availability of the first ship entry.
 */
internal class RtaCollector(private val viewModel: LorlaDorProductViewModel) :
    FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.LOADING -> viewModel.bffState.b(true)
            ResourceStatus.SUCCESS -> {
                // Stays false only when data is null, which sends a success into the generic error
                // path below.
                var handled = false
                (value.data as ApiResponse<*>?)?.let {
                    if (it is ApiSuccessResponse<*>) {
                        // With shippingCondition SH the first ship entry's message is used,
                        // otherwise the first item of the first pickup entry; a missing entry at
                        // any step publishes null.
                        viewModel.programZipErrorsState.n(
                            if (viewModel.productDetails.shippingCondition ==
                                "SH"
                            ) {
                                (it.body as Rta)
                                    .ship
                                    ?.firstOrNull()
                                    ?.rtaMessage
                            } else {
                                (it.body as Rta).pickup
                                    ?.firstOrNull()
                                    ?.items
                                    ?.firstOrNull()
                                    ?.rtaMessage
                            }
                        )
                        // Enablement always reads the first ship entry, whatever the shipping
                        // condition, and defaults to true when there is none; for example an empty
                        // ship list enables bin actions.
                        viewModel.setBinActionsEnabled(
                            (it.body as Rta)
                                .ship
                                ?.firstOrNull()
                                ?.let { ship ->
                                    AtpCalculator.isAtpAvailable(
                                        ship,
                                        viewModel.productDetails.productDetails?.productManagerCode
                                    )
                                }
                                ?: true
                        )
                    } else {
                        // A response that is not an ApiSuccessResponse clears the message without
                        // showing an error.
                        viewModel.programZipErrorsState.n("")
                    }
                    handled = true
                }
                if (!handled) {
                    viewModel.showGenericError()
                    viewModel.programZipErrorsState.n("")
                }
                viewModel.bffState.b(false)
            }
            ResourceStatus.EMPTY, ResourceStatus.ERROR -> {
                viewModel.showGenericError()
                viewModel.programZipErrorsState.n("")
                viewModel.bffState.b(false)
            }
            else -> {}
        }
    }
}
