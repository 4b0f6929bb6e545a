/*
 * Applies each Resource from a contact-info request to the view model: LOADING sets the loading
 * flag, SUCCESS fills the name, email and phone fields from the body with nulls turned into empty
 * strings, and every other status just clears the flag.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.user.ContactInfoDO
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

internal class ContactCollector(private val viewModel: EditContactInfoViewModel) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) = handleContact(value)

    private fun handleContact(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.LOADING -> viewModel.loading.value = true
            ResourceStatus.SUCCESS -> {
                (value.data as? ApiSuccessResponse<ContactInfoDO>)?.body?.let { info ->
                    viewModel.firstName.value = info.firstName ?: ""
                    viewModel.lastName.value = info.lastName ?: ""
                    viewModel.email.value = info.email ?: ""
                    viewModel.phone.value = info.phone ?: ""
                    viewModel.phoneExtension.value = info.phoneExtension ?: ""
                    // copy keeps every other part of the current country and swaps in only the
                    // long-distance dialing code.
                    viewModel.country = viewModel.country.copy(longDistanceDialingCode = info.countryLongDistanceCode)
                    viewModel.hasCountry.value = true
                }
                // Runs even when the cast or the body yields null, so every SUCCESS ends loading.
                viewModel.loading.value = false
            }
            ResourceStatus.ERROR, ResourceStatus.EMPTY -> { viewModel.loading.value = false }
        }
    }
}
