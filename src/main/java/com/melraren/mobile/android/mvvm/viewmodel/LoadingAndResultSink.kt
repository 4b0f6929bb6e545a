/*
 * Tracks one request's loading flag and final result on the shared CarouselBuilder. LOADING sets
 * loadingLiveData to true, and any terminal status clears the flag and publishes the ApiResponse
 * to resultLiveData.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

class LoadingAndResultSink(
    private val carouselBuilder: CarouselBuilder
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        handleResponse(value)
    }

    private fun handleResponse(response: Resource<*>) {
        when (response.status) {
            ResourceStatus.LOADING -> {
                carouselBuilder.loadingLiveData.value = true
            }
            // Both assignments sit inside the null check, so a terminal Resource with null data
            // leaves loadingLiveData true.
            ResourceStatus.SUCCESS,
            ResourceStatus.EMPTY,
            ResourceStatus.ERROR -> {
                (response.data as ApiResponse<*>?)?.let { data ->
                    carouselBuilder.loadingLiveData.value = false
                    carouselBuilder.resultLiveData.value = data
                }
            }
            else -> Unit
        }
    }
}
