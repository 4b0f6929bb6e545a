/*
 * Acts as a suspend function over Resource values. A success response resets LorlaDor cart state.
 * An error response sends its request pair and response code to analytics. Any other data,
 * including null, is ignored.
 */
package app.bulkadd

import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource

class ResponseStateFlowCollector(private val lorlaDorCartUseCase: LorlaDorCartUseCase) : suspend (Resource<*>) -> Unit {
    override suspend fun invoke(responseKind: Resource<*>) {
        when (responseKind.data) {
            is ApiSuccessResponse<*> -> {
                lorlaDorCartUseCase.lorlaDorEventProvider.resetCartState()
            }

            is ApiErrorResponse -> {
                lorlaDorCartUseCase.analytics.trackApiError(
                    responseKind.data.requestPair,
                    responseKind.data.responseCode,
                )
            }
        }
    }
}
