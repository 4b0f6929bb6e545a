/*
 * Backs a contact info edit form. Each form value and each screen flag is held in its own
 * MutableStateFlow, and the shown getters expose them to the screen. As a LifecycleEventObserver,
 * the class reads the form type from the SavedStateHandle on ON_CREATE. On ON_RESUME it either
 * reloads the contact info or tracks the page view, so ON_CREATE has to arrive first for the type
 * to be known. Loads and saves run in viewModelScope on ioDispatcher with exceptionHandler, and
 * their results reach the state through collector and error-handler objects that are given this
 * view model. Google place details can fill in the country, the state names and the postal code.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Parcelable
import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bulkadd.NonNullSingleLiveData
import app.remote.ApiService
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.CountryData
import com.melraren.api.data.lorlador.cart.Subdivision
import com.melraren.api.data.error.FieldError
import com.melraren.mobile.android.data.LaunchActivityEventData
import com.melraren.api.data.google.place.AddressComponent
import com.melraren.api.data.google.place.GooglePlaceDetails
import com.melraren.api.data.user.ContactInfoDO
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleApiResource
import com.melraren.mobile.android.util.CartFieldRows
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Lifecycle events reach onStateChanged only after an owner adds this instance as an observer of
 * its Lifecycle. Until that happens, contactInfoType stays NOT_SET.
 */
class EditContactInfoViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    internal val repository: ApiService,
    private val analytics: AdobeAnalyticsTracker,
    private val handle: SavedStateHandle) : ViewModel(), LifecycleEventObserver {

    /**
     * Being Parcelable lets the type be stored in the SavedStateHandle, which onStateChanged reads
     * under "CONTACT_INFO_TYPE". NOT_SET is the value used when that key is absent.
     */
    @Parcelize
    enum class ContactInfoType: Parcelable {
        CART,
        CHECKOUT_SETTINGS,
        NOT_SET
    }

    /**
     * Every coroutine this class launches adds this handler to ioDispatcher, so an exception from
     * a repository flow that no catch operator handles ends up here.
     */
    private val exceptionHandler = ContactInfoViewModel.CoroutineErrorHandler(CoroutineExceptionHandler)
    /**
     * Written only on ON_CREATE. getFieldErrorResources reads it to choose between the cart and
     * unify phone layouts, and onStateChanged reads it to decide what ON_RESUME does.
     */
    internal var contactInfoType:ContactInfoType = ContactInfoType.NOT_SET

    companion object {}
    // Selected state names
    private var stateLongName = ""
    /**
     * Both state names are set by setStateCode, setRegion and onPlaceDetailsLoaded. The short name
     * is saved only while stateOptions is not empty, and the long name is returned by getRegion.
     */
    private var stateShortName = ""

    internal val suggestionsState = MutableStateFlow(listOf<AddressData>())
    internal val suggestions get() = suggestionsState

    private val loadingState = MutableStateFlow(false)
    internal val loading: MutableStateFlow<Boolean> get() = loadingState

    private val placesState = MutableStateFlow(listOf<CountryData>())
    internal val places get() = placesState

    /**
     * Starts as an empty list. Its emptiness decides whether buildAddressData and saveAddress send
     * stateShortName or an empty state.
     */
    internal val stateOptions = NonNullSingleLiveData(listOf<Subdivision>())
    internal val stateOptionsLive: LiveData<List<Subdivision>> get() = stateOptions

    internal val savingState = MutableStateFlow(false)
    internal val saving: StateFlow<Boolean> get() = savingState

    private val countryIndexState = MutableStateFlow(0)
    internal val countryIndex get() = countryIndexState

    /**
     * Holds (layout id, message string id) pairs, the same shape mapFieldError returns. At the
     * start of each submit, submitContactInfo empties this list.
     */
    private val errorPairsState = MutableStateFlow(listOf<Pair<Int, Int>>())
    internal val errorPairs get() = errorPairsState

    /**
     * Receives the layout ids taken from errorPairs at the start of each submit. For example,
     * pairs [(a, x), (b, y)] become [a, b] here, and errorPairs becomes empty.
     */
    private val errorFieldIdsState = MutableStateFlow(listOf<Int>())
    internal val errorFieldIds get() = errorFieldIdsState

    /**
     * Set to true together with countryResolvedState, only by onPlaceDetailsLoaded, when a
     * successful "OK" place result has a non-blank country code.
     */
    private val hasCountryState = MutableStateFlow(false)
    internal val hasCountry get() = hasCountryState

    private val countryResolvedState = MutableStateFlow(false)
    internal val countryResolved get() = countryResolvedState

    /**
     * This flag and cartState are set on ON_CREATE from the stored type. At most one of them
     * becomes true, and NOT_SET sets neither.
     */
    private val isCheckoutSettingsState = MutableStateFlow(false)
    internal val isCheckoutSettings get() = isCheckoutSettingsState
    
    private val cartState = MutableStateFlow(false)
    internal val isCart get() = cartState

    // Editable Fields
    private val firstNameState = MutableStateFlow("")
    internal val firstName: MutableStateFlow<String> get() = firstNameState

    internal val lastNameState = MutableStateFlow("")
    internal val lastName: MutableStateFlow<String> get() = lastNameState

    private val companyNameState = MutableStateFlow("")
    internal val companyName: MutableStateFlow<String> get() = companyNameState

    /**
     * The currently selected country with its dialing code and iso code.
     */
    internal var country =  CountryData()
        internal set

    private val emailState = MutableStateFlow("")
    internal val email: MutableStateFlow<String> get() = emailState

    private val phoneState = MutableStateFlow("")
    internal val phone: MutableStateFlow<String> get() = phoneState

    private val phoneExtState = MutableStateFlow("")
    /**
     * phoneExt and phoneExtension are the same flow: a read-only view and a writable view. A write
     * through phoneExtension or setPhoneExtension shows up in phoneExt, which the checkout
     * settings submit sends.
     */
    internal val phoneExt: StateFlow<String> get() = phoneExtState
    internal val phoneExtension: MutableStateFlow<String> get() = phoneExtState

    // Filled from the loaded contact info and kept as loaded.
    internal val fax = MutableStateFlow("")
    internal val mobile = MutableStateFlow("")
    internal val department = MutableStateFlow("")
    internal val jobTitle = MutableStateFlow("")

    // Results the collectors publish for the screen.
    internal val saveSuccess = MutableStateFlow(false)
    // The message the screen shows (ResultCodeCollector on countryIndex); 0 is none.
    internal val messageRes get() = countryIndexState
    internal val errorEvent = MutableStateFlow<LaunchActivityEventData?>(null)
    // The country list, as LoadingCollector publishes it.
    internal val loadedData get() = placesState

    private val address1State = MutableStateFlow("")
    internal val address1: MutableStateFlow<String> get() = address1State

    private val address2State = MutableStateFlow("")
    internal val address2: MutableStateFlow<String> get() = address2State

    private val cityState = MutableStateFlow("")
    internal val city: MutableStateFlow<String> get() = cityState

    private val stateInputState = MutableStateFlow("")
    internal val stateInput: StateFlow<String> get() = stateInputState

    private val postalCodeState = MutableStateFlow("")
    internal val postalCode: MutableStateFlow<String> get() = postalCodeState

    private val stateNameState = MutableStateFlow("")
    internal val stateName: StateFlow<String> get() = stateNameState

    private val errorState = MutableStateFlow("")
    internal val error: StateFlow<String> get() = errorState

    private val fieldErrorState = MutableStateFlow("")
    internal val fieldError: StateFlow<String> get() = fieldErrorState

    private val clearErrorState = MutableStateFlow<String?>(null)
    internal val clearError: StateFlow<String?> get() = clearErrorState

    /**
     * Loads the subdivisions of the selected country.
     */
    internal suspend fun loadStates() {
        // Returns as soon as the coroutine is launched, so a caller cannot wait for the
        // subdivisions. They arrive through SubdivisionCollector. A null isocode is sent as an
        // empty string.
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            repository.setCountry(country.isocode.orEmpty()).collect(SubdivisionCollector(this@EditContactInfoViewModel))
        }
    }

    /**
     * Loads the default address data.
     */
    internal suspend fun loadDefaultAddress() {
        // Like the other loaders, this returns right after launching. A flow error is passed to
        // LoadingErrorHandler through catch, and emitted values go to LoadingCollector.
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            repository.getUserSettings()
                .catch(LoadingErrorHandler(this@EditContactInfoViewModel)::invoke)
                .collect(LoadingCollector(this@EditContactInfoViewModel))
        }
    }

    /**
     * Loads the available countries
     */
    internal suspend fun loadCountries() {
        // Despite its name, this collects repository.getFavorites. Errors are routed to
        // AddressErrorHandler, and values to AddressCollector.
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            repository.getFavorites()
                .catch(AddressErrorHandler(this@EditContactInfoViewModel)::invoke)
                .collect(AddressCollector(this@EditContactInfoViewModel))
        }
    }
    /**
     * Maps a field error to the resources used to show it.
     * @param e The field error.
     * @return The layout id of the field and the error message string, or null if the field is
     * not known.
     */
    internal fun mapFieldError(e: FieldError): Pair<Int, Int>? = getFieldErrorResources(e)

    /**
     * A null field, or a field name not listed here, leaves pair null. The code "REQUIRED" selects
     * the required message, and any other code selects the invalid message. For example, field
     * "email" with code "REQUIRED" gives (contact_info_email_layout, contact_info_email_required).
     */
    private fun getFieldErrorResources(e: FieldError): Pair<Int, Int>? {
        var pair : Pair<Int, Int>?= null
        e.field?.let {
            when (it) {
                "firstName" -> {
                    pair = Pair(R.id.contact_info_first_name_layout, if (e.code == "REQUIRED") R.string.contact_info_first_name_required else R.string.contact_info_first_name_invalid)
                }
                "lastName" -> {
                    pair = Pair(R.id.contact_info_last_name_layout, if (e.code == "REQUIRED") R.string.contact_info_last_name_required else R.string.contact_info_last_name_invalid)
                }
                "companyName1" -> {
                    pair = Pair(R.id.contact_info_company_layout, if (e.code == "REQUIRED") R.string.contact_info_company_required else R.string.contact_info_company_invalid)
                }
                "address1" -> {
                    pair = Pair(R.id.contact_info_address_one_layout, if (e.code == "REQUIRED") R.string.contact_info_address_required else R.string.contact_info_address_invalid)
                }
                "city" -> {
                    pair = Pair(R.id.contact_info_city_layout, if (e.code == "REQUIRED") R.string.contact_info_city_required else R.string.contact_info_city_invalid)
                }
                "state" -> {
                    // The state error and the country error point at the same select_row_label id,
                    // so the id alone does not tell the two apart.
                    pair = Pair(R.id.select_row_label, if (e.code == "REQUIRED") R.string.contact_info_state_required else R.string.contact_info_state_invalid)
                }
                "postalcode" -> {
                    // A code other than "REQUIRED" gives zip_othr_invalid. A "REQUIRED" code gives
                    // zip_us_invalid when the isocode is "US" and zip_othr_invalid otherwise.
                    val zipText = when {
                        e.code != "REQUIRED" -> R.string.contact_info_zip_othr_invalid
                        country.isocode == "US" -> R.string.contact_info_zip_us_invalid
                        country.isocode == "CA" -> R.string.contact_info_zip_othr_invalid
                        else -> R.string.contact_info_zip_othr_invalid
                    }
                    pair = Pair(R.id.contact_info_zip_layout, zipText)
                }
                "email" -> {
                    pair = Pair(R.id.contact_info_email_layout, if (e.code == "REQUIRED") R.string.contact_info_email_required else R.string.contact_info_email_invalid)
                }
                "phone" -> {
                    // Only CART uses the contact_info_phone_layout id. CHECKOUT_SETTINGS and
                    // NOT_SET map to the unify layout, and the phone extension error below follows
                    // the same rule.
                    val inputId = if(contactInfoType == ContactInfoType.CART) R.id.contact_info_phone_layout else R.id.contact_info_unify_phone_layout
                    pair = Pair(inputId, if (e.code == "REQUIRED") R.string.contact_info_phone_required else R.string.contact_info_phone_invalid)
                }
                "phoneExtension" -> {
                    val inputId = if(contactInfoType == ContactInfoType.CART) R.id.contact_info_phone_ext_layout else R.id.contact_info_unify_phone_ext_layout
                    pair = Pair(inputId, if (e.code == "REQUIRED") R.string.contact_info_phone_extension_required else R.string.contact_info_phone_extension_invalid)
                }
                "country" -> {
                    pair = Pair(R.id.select_row_label, if (e.code == "REQUIRED") R.string.contact_info_country_required else R.string.contact_info_country_invalid)
                }
                else -> {

                }
            }
        }
        return pair
    }

    /**
     * Loads the contact info from the repository.
     * @param type The contact info type.
     */
    suspend fun loadContactInfo(type: ContactInfoType) {
        // The load runs in a coroutine launched here, and the caller resumes before
        // ContactInfoLoader finishes.
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            ContactInfoLoader(type, this@EditContactInfoViewModel).load()
        }
    }


    /**
     * Saves the data to the repository.
     * @param isCart True if only the company name is taken from the form, false if the whole
     * address is.
     */
    internal suspend fun updateContactInfo(contactInfoType: ContactInfoType) = submitContactInfo(contactInfoType)

    /**
     * fromVerification becomes saveAddress's first flag, and force becomes the save flag passed on
     * to repository.saveAddress.
     */
    internal suspend fun updateContactAddress(fromVerification: Boolean, payload: AddressData?, force: Boolean) =
        saveAddress(fromVerification, payload, force)

    /**
     * When the first flag is false, the form values are written into the given addressData object
     * itself, so the caller's object changes. When it is true, only companyName1 is overwritten.
     * In both cases a null addressData gets no values, and an empty AddressData is sent in its
     * place.
     */
    private suspend fun saveAddress(isCart: Boolean, addressData: AddressData?, saveFlag: Boolean) {
        if (!isCart) {
            // Example: with no subdivisions loaded, state is saved as "" even if stateShortName
            // holds a code from place details.
            val hasState = !stateOptions.getValue().isEmpty()
            addressData?.apply {
                companyName1 = companyName.value
                address1 = this@EditContactInfoViewModel.address1.value
                address2 = this@EditContactInfoViewModel.address2.value
                city = this@EditContactInfoViewModel.city.value
                state = if (hasState) stateShortName else ""
                postalcode = postalCode.value
                country = this@EditContactInfoViewModel.country.isocode
            }
        } else {
            // On the cart path only the company name is copied. A null addressData is sent as an
            // empty AddressData.
            addressData?.companyName1 = companyName.value
        }
        // The catch operator calls AddressErrorHandler with the flow collector and the throwable.
        // Successful results are passed to AddressSuggestionsCollector.
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            repository.saveAddress(addressData ?: AddressData(), saveFlag)
                .catch { AddressErrorHandler(this@EditContactInfoViewModel)(this, it) }
                .collect(AddressSuggestionsCollector(this@EditContactInfoViewModel))
        }
    }
    /**
     * Submits the contact info for the provided type. Hides the loading state of the contact
     * info modal once a cart update is collected.
     * @param type The contact info modal type.
     */
    private suspend fun submitContactInfo(type: ContactInfoType) {
        // Keeping the ids of the current errors and clearing them
        val errors = errorPairsState.value.map {
            // Only the layout id of each pair is kept. The message id is dropped when the list is
            // cleared on the next line.
            it.first
        }
        errorFieldIdsState.value = errors
        errorPairsState.value = mutableListOf()
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            // A null dialing code is passed as "". The same country code goes into both request
            // types below.
            val countryCode = CartFieldRows.helper.findCountryIsoCode(places.value, country.longDistanceDialingCode ?: "", country.isocode)
            when (type) {
                // Each field is trimmed before sending, so "  Ann " is sent as "Ann". This request
                // also carries the address lines, city and phone extension, and
                // FieldErrorCollector handles the response.
                ContactInfoType.CHECKOUT_SETTINGS -> {
                    // Mapping to DO for repository
                    val contactInfo = ContactInfoDO(
                        address1 = address1.value.trim(),
                        companyName = companyName.value.trim(),
                        city = city.value.trim(),
                        firstName = firstName.value.trim(),
                        phoneExtension = phoneExt.value.trim(),
                        lastName = lastName.value.trim(),
                        address2 = address2.value.trim(),
                        email = email.value.trim(),
                        phone = phone.value.trim(),
                        countryLongDistanceCode = countryCode
                    )
                    // Making update request using a flow.
                    repository.updateContactInfo(contactInfo).collect(FieldErrorCollector(this@EditContactInfoViewModel))
                }
                // Only the name, company, email, phone and country code are sent, so any address
                // values are left out of the cart update.
                ContactInfoType.CART -> {
                    // Mapping to DO for repository
                    val contactInfo = ContactInfoDO(
                        companyName = companyName.value.trim(),
                        firstName = firstName.value.trim(),
                        lastName = lastName.value.trim(),
                        email = email.value.trim(),
                        phone = phone.value.trim(),
                        countryLongDistanceCode = countryCode
                    )
                    // Making update request using a flow.
                    repository.updateContactInfo(contactInfo).collect(SaveResultCollector(this@EditContactInfoViewModel))
                    // Runs only after the update flow completes. If the collect throws,
                    // exceptionHandler takes the exception and this line is skipped, so loading
                    // keeps its value.
                    loadingState.value = false
                }
                else -> {}
            }
        }
    }


    fun getStateOptionsLive(): LiveData<List<Subdivision>> = stateOptionsLive

    fun getSavingState(): StateFlow<Boolean> = saving

    fun getPendingState(): StateFlow<String?> = clearError

    fun getCountry() = country

    fun getRegion() = stateLongName

    fun getHasCountry(): StateFlow<Boolean> = hasCountryState

    fun getCountryResolved(): StateFlow<Boolean> = countryResolved

    fun getIsCart(): StateFlow<Boolean> = isCart

    fun getErrorPairs(): StateFlow<List<Pair<Int, Int>>> = errorPairs

    fun getIsCheckoutSettings(): StateFlow<Boolean> = isCheckoutSettings

    fun getCountryIndex(): StateFlow<Int> = countryIndexState

    fun getLoading(): StateFlow<Boolean> = loading

    /**
     * Converts the data to an address data object.
     * @return The address data object.
     */
    fun buildAddressData() : AddressData {
        // Builds a new object from the current values without trimming them. The state follows the
        // same stateOptions rule as saveAddress. For example, with subdivisions loaded and
        // stateShortName "NY", state is "NY".
        val hasState = !stateOptions.getValue().isEmpty()
        return AddressData(
            address1 = address1.value,
            address2 = address2.value,
            companyName1 = companyName.value,
            city = city.value,
            postalcode = postalCode.value,
            state = if (hasState) stateShortName else "",
            country = country.isocode,
        )
    }

    // Each setter and getter serves the form field that ContactInfoFormBinding binds it to (for
    // example setFirstName and getAddress2State the first address line), so the loaded values,
    // the fields and the saved values meet in the same state.
    fun setFirstName(text: CharSequence) {
        address1State.value = text.toString()
    }

    fun setLastName(text: CharSequence) {
        address2State.value = text.toString()
    }

    fun setEmail(text: CharSequence) {
        cityState.value = text.toString()
    }

    fun setPhone(text: CharSequence) {
        companyNameState.value = text.toString()
    }

    fun setPhoneExt(text: CharSequence) {
        department.value = text.toString()
    }

    fun setCity(text: CharSequence) {
        fax.value = text.toString()
    }

    fun setAddress2(text: CharSequence) {
        jobTitle.value = text.toString()
    }

    fun setStateName(text: CharSequence) {
        mobile.value = text.toString()
    }

    fun setPostalCode(text: CharSequence) {
        postalCodeState.value = text.toString()
    }

    fun setCountry(itemCountry: CountryData) {
        country = itemCountry
    }

    fun setCompanyName(text: CharSequence) {
        emailState.value = text.toString()
    }

    fun setAddress1(text: CharSequence) {
        firstNameState.value = text.toString()
    }

    fun setStateInput(text: CharSequence) {
        lastNameState.value = text.toString()
    }

    fun setPhoneExtension(text: CharSequence) {
        phoneExtState.value = text.toString()
    }

    fun setFieldError(text: CharSequence) {
        phoneState.value = text.toString()
    }

    /**
     * Sets the pending value that getPendingState exposes back to null.
     */
    fun clearError() {
        clearErrorState.value = null
    }

    /**
     * Returns right away. EventHandler runs the action on ioDispatcher, and onPlaceDetailsLoaded
     * uses this to post ResetContactInfo.
     */
    fun onEvent(event: ContactInfoAction) {
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            EventHandler(event, this@EditContactInfoViewModel)()
        }
    }

    fun onErrorShown() {
        // Clears the shown message, so the same message can be shown again later.
        countryIndexState.value = 0
    }

    /**
     * Notifies the view-model that places details for the contact info have been loaded.
     * @param placeDetailsResource Google Place Details Data.
     */
    fun onPlaceDetailsLoaded(placeDetailsResource: GoogleApiResource<*>) {
        // The resource data is cast to GooglePlaceDetails?, and the first address component whose
        // types include "country" is taken. A null result or null component list gives null.
        val countryComponent: AddressComponent? = (placeDetailsResource.data as GooglePlaceDetails?)?.result?.address_components?.find {
            it.types?.contains("country") == true
        }
        // A short name found in PlaceSearchViewModel.countryCodes() becomes "US". Any other short
        // name is kept as is, and a missing component gives "".
        val countryCode = (countryComponent?.short_name ?: "").let {
            if (PlaceSearchViewModel.countryCodes().contains(it)) {
                "US"
            } else {
                it
            }
        }
        // The isocode is replaced only when a country code is found, so a failed or empty result
        // keeps the selected country.
        if (countryCode.isNotBlank()) {
            // This runs before the status check below. So any resource whose data holds a country
            // component changes the isocode, whatever its status, while the rest of the country
            // object is kept.
            country = country.copy(isocode = countryCode)
        }
        // The state names, the country flags and the postal code are updated only for a SUCCESS
        // resource whose details status is "OK".
        if (placeDetailsResource.status == GoogleApiResource.ResourceStatus.SUCCESS) {
            val placeDetails = placeDetailsResource.data as GooglePlaceDetails?
            if (placeDetails?.status == "OK") {
                // Getting state
                val state = placeDetails?.result?.address_components?.find {
                    it.types?.contains("administrative_area_level_1") == true
                }
                // When the country's short name is in countryCodes(), the country component's own
                // names become the state names. Otherwise the administrative_area_level_1 names
                // are used. Nothing here changes when that area component is missing or has a
                // blank short name.
                if (!state?.short_name.isNullOrBlank()) {
                    if (PlaceSearchViewModel.countryCodes().contains(countryComponent?.short_name)) {
                        stateShortName = countryComponent?.short_name ?: ""
                        stateLongName = countryComponent?.long_name ?: ""
                    } else {
                        stateShortName = state?.short_name ?: ""
                        stateLongName = state?.long_name ?: ""
                    }
                    // ResetContactInfo is posted only when a state was found above.
                    onEvent(ContactInfoAction.ResetContactInfo)
                }
                // Marking the country as set only if its code is not blank.
                if (countryCode.isNotBlank()) {
                    hasCountryState.value = true
                    countryResolvedState.value = true
                }
                // Setting postal code
                val postalCode = placeDetails?.result?.address_components?.find {
                    it.types?.contains("postal_code") == true
                }
                // The suffix is joined with a hyphen. For example, postal_code "12345" with
                // postal_code_suffix "6789" gives "12345-6789", and without a suffix the result is
                // "12345".
                if (!postalCode?.long_name.isNullOrBlank()) {
                    var text = postalCode?.long_name
                    val postalCodeSuffix = placeDetails?.result?.address_components?.find {
                        it.types?.contains("postal_code_suffix") == true
                    }
                    if (!postalCodeSuffix?.long_name.isNullOrBlank()) {
                        text += "-" + (postalCodeSuffix?.long_name)
                    }
                    postalCodeState.value = text ?: ""
                } else {
                    // A successful result with no postal code clears whatever the user had typed.
                    postalCodeState.value = ""
                }
            }
        }
    }

    /**
     * Reads the form type on creation and loads the contact info on resume.
     * @param source The lifecycle owner.
     * @param event The lifecycle event.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The type is read only on ON_CREATE. A missing key leaves it NOT_SET, and in that case
        // neither mode flag is raised.
        if(event == Lifecycle.Event.ON_CREATE) {
            contactInfoType = handle["CONTACT_INFO_TYPE"] ?: ContactInfoType.NOT_SET
            when(contactInfoType) {
                ContactInfoType.CHECKOUT_SETTINGS -> { isCheckoutSettingsState.value = true }
                ContactInfoType.CART ->  { cartState.value = true }
                else -> {}
            }
        }
        if(event == Lifecycle.Event.ON_RESUME) {
            // Both CART and NOT_SET reload the contact info on every resume, which replaces the
            // state with the loaded values. CHECKOUT_SETTINGS only sends the page view to
            // analytics.
            if (contactInfoType != ContactInfoType.CHECKOUT_SETTINGS) {
                viewModelScope.launch(ioDispatcher + exceptionHandler) {
                    // loadContactInfo launches its own coroutine, so this outer coroutine ends as
                    // soon as that launch is made.
                    loadContactInfo(type = getContactInfoType())
                }
            } else {
                analytics.trackSimplePage("my account", "edit contact information")
            }
        }
    }

    fun getErrorFieldIds(): StateFlow<List<Int>> = errorFieldIds

    /**
     * Sets the code that buildAddressData and saveAddress send as the state while subdivisions are
     * loaded.
     */
    fun setStateCode(stateCode: String) {
        stateShortName = stateCode
    }

    /**
     * Sets the long name that getRegion returns. onPlaceDetailsLoaded can overwrite it.
     */
    fun setRegion(region: String) {
        stateLongName = region
    }

    fun getSuggestions(): StateFlow<List<AddressData>> = suggestions

    fun getAddress2State(): StateFlow<String> = address1

    fun getAddress2(): StateFlow<String> = address2

    fun getCityState(): StateFlow<String> = city

    fun getCity(): StateFlow<String> = companyName

    fun getPhoneExtState(): StateFlow<String> = department

    fun getCompanyNameState(): StateFlow<String> = email

    fun getEmailState(): StateFlow<String> = fax

    fun getFirstNameState(): StateFlow<String> = firstName

    fun getPhoneState(): StateFlow<String> = jobTitle

    fun getLastNameState(): StateFlow<String> = lastName

    fun getAddress1State(): StateFlow<String> = mobile

    fun getPostalCodeState(): StateFlow<String> = phoneExt

    fun getContactInfoType(): ContactInfoType = contactInfoType

    fun getFieldErrorState(): StateFlow<String> = postalCode

    fun getStateNameState(): StateFlow<String> = phone

    fun getPlaces(): StateFlow<List<CountryData>> = places
}
