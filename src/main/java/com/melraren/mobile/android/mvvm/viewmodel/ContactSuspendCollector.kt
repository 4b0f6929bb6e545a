/*
 * Handles the contact-info Resource for checkout settings: it fills the same fields as the basic
 * contact collector plus fax, mobile, department and job title, then starts country loading.
 * LOADING sets the loading flag, and SUCCESS, ERROR and EMPTY clear it; null fields become empty
 * strings.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.user.ContactInfoDO
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

internal class ContactSuspendCollector(private val viewModel: EditContactInfoViewModel) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) = handleContactSuspend(value)

    private suspend fun handleContactSuspend(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.LOADING -> viewModel.loading.value = true
            ResourceStatus.SUCCESS -> {
                (value.data as? ApiSuccessResponse<ContactInfoDO>)?.body?.let { info ->
                    viewModel.firstName.value = info.firstName ?: ""
                    viewModel.lastName.value = info.lastName ?: ""
                    viewModel.email.value = info.email ?: ""
                    viewModel.phone.value = info.phone ?: ""
                    viewModel.phone.value = info.phone ?: ""
                    viewModel.phoneExtension.value = info.phoneExtension ?: ""
                    viewModel.fax.value = info.fax ?: ""
                    viewModel.country = viewModel.country.copy(longDistanceDialingCode = info.countryLongDistanceCode)
                    viewModel.mobile.value = info.mobile ?: ""
                    viewModel.department.value = info.department ?: ""
                    viewModel.jobTitle.value = info.jobTitle ?: ""
                    viewModel.hasCountry.value = true
                    // Country loading starts only after every field and hasCountry have been set;
                    // a SUCCESS without a body never triggers it.
                    viewModel.loadCountries()
                }
                // This write follows loadCountries, so it is the last loading change this handler
                // makes.
                viewModel.loading.value = false
            }
            ResourceStatus.ERROR, ResourceStatus.EMPTY -> { viewModel.loading.value = false }
        }
    }
}
