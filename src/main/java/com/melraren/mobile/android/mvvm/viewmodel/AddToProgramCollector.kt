/*
 * Reacts to each state of an add-to-program request by driving the loading flag on
 * `viewModel.helper` and posting a result to `viewModel.sortedLive`. On success with a payload it
 * builds `AddBinLocationData` from the program's `data`, the item number and description, and
 * view-model state, then records analytics before posting. A success with no payload, and the
 * EMPTY and ERROR states, post a result that carries only the program data. Every branch except
 * LOADING and the ignored statuses ends with loading turned off.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.redirect.LorlaDorExistingProductPayload
import com.melraren.api.data.lorlador.refresh.AddBinLocationData
import com.melraren.api.data.lorlador.refresh.ProgramData
import com.melraren.mobile.android.data.KSProductDetails
import com.melraren.mobile.android.data.LorlaDorProgramItemAdded
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns add-to-program request states into loading changes, analytics and a
 * LorlaDorProgramItemAdded posted to sortedLive.
 */
internal class AddToProgramCollector(
    private val viewModel: ProgramsViewModel,
    private val data: ProgramData,
    private val itemNumber: String?,
    private val itemDescription: String?
) : FlowCollector<Resource<*>> {

    /**
     * Runs once for each value the upstream flow emits, in emission order.
     */
    override suspend fun emit(value: Resource<*>) {
        handleState(value)
    }

    private suspend fun handleState(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.LOADING -> viewModel.helper.setLoading(true)
            ResourceStatus.SUCCESS -> {
                // A safe cast: if `data` is not an `ApiSuccessResponse`, this is null, so
                // `payload` is null and the program-data-only result is posted.
                val successResponse = resource.data as? ApiSuccessResponse<*>
                val payload = successResponse?.body as LorlaDorExistingProductPayload?
                if (payload != null) {
                    // Each service-type flag is true only on an exact match. For example, `"VMI"`
                    // gives false, true, false, false for CMI, VMI, VMV and TRACK, and a null or
                    // other value gives all false. Null `vend`, `consignment` and
                    // `vendConsignment` become false, and `navigationLive`'s program type info
                    // falls back to its default when null.
                    val addBinLocationData = AddBinLocationData(
                        false,
                        ksProductDetails = KSProductDetails(
                            data.vend ?: false,
                            data.serviceType == "CMI",
                            data.serviceType == "VMI",
                            data.serviceType == "VMV",
                            data.serviceType == "TRACK",
                            data.consignment ?: false,
                            data.vendConsignment ?: false,
                            data.sourcing,
                            itemDescription ?: "",
                            itemNumber ?: "",
                            ksProductItem = viewModel.companiesState,
                            shippingCondition = data.shippingDetails?.shippingCondition ?: "",
                            ksProgramTypeInfo = viewModel.navigationLive.ksProgramTypeInfo
                                ?: viewModel.navigationLive.defaultKsProgramTypeInfo
                        )
                    )
                    // The clear runs before the method is stored on the next line, so the stored
                    // `"PDPD"` value is not cleared by it.
                    viewModel.analyticsTracker.clearAddToCartMethod()
                    viewModel.analyticsTracker.addToCartContextVariableStore["ADD_TO_CART_METHOD"] = "PDPD"
                    // The analytics value comes from the program type info chosen for
                    // `addBinLocationData` above. A null sku, program name or analytics value is
                    // sent as an empty string.
                    viewModel.analyticsTracker.trackLorlaDorAddItem(
                        "melraren/lorlador/Added to KS Program",
                        viewModel.companiesState.sku ?: "",
                        data.programName ?: "",
                        addBinLocationData.ksProductDetails?.ksProgramTypeInfo?.analytics ?: ""
                    )
                    // Posted only after analytics are tracked, so observers get the bin data
                    // together with the program data.
                    viewModel.sortedLive.value = LorlaDorProgramItemAdded(data, addBinLocationData)
                } else {
                    viewModel.sortedLive.value = LorlaDorProgramItemAdded(data)
                }
                // Loading ends after the result is posted on both the payload and no-payload
                // paths.
                viewModel.helper.setLoading(false)
            }

            // EMPTY and ERROR are treated the same: loading stops and the program-only result is
            // posted. Any other status is ignored.
            ResourceStatus.EMPTY,
            ResourceStatus.ERROR -> {
                viewModel.helper.setLoading(false)
                viewModel.sortedLive.value = LorlaDorProgramItemAdded(data)
            }

            else -> {}
        }
    }
}
