/*
 * Publishes the ApiResponse from any terminal Resource (SUCCESS, EMPTY or ERROR) to
 * spotBuyLiveData, so telling success from failure is left to whoever observes that field.
 * LOADING, other statuses and null data change nothing.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

class SpotBuyResultSink(
    private val carouselBuilder: CarouselBuilder
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        handleResponse(value)
    }

    /**
     * The cast throws ClassCastException if data is non-null but not an ApiResponse.
     */
    private fun handleResponse(response: Resource<*>) {
        when (response.status) {
            ResourceStatus.SUCCESS,
            ResourceStatus.EMPTY,
            ResourceStatus.ERROR -> {
                (response.data as ApiResponse<*>?)?.let { data ->
                    carouselBuilder.spotBuyLiveData.value = data
                }
            }
            else -> Unit
        }
    }
}
