/*
 * Consumes the Resource stream of a spot-buy scan and maps each emission onto view-model state,
 * following the same pattern as AddToCartFlowCollector. handleResult drives the loading flag on
 * viewModel.helper and hands SUCCESS to handleSuccess. It routes ERROR or EMPTY to
 * SpotBuyErrorLambda on the main dispatcher or to showError. Unlike the add-to-cart path, a
 * success is rejected by a hasFailureCreatingCart flag rather than by blank cartCode or programId
 * checks.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.spotbuy.SpotBuyResponse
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

internal class SpotBuyFlowCollector(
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
                viewModel.helper.setLoading(false)
            }

            ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                viewModel.helper.setLoading(false)
                // Null data passes this cast; data of any type other than ApiResponse does not.
                val apiErrorResponse = resource.data as ApiResponse<*>?
                if (ApiErrorResponse.isApiError(apiErrorResponse)) {
                    // Only the API-error branch moves to Dispatchers.Main before calling the error
                    // lambda.
                    withContext(Dispatchers.Main) {
                        SpotBuyErrorLambda(viewModel).invoke()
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
        // The safe cast returns null for non-success data, which the null-payload check below then
        // catches.
        val apiResponse = (resource.data as? ApiSuccessResponse<*>)?.body as SpotBuyResponse?
        val firstPayload = apiResponse?.payloads?.firstOrNull()
        // Comparing with true lets a null flag count as success; a true flag stops processing
        // before any item list is read.
        if (firstPayload == null || firstPayload.hasFailureCreatingCart == true) {
            showError()
            return
        }

        // The non-purchasable message wins over a purchasable item, and only the first entry of
        // each list is used.
        val nonPurchasableItem = firstPayload.nonPurchasableItems?.firstOrNull()
        if (nonPurchasableItem != null) {
            viewModel.addToProgramLive.value = nonPurchasableItem.message.orEmpty()
            return
        }

        val purchasableItem = firstPayload.orderScanFoundAndPurchasable?.firstOrNull()
        if (purchasableItem != null) {
            // cartCode and programId are not validated here, so they may end up empty; the type
            // comes from analytics, and true sets this apart from the add-to-cart record.
            viewModel.addedToCartLive.value =
                KSProgramItemAddedToCart(
                    purchasableItem.quantity ?: 0,
                    firstPayload.cartCode.orEmpty(),
                    firstPayload.programId.orEmpty(),
                    selection.program.ksProgramTypeInfo?.analytics.orEmpty(),
                    true,
                )
            return
        }

        // Neither item list has an entry.
        showError()
    }

    private fun showError() {
        // Uses the same message and target as the add-to-cart collector.
        viewModel.sortedState.value = viewModel.selectionLive.getString(R.string.ks_add_item_to_cart_error_dialog_message)
    }
}
