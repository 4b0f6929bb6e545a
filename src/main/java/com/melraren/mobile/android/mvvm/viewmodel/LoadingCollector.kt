/*
 * Feeds a country-list request into the view model: LOADING sets the loading flag, SUCCESS
 * publishes the body as loadedData, and SUCCESS, ERROR and EMPTY clear the flag.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.checkout.CountryData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingCollector(private val viewModel: EditContactInfoViewModel) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) = handleResponse(value)

    private fun handleResponse(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.LOADING -> viewModel.loading.value = true
            // A body that is not a list becomes an empty list, and filterIsInstance drops entries
            // that are not CountryData, so a body of three countries and one null yields three
            // items; data that is not a success response leaves loadedData unchanged.
            ResourceStatus.SUCCESS -> {
                // publish the response body when the call succeeded
                (value.data as? ApiSuccessResponse<*>)?.let { response ->
                    viewModel.loadedData.value = (response.body as? List<*>).orEmpty().filterIsInstance<CountryData>()
                }
                viewModel.loading.value = false
            }
            ResourceStatus.ERROR, ResourceStatus.EMPTY -> { viewModel.loading.value = false }
        }
    }
}
