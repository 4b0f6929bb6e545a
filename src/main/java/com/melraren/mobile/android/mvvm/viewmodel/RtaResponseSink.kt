/*
 * Turns an RTA response into ATP details for the product currently held in productLiveData. On
 * SUCCESS or EMPTY, a success body is read as Rta. Its first ship entry is passed with
 * atpResources to AtpCalculator.computeProductAtpDetails, and the result is published to
 * atpDetailsLiveData. On ERROR, the failure is reported through errorReporter when the data is an
 * ApiErrorResponse, and atpDetailsLiveData is reset to an empty AtpDetails in either case.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import app.bulkadd.AtpCalculator
import com.melraren.api.data.product.Product
import com.melraren.api.data.rta.Rta
import com.melraren.mobile.android.data.AtpDetails
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class RtaResponseSink(
    private val carouselBuilder: CarouselBuilder,
    private val scope: CoroutineScope
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        handleResponse(value)
    }

    private fun handleResponse(response: Resource<*>) {
        when (response.status) {
            // If the data is not an ApiSuccessResponse, or its body is null, atpDetailsLiveData
            // keeps its previous value, unlike the ERROR branch, which always resets it.
            ResourceStatus.EMPTY,
            ResourceStatus.SUCCESS -> {
                (response.data as? ApiSuccessResponse<*>)?.let { apiSuccessResponse ->
                    (apiSuccessResponse.body as Rta?)?.let { rta ->
                        rta.ship?.firstOrNull()?.let { ship ->
                            carouselBuilder.atpDetailsLiveData.value = AtpCalculator.computeProductAtpDetails(
                                carouselBuilder.atpResources,
                                ship,
                                carouselBuilder.productLiveData.value as Product?,
                                false
                            )
                        } ?: run {
                            // Reached only when ship is null or empty, because the let above
                            // yields Unit, which is never null, whenever a first entry exists.
                            carouselBuilder.atpDetailsLiveData.value = AtpDetails()
                        }
                    }
                }
            }
            ResourceStatus.ERROR -> {
                (response.data as? ApiErrorResponse)?.let { apiErrorResponse ->
                    carouselBuilder.errorReporter.trackSiteError(
                        apiErrorResponse.requestPair,
                        apiErrorResponse.responseCode
                    )
                }
                // Runs even when the data is not an ApiErrorResponse, so observers always get a
                // cleared AtpDetails on failure.
                carouselBuilder.atpDetailsLiveData.value = AtpDetails()
            }
            else -> Unit
        }
    }
}
