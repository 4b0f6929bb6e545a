package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.refresh.AddToPrintQueueRequest
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles the print-queue call. SUCCESS and EMPTY both count as completion, and ERROR is passed to
 * dispatchRequestError.
 */
internal class PrintQueueCollector(
    private val viewModel: BinLocationViewModel
) : FlowCollector<Resource<*>> {

    override suspend fun emit(result: Resource<*>) {
        handleResult(result)
    }

    private suspend fun handleResult(result: Resource<*>) {
        when (result.status) {

            ResourceStatus.LOADING -> viewModel.columnValue.value = true

            ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                viewModel.columnValue.value = false
                // While inProgress, each completion submits another print-queue request. The binId
                // comes from the stored paramData, not from a response body.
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
                // data must be an ApiResponse here. A null value or any other type throws.
                viewModel.dispatchRequestError(result.data as ApiResponse<*>)
            }
        }
    }
}
