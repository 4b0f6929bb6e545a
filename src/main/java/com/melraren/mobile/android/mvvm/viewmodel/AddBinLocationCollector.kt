/*
 * Turns each Resource from an add-bin-location request into state changes on a
 * BinLocationViewModel. LOADING raises columnValue and every other status lowers it. A successful
 * response body then decides the next step from the view model's flags: chain a print-queue
 * request for the new bin, post the created-bin text, or set rowLayoutError to -1. A missing body
 * or EMPTY ends in the generic error message, and ERROR goes to dispatchRequestError.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.refresh.AddBinLocationResponse
import com.melraren.api.data.lorlador.refresh.AddToPrintQueueRequest
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class AddBinLocationCollector(
    private val viewModel: BinLocationViewModel,
    private val scope: CoroutineScope
) : FlowCollector<Resource<*>> {

    override suspend fun emit(result: Resource<*>) {
        handleResult(result)
    }

    private suspend fun handleResult(result: Resource<*>) {
        when (result.status) {

            ResourceStatus.LOADING -> viewModel.columnValue.value = true

            ResourceStatus.SUCCESS -> {
                viewModel.columnValue.value = false

                (result.data as? ApiSuccessResponse<*>)?.body?.let {
                    // Reached only when data is an ApiSuccessResponse with a non-null body; any
                    // other data goes to the run block below.
                    val data = it as AddBinLocationResponse
                    // inProgress is tested before confirmed, so when both are set only the
                    // print-queue request is sent.
                    when {
                        // The bin id comes from this response as a one-element list, or null when
                        // absent; programId goes through toIntOrNull, so a non-numeric value
                        // becomes null.
                        viewModel.inProgress -> viewModel.submitPrintQueueRequest(
                            AddToPrintQueueRequest(
                                null,
                                data.binId?.let { listOf(it.toInt()) },
                                viewModel.paramData.addBinLocationData?.ksProductDetails?.programId?.toIntOrNull(),
                                "",
                                false
                            )
                        )

                        viewModel.confirmed -> {
                            viewModel.binRange.value =
                                viewModel.resourceProvider.getFormattedString(
                                    R.string.ks_bin_created_toast_txt, viewModel.binLocation
                                )
                            // The print-queue message is cleared, since this branch sends no
                            // print-queue request.
                            viewModel.sequenceError.value =
                                viewModel.paramData.copy(printQueueMessage = null)
                        }

                        else -> {
                            viewModel.rowLayoutError.value = -1
                        }
                    }
                } ?: run {
                    viewModel.errorMessage.value =
                        viewModel.resourceProvider.getString(R.string.error_processing_request)
                }
            }

            ResourceStatus.ERROR -> {
                viewModel.columnValue.value = false
                val response = result.data as ApiResponse<*>
                viewModel.dispatchRequestError(response)
            }

            ResourceStatus.EMPTY -> {
                viewModel.columnValue.value = false
                viewModel.errorMessage.value =
                    viewModel.resourceProvider.getString(R.string.error_processing_request)
            }
        }
    }
}
