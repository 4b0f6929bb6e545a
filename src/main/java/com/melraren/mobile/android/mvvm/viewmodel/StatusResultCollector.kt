/*
 * Flow collector that stores the data of each settled resource (success, empty or error) in the
 * builder's statusState; other statuses are ignored.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

class StatusResultCollector(private val carouselBuilder: CarouselBuilder): FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        collectStatusResult(value)
    }

    private suspend fun collectStatusResult(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.SUCCESS, ResourceStatus.EMPTY, ResourceStatus.ERROR -> {
                // A settled resource without data leaves the previously stored response in
                // statusState.
                value.data?.also { apiResponse ->
                    carouselBuilder.statusState.value = apiResponse
                }
            }
            else -> {}
        }
    }
}
