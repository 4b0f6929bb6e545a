/*
 * Flow collector that writes settled resources into the builder's productCodeState and reorders a
 * successful product response to follow the requested code list. A successful body is cast to a
 * list of products. For each code in list, the first product whose code matches, ignoring case, is
 * kept in list order, and unmatched products are dropped. Non-success responses and null-free data
 * of other kinds are stored unchanged.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.product.Product
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

class ProductCodeCollector(private val list: MutableList<String>, private val carouselBuilder: CarouselBuilder): FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        collectProductByCode(value)
    }

    private suspend fun collectProductByCode(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.SUCCESS, ResourceStatus.EMPTY, ResourceStatus.ERROR -> {
                value.data?.also { apiResponse ->
                    if (apiResponse is ApiSuccessResponse<*>) {
                        // Keyed by requested code, so a code repeated in list keeps its first
                        // position and yields only one entry.
                        val hashMap = linkedMapOf<String, Product?>()
                        val tempList = apiResponse.body as ArrayList<Product?>
                        for (key in list) {
                            // Example: list ["a1","B2"] with a body of products coded "b2", "x9",
                            // "A1" gives [A1, b2]; x9 is dropped and codes with no match add
                            // nothing.
                            val obj = tempList.find { it?.code.equals(key, true) }
                            obj?.also {
                                hashMap[key] = obj
                            }
                        }
                        val newList = ArrayList(hashMap.values)
                        val newApiResponse = ApiSuccessResponse(newList)
                        carouselBuilder.productCodeState.value = newApiResponse
                    } else {
                        carouselBuilder.productCodeState.value = apiResponse
                    }
                }
            }
            else -> {}
        }
    }
}
