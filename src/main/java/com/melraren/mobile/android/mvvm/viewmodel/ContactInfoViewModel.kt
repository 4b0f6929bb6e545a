/*
 * Drives a contact-info screen by collecting repository flows in viewModelScope on ioDispatcher
 * and publishing the results through private MutableStateFlow fields with public read-only
 * StateFlow views. The calls chain through each flow's onCompletion: refreshContactInfo leads to
 * saveContactInfo, then loadContactInfo, then updateContactInfo, so one refresh runs all four
 * requests in that order. All the steps share loadingState, which flips to false and back to true
 * between them, and any failing step writes errorMessageState. Every launch carries
 * exceptionHandler, so an exception thrown in a collect block or a cast is logged there.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bulkadd.ResourceProvider
import app.remote.ApiService
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.CountryData
import com.melraren.api.data.checkout.UserEnteredAddressData
import com.melraren.api.data.user.ContactInfoDO
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.CartFieldRows
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onCompletion

/**
 * ioDispatcher is added to every launch context, so the repository calls and the StateFlow writes
 * run on it; MutableStateFlow.value may be set from any thread.
 */
class ContactInfoViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val repository: ApiService,
    private val resourceProvider: ResourceProvider
): ViewModel() {

    companion object {}
    private val _loadingState = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _loadingState


    /**
     * Each country row is kept as a Gson LinkedTreeMap, and saveContactInfo turns the rows back
     * into CountryData for the ISO lookup.
     */
    private val _countriesState = MutableStateFlow<List<LinkedTreeMap<*, *>>>(emptyList())
    val countriesState: StateFlow<List<LinkedTreeMap<*, *>>> = _countriesState

    /**
     * Stays null until a refresh succeeds with a non-null body, and a refresh ERROR or EMPTY sets
     * it back to null; saveContactInfo changes isoCode only while this is non-null.
     */
    private val _contactInfoState = MutableStateFlow<ContactInfoDO?>(null)
    val contactInfoState: StateFlow<ContactInfoDO?> = _contactInfoState

    /**
     * Reset to false when saveContactInfo starts and set to true on SUCCESS, ERROR and EMPTY
     * alike.
     */
    private val _saveSuccessState = MutableStateFlow(false)
    val saveSuccessState: StateFlow<Boolean> = _saveSuccessState

    private val _errorMessageState = MutableStateFlow<String?>(null)
    val errorMessageState: StateFlow<String?> = _errorMessageState

    private val _addressResultState = MutableStateFlow<AddressData?>(null)
    val addressResultState: StateFlow<AddressData?> = _addressResultState

    /**
     * Cleared when loadContactInfo starts and set to true in its onCompletion, whatever status was
     * collected.
     */
    private val _errorState = MutableStateFlow(false)
    val errorState: StateFlow<Boolean> = _errorState

    /**
     * Filled from the getOrderHistory body, while addressResultState is filled from getFavorites.
     */
    private val _updateResultState = MutableStateFlow<AddressData?>(null)
    val updateResultState: StateFlow<AddressData?> = _updateResultState

    private val _updateErrorState = MutableStateFlow(false)
    val updateErrorState: StateFlow<Boolean> = _updateErrorState
    /**
     * The Key passed in puts this element in the context's exception-handler slot, which is where
     * launch looks for a handler for uncaught failures.
     */
    private val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)
    class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        // Logs the message and prints the stack trace; the coroutine is not restarted, so the
        // state it was meant to set keeps its last value.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("ContactInfoVV2iewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }

    }

    /**
     * Does nothing when the address, its addressPk or a blank addressPk is given; otherwise it
     * launches deleteAddress with that key and publishes no result.
     */
    fun verifyAddress(address: UserEnteredAddressData?) {
        address?.addressPk?.let {
            if (it.isNotBlank()){
                viewModelScope.launch(ioDispatcher + exceptionHandler) {
                    repository.deleteAddress(it)
                }
            }
        }
    }

    /**
     * Runs third in the refresh chain and can also be called alone; its onCompletion always starts
     * updateContactInfo, even when collection ended with an exception.
     */
    fun loadContactInfo() {
        _loadingState.value = true
        _errorState.value = false
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            repository.getFavorites()
                .onCompletion {
                    _loadingState.value = false
                    _errorState.value = true
                    // When the flow ends, loading clears and updateContactInfo starts, which sets
                    // loading back to true.
                    updateContactInfo()
                }
                .collect { resource ->
                    when (resource.status) {
                        // In this method only the onCompletion block resets loading. SUCCESS and ERROR
                        // leave it as is.
                        ResourceStatus.SUCCESS -> {
                            (resource.data as? ApiSuccessResponse<*>)?.let {
                                // A body of any other type throws here, and the exception reaches
                                // exceptionHandler once onCompletion has run.
                                _addressResultState.value = it.body as AddressData?
                            }
                        }

                        // Both statuses show the same user message; only the log line carries
                        // resource.message.
                        ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                            _errorMessageState.value = resourceProvider.getString(R.string.something_went_wrong)
                            AppLogger2.logWarning(
                                "ContactInfoVV2iewModel",
                                resourceProvider.getString(R.string.error_processing_request) + resource.message
                            )
                        }

                        else -> {}
                    }
                }
        }
    }

    // Loads the stored contact info; on failure falls back to the country lookup
    fun refreshContactInfo() {
        // errorState is not reset here, so it keeps whatever an earlier loadContactInfo left.
        _loadingState.value = true
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            repository.getCartItems()
                .onCompletion {
                    _loadingState.value = false
                    // onCompletion runs in a suspending context, which is what allows calling this
                    // suspend function here.
                    saveContactInfo()
                }
                .collect { resource ->
                    when (resource.status) {
                        // A SUCCESS with a null body or non-ApiSuccessResponse data leaves
                        // contactInfoState unchanged.
                        ResourceStatus.SUCCESS -> {
                            (resource.data as? ApiSuccessResponse<*>)?.let {
                                (it.body as ContactInfoDO?)?.let { contactInfo ->
                                    _contactInfoState.value = contactInfo
                                }
                            }
                        }

                        ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                            _contactInfoState.value = null
                            AppLogger2.logWarning(
                                "ContactInfoVV2iewModel",
                                resourceProvider.getString(R.string.error_processing_request) + resource.message)
                            // Loading is cleared here and again in onCompletion, so an ERROR ends
                            // loading before the flow finishes.
                            _loadingState.value = false
                            _errorMessageState.value = resourceProvider.getString(R.string.something_went_wrong)
                        }

                        else -> {}
                    }
                }
        }
    }


    // Loads the country list and resolves the contact's ISO country code from it by its dialing code ("US" by default)
    suspend fun saveContactInfo() {
        // Although marked suspend, it returns as soon as the coroutine is launched and does not
        // wait for getUserSettings.
        _loadingState.value = true
        _saveSuccessState.value = false
        viewModelScope.launch(ioDispatcher + exceptionHandler) {

            repository.getUserSettings()
                .onCompletion {
                    _loadingState.value = false
                    loadContactInfo()
                }
                .collect { resource ->
                    when (resource.status) {
                        // saveSuccessState becomes true below even when the data is not an
                        // ApiSuccessResponse and nothing was written.
                        ResourceStatus.SUCCESS -> {
                            (resource.data as? ApiSuccessResponse<*>)?.let { it ->
                                // The service hands CountryData rows; they are kept as the JSON maps this
                                // state holds.
                                _countriesState.value = (it.body as List<*>).map { c ->
                                    Gson().fromJson(Gson().toJsonTree(c), LinkedTreeMap::class.java)
                                }
                                // Reads the countries just stored; for example, a null
                                // countryLongDistanceCode looks up "1", and if the helper returns
                                // null the isoCode becomes "US".
                                _contactInfoState.value = contactInfoState.value?.copy(
                                    isoCode = CartFieldRows.helper.findCountryIsoCode(
                                        countriesState.value.map { Gson().fromJson(Gson().toJsonTree(it), CountryData::class.java) },
                                        contactInfoState.value?.countryLongDistanceCode ?: "1"
                                    )?:"US"
                                )



                            }
                            _saveSuccessState.value = true
                        }


                        // Without a country list the lookup gets an empty list; a null result
                        // still falls back to "US".
                        ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                            _contactInfoState.value = contactInfoState.value?.copy(
                                isoCode = CartFieldRows.helper.findCountryIsoCode(
                                    listOf(), contactInfoState.value?.countryLongDistanceCode ?: "1"
                                )?:"US"
                            )
                            _saveSuccessState.value = true
                        }

                        else -> {}
                    }
                }
        }
    }

    /**
     * Last step of the chain: its onCompletion starts nothing else and leaves updateErrorState
     * true whether the request succeeded or not.
     */
    fun updateContactInfo() {
        _loadingState.value = true
        _updateErrorState.value = false
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            repository.getOrderHistory()
                .onCompletion {
                    _loadingState.value = false
                    // updateErrorState is set when the flow ends. ERROR and EMPTY also set the
                    // message.
                    _updateErrorState.value = true
                }
                .collect { resource ->
                    when (resource.status) {
                        ResourceStatus.SUCCESS -> {
                            (resource.data as? ApiSuccessResponse<*>)?.let {
                                // A body of another type throws here and is logged by
                                // exceptionHandler; a null body sets the state to null.
                                _updateResultState.value = it.body as AddressData?
                            }
                        }

                        // Writes the errorMessageState shared with the other steps, so the last
                        // failing step decides the message shown.
                        ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                            _errorMessageState.value = resourceProvider.getString(R.string.something_went_wrong)
                            AppLogger2.logWarning(
                                "ContactInfoVV2iewModel",
                                resourceProvider.getString(R.string.error_processing_request) + resource.message
                            )
                        }

                        else -> {}
                    }
                }
        }
    }


}
