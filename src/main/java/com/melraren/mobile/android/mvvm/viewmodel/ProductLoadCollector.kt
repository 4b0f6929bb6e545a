/*
 * Collects the attached-items response for the product held by LorlaDorProductViewModel and drives
 * the screen from it. A loading status turns the loading flag on. Any other status replaces the
 * attached items and then either sets the compliance warning or resets the purchasable state. It
 * then publishes the presentation, starts either the availability fetch or the bin-row build, and
 * turns loading off.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.KSProductDetailsWarning
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores the attached items and shows the compliance warning when the
 * product's program state is one of them, then loads availability or bin rows.
 */
internal class ProductLoadCollector(private val viewModel: LorlaDorProductViewModel) :
    FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.LOADING -> viewModel.bffState.b(true)
            else -> {
                (value.data as? ApiSuccessResponse<List<String>>)?.body?.let {
                    // The list is cleared and refilled rather than replaced, so the view model's
                    // own list instance ends up holding the new items in sorted order.
                    viewModel.attachedItems.clear()
                    viewModel.attachedItems.addAll(it)
                    viewModel.attachedItems.sort()

                    // Matching ignores case: with attached items TX and CA, sorted to CA, TX, and
                    // a programState of ca, CA is found and the warning text lists CA, TX.
                    val programState =
                        viewModel.attachedItems.firstOrNull { item ->
                            item.equals(
                                viewModel.productDetails.programState,
                                true
                            )
                        }

                    if (programState != null) {
                        programState?.let { state ->
                            val formattedApplicableState =
                                viewModel.attachedItems.joinToString(", ")

                            viewModel.presentation =
                                viewModel.presentation.copy(
                                    complianceWarning =
                                        KSProductDetailsWarning(
                                            viewModel.resourceProvider.getString(R.string.ks_compliance_title),
                                            viewModel.resourceProvider.getFormattedString(
                                                R.string.product_restricted_for_potable_use,
                                                formattedApplicableState
                                            )
                                        )
                                )
                        }
                    } else {
                        viewModel.resetPurchasable()
                    }
                }
                    ?: viewModel.resetPurchasable()
                viewModel.locationInfoState.n(viewModel.presentation)
                // A null productDetails makes both checks false, so only a SKU known to be not
                // discontinued and a Melraren SKU fetches availability; every other case builds
                // bin rows directly.
                if (viewModel.productDetails.productDetails?.isDiscontinued == false && viewModel.productDetails.productDetails?.isMelrarenSku == true) {
                    viewModel.fetchAvailability()
                } else {
                    viewModel.buildBinRows()
                }
                viewModel.bffState.b(false)
            }
        }
    }
}
