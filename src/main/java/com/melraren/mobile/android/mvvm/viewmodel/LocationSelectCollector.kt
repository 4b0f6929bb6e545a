/*
 * Acts only on SUCCESS emissions: the success body is cast to Parcelable, and its concrete type
 * decides whether the user singleton stores a delivery address or a branch location, with the
 * matching mode set to DefaultLocation first.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Parcelable
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import location.LocationMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the result of selecting a location: on success persists the
 * selected [AddressData] or [BranchLocationData] to the user session.
 */
class LocationSelectCollector(private val viewModel: ProductViewModel) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.SUCCESS -> {
                ((value.data as? ApiSuccessResponse<*>)?.body as Parcelable?)?.let {
                    // A null body, non-success data or any other Parcelable type is ignored.
                    when (it) {
                        is AddressData -> {
                            viewModel.userSingleton.locationMode = LocationMode.DefaultLocation
                            viewModel.userSingleton.setAddress(it)
                        }
                        is BranchLocationData -> {
                            // A branch updates branchLocationMode, which is separate from
                            // locationMode, so the delivery address mode stays as it was.
                            viewModel.userSingleton.branchLocationMode =
                                LocationMode.DefaultLocation
                            viewModel.userSingleton.setBranchLocation(it)
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
