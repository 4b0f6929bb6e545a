/*
 * Collects a spot-buy request's results, driving the view model's loading flag and choosing among
 * a published result, an error dialog and a refresh. SUCCESS bodies are unpacked by
 * spotBuySucceeded, and the error dialog is the fallback when it returns false. ERROR and EMPTY
 * results that are API error responses run SpotBuyRefreshLambda on the main dispatcher instead of
 * showing the dialog.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.addtocart.response.NonPurchasableItem
import com.melraren.api.data.lorlador.addtocart.response.OrderScanFoundAndPurchasable
import com.melraren.api.data.lorlador.refresh.ProgramV2
import com.melraren.api.data.lorlador.spotbuy.SpotBuyPayloadResponse
import com.melraren.api.data.lorlador.spotbuy.SpotBuyResponse
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.KSProgramItemAddedToCart
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class SpotBuyResultCollector(
    private val productViewModel: IdpViewModel,
    private val program: ProgramV2
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        handleNetworkResult(value)
    }

    private suspend fun handleNetworkResult(result: Resource<*>) {
        when (result.status) {
            ResourceStatus.LOADING -> {
                productViewModel.loadingState.value = true
            }
            ResourceStatus.SUCCESS -> {
                productViewModel.loadingState.value = false
                if (!this.spotBuySucceeded(result)) {
                    productViewModel.errorDialogMessage.value = productViewModel.context.getString(
                        R.string.ks_add_item_to_cart_error_dialog_message
                    )
                }
            }
            ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                productViewModel.loadingState.value = false
                // Both ERROR and EMPTY reach this test; only data that
                // ApiErrorResponse.isErrorResponse accepts leads to the refresh, and everything
                // else gets the generic dialog.
                if (ApiErrorResponse.isErrorResponse(result.data as ApiResponse<*>?)) {
                    // withContext suspends this collector until refreshLorlaDor has run on the
                    // main dispatcher.
                    withContext(Dispatchers.Main) {
                        SpotBuyRefreshLambda(productViewModel).invoke()
                    }
                }
                else {
                    productViewModel.errorDialogMessage.value =
                        productViewModel.context.getString(R.string.ks_add_item_to_cart_error_dialog_message)
                }
            }
            else -> { /* No action */  }
        }
    }

    // Publishes the first non-purchasable message or the first added item; false when cart creation failed or the response has neither.
    private fun spotBuySucceeded(result: Resource<*>): Boolean {
        // Each unwrap step returns false on a missing value. Only the first payload is read, and a
        // hasFailureCreatingCart of null counts as no failure.
        val spotBuySuccessResponse = result.data as? ApiSuccessResponse<*> ?: return false
        val spotBuyItemResponse = spotBuySuccessResponse.body as SpotBuyResponse? ?: return false
        val payloads: List<SpotBuyPayloadResponse> = spotBuyItemResponse.payloads ?: return false
        val payload: SpotBuyPayloadResponse = payloads.firstOrNull() ?: return false
        if (payload.hasFailureCreatingCart == true) return false

        val nonPurchaseableItem: NonPurchasableItem? = payload.nonPurchasableItems?.firstOrNull()
        // A non-purchasable item wins over purchasable ones and still counts as success, so no
        // error dialog appears; a null message is published as an empty string.
        if (nonPurchaseableItem != null) {
            productViewModel.addToCartMessage.value = nonPurchaseableItem.message ?: ""
            return true
        }

        val purchaseable: OrderScanFoundAndPurchasable =
            payload.orderScanFoundAndPurchasable?.firstOrNull() ?: return false
        // Missing fields get defaults: for example, quantity null, cartCode "C1" and programId
        // null give (0, "C1", "", the program type or "Unknown", true); only this path sets
        // itemAddedMessage.
        productViewModel.addToCartResult.value = KSProgramItemAddedToCart(
            purchaseable.quantity ?: 0,
            payload.cartCode ?: "",
            payload.programId ?: "",
            program.ksProgramTypeInfo?.type ?: "Unknown",
            true
        )
        productViewModel.itemAddedMessage.value =
            productViewModel.context.getString(R.string.item_added_to_cart)
        return true
    }
}
