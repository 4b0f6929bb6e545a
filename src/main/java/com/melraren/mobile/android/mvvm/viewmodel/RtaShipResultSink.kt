/*
 * Computes ATP details for the RTA request identified by shipIndex. It then publishes both the
 * details and the tagged response. For any terminal status, the first ship entry of a successful
 * Rta body goes with atpResources and the current product to
 * AtpCalculator.computeProductAtpDetails, and in every other terminal case an empty AtpDetails is
 * published. Only after that does rtaResponseLiveData receive the response.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import app.bulkadd.AtpCalculator
import com.melraren.api.data.product.Product
import com.melraren.api.data.rta.Rta
import com.melraren.api.data.rta.RtaResponse
import com.melraren.mobile.android.data.AtpDetails
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

class RtaShipResultSink(
    private val carouselBuilder: CarouselBuilder,
    private val shipIndex: Int
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        handleResponse(value)
    }

    private fun handleResponse(response: Resource<*>) {
        when (response.status) {
            ResourceStatus.SUCCESS,
            ResourceStatus.EMPTY,
            ResourceStatus.ERROR -> {
                (response.data as? ApiSuccessResponse<*>)?.let { apiSuccessResponse ->
                    (apiSuccessResponse.body as Rta?)?.ship?.firstOrNull()
                }?.let { ship ->
                    carouselBuilder.atpDetailsLiveData.value =
                        AtpCalculator.computeProductAtpDetails(
                            carouselBuilder.atpResources,
                            ship,
                            carouselBuilder.productLiveData.value as Product?,
                            false
                        )
                } ?: run {
                    // Reached for ERROR, for a non-success response, for a null body, or for an
                    // Rta without ship entries, because the first let chain yields null in each of
                    // these cases.
                    carouselBuilder.atpDetailsLiveData.value = AtpDetails()
                }
                // Sent even when data is null, so shipIndex still tells observers which request
                // finished.
                carouselBuilder.rtaResponseLiveData.value =
                    RtaResponse(shipIndex, response.data as ApiResponse<*>?)
            }
            else -> Unit
        }
    }
}
