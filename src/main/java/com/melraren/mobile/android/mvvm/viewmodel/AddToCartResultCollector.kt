/*
 * Turns each Resource emitted by an add-to-cart flow into view-model state, in one of two modes
 * fixed by the constructor used. The ProductViewModel constructor sends every emission to the
 * warranty handler, which reacts only to ERROR by showing a failure dialog. The IdpViewModel plus
 * ProgramV2 constructor sends emissions to the network handler, which drives loadingState, checks
 * the success payload and then either publishes a result or sets errorDialogMessage. Only the
 * fields set by the chosen constructor are read later, because emit picks the handler by whether
 * productViewModel was initialized.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.addtocart.response.KSAddItemsToMobileCartsResponse
import com.melraren.api.data.lorlador.addtocart.response.NonPurchasableItem
import com.melraren.api.data.lorlador.addtocart.response.OrderScanFoundAndPurchasable
import com.melraren.api.data.lorlador.addtocart.response.Payload
import com.melraren.api.data.lorlador.refresh.ProgramV2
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

/**
 * Collects the result of the add-to-cart API call: on an error status shows
 * the warranty-add-to-cart failure message; success and empty results are
 * ignored.
 */
class AddToCartResultCollector private constructor() : FlowCollector<Resource<*>> {
    /**
     * Set only by the single-argument constructor and read only on the warranty path.
     */
    private lateinit var viewModel: ProductViewModel
    /**
     * Whether this is initialized decides which handler emit uses.
     */
    private lateinit var productViewModel: IdpViewModel
    /**
     * Supplies the program type recorded in the added-to-cart result.
     */
    private lateinit var program: ProgramV2

    constructor(viewModel: ProductViewModel) : this() {
        this.viewModel = viewModel
    }

    constructor(productViewModel: IdpViewModel, program: ProgramV2) : this() {
        this.productViewModel = productViewModel
        this.program = program
    }

    override suspend fun emit(value: Resource<*>) {
        // Both public constructors delegate to the private one and set different fields, so this
        // check routes to the handler that matches the constructor used.
        if (::productViewModel.isInitialized) handleNetworkResult(value) else handleWarrantyResult(value)
    }

    /**
     * On this path LOADING, SUCCESS and EMPTY change nothing.
     */
    private fun handleWarrantyResult(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.ERROR -> {
                viewModel.showErrorDialog(viewModel.resourceProvider.getString(R.string.warranty_add_to_cart_failure))
            }

            else -> {}
        }
    }

    private suspend fun handleNetworkResult(result: Resource<*>) {  
        when (result.status) {  
            ResourceStatus.LOADING -> {  
                productViewModel.loadingState.value = true  
            }  
            // Every status after LOADING clears loadingState, so the spinner stops however the
            // call ends.
            ResourceStatus.SUCCESS -> {  
                productViewModel.loadingState.value = false
                // A SUCCESS whose payload lacks a usable cart, program or item is still treated as
                // a failure and shows the generic add-to-cart error.
                if (!this.addToCartSucceeded(result)) {
                    productViewModel.errorDialogMessage.value = productViewModel.context.getString(R.string.ks_add_item_to_cart_error_dialog_message)
                }
            }  
            // EMPTY is handled exactly like ERROR.
            ResourceStatus.ERROR, ResourceStatus.EMPTY -> {  
                productViewModel.loadingState.value = false  
                // Data recognized as an ApiErrorResponse leads to the refresh below instead of a
                // dialog, and anything else gets the generic error message.
                if (ApiErrorResponse.isErrorResponse(result.data as ApiResponse<*>?)) {
                    // refreshLorlaDor is always invoked on the main dispatcher, whatever thread
                    // emits into this collector.
                    withContext(Dispatchers.Main) {
                        AddToCartRefreshLambda(productViewModel).invoke()
                    }
                }
                else {
                    productViewModel.errorDialogMessage.value = productViewModel.context.getString(R.string.ks_add_item_to_cart_error_dialog_message)
                }
            }
            else -> { /* No action */ }  
        }  
    }

    // Publishes the first non-purchasable message or the first added item; false when the response has neither.
    private fun addToCartSucceeded(result: Resource<*>): Boolean {
        // Each guard returns false on a missing link in the chain: non-success data, null body,
        // null or empty payload list, blank cart code or blank program id.
        val lorladorAddItemsToCartSuccessResponse = result.data as? ApiSuccessResponse<*> ?: return false
        val addResponse =
            lorladorAddItemsToCartSuccessResponse.body as KSAddItemsToMobileCartsResponse? ?: return false
        val payloads: List<Payload> = addResponse.payload ?: return false
        val payload: Payload = payloads.firstOrNull() ?: return false
        val cart = payload.cartCode
        if (cart.isNullOrBlank()) return false
        val programId = payload.programId
        if (programId.isNullOrBlank()) return false

        val nonPurchaseableItem: NonPurchasableItem? = payload.nonPurchasableItems?.firstOrNull()
        // A non-purchasable item takes precedence: its message, or an empty string when null, is
        // published and the call counts as success without setting addToCartResult.
        if (nonPurchaseableItem != null) {
            productViewModel.addToCartMessage.value =
                nonPurchaseableItem.message ?: ""
            return true
        }

        val purchaseable: OrderScanFoundAndPurchasable =
            payload.orderScanFoundAndPurchasable?.firstOrNull() ?: return false
        // Example: cartCode "C1", programId "P1", first purchasable quantity 2 and no program type
        // give KSProgramItemAddedToCart(2, "C1", "P1", "Unknown", false).
        productViewModel.addToCartResult.value =
            KSProgramItemAddedToCart(
                purchaseable.quantity ?: 0,
                payload.cartCode ?: "",
                payload.programId ?: "",
                program.ksProgramTypeInfo?.type
                    ?: "Unknown",
                false
            )
        return true
    }
}
