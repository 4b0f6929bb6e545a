/*
 * Maps each Resource from an item-status request onto the view model: LOADING sets the busy flag,
 * and every other status triggers productErrorMessageState or shows a generic error.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Item-status result handler: busy while loading, otherwise triggers the view model's
// event when a response came back, or shows a generic error.
internal class ItemStatusCollector(
    private val vm: LorlaDorProductViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        handleItemStatusResponse(value)
    }

    suspend fun handleItemStatusResponse(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.LOADING -> vm.bffStateFrom.value = true
            else -> {
                // The cast accepts null, but any non-ApiResponse data makes it throw. Any non-null
                // response triggers the event, whatever the status was, so ERROR and EMPTY with
                // data also count.
                val data = resource.data as ApiResponse<*>?
                if (data != null) {
                    vm.productErrorMessageState.trigger()
                } else {
                    vm.showGenericErrorFrom()
                }
                // This runs for every non-LOADING status, so the busy flag is always cleared once
                // a result arrives.
                vm.bffStateFrom.value = false
            }
        }
    }
}
