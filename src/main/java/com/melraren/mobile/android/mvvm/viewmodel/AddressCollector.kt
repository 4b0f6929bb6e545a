/*
 * Turns each Resource emitted by an address request into view model state: LOADING raises the
 * loading flag, SUCCESS copies the address body into the editable fields, and SUCCESS, ERROR and
 * EMPTY all clear the flag again. Null address parts become empty strings, so no field is set to
 * null.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.checkout.AddressData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

internal class AddressCollector(private val viewModel: EditContactInfoViewModel) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) = handleAddress(value)

    private fun handleAddress(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.LOADING -> viewModel.loading.value = true
            ResourceStatus.SUCCESS -> {
                (value.data as? ApiSuccessResponse<AddressData>)?.body?.let { address ->
                    viewModel.companyName.value = address.companyName1 ?: ""
                    viewModel.address1.value = address.address1 ?: ""
                    viewModel.address2.value = address.address2 ?: ""
                    viewModel.city.value = address.city ?: ""
                    // The region goes through setRegion instead of being assigned directly like
                    // the other fields.
                    viewModel.setRegion(address.stateName ?: "")
                    viewModel.postalCode.value = address.postalcode ?: ""
                    // only the first component of the country data is replaced
                    viewModel.country = viewModel.country.copy(address.country)
                    // Both flags are set only when a body was present; a success without a body
                    // leaves them as they were.
                    viewModel.hasCountry.value = true
                    viewModel.countryResolved.value = true
                }
                viewModel.loading.value = false
            }
            ResourceStatus.ERROR, ResourceStatus.EMPTY -> { viewModel.loading.value = false }
        }
    }
}
