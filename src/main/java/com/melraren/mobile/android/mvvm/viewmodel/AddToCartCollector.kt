/*
 * Turns each Resource emitted by an add-to-cart request into view-model state, with emit passing
 * every value straight to handleCartResponse. LOADING raises bffStateFrom, and each SUCCESS, ERROR
 * and EMPTY branch lowers it again, so the busy flag spans the request. The list given at
 * construction is used only in the retryable-error branch, where it goes to requireSignIn.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Add-to-cart result handler: shows progress while loading, reloads items and reports
// "added" on a success body, shows a generic error otherwise, and on a retryable error
// hands the captured list back to the view model on the main thread.
internal class AddToCartCollector(
    private val vm: LorlaDorProductViewModel,
    private val list: List<Any>,
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        handleCartResponse(value)
    }

    suspend fun handleCartResponse(resource: Resource<*>) {
        when (resource.status) {
            // LOADING only raises the busy flag and leaves the other state alone.
            ResourceStatus.LOADING -> vm.bffStateFrom.value = true
            ResourceStatus.SUCCESS -> {
                val data = resource.data
                // A SUCCESS status is not enough on its own. The payload must also be an
                // ApiSuccessResponse, and any other data, including null, takes the generic-error
                // branch.
                if (data is ApiSuccessResponse<*>) {
                    vm.loadLorlaDorItemsFrom()
                    // The Boolean here is true, as with the bin-added message in
                    // ProductDetailCollector; only the not-added message there uses false.
                    vm.cartErrorSource.value = Pair(
                        vm.resourceProvider.getString(R.string.item_added_to_cart),
                        true
                    )
                    vm.bffStateFrom.value = false
                } else {
                    vm.showGenericErrorFrom()
                    vm.bffStateFrom.value = false
                }
            }
            ResourceStatus.ERROR -> {
                // The data must be null or an ApiResponse, or this cast throws. A null is still
                // handed to isRetryable.
                val apiResponse = resource.data as ApiResponse<*>?
                val isRetryable = ApiErrorResponse.isRetryable(apiResponse)
                if (isRetryable) {
                    // requireSignIn runs on the main dispatcher, and the busy flag is reset
                    // afterwards, back in the collector's own context.
                    withContext(Dispatchers.Main) {
                        vm.requireSignIn(list)
                    }
                    vm.bffStateFrom.value = false
                } else {
                    val message = resource.message
                    // A non-retryable error with no message posts no text and only clears the busy
                    // flag.
                    if (message != null) {
                        vm.errorMessageSource.value = message
                    }
                    vm.bffStateFrom.value = false
                }
            }
            ResourceStatus.EMPTY -> {
                vm.showGenericErrorFrom()
                vm.bffStateFrom.value = false
            }
            else -> Unit
        }
    }
}
