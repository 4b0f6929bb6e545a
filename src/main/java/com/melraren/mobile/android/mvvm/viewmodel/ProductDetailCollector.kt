/*
 * Maps each Resource from a product-detail request onto the view model. On success it applies the
 * SKU, product and bin details, posts a one-shot print-queue message, and then either loads
 * program info or builds bin rows, with or without an availability fetch. EMPTY and ERROR post a
 * bin-specific error string instead.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.refresh.ItemDetailResponse
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.KSProductType
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Result handler for product detail API responses
internal class ProductDetailCollector(
    private val vm: LorlaDorProductViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        handleProductDetailResponse(value)
    }

    suspend fun handleProductDetailResponse(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.LOADING -> vm.bffStateFrom.value = true
            ResourceStatus.SUCCESS -> {
                val data = resource.data
                // The safe cast turns a non-success payload into null, which sends control to the
                // fallback branch instead of throwing.
                val api = data as? ApiSuccessResponse<*>
                // The body must be an ItemDetailResponse or null, or this cast throws.
                val detail: ItemDetailResponse? = api?.body as ItemDetailResponse?
                if (detail != null) {
                    val skuDetail = detail.productInfo?.skuDetails
                    val productDetail = detail.productInfo?.productDetails
                    val bins = detail.binInfo?.bins
                    // Any of the three parts may be null here when productInfo or binInfo is
                    // missing.
                    vm.applyProductDetailsFrom(skuDetail, productDetail, bins)
                    val resolvedDetails = productDetail
                    if (resolvedDetails != null) {
                        // quantityFlag is tri-state: true posts the added message, false posts the
                        // not-added message, and null posts nothing.
                        val flag = vm.quantityFlag
                        if (flag == true) {
                            vm.cartErrorSource.value = Pair(
                                vm.resourceProvider.getString(R.string.bin_added_to_print_queue),
                                true
                            )
                        } else if (flag == false) {
                            vm.cartErrorSource.value = Pair(
                                vm.resourceProvider.getString(R.string.bin_not_added_to_print_queue),
                                false
                            )
                        }
                        // The flag is reset to null so the print-queue message is posted only once
                        // per flag value set.
                        vm.setQuantityFlag(null)
                    }
                    // IS_A6 products skip the presentation and availability path and load program
                    // info instead.
                    if (vm.productType == KSProductType.IS_A6) {
                        vm.loadProgramInfoFrom()
                    } else {
                        vm.locationInfoState.value = vm.presentationFrom
                        val pd = vm.productDetails.productDetails
                        // Availability is only fetched for active Melraren SKUs
                        val skipAvailability = pd == null ||
                            pd.isDiscontinued != false ||
                            vm.productDetails.productDetails?.isMelrarenSku != true
                        if (skipAvailability) {
                            vm.loadingState.value = true
                            vm.buildBinRowsFrom()
                        } else {
                            vm.fetchAvailabilityFrom()
                        }
                    }
                } else {
                    // Without a detail body no new details are applied, but the presentation and
                    // bin rows are still built so the screen gets populated.
                    vm.locationInfoState.value = vm.presentationFrom
                    vm.buildBinRowsFrom()
                    vm.loadingState.value = true
                }
                vm.bffStateFrom.value = false
            }
            // EMPTY and ERROR both show the bin-specific message rather than calling
            // showGenericErrorFrom.
            ResourceStatus.EMPTY, ResourceStatus.ERROR -> {
                vm.errorMessageSource.value = vm.resourceProvider.getString(R.string.something_went_wrong_bin)
                vm.bffStateFrom.value = false
            }
            else -> Unit
        }
    }
}
