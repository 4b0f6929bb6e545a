/*
 * Applies the result of a bin edit or add request to BinLocationViewModel state. LOADING raises
 * columnValue and the other statuses lower it, with SUCCESS and EMPTY sharing one path. Each
 * outcome then branches on edit mode first, then confirmed, and otherwise sets rowLayoutError to 7
 * on completion or 8 on error.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

internal class EditBinCollector(
    private val viewModel: BinLocationViewModel
) : FlowCollector<Resource<*>> {

    override suspend fun emit(result: Resource<*>) {
        handleResult(result)
    }

    private suspend fun handleResult(result: Resource<*>) {
        when (result.status) {

            ResourceStatus.LOADING -> viewModel.columnValue.value = true

            // EMPTY is handled as a completed request, not as an error.
            ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                viewModel.columnValue.value = false
                when {
                    // isEdit is compared to true, so a null value falls through to the confirmed
                    // check.
                    viewModel.viewState.isEdit == true -> {
                        viewModel.rowValue.clearValue()
                    }

                    viewModel.confirmed -> {
                        viewModel.binRange.value = viewModel.resourceProvider.getFormattedString(
                            R.string.ks_bin_created_toast_txt, viewModel.binLocation
                        )
                        // Unlike the ERROR branch, this fills in the added-to-print-queue message.
                        viewModel.sequenceError.value = viewModel.paramData.copy(
                            printQueueMessage = viewModel.resourceProvider.getString(R.string.bin_added_to_print_queue)
                        )
                    }

                    else -> viewModel.rowLayoutError.value = 7
                }
            }

            ResourceStatus.ERROR -> {
                viewModel.columnValue.value = false

                when {
                    // In edit mode a failure only clears machineValue, and the error is not
                    // dispatched.
                    viewModel.viewState.isEdit  == true -> viewModel.machineValue.clearValue()

                    // A confirmed add that fails reports the error and goes on without the
                    // created toast or a print-queue message.
                    viewModel.confirmed -> {
                        viewModel.dispatchRequestError(result.data as ApiResponse<*>)
                        viewModel.sequenceError.value = viewModel.paramData.copy(printQueueMessage = null)
                    }

                    else -> viewModel.rowLayoutError.value = 8
                }
            }
        }
    }
}
