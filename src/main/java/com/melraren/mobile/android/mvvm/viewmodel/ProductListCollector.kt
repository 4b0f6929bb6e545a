/*
 * Flow collector that writes settled resources into the builder's productListState and filters a
 * successful product response into the order of the requested code list. The body is cast to a
 * list of products. Each code in list picks the first product whose code equals it ignoring case,
 * and products not named in list are left out. Any other response type is stored as it arrived.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.product.Product
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

class ProductListCollector(private val list: MutableList<String>, private val carouselBuilder: CarouselBuilder): FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        collectProductList(value)
    }

    private suspend fun collectProductList(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.SUCCESS, ResourceStatus.EMPTY, ResourceStatus.ERROR -> {
                value.data?.also { apiResponse ->
                    if (apiResponse is ApiSuccessResponse<*>) {
                        // Linked map keeps insertion order, which follows list, and collapses
                        // duplicate codes in list into one entry.
                        val hashMap = linkedMapOf<String, Product?>()
                        val tempList = apiResponse.body as ArrayList<Product?>
                        for (key in list) {
                            // Example: list ["c3","a1"] against products coded "A1", "C3", "z0"
                            // yields [C3, A1]; a code with no matching product is skipped.
                            val obj = tempList.find { it?.code.equals(key, true) }
                            obj?.also {
                                hashMap[key] = obj
                            }
                        }
                        val newList = ArrayList(hashMap.values)
                        val newApiResponse = ApiSuccessResponse(newList)
                        carouselBuilder.productListState.value = newApiResponse
                    } else {
                        carouselBuilder.productListState.value = apiResponse
                    }
                }
            }
            else -> {}
        }
    }
}
