package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Print-queue result handler: announces the outcome string for a queued bin and
// clears the loading flag.
internal class PrintQueueCollector(
    private val vm: LorlaDorProductViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        handlePrintQueueResponse(value)
    }

    suspend fun handlePrintQueueResponse(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.LOADING -> vm.bffStateFrom.value = true
            // SUCCESS and EMPTY share one path: only whether data is present decides which message
            // is shown.
            ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                // Data must be null or an ApiResponse; anything else throws ClassCastException.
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
            // Errors always report the bin as not queued, whatever the response holds.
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
