/*
 * Applies one shipping-availability response to ProductViewModel, and each instance is bound to a
 * single request's fulfillment method, postal code and manual-lookup flag. On SUCCESS the Rta body
 * is stored in viewModel.rta. The first ship entry and the first pickup entry that has a branch
 * are then copied into shipRta, rtaInfo and the postal-code fields, depending on the method, and
 * refreshBranch runs afterwards. On ERROR or EMPTY, a DISCONTINUED error code marks the product
 * instead. Any other error goes to handleShippingError followed by refreshBranch.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.rta.Rta
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.composable.pdp.ShipRtaData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.mvvm.view.components.common.FulfillmentMethod
import location.LocationMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the result of the shipping availability call: on success parses
 * the RTA response (ship, pickup, ship-n-pickup), persists the manual
 * postal code when the request came from manual lookup, and refreshes the
 * branch; on error or empty response marks a discontinued product, or
 * otherwise hands the error to the view model's shipping error handler.
 */
class ShippingResultCollector(
    private val scope: CoroutineScope,
    private val fulfillmentMethod: FulfillmentMethod,
    private val postalCode: String,
    private val manualLocation: Boolean,
    private val viewModel: ProductViewModel
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.SUCCESS -> {
                // Methods other than these three store nothing but still reach refreshBranch
                // below.
                when (fulfillmentMethod) {
                    FulfillmentMethod.SHIP -> {
                        // Non-success data leaves rta null, so shipItem and therefore shipRta
                        // become null too.
                        viewModel.rta = (value.data as? ApiSuccessResponse<*>)?.body as Rta?
                        val shipItem = viewModel.rta?.ship?.firstOrNull().also { shipRta ->
                            if (shipRta?.rtaMessage != null) {
                                // The postal code is recorded only when the first ship entry has
                                // an rtaMessage. The session keeps it only for manual lookups,
                                // while userPostalCode is updated either way.
                                if (manualLocation) {
                                    viewModel.userSession.setPostalCode(postalCode)
                                    viewModel.userSession.locationMode = LocationMode.ManualLocation
                                }
                                viewModel.userPostalCode = postalCode
                            }
                        }
                        viewModel.shipRta = shipItem
                    }

                    FulfillmentMethod.PICKUP ->  {
                        // Pickup skips entries without a branch, and the chosen branch's postal
                        // code, when present, becomes branchPostalCode.
                        viewModel.rta = (value.data as? ApiSuccessResponse<*>)?.body as Rta?
                        val pickupItem = viewModel.rta?.pickup?.firstOrNull({ it.branch != null }).also { pickupRta ->
                            pickupRta?.branch?.branchAddress?.postalcode?.let { viewModel.branchPostalCode = it }
                        }
                        viewModel.rtaInfo = pickupItem
                    }
                    FulfillmentMethod.SHIP_N_PICKUP -> {
                        viewModel.rta = (value.data as? ApiSuccessResponse<*>)?.body as Rta?
                        val pickupItem = viewModel.rta?.pickup?.firstOrNull({ it.branch != null })
                        val shipItem = viewModel.rta?.ship?.firstOrNull()
                        // Here userPostalCode follows the ship message, but the session is written
                        // only in the availability branch below.
                        if (shipItem?.rtaMessage != null) {
                            viewModel.userPostalCode = postalCode
                        }
                        if (pickupItem?.branch?.branchAddress?.postalcode != null) {
                            viewModel.branchPostalCode = pickupItem.branch?.branchAddress?.postalcode ?: ""
                        }
                        // Having no pickup entry with a branch and no ship message means nothing
                        // is available for this postal code.
                        if (pickupItem == null && shipItem?.rtaMessage == null) {
                            // A manual lookup only flags the entered zip as invalid and leaves
                            // shipRta/rtaInfo as they are; otherwise both are cleared.
                            if (manualLocation) {
                                // The invalid-zip text goes on a copy of the current buyBoxFlow
                                // value, so the other displayed fields stay unchanged.
                                viewModel.shipRtaLiveData.value =
                                    with(viewModel.buyBoxFlow.value) {
                                        (this as ShipRtaData).copy(
                                            invalidZip = viewModel.resourceProvider.getString(R.string.invalid_zip)
                                        )
                                    }
                            } else {
                                viewModel.shipRta = null
                                viewModel.rtaInfo = null
                            }
                        } else {
                            if (manualLocation) {
                                viewModel.userSession.setPostalCode(postalCode)
                                viewModel.userSession.locationMode = LocationMode.ManualLocation
                            }
                            // This is the view model's observed locationMode, separate from
                            // userSession.locationMode, and it is reset whenever anything is
                            // available.
                            viewModel.locationMode.value = LocationMode.DefaultLocation
                            viewModel.shipRta = shipItem
                            viewModel.rtaInfo = pickupItem
                        }
                    }
                    else -> {}
                }
                // Runs after every SUCCESS, whatever the fulfillment method.
                viewModel.refreshBranch()
            }

            ResourceStatus.EMPTY, ResourceStatus.ERROR -> {
                val errorResponse = value.data as? ApiErrorResponse
                // The let block always yields true, so handled is false only when data is not an
                // ApiErrorResponse or no error has code DISCONTINUED.
                val handled = errorResponse?.errorObject?.errors?.firstOrNull { it.code == "DISCONTINUED" }
                    ?.let {
                        // This path skips handleShippingError and refreshBranch entirely.
                        viewModel.currentProduct = viewModel.currentProduct.copy(discontinuedMessaging = "DISCONTINUEDDISPLAY")
                        true
                    } ?: false

                if (!handled) {
                    // responseCode is null when data is not an ApiErrorResponse.
                    viewModel.handleShippingError(fulfillmentMethod, errorResponse?.responseCode, manualLocation)
                    viewModel.refreshBranch()
                }
            }
            else -> {}
        }
    }
}
