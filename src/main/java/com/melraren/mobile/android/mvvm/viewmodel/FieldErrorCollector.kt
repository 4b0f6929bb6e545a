/*
 * Maps each Resource from a contact-info update flow onto EditContactInfoViewModel state. LOADING
 * sets savingState, SUCCESS clears it and sets saveSuccess, and ERROR or EMPTY clear it after
 * reporting the failure. Failures are reported only when data is an ApiErrorResponse, and a 400
 * gets no address-verification routing.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.checkout.AddressData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

/** Shared Flow collector that handles displaying field errors. */
internal class FieldErrorCollector(private val viewModel: EditContactInfoViewModel) :
    FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.SUCCESS -> {
                viewModel.savingState.value = false
                viewModel.saveSuccess.value = true
            }
            ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                (value.data as? ApiErrorResponse)?.let {
                    // Codes 500 to 599 get the generic not-updated message; any other code, e.g.
                    // 400 or 422, goes to field-error handling.
                    if (it.responseCode in 500..599) {
                        viewModel.messageRes.value =
                            R.string.contact_info_error_not_update
                    } else {
                        // A present list replaces errorPairs with null entries dropped and leaves
                        // messageRes untouched, so an empty list yields empty errorPairs. Only a
                        // null list or null errorObject shows contact_info_invalid_entries.
                        it.errorObject?.fieldErrors?.let { errors ->
                            viewModel.errorPairs.value =
                                errors.mapNotNull { fieldError ->
                                    fieldError?.let {
                                        viewModel.mapFieldError(fieldError)
                                    }
                                }
                        } ?: run {
                            viewModel.messageRes.value =
                                R.string.contact_info_invalid_entries
                        }
                    }
                }
                // Runs on every ERROR or EMPTY, including when data is not an ApiErrorResponse.
                viewModel.savingState.value = false
            }
            ResourceStatus.LOADING -> viewModel.savingState.value = true
            else -> {
                // Do nothing
            }
        }
    }
}
