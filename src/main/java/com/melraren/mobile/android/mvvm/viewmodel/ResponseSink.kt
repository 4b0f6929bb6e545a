/*
 * Publishes the ApiResponse of each terminal Resource (SUCCESS, EMPTY or ERROR) to
 * responseLiveData without inspecting it, so that field holds only the latest response. LOADING,
 * other statuses and null data leave it unchanged.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

class ResponseSink(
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
                    carouselBuilder.responseLiveData.value = data
                }
            }
            else -> Unit
        }
    }
}
