/*
 * Reacts to the status of a save flow on EditContactInfoViewModel. A SUCCESS starts an address
 * update through updateContactAddress instead of setting saveSuccess. Failures are reported as
 * messages or field errors, and savingState is cleared afterwards.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.checkout.AddressData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shares its error mapping with FieldErrorCollector; only the success path differs.
 */
internal class SaveResultCollector(private val viewModel: EditContactInfoViewModel) :
    FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.SUCCESS -> {
                // The update carries a default-constructed AddressData rather than values from the
                // result, with fromVerification and force both false.
                val updateData = AddressData()
                viewModel.updateContactAddress(
                    fromVerification = false,
                    payload = updateData,
                    force = false
                )
                // Runs only after updateContactAddress returns; if that call throws, savingState
                // is not reset here.
                viewModel.savingState.value = false
            }
            ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                (value.data as? ApiErrorResponse)?.let {
                    // Codes 500 to 599 get the generic message; other codes fall to field-error
                    // handling.
                    if (it.responseCode in 500..599) {
                        viewModel.messageRes.value =
                            R.string.contact_info_error_not_update
                    } else {
                        // A present list replaces errorPairs, dropping null entries; only a null
                        // list or null errorObject shows contact_info_invalid_entries.
                        it.errorObject?.fieldErrors?.let { errors ->
                            viewModel.errorPairs.value =
                                errors.mapNotNull { error ->
                                    error?.let {
                                        viewModel.mapFieldError(error)
                                    }
                                }
                        } ?: run {
                            viewModel.messageRes.value =
                                R.string.contact_info_invalid_entries
                        }
                    }
                }
                viewModel.savingState.value = false
            }
            ResourceStatus.LOADING -> viewModel.savingState.value = true
            else -> {
                // Do nothing
            }
        }
    }
}
