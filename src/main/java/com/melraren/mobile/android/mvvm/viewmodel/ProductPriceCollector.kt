/*
 * Flow collector that records each settled price response in the builder's priceStatus and, on
 * success, copies prices from the body into product and price-view state. The body is read as a
 * map keyed by an underscore followed by a product code. The code in the builder's productCodeFlow
 * fills the current product's priceView, and the constructor's code fills priceViewState. Error
 * resources only update priceStatus.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.product.PriceView
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

class ProductPriceCollector(private val carouselBuilder: CarouselBuilder, private val code: String?): FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        collectProductPrice(value)
    }

    private suspend fun collectProductPrice(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                value.data?.also { apiResponse ->
                    carouselBuilder.priceStatus.value = apiResponse
                    if (apiResponse is ApiSuccessResponse<*>) {
                        val body = apiResponse.body as Map<String, *>
                        val model = carouselBuilder.productState.value
                        model?.also {
                            val productCodeLabel =
                                "_" + carouselBuilder.productCodeFlow.value
                            // Example: with productCodeFlow at "P1" the price comes from key
                            // "_P1"; a missing key sets priceView to null.
                            it.priceView = body[productCodeLabel] as PriceView?

                        }
                        carouselBuilder.productState.value = model
                        code?.also {
                            val priceLabel = "_$it"
                            // Unlike priceView above, a missing key here leaves priceViewState
                            // untouched.
                            body[priceLabel]?.also {
                                carouselBuilder.priceViewState.value = it as PriceView
                            }
                        }
                    }
                }
            }
            ResourceStatus.ERROR -> {
                value.data?.also { apiResponse ->
                    carouselBuilder.priceStatus.value = apiResponse
                }
            }
            else -> {}
        }
    }
}
