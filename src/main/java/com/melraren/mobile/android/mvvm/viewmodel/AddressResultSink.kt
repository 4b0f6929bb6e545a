/*
 * Routes the results of an address request into the shared CarouselBuilder, with every emitted
 * Resource passing through emit to handleResponse. On SUCCESS or EMPTY, the ApiResponse is
 * published to addressLiveData. If that response is a success, its body is also stored in
 * locationStore as the address, and the location mode switches to DefaultLocation. On ERROR, only
 * addressLiveData is updated, and other statuses are ignored, as is any Resource whose data is
 * null.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import location.LocationMode
import com.melraren.api.data.checkout.AddressData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

class AddressResultSink(
    private val carouselBuilder: CarouselBuilder
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        handleResponse(value)
    }

    private fun handleResponse(response: Resource<*>) {
        when (response.status) {
            ResourceStatus.SUCCESS,
            ResourceStatus.EMPTY -> {
                (response.data as ApiResponse<*>?)?.let { apiResponse ->
                    carouselBuilder.addressLiveData.value = apiResponse
                    if (apiResponse is ApiSuccessResponse<*>) {
                        // The cast accepts a null body but throws ClassCastException for a body
                        // that is not AddressData.
                        carouselBuilder.locationStore.setAddress(apiResponse.body as AddressData?)
                        carouselBuilder.locationStore.setLocationMode(
                            LocationMode.DefaultLocation
                        )
                    }
                }
            }
            ResourceStatus.ERROR -> {
                (response.data as ApiResponse<*>?)?.let { apiResponse ->
                    carouselBuilder.addressLiveData.value = apiResponse
                }
            }
            else -> Unit
        }
    }
}
