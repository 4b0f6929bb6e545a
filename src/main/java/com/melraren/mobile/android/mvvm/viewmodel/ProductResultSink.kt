/*
 * Routes product fetch results into the shared CarouselBuilder. On SUCCESS or EMPTY with a success
 * response, the body goes first to updateProduct and then to productLiveData. For SUCCESS, EMPTY
 * or ERROR with non-null data, the raw ApiResponse is then published to productResultLiveData.
 * Observers of that field therefore see it only after the product has been set.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.product.Product
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

class ProductResultSink(
    private val carouselBuilder: CarouselBuilder
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        handleResponse(value)
    }

    private fun handleResponse(response: Resource<*>) {
        when (response.status) {
            ResourceStatus.SUCCESS,
            ResourceStatus.EMPTY -> {
                (response.data as ApiResponse<*>?)?.let { responseBody ->
                    if (responseBody is ApiSuccessResponse<*>) {
                        // The cast accepts a null body but throws ClassCastException for a body
                        // that is not a Product.
                        carouselBuilder.updateProduct(responseBody.body as Product?)
                        carouselBuilder.productLiveData.value = responseBody.body as Product?
                    }
                    carouselBuilder.productResultLiveData.value = responseBody
                }
            }
            ResourceStatus.ERROR -> {
                (response.data as ApiResponse<*>?)?.let { responseBody ->
                    carouselBuilder.productResultLiveData.value = responseBody
                }
            }
            else -> Unit
        }
    }
}
