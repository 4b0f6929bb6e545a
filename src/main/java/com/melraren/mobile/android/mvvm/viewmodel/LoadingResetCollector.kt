/*
 * Flow collector that turns the view model's loading flag off once a request reaches EMPTY,
 * SUCCESS or ERROR; any other status leaves the flag as it is, so turning it on is left to the
 * caller.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

class LoadingResetCollector (
    private val productViewModel: IdpViewModel
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        handleNetworkResult(value)
    }

    private suspend fun handleNetworkResult(result: Resource<*>) {
        when (result.status) {
            ResourceStatus.EMPTY,
            ResourceStatus.SUCCESS,
            ResourceStatus.ERROR -> {
                productViewModel.loadingState.value = false
            }
            else -> {
            }
        }
    }
}
