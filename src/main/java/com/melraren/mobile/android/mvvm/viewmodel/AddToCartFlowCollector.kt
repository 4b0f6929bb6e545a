/*
 * Consumes the Resource stream of an add-to-cart request and turns each emission into view-model
 * state. emit forwards to handleResult, which toggles the loading flag on viewModel.helper. For
 * SUCCESS, handleSuccess checks the first payload and then publishes a non-purchasable message, an
 * added-to-cart record or an error string. ERROR and EMPTY emissions go to AddToCartErrorLambda on
 * the main dispatcher when ApiErrorResponse.isApiError accepts the data, and to showError
 * otherwise.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.addtocart.response.KSAddItemsToMobileCartsResponse
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.KSProgramItemAddedToCart
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.CartActions.ProgramSelection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class AddToCartFlowCollector(
    private val viewModel: ProgramsViewModel,
    private val selection: ProgramSelection,
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        handleResult(value)
    }

    suspend fun handleResult(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.LOADING -> {
                viewModel.helper.setLoading(true)
            }

            ResourceStatus.SUCCESS -> {
                handleSuccess(resource)
                // Loading is cleared only after handleSuccess has set its live value.
                viewModel.helper.setLoading(false)
            }

            ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                viewModel.helper.setLoading(false)

                // resource.data must be null or an ApiResponse for this cast; the check picks
                // between the viewMode path and the generic message.
                if (ApiErrorResponse.isApiError(resource.data as ApiResponse<*>?)) {
                    // Only this branch switches to Dispatchers.Main, and the collector suspends
                    // until viewMode returns.
                    withContext(Dispatchers.Main) {
                        AddToCartErrorLambda(viewModel).invoke()
                    }
                } else {
                    showError()
                }
            }

            else -> {
            }
        }
    }

    private fun handleSuccess(resource: Resource<*>) {
        // The safe cast gives null for any data that is not a success response, so a null body or
        // payload ends in showError below.
        val apiResponse = (resource.data as? ApiSuccessResponse<*>)?.body as KSAddItemsToMobileCartsResponse?
        val payload = apiResponse?.payload?.firstOrNull()
        // return inside run leaves handleSuccess early, so the code below can rely on a non-null
        // payload.
        val payloadValue =
            payload ?: run {
                showError()
                return
            }

        val cartCodeValue = payloadValue.cartCode
        // A missing or blank cartCode or programId counts as failure even when item lists are
        // present.
        if (cartCodeValue.isNullOrBlank()) {
            showError()
            return
        }

        val programIdValue = payloadValue.programId
        if (programIdValue.isNullOrBlank()) {
            showError()
            return
        }

        // A non-purchasable item takes precedence over a purchasable one, and only the first entry
        // of each list is read.
        val nonPurchasableItem = payloadValue.nonPurchasableItems?.firstOrNull()
        if (nonPurchasableItem != null) {
            viewModel.addToProgramLive.value = nonPurchasableItem.message.orEmpty()
            return
        }

        val purchasableItem = payloadValue.orderScanFoundAndPurchasable?.firstOrNull()
        if (purchasableItem != null) {
            // Quantity falls back to 0 and the type to "Unknown"; the final false differs from
            // SpotBuyFlowCollector, which passes true.
            viewModel.addedToCartLive.value =
                KSProgramItemAddedToCart(
                    purchasableItem.quantity ?: 0,
                    payloadValue.cartCode.orEmpty(),
                    payloadValue.programId.orEmpty(),
                    selection.program.ksProgramTypeInfo?.type ?: "Unknown",
                    false,
                )
            return
        }

        // Reached when the payload lists neither kind of item.
        showError()
    }

    private fun showError() {
        // Errors surface as a localized string from selectionLive written into sortedState.
        viewModel.sortedState.value = viewModel.selectionLive.getString(R.string.ks_add_item_to_cart_error_dialog_message)
    }
}
