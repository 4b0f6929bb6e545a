/*
 * Maps each Resource from a refresh request onto the view model: it toggles the busy flag around
 * the request, reloads product details once it completes, and shows a generic error on failure.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

// Refresh result handler: reloads the product details on success, otherwise surfaces
// a generic error.
internal class RefreshCollector(
    private val vm: LorlaDorProductViewModel,
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        handleRefreshResponse(value)
    }

    suspend fun handleRefreshResponse(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.LOADING -> vm.bffStateFrom.value = true
            // EMPTY is handled like SUCCESS, so a refresh with no body still reloads the product
            // details.
            ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                vm.reloadProductDetails()
                vm.bffStateFrom.value = false
            }
            ResourceStatus.ERROR -> {
                vm.showGenericErrorFrom()
                vm.bffStateFrom.value = false
            }
            else -> Unit
        }
    }
}
