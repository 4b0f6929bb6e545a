/*
 * Turns each Resource from a contact-info save flow into EditContactInfoViewModel state. LOADING
 * raises savingState, and SUCCESS clears it and sets saveSuccess. ERROR or EMPTY results that
 * carry an ApiErrorResponse are sorted by response code. A 400 is treated as an address needing
 * verification: suggestions parsed from the raw error body go into suggestionsState, then
 * errorEvent asks the UI to open AddressVerificationActivity with the entered address. Other
 * errors become a message resource and, where the server lists field errors, errorPairs built
 * through mapFieldError.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.google.gson.Gson
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.AddressSuggestionsData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.LaunchActivityEventData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.ui.activities.AddressVerificationActivity
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.CartFieldRows
import kotlinx.coroutines.flow.FlowCollector

/** Shared Flow collector that handles displaying errors and address suggestions */
internal class AddressSuggestionsCollector(private val viewModel: EditContactInfoViewModel) :
    FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        // Statuses not listed here fall to the else branch and leave all view-model state
        // unchanged.
        when (value.status) {
            ResourceStatus.SUCCESS -> {
                viewModel.savingState.value = false
                viewModel.saveSuccess.value = true
            }
            // ERROR and EMPTY share handling; when data is not an ApiErrorResponse, only
            // savingState is cleared.
            ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                (value.data as? ApiErrorResponse)?.let {
                    if (it.responseCode == 400) {
                        // Check for suggestions, and then route to address verification
                        try {
                            // If parsing fails, the warning is logged and suggestionsState
                            // is cleared. A null suggestion list becomes an empty
                            // list.
                            val suggestionsData =
                                Gson().fromJson(
                                    it.errorObject?.rawResponse,
                                    AddressSuggestionsData::class.java
                                )
                            // Pass suggestions to address verification screen
                            val suggestions = suggestionsData.component3()
                            viewModel.suggestionsState.value = suggestions ?: emptyList()
                        } catch (exception: Exception) {
                            viewModel.suggestionsState.value = emptyList()
                            AppLogger2.logWarning(
                                "EditContactInfoViewModel",
                                "ERROR ${exception.message} WITH CAUSE ${exception.cause}"
                            )
                        }
                        // Verify the address by sending it as plain text
                        val addressString =
                            CartFieldRows.toInputString(viewModel.buildAddressData())
                        // These entries become the extras of the launched screen; MY_ACCOUNT_FLOW
                        // and the input address string are always present.
                        val intentMap = mutableMapOf<String, Any>().apply {
                            put("MY_ACCOUNT_FLOW", true)
                            put(
                                "INPUT_ADDRESS_STRING_EXTRA",
                                addressString
                            )
                            // suggestionsState is read after the try/catch, so SUGGESTIONS_EXTRA
                            // is added only when parsing produced at least one suggestion;
                            // otherwise verification opens with the typed address alone.
                            if (viewModel.suggestionsState.value.isNotEmpty()) {
                                put(
                                    "SUGGESTIONS_EXTRA",
                                    viewModel.suggestionsState.value as ArrayList
                                )
                            }
                        }
                        viewModel.errorEvent.value = LaunchActivityEventData(
                            AddressVerificationActivity::class.java,
                            intentMap,
                            4
                        )
                        viewModel.savingState.value = false
                        // return@let exits only the let block, so the 400 path skips the message
                        // handling below but still reaches the savingState reset after the block.
                        return@let
                    }
                    // A 5xx code, or an empty raw body with any code, shows the generic
                    // not-updated message; e.g. 503, or 422 with "", both end here. A null
                    // rawResponse does not count as empty.
                    if (it.errorObject?.rawResponse?.isEmpty() == true || it.responseCode in 500..599) {
                        viewModel.messageRes.value =
                            R.string.contact_info_error_not_update
                    } else {
                        val fieldErrors = it.errorObject?.fieldErrors
                        // With no fieldErrors list, the invalid-address message is shown;
                        // otherwise null entries are dropped and the rest are mapped into
                        // errorPairs.
                        if (fieldErrors == null) {
                            viewModel.messageRes.value =
                                R.string.update_failed_invalid_address_info
                        } else {
                            viewModel.errorPairs.value = fieldErrors.mapNotNull { fieldError ->
                                fieldError?.let { error ->
                                    viewModel.mapFieldError(error)
                                }
                            }
                            viewModel.messageRes.value =
                                R.string.contact_info_invalid_entries
                        }
                    }
                    viewModel.savingState.value = false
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
