/*
 * Collects print-queue request results for one of two view models. Each public constructor sets
 * only its own lateinit target, and emit routes by whether vm is initialized. With a
 * LorlaDorProductViewModel it reports the outcome through cartErrorSource and bffStateFrom.
 * Otherwise it updates the BinLocationViewModel and may submit a further print-queue request.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.refresh.AddToPrintQueueRequest
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector
import com.melraren.mobile.android.R
import kotlinx.coroutines.CoroutineScope

/**
 * Handles the print-queue call. SUCCESS and EMPTY both count as completion, and ERROR is passed to
 * dispatchRequestError.
 */
// Print-queue result handler: announces the outcome string for a queued bin and
// clears the loading flag.
internal class PrintQueueCollector private constructor() : FlowCollector<Resource<*>> {
    /**
     * Set only by the single-argument constructor and read only by handleResult.
     */
    private lateinit var viewModel: BinLocationViewModel
    private lateinit var vm: LorlaDorProductViewModel
    /**
     * Stays null when the single-argument constructor is used.
     */
    private var scope: CoroutineScope? = null

    constructor(viewModel: BinLocationViewModel) : this() {
        this.viewModel = viewModel
    }

    constructor(vm: LorlaDorProductViewModel, scope: CoroutineScope) : this() {
        this.vm = vm
        this.scope = scope
    }

    override suspend fun emit(value: Resource<*>) {
        // Only vm is checked, so an instance from the single-argument constructor always takes
        // handleResult.
        if (::vm.isInitialized) handlePrintQueueResponse(value) else handleResult(value)
    }

    private suspend fun handleResult(result: Resource<*>) {
        when (result.status) {

            ResourceStatus.LOADING -> viewModel.columnValue.value = true

            ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                viewModel.columnValue.value = false
                // When inProgress is true, a print-queue request is sent for the bin already held
                // in paramData. Its id is converted by toInt into a one-element list, or null when
                // no bin is set.
                when (viewModel.inProgress) {
                    true -> viewModel.submitPrintQueueRequest(
                        AddToPrintQueueRequest(
                            null,
                            viewModel.paramData.addBinLocationData?.bin?.binId?.let {
                                listOf(it.toInt())
                            },
                            viewModel.paramData.addBinLocationData?.ksProductDetails?.programId?.toIntOrNull(),
                            "",
                            false
                        )
                    )

                    else -> viewModel.rowLayoutError.value = -1
                }
            }

            ResourceStatus.ERROR ->{
                viewModel.columnValue.value = false
                viewModel.dispatchRequestError(result.data as ApiResponse<*>)
            }
        }
    }

    suspend fun handlePrintQueueResponse(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.LOADING -> vm.bffStateFrom.value = true
            ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                // The nullable cast means null data reports the not-added message, while any
                // non-null ApiResponse, even on EMPTY, reports the added message.
                val data = resource.data as ApiResponse<*>?
                if (data != null) {
                    vm.cartErrorSource.value = Pair(
                        vm.resourceProvider.getString(R.string.bin_added_to_print_queue),
                        false
                    )
                } else {
                    vm.cartErrorSource.value = Pair(
                        vm.resourceProvider.getString(R.string.bin_not_added_to_print_queue),
                        false
                    )
                }
                vm.bffStateFrom.value = false
            }
            // Errors always report the not-added message, and the second Pair value is false on
            // every path.
            ResourceStatus.ERROR -> {
                vm.cartErrorSource.value = Pair(
                    vm.resourceProvider.getString(R.string.bin_not_added_to_print_queue),
                    false
                )
                vm.bffStateFrom.value = false
            }
            else -> Unit
        }
    }
}
