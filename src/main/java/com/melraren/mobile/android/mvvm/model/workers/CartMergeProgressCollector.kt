/*
 * Turns each result emitted by the cart-merge request flow into progress data on the owning
 * worker. Emit hands every value to handleResult, which maps the status to progress keys. It then
 * suspends for delayMillis before the flow can deliver the next value.
 */
package com.melraren.mobile.android.mvvm.model.workers

import androidx.work.Data
import com.melraren.api.data.BulkAddToCartResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class CartMergeProgressCollector(
    private val worker: CartMergeWorker,
    private val delayMillis: Long
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        handleResult(value)
    }

    suspend fun handleResult(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.LOADING -> {
                val builder = Data.Builder()
                builder.put("CART_MERGE_LOAD_KEY", 0)
                worker.setProgress(builder.build())
                delay(delayMillis)
            }

            ResourceStatus.SUCCESS -> {
                // If the data is not an ApiSuccessResponse or the body is null, the result is
                // dropped with no progress and no delay. A body of another type fails the cast.
                val apiResponse = resource.data as? ApiSuccessResponse<*> ?: return
                val response = apiResponse.body as BulkAddToCartResponse? ?: return

                val builder = Data.Builder()
                // An empty invalid-item list only asks for a cart count update. Any invalid item
                // also sets the toast key to 2.
                if (response.invalidItemList.isEmpty()) {
                    builder.put("UPDATE_CART_COUNT_KEY", 1)
                } else {
                    builder
                        .put("UPDATE_CART_COUNT_KEY", 1)
                        .put("UPDATE_CART_MERGE_TOAST_KEY", 2)
                }
                worker.setProgress(builder.build())
                delay(delayMillis)
            }

            // Empty and failed results report only the toast key, with no cart count update.
            ResourceStatus.EMPTY,
            ResourceStatus.ERROR -> {
                val builder = Data.Builder()
                builder.put("UPDATE_CART_MERGE_TOAST_KEY", 2)
                worker.setProgress(builder.build())
                delay(delayMillis)
            }

            else -> {}
        }
    }
}
