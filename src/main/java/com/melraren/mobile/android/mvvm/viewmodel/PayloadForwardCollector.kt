/*
 * Copies the data of each settled resource (success, empty or error) into the builder's
 * payloadState and ignores every other status.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

class PayloadForwardCollector(private val carouselBuilder: CarouselBuilder): FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        forwardPayload(value)
    }

    private suspend fun forwardPayload(value: Resource<*>) {
        when (value.status) {
            // Unlike the sibling collectors, null data is written too, so a settled resource
            // without data overwrites payloadState with null.
            ResourceStatus.SUCCESS, ResourceStatus.EMPTY, ResourceStatus.ERROR ->
                carouselBuilder.payloadState.value = value.data
            else -> {}
        }
    }
}
