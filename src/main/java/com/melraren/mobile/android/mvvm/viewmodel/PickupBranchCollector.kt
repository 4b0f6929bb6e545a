/*
 * Collects a request's results and, once the request ends, may chain a branch-location update
 * before the loading flag is cleared. LOADING turns the flag on. Any terminal status, ERROR
 * included, then either starts setBranchLocation and hands its results to LoadingResetCollector,
 * which clears the flag when that second call ends, or clears the flag at once.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.checkout.BranchLocationOptionData
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

class PickupBranchCollector (
    private val productViewModel: IdpViewModel,
    private val type: String?,
    private val branch: String?
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        handleNetworkResult(value)
    }

    private suspend fun handleNetworkResult(result: Resource<*>) {
        when (result.status) {
            ResourceStatus.LOADING -> {
                productViewModel.loadingState.value = true
            }
            ResourceStatus.EMPTY,
            ResourceStatus.SUCCESS,
            ResourceStatus.ERROR -> {
                // The match is case-sensitive: with type "pickup" or "Delivery", or with a null or
                // empty branch, no branch call is made and loading ends here.
                if (type == "Pickup") {
                    if (!branch.isNullOrEmpty()) {
                        productViewModel.apiService.setBranchLocation(
                            BranchLocationOptionData(
                                identifier = branch
                            )
                        ).collect(
                            LoadingResetCollector(
                                productViewModel = productViewModel
                            )
                        )
                    } else {  
                        productViewModel.loadingState.value = false
                    }
                }
                else {
                    productViewModel.loadingState.value = false
                }
            }
            else -> {
            }
        }
    }
}
