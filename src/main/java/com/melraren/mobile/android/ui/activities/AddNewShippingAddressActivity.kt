/*
 * Lets the user create or edit a shipping address, optionally marked as a final destination, and
 * applies a new address to a cart or order when the screen is opened from checkout. onCreate reads
 * the intent extras to choose add or edit mode. Edit mode fetches the stored address, and
 * populateFields then fills the form and loads the subdivision and country lists; add mode loads
 * those lists for US directly. Saving validates the form, builds an AddressData and posts it; a
 * suggestions reply goes through AddressVerificationActivity (request 2 or 3) and comes back
 * through onActivityResult, and a created address can continue to SelectTaxJurisdictionActivity
 * (request 4). The fields countryIsoCode, subdivisionName and subdivisionIsoCode hold the dropdown
 * selections that the spinners, the place-details observer and buildAddressFromForm all read and
 * write.
 */
package com.melraren.mobile.android.ui.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.AddressOptionData
import com.melraren.api.data.checkout.AddressResponseData
import com.melraren.api.data.checkout.AddressSuggestionsData
import com.melraren.api.data.checkout.CountryData
import com.melraren.api.data.checkout.StateMachineData
import com.melraren.api.data.checkout.TaxJurisdictionOptionData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.google.place.AddressComponent
import com.melraren.api.data.google.place.GooglePlaceDetails
import com.melraren.api.data.google.place.Prediction
import com.melraren.api.data.lorlador.cart.Country
import com.melraren.api.data.lorlador.cart.Subdivision
import com.melraren.api.data.user.UserInfo
import com.melraren.api.util.AddressCallback
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.adapter.CountryAdapter
import com.melraren.mobile.android.ui.adapter.GooglePlaceAutoCompleteAdapter
import com.melraren.mobile.android.ui.adapter.SubdivisionAdapter
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleApiResource
import com.melraren.mobile.android.mvvm.viewmodel.PlaceSearchViewModel
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.FormatUtils
import com.melraren.mobile.android.util.UserSession
import com.melraren.mobile.android.util.ViewUtils
import com.melraren.mobile.android.network.NetworkStatus
import app.binding.ActivityAddNewShippingAddressBinding
import binding.SelectRowBinding
import analytics.AdobeAnalyticsTracker
import retrofit2.Call
import okhttp3.ResponseBody
import java.util.ArrayList

/**
 * Relies on BaseActivity for networkClient, enqueueCall, showProgress, showSimpleDialog,
 * networkManager, showOfflineSnackbar and isSignInPending, none of which are defined here.
 */
class AddNewShippingAddressActivity : BaseActivity() {
    // The base screen's client, under the name this screen uses
    private val commerceApi get() = networkClient
    /**
     * Inflated in onCreate; as a lateinit it throws if any listener or callback touches it before
     * onCreate has run.
     */
    private lateinit var binding: ActivityAddNewShippingAddressBinding
    /**
     * Binds the included select-row layout, whose selectRowDropdown holds the list and whose
     * selectRowLabel carries the hint and error text; the country row below uses the same
     * structure.
     */
    private lateinit var addNewShippingAddressSubdivisionSpinnerBinding: SelectRowBinding
    private lateinit var addNewShippingAddressCountrySpinnerBinding: SelectRowBinding

    /**
     * Set only by loadSubdivisions: false for US, MX and CA, true for any other country. When
     * true, validateForm and the place observer skip the zip checks.
     */
    private var zipOptional: Boolean = false
    /**
     * Starts as the placeholder iso code "no_value". populateCountrySpinner and the country click
     * overwrite it, and buildAddressFromForm sends it as the address country.
     * populateSubdivisionSpinner compares it with "no_value" on the first edit load.
     */
    private var countryIsoCode: String? = "no_value"
    /**
     * Stays null until a subdivision entry is resolved; buildAddressFromForm sends it as the state
     * only while the subdivision row is visible.
     */
    private var subdivisionIsoCode: String? = null
    /**
     * Holds either the chosen entry's name or a pending name from place details that
     * populateSubdivisionSpinner still has to match. The value "Select One" marks the placeholder
     * entry, which validateForm rejects.
     */
    private var subdivisionName: String? = null
    /**
     * Read from FINAL_DESTINATION. It selects the toolbar title, hides the lift-gate row, marks
     * the AddressOptionData sent to checkout and chooses the analytics page.
     */
    private var finalDestination: Boolean = false
    /**
     * Null means the account flow, with no cart to update. CART sends the address to the checkout
     * endpoint, and any other value sends it to the order endpoint with orderCode.
     */
    private var cartType: CartActivity.CartType? = null
    /**
     * Read only for non-CART cart types: as the order argument to updateOrderShippingAddress and
     * as the OMS_ORDER_CODE extra.
     */
    private var orderCode: String = ""
    private var omsFlow: Boolean = false
    /**
     * The stored address fetched in edit mode. Its identifier is the target of update and delete,
     * and its country and stateName drive the first subdivision selection.
     */
    private var addressData: AddressData? = null
    /**
     * Comes from ADDRESS_ID and is used only to fetch the stored address.
     */
    private var addressId: String? = null
    /**
     * Copied from the fetched address so that an edit keeps its default flag. buildAddressFromForm
     * sends it, and onActivityResult copies it onto an accepted update suggestion.
     */
    private var defaultShipAddress: Boolean = false
    /**
     * True exactly when the intent carries ADDRESS_ID, even if that extra's value is null.
     */
    private var editingAddress: Boolean = false
    private var returnedFromVerification: Boolean = false
    /**
     * Identifier returned by a successful create. It is passed on to tax jurisdiction selection
     * and reused when request 4 comes back.
     */
    private var addressIdentifier: String? = null
    /**
     * The last list from onSuggestions; the verification screen's returned index points into it.
     */
    private var suggestions: List<AddressData>? = null
    /**
     * Lets edit mode select the stored stateName only once. Every later subdivision load resolves
     * the selection from subdivisionName instead.
     */
    private var firstSubdivisionLoad: Boolean = true

    /**
     * Scoped to this activity through viewModels(), so its predictions and placeDetails LiveData
     * survive configuration changes; both are observed in setupAddressAutocomplete.
     */
    private val viewModel: PlaceSearchViewModel by viewModels()
    private val userSession by lazy { UserSession.getInstance() }

    /**
     * Used only in onResume, so a page view is tracked on each resume, including a return from the
     * verification or tax screens.
     */
    private val analytics by lazy { AdobeAnalyticsTracker.getInstance() }

    /**
     * Resumes the flows started with startActivityForResult: 2 after suggestions for a new
     * address, 3 after suggestions for an edit, 4 after tax jurisdiction selection. For 2 and 3,
     * any result other than RESULT_OK does nothing and leaves the user on the form; for 4, every
     * result code is handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Falls back to -1 when data or the extra is missing, and -1 means the user kept
                // the entered address.
                val index = data?.getIntExtra("SELECTED_ADDRESS_INDEX_EXTRA", -1) ?: -1
                // Keeping the original rebuilds the address from the form as it stands now;
                // accepting a suggestion sends that suggestion object. Both resend with force set
                // to true.
                if (index == -1) {
                    // Keep Original
                    addNewAddress(buildAddressFromForm(), true)
                } else {
                    // Accept suggestion
                    addNewAddress(suggestions?.get(index), true)
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                val index = data?.getIntExtra("SELECTED_ADDRESS_INDEX_EXTRA", -1) ?: -1
                // Retrying the update from here passes force as true, where the save menu passes
                // false.
                returnedFromVerification = true
                if (index == -1) {
                    // Keep Original
                    updateAddress(buildAddressFromForm(), true)
                } else {
                    // Accept suggestion
                    val address = suggestions?.get(index)
                    // The suggestion carries whatever default flag came back with it, and
                    // updateAddress does not set one. Overwriting it keeps the value loaded from
                    // the stored address. The keep-original path already gets it from
                    // buildAddressFromForm.
                    address?.defaultShipAddress = defaultShipAddress
                    updateAddress(address, true)
                }
            }
        } else if (requestCode == 4) {
            // Request 4 is started only from setShippingAddress, which runs after a create. In the
            // account flow the user moves on to the new address's detail screen; in checkout the
            // caller gets RESULT_OK.
            if (cartType == null && !editingAddress) {
                val intent = Intent(this, ShippingAddressDetailActivity::class.java)
                intent.putExtra("ADDRESS_ID", addressIdentifier
                )
                intent.putExtra("FROM_ADD_SHIP_ADDRESS", true)
                // NEW_TASK together with CLEAR_TASK clears the task, so Back from the detail
                // screen cannot return to this form.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            } else {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Hides the soft keyboard using the window token of the activity's content view. validateForm
     * calls it before showing field errors.
     */
    fun hideKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity.findViewById<View>(android.R.id.content).windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding and both row bindings must exist before anything below touches binding.
        binding = ActivityAddNewShippingAddressBinding.inflate(layoutInflater)
        this.setContentView(binding.root)
        this.addNewShippingAddressSubdivisionSpinnerBinding =
            SelectRowBinding.bind(binding.addNewShippingAddressSubdivisionSpinner)
        this.addNewShippingAddressCountrySpinnerBinding =
            SelectRowBinding.bind(binding.addNewShippingAddressCountrySpinner)

        // API 33 added the typed getParcelableExtra; older devices use the untyped overload.
        if (intent.hasExtra("CART_TYPE")) {
            cartType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("CART_TYPE", CartActivity.CartType::class.java)
            } else {
                intent.getParcelableExtra("CART_TYPE")
            }
        }

        if (intent.hasExtra("ORDER_CODE")) {
            // orEmpty keeps orderCode non-null even if the extra holds null.
            orderCode = intent.getStringExtra("ORDER_CODE").orEmpty()
        }

        if (intent.hasExtra("IS_OMS_FLOW")) {
            omsFlow = intent.getBooleanExtra("IS_OMS_FLOW", false)
        }

        if (intent.hasExtra("ADDRESS_ID")) {
            editingAddress = true
            addressId = intent.getStringExtra("ADDRESS_ID")
        }

        // Defaults to false, so only an explicit true extra turns on the final-destination
        // behaviour.
        finalDestination = intent.getBooleanExtra("FINAL_DESTINATION", false)

        val toolbar = binding.toolbar.toolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            // The final-destination title wins over the edit title. For example, an intent
            // carrying both ADDRESS_ID and FINAL_DESTINATION=true shows the final-destination
            // title.
            if (!finalDestination) {
                if (editingAddress) {
                    actionBar.title = getString(R.string.edit)
                } else {
                    actionBar.title = getString(R.string.action_bar_add_new_address)
                }
            } else {
                actionBar.title = getString(R.string.action_bar_add_new_final_destination)
            }
            actionBar.setDisplayHomeAsUpEnabled(true)
            // Replaces the up arrow with a close icon. A tap still arrives as android.R.id.home,
            // which onOptionsItemSelected treats as cancel.
            toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_close)
        }

        // The set-as-default row shows only when adding a non-final-destination address. Editing
        // always hides it, and defaultShipAddress then comes from the stored address.
        binding.setAsDefaultLayout.visibility = when {
            intent.getBooleanExtra(
                "FINAL_DESTINATION",
                false
            ) -> View.GONE

            !editingAddress -> View.VISIBLE
            else -> View.GONE
        }

        val userInfo = userSession.userInfo
        // Employees never see the freight-forwarder option. A null userInfo counts as not an
        // employee.
        val hideFreightForwarder = userInfo?.employee == true

        binding.setAsFreightForwarderLayout.visibility =
            if (intent.getBooleanExtra("FINAL_DESTINATION", false) or hideFreightForwarder) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // Needs both a non-final address and the lift-gate feature flag. populateFields and a
        // country click later reset this row from the country alone.
        ViewUtils.setViewShown(
            binding.setAsLiftGateLayout,
            !finalDestination && FeatureFlagsManager.FeatureFlag.ANDROID_LIFT_GATE.isEnabled()
        )

        // Each of these listeners validates only when focus leaves the field, using the companion
        // helpers, and shows a required error for a blank value.
        binding.company.setOnFocusChangeListener { v, hasFocus ->
            validateCompanyOnFocus(this@AddNewShippingAddressActivity, v, hasFocus)
        }
        binding.address.setOnFocusChangeListener { v, hasFocus ->
            validateAddressOnFocus(this@AddNewShippingAddressActivity, v, hasFocus)
        }
        binding.city.setOnFocusChangeListener { v, hasFocus ->
            validateCityOnFocus(this@AddNewShippingAddressActivity, v, hasFocus)
        }

        // Initial focus goes to company, so tabbing away from an empty company field shows its
        // required error right away.
        binding.company.requestFocus()

        binding.shippingAddressFreightInfo.setOnClickListener { v ->
            showFreightForwarderDescription(this@AddNewShippingAddressActivity, v)
        }

        binding.liftGateInfo.setOnClickListener { v ->
            showLiftGateDescription(this@AddNewShippingAddressActivity, v)
        }

        // Edit mode shows an empty form until the fetch returns. populateFields fills it and binds
        // the checkbox listeners only after the stored flags are set, so restoring them cannot
        // trigger the mutual-exclusion logic.
        if (editingAddress) {
            showProgress(true)

            enqueueCall(
                commerceApi.getShippingAddressByPk(addressId),
                object : ApiCallback<AddressData>() {
                    override fun onSuccess(call: Call<*>?, result: AddressData?) {
                        showProgress(false)
                        if (result != null) {
                            addressData = result
                            // A null default flag on the stored address is treated as false.
                            defaultShipAddress = result.defaultShipAddress ?: false
                            populateFields(this@AddNewShippingAddressActivity)
                        }
                    }

                    override fun onError(
                        call: Call<*>?,
                        statusCode: Int,
                        errorObject: ErrorObject?,
                        t: Throwable?
                    ) {
                        // On a failed fetch the form stays empty and editable; there is no retry
                        // or finish.
                        showProgress(false)
                        showSimpleDialog(
                            getString(R.string.something_went_wrong)
                        )
                    }
                }
            )
        } else {
            // Add mode defaults to US: loadSubdivisions makes the zip required and fetches US
            // states, and loadCountries preselects US.
            loadSubdivisions("US")
            loadCountries("US")

            // Add mode binds the checkbox listeners at once; edit mode binds them at the end of
            // populateFields.
            bindFreightForwarderListener()
            bindLiftGateListener()
        }

        // Autocomplete is wired in both modes.
        setupAddressAutocomplete()
        // Runs once here, so it sees the delete button's visibility before any edit fetch
        // completes. A later change in populateFields does not run it again.
        updateFieldMargins()

        viewModel.setHighlightColor(
            ContextCompat.getColor(
                this@AddNewShippingAddressActivity,
                R.color.highlight
            )
        )
    }

    /**
     * The predictions list is shared by reference with the adapter. The observer refills it and
     * re-runs the adapter filter on the current text, so the dropdown shows the latest results
     * without a new adapter.
     */
    private fun setupAddressAutocomplete() {
        val predictions = ArrayList<Prediction>()
        val autoCompleteAdapter = GooglePlaceAutoCompleteAdapter(this, predictions)
        val filter = autoCompleteAdapter.filter

        binding.address.setAdapter(autoCompleteAdapter)
        // Every text change sends a search, including setText calls such as the one in
        // populateFields.
        binding.address.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                viewModel.search(charSequence.toString())
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // The tapped row's place_id starts a details request, and its result arrives in the
        // placeDetails observer below.
        binding.address.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                val prediction = binding.address.adapter.getItem(position) as Prediction
                viewModel.fetchPlaceDetails(prediction.place_id)
            }

        viewModel.predictions.observe(this) { result ->
            predictions.clear()
            result?.data?.predictions?.let { predictions.addAll(it) }
            filter.filter(binding.address.text)
        }

        // Fills country, subdivision, zip and city from the chosen place, then clears field errors
        // that the new values satisfy. The error clearing runs even when the request failed.
        viewModel.placeDetails.observe(this) { result ->

            var alpha2Code: String? = null
            // Stays null when the place has no country component, and the country list then stays
            // as it was.
            var countryName: String? = null
            // US territories are handled as part of the US
            val territories = arrayOf("PR", "VI", "GU", "MP")

            // The non-null assertion throws if the LiveData ever emits null.
            val details: GooglePlaceDetails? = result!!.data
            var country: AddressComponent? = null
            if (details != null) {
                val resultItem = details.result
                val addressComponents = resultItem?.address_components
                if (addressComponents != null) {
                    // The first component whose types include "country" wins; the loop stops
                    // there.
                    for (addressComponent in addressComponents) {
                        val types = addressComponent.types
                        val isCountry = types?.contains("country") ?: false
                        if (isCountry) {
                            country = addressComponent
                            break
                        }
                    }
                }
            }

            if (country != null) {
                alpha2Code = country.short_name
                countryName = country.long_name
            }

            // A territory code becomes US, so the US subdivision and country lists load. The
            // original code is still used below to choose the subdivision name.
            if (alpha2Code != null && territories.contains(alpha2Code)) {
                alpha2Code = "US"
            }

            // Zip, city and the list reloads need both a successful resource and a body status of
            // "OK". Otherwise the form keeps its current values.
            if (result.status == GoogleApiResource.ResourceStatus.SUCCESS) {
                if (result.data?.status == "OK") {
                    val address = result.data?.result
                    if (address?.address_components != null) {
                        var administrativeAreaLevel1: AddressComponent? = null

                        for (i in (address.address_components ?: emptyList()).indices) {
                            if (address.address_components?.get(i)?.types?.contains(
                                    "administrative_area_level_1"
                                ) == true
                            ) {
                                administrativeAreaLevel1 = address.address_components!![i]
                                break
                            }
                        }

                        // Records a pending subdivision by name with a null iso code;
                        // populateSubdivisionSpinner resolves both once the list arrives. For a
                        // territory, the country's long name becomes the subdivision name so it
                        // can match a US entry. If the place has no first-level area, the previous
                        // subdivisionName stays.
                        if (!administrativeAreaLevel1?.short_name.isNullOrBlank()) {
                            subdivisionName =
                                if (territories.contains(country?.short_name)) {
                                    countryName
                                } else {
                                    administrativeAreaLevel1?.long_name
                                }
                            subdivisionIsoCode = null
                        }
                    }

                    // subdivisionName is set before this reload on purpose, so the asynchronous
                    // subdivision result can resolve against it. loadSubdivisions also resets the
                    // zip rule for the new country.
                    if (!alpha2Code.isNullOrBlank()) {
                        loadSubdivisions(alpha2Code)
                        loadCountries(alpha2Code)
                    }

                    // Takes the first component typed postal_code.
                    var loc: AddressComponent? = null
                    for (i in (result.data?.result?.address_components ?: emptyList()).indices) {
                        if (result.data?.result?.address_components!![i].types?.contains("postal_code") == true
                        ) {
                            loc = result.data?.result?.address_components!![i]
                            break
                        }
                    }

                    if (!loc?.long_name.isNullOrBlank()) {
                        var zipCode: String? = loc?.long_name

                        if (result.data?.result?.address_components != null) {
                            var zipCodeSuffix: AddressComponent? = null
                            for (i in (result.data?.result?.address_components ?: emptyList()).indices) {
                                if (result.data?.result?.address_components!![i].types?.contains("postal_code_suffix") == true) {
                                    zipCodeSuffix =
                                        result.data?.result?.address_components!![i]
                                    break
                                }
                            }

                            if (!zipCodeSuffix?.long_name.isNullOrBlank()) {
                                // Appends the suffix with a dash. For example, postal_code "12345"
                                // and postal_code_suffix "6789" give "12345-6789".
                                zipCode += "-" + zipCodeSuffix?.long_name
                            }
                        }

                        binding.zipCode.setText(zipCode, TextView.BufferType.EDITABLE)
                    } else {
                        // Clears the zip when the place has none, so a zip from an earlier place
                        // does not stay behind.
                        binding.zipCode.setText("", TextView.BufferType.EDITABLE)
                    }

                    // City comes from the first locality component and is cleared when the place
                    // has none. The address line itself is not rewritten here.
                    var city: AddressComponent? = null
                    for (i in (result.data?.result?.address_components ?: emptyList()).indices) {
                        if (result.data?.result?.address_components!![i].types?.contains("locality") == true) {
                            city = result.data?.result?.address_components!![i]
                            break
                        }
                    }

                    if (!city?.long_name.isNullOrBlank()) {
                        binding.city.setText(city?.long_name, TextView.BufferType.EDITABLE)
                    } else {
                        binding.city.setText("", TextView.BufferType.EDITABLE)
                    }
                }
            }

            // Removes an existing error only when the field now has text, so a blank field keeps
            // its error.
            if (binding.addressLayout.isErrorEnabled) {
                if (!binding.address.text.isNullOrBlank()) {
                    binding.addressLayout.isErrorEnabled = false
                }
            }
            if (binding.cityLayout.isErrorEnabled) {
                if (!binding.city.text.isNullOrBlank()) {
                    binding.cityLayout.isErrorEnabled = false
                }
            }
            // An optional zip never shows an error, because loadSubdivisions already switched it
            // off.
            if (!zipOptional) {
                if (binding.zipCodeLayout.isErrorEnabled) {
                    if (!binding.zipCode.text.isNullOrBlank()) {
                        binding.zipCodeLayout.isErrorEnabled = false
                    }
                }
            }

            val subdivisionSpinnerBinding = this.addNewShippingAddressSubdivisionSpinnerBinding
            // The state error is cleared even if the pending name has not yet been resolved to an
            // entry.
            if (binding.addNewShippingAddressSubdivisionSpinner.visibility == View.VISIBLE) {
                if (subdivisionSpinnerBinding.selectRowLabel.error != null) {
                    this.addNewShippingAddressSubdivisionSpinnerBinding.selectRowLabel.error =
                        null
                }
            }
        }
    }

    /**
     * Makes freight forwarder and lift gate mutually exclusive. Checking this box unchecks lift
     * gate after detaching lift gate's listener, so the uncheck does not call back into this code,
     * and bindLiftGateListener then reattaches it. For example, with lift gate checked, checking
     * freight forwarder leaves only freight forwarder checked.
     */
    private fun bindFreightForwarderListener() {
        binding.setAsFreightForwarder.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (binding.setAsLiftGate.isChecked) {
                    binding.setAsLiftGate.setOnCheckedChangeListener(null)
                    binding.setAsLiftGate.isChecked = false
                }
            }

            bindLiftGateListener()
        }
    }

    /**
     * The mirror of bindFreightForwarderListener: checking lift gate silently unchecks freight
     * forwarder and then rebinds that box's listener.
     */
    private fun bindLiftGateListener() {
        binding.setAsLiftGate.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (binding.setAsFreightForwarder.isChecked) {
                    binding.setAsFreightForwarder.setOnCheckedChangeListener(null)
                    binding.setAsFreightForwarder.isChecked = false
                }
            }
            bindFreightForwarderListener()
        }
    }

    /**
     * A null or empty code returns before anything changes. Otherwise it sets the zip rule for the
     * country, empties the subdivision dropdown and fetches the list. A country-list click on the
     * placeholder passes "no_value", which is fetched like any other code and makes the zip
     * optional.
     */
    private fun loadSubdivisions(countryIsoCode: String?) {
        if (countryIsoCode.isNullOrEmpty()) return

        val zipCodeLayout = binding.zipCodeLayout

        when (countryIsoCode) {
            "US", "MX", "CA" -> {
                zipCodeLayout.hint = getString(R.string.zip_or_postal)
                // Only US, MX and CA get the zip focus check; other countries remove it below.
                binding.zipCode.setOnFocusChangeListener { v, hasFocus ->
                    validateZipOnFocus(
                        zipCodeLayout,
                        this@AddNewShippingAddressActivity,
                        v,
                        hasFocus
                    )
                }
                zipOptional = false
            }

            else -> {
                zipCodeLayout.hint = getString(R.string.zip_or_postal_optional)
                // Turning the error off also removes an error left over from a country where the
                // zip was required.
                zipCodeLayout.isErrorEnabled = false
                binding.zipCode.onFocusChangeListener = null
                zipOptional = true
            }
        }

        val subdivisionSpinnerBinding = this@AddNewShippingAddressActivity.addNewShippingAddressSubdivisionSpinnerBinding
        val subdivisionSpinner = subdivisionSpinnerBinding.selectRowDropdown

        // Dropping the adapter and click listener before the fetch stops a stale list from being
        // picked while the new one loads.
        subdivisionSpinner.setAdapter(null)
        subdivisionSpinner.onItemClickListener = null

        showProgress(true)

        val call = commerceApi.getSubdivisions(countryIsoCode)
        enqueueCall(call, object : ApiCallback<List<Subdivision>>() {
            override fun onSuccess(call: Call<*>?, result: List<Subdivision>?) {
                showProgress(false)

                if (result != null) {
                    // Sorted by name before the placeholder is inserted at index 0.
                    populateSubdivisionSpinner(result.sortedBy { it.name })
                }
            }

            override fun onError(
                call: Call<*>?,
                statusCode: Int,
                errorObject: ErrorObject?,
                t: Throwable?
            ) {
                showProgress(false)
                // On error the dropdown stays empty, but the progress indicator is still cleared.
                showSimpleDialog(getString(R.string.something_went_wrong))
            }
        })
    }

    /**
     * An empty or null list hides the row, so the state is neither validated nor sent. Otherwise
     * it prepends the placeholder and sets the adapter, then selects an entry: the stored state on
     * the first edit load, the pending subdivisionName on every other load.
     */
    private fun populateSubdivisionSpinner(subdivisions: List<Subdivision>?) {
        val subdivisionSpinnerBinding = this@AddNewShippingAddressActivity.addNewShippingAddressSubdivisionSpinnerBinding
        val subdivisionSpinner = subdivisionSpinnerBinding.selectRowDropdown

        if (subdivisions != null && subdivisions.isNotEmpty()) {
            binding.addNewShippingAddressSubdivisionSpinner.visibility = View.VISIBLE
            subdivisionSpinnerBinding.selectRowLabel.hint = getString(R.string.state_province)

            val mutableSubdivisions: MutableList<Subdivision> = ArrayList(subdivisions)
            // The placeholder has iso code "no_value" and name "Select One". validateForm and the
            // click handler detect it by that name.
            mutableSubdivisions.add(
                0, Subdivision("no_value", "Select One",
                    Country("no_value", "Any", null, null, null, null)
                )
            )
            subdivisionSpinner.setAdapter(

                SubdivisionAdapter(
                    this@AddNewShippingAddressActivity,
                    R.layout.select_dropdown_row,
                    mutableSubdivisions
                )
            )

            // Runs once per activity. firstSubdivisionLoad is cleared before the loop, so a later
            // load, for example after a country change, cannot reapply the stored state.
            if (editingAddress && firstSubdivisionLoad) {
                firstSubdivisionLoad = false
                for (i in mutableSubdivisions.indices) {
                    // With no stored state name the row is hidden even though the list is not
                    // empty, so an address saved without a state is not forced to get one.
                    if (addressData?.stateName.isNullOrEmpty()) {
                        binding.addNewShippingAddressSubdivisionSpinner.visibility = View.GONE
                    } else {
                        binding.addNewShippingAddressSubdivisionSpinner.visibility = View.VISIBLE
                        // When countryIsoCode already holds a country other than the stored one,
                        // the placeholder is selected. Otherwise the entry whose name equals the
                        // stored stateName is selected. The loop checks every entry, so with
                        // duplicate names the last match wins.
                        if (countryIsoCode != "no_value" && countryIsoCode != addressData?.country) {
                            subdivisionName = mutableSubdivisions[0].name
                            subdivisionIsoCode = mutableSubdivisions[0].isocode
                            subdivisionSpinner.setText(mutableSubdivisions[0].name, false)
                        } else {
                            if (mutableSubdivisions[i].name == addressData?.stateName) {
                                subdivisionName = mutableSubdivisions[i].name
                                subdivisionIsoCode = mutableSubdivisions[i].isocode
                                subdivisionSpinner.setText(mutableSubdivisions[i].name, false)
                            }
                        }
                    }
                }
            } else {
                // Later loads select by the pending subdivisionName, or the placeholder when there
                // is none. An entry whose name equals subdivisionName wins, otherwise the first
                // entry whose name is contained in subdivisionName, so Places long names still
                // match. If nothing matches, the name and iso code both
                // become null and the field is cleared.
                val selectedSubdivision =
                    if (subdivisionName.isNullOrBlank()) {
                        // A blank pending name selects the placeholder. After a country click
                        // clears subdivisionName, the row therefore shows "Select One" and the
                        // save fails until a state is picked.
                        mutableSubdivisions[0]
                    } else {
                        mutableSubdivisions.firstOrNull { it.name == subdivisionName }
                            ?: mutableSubdivisions.firstOrNull { subdivisionName?.contains(it.name ?: "") == true }
                    }

                // An entry matched from a place name supplies its iso code here, the first point
                // where that pending name becomes a usable state.
                subdivisionName = selectedSubdivision?.name
                subdivisionIsoCode = selectedSubdivision?.isocode

                subdivisionSpinner.setText(subdivisionName, false)
            }
            // The click listener is attached in a posted runnable. Until it runs, the listener
            // stays null from loadSubdivisions.
            subdivisionSpinner.post {
                subdivisionSpinner.onItemClickListener =
                    AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                        val subdivision = mutableSubdivisions[position]
                        subdivisionName = subdivision.name
                        subdivisionIsoCode = subdivision.isocode

                        // Picking the placeholder shows the required error straight away, before
                        // any save.
                        if (subdivisionName == "Select One") {
                            subdivisionSpinnerBinding.selectRowLabel.error =
                                getString(R.string.credit_card_billig_region_required)
                        } else {
                            subdivisionSpinnerBinding.selectRowLabel.error = null
                        }
                    }
            }
        } else {
            binding.addNewShippingAddressSubdivisionSpinner.visibility = View.GONE
            // Clearing the flag here means an edit whose stored country has no subdivisions skips
            // the first-load matching on any later load.
            firstSubdivisionLoad = false
        }
    }

    /**
     * Fetches the full country list on each call, without a progress indicator, then preselects
     * the given code. The dropdown is emptied first so that a stale list cannot be clicked while
     * the fetch runs.
     */
    private fun loadCountries(countryIsoCode: String?) {
        val countrySpinnerBinding = this@AddNewShippingAddressActivity.addNewShippingAddressCountrySpinnerBinding
        val countrySpinner = countrySpinnerBinding.selectRowDropdown

        countrySpinner.setAdapter(null)
        countrySpinner.onItemClickListener = null
        val call = commerceApi.countries
        enqueueCall(call, object : ApiCallback<List<CountryData?>?>() {
            override fun onSuccess(call: Call<*>?, result: List<CountryData?>?) {
                populateCountrySpinner(result, countryIsoCode)
            }

            override fun onError(
                call: Call<*>?,
                statusCode: Int,
                errorObject: ErrorObject?,
                t: Throwable?
            ) {
                // On error the dropdown stays empty and countryIsoCode keeps its previous value.
                showSimpleDialog(getString(R.string.something_went_wrong))
            }
        })
    }

    /**
     * Inserts the "Select One" placeholder at index 0 and preselects a country. A null list
     * produces an adapter with no entries and nothing selected.
     */
    private fun populateCountrySpinner(countries: List<CountryData?>?, selectedCountryCode: String?) {
        val countrySpinnerBinding = this@AddNewShippingAddressActivity.addNewShippingAddressCountrySpinnerBinding
        val countrySpinner = countrySpinnerBinding.selectRowDropdown

        countrySpinner.hint = getString(R.string.country)

        val mutableCountries: MutableList<CountryData?>? = if (countries != null) ArrayList(countries) else null
        mutableCountries?.add(0, CountryData("no_value", "Select One"))
        countrySpinner.setAdapter(
            CountryAdapter(
                this@AddNewShippingAddressActivity,
                R.layout.select_dropdown_row,
                mutableCountries,
                java.lang.Boolean.FALSE
            )
        )


        if (!selectedCountryCode.isNullOrEmpty()) {
            // A code missing from the list gives index 0, so the placeholder is shown and
            // countryIsoCode becomes "no_value".
            val countryIndex = findCountryIndex(mutableCountries, selectedCountryCode)
            val countryData = mutableCountries?.get(countryIndex)
            countrySpinner.setText(countryData?.name, false)
            countryIsoCode = countryData?.isocode
        } else {
            // With no code, the placeholder is shown but countryIsoCode is left as it was.
            val country = mutableCountries?.firstOrNull()
            countrySpinner.setText(country?.name, false)
        }
        countrySpinner.post {
            countrySpinner.onItemClickListener =
                AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                    val country = mutableCountries?.get(position)

                    // A new country clears both subdivision fields, so the next subdivision load
                    // selects the placeholder.
                    countryIsoCode = country?.isocode
                    subdivisionIsoCode = null
                    subdivisionName = null

                    // Shows the lift-gate row whenever the country is US, regardless of the
                    // feature flag or final destination, unlike onCreate.
                    ViewUtils.setViewShown(
                        binding.setAsLiftGateLayout,
                        countryIsoCode == "US"
                    )

                    loadSubdivisions(country?.isocode)
                }
        }
    }

    /**
     * Linear scan that returns the index of the first entry whose isocode equals teamIsoCode. A
     * null list or no match returns 0, the placeholder position.
     */
    private fun findCountryIndex(
        countries: List<CountryData?>?,
        teamIsoCode: String?
    ): Int {
        for ((i, countryData) in (countries ?: emptyList()).withIndex()) if (countryData?.isocode == teamIsoCode) return i
        return 0
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater = menuInflater
        inflater.inflate(R.menu.activity_add_new_shipping_address_menu, menu)
        return true
    }

    /**
     * Home cancels with RESULT_CANCELED. Save first checks connectivity and pending sign-in, then
     * validates and either updates or creates with force false. The save branch does not return
     * early, so super's result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setResult(RESULT_CANCELED)
                finish()
                return true
            }

            R.id.activity_add_new_shipping_address_menu_item_save -> {
                // The offline snackbar appears only while networkManager is subscribed and reports
                // OFFLINE; otherwise the request is attempted.
                if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                    showOfflineSnackbar()
                } else {
                    // Returning true consumes the tap and saves nothing while sign-in is pending.
                    if (isSignInPending()) return true
                    if (editingAddress) {
                        if (validateForm()) {
                            updateAddress(buildAddressFromForm(), false)
                        }
                    } else {
                        if (validateForm()) {
                            addNewAddress(buildAddressFromForm(), false)
                        }
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Edit takes precedence, then the account flow, then the checkout pages split by
        // finalDestination.
        if (editingAddress) {
            analytics.trackPageView("my account", "edit shipping address")
        } else {
            if (cartType == null) {
                analytics.trackPageView("my account", "add new shipping address")
            } else {
                if (!finalDestination) {
                    analytics.trackBranchPage(
                        "add new shipping address",
                        "examplestore/checkout/add new shipping address"
                    )
                } else {
                    analytics.trackBranchPage(
                        "add new final destination",
                        "examplestore/checkout/add new final destination"
                    )
                }
            }
        }
    }

    /**
     * Checks every field instead of stopping at the first failure, so every error shows at once.
     * Returns false if any check fails. Company, address and city are required, zip only when
     * zipOptional is false, and nickname is not checked.
     */
    private fun validateForm(): Boolean {
        var isValid = true

        // The keyboard is hidden first so the error messages are not covered.
        hideKeyboard(this@AddNewShippingAddressActivity)

        val companyLayout = binding.companyLayout
        if (!binding.company.text.isNullOrBlank()) {
            companyLayout.isErrorEnabled = false
        } else {
            isValid = false
            companyLayout.isErrorEnabled = true
            companyLayout.error = getString(R.string.credit_card_billig_company_name_required)
        }

        val addressLayout = binding.addressLayout
        if (!binding.address.text.isNullOrBlank()) {
            addressLayout.isErrorEnabled = false
        } else {
            isValid = false
            addressLayout.isErrorEnabled = true
            addressLayout.error = getString(R.string.credit_card_billig_address_required)
        }

        val cityLayout = binding.cityLayout
        if (!binding.city.text.isNullOrBlank()) {
            cityLayout.isErrorEnabled = false
        } else {
            isValid = false
            cityLayout.isErrorEnabled = true
            cityLayout.error = getString(R.string.credit_card_billig_city_required)
        }

        val zipCodeLayout = binding.zipCodeLayout
        if (!zipOptional) {
            if (!binding.zipCode.text.isNullOrBlank()) {
                zipCodeLayout.isErrorEnabled = false
            } else {
                isValid = false
                zipCodeLayout.isErrorEnabled = true
                zipCodeLayout.error = getString(R.string.credit_card_billig_zip_required)
            }
        } else {
            zipCodeLayout.isErrorEnabled = false
        }

        val subdivisionSpinnerBinding = this@AddNewShippingAddressActivity.addNewShippingAddressSubdivisionSpinnerBinding
        // Only the placeholder name fails this check, and only while the row is visible; any other
        // value, including null, passes.
        if (binding.addNewShippingAddressSubdivisionSpinner.visibility == View.VISIBLE &&
            subdivisionName == "Select One"
        ) {
            isValid = false
            subdivisionSpinnerBinding.selectRowLabel.error =
                getString(R.string.credit_card_billig_region_required)
        }

        return isValid
    }

    /**
     * Trims surrounding whitespace, so a field holding only spaces gives "".
     */
    private fun getTrimmedText(field: TextInputEditText): String {
        return field.editableText.toString().trim()
    }

    private fun getTrimmedAutoCompleteText(field: AutoCompleteTextView): String {
        return field.editableText.toString().trim()
    }

    /**
     * The AddressData arguments are positional, so any change has to follow the constructor's
     * parameter order. Lift gate is sent as checked only for US, whatever the checkbox shows, and
     * the state iso code only while the subdivision row is visible. addNewAddress and
     * updateAddress overwrite the company names and flags again from the form.
     */
    private fun buildAddressFromForm(): AddressData {
        return AddressData(
            getTrimmedAutoCompleteText(binding.address),
            getTrimmedText(binding.additionalAddress),
            getTrimmedText(binding.company),
            getTrimmedText(binding.companyOptional),
            getTrimmedText(binding.city),
            countryIsoCode,
            null,
            defaultShipAddress,
            null,
            null,
            null,
            null,
            binding.setAsFreightForwarder.isChecked,
            null,
            null,
            null,
            null,
            null,
            if (countryIsoCode == "US") binding.setAsLiftGate.isChecked else false,
            null,
            null,
            getTrimmedText(binding.nickname),
            getTrimmedText(binding.zipCode),
            null,
            if (binding.addNewShippingAddressSubdivisionSpinner.visibility == View.VISIBLE) subdivisionIsoCode else null
        )
    }

    /**
     * Continues after a create. In the account flow it either asks for a tax jurisdiction or opens
     * the detail screen. In checkout it first attaches the address to the cart or order, then asks
     * for a jurisdiction or returns RESULT_OK.
     */
    private fun setShippingAddress(taxJurisdictions: List<TaxJurisdictionOptionData>?, addressId: String?) {
        val addressOptionData =
            AddressOptionData(null, null, null, null, addressId, null, null, if (finalDestination) true else null, null)

        if (cartType == null) {
            // Only more than one jurisdiction needs a choice; zero or one goes straight on.
            if (taxJurisdictions != null && taxJurisdictions.isNotEmpty() && taxJurisdictions.size > 1) {
                val intent = Intent(this@AddNewShippingAddressActivity, SelectTaxJurisdictionActivity::class.java)
                intent.putParcelableArrayListExtra(
                    "SHIPPING_ADDRESS_TAX_JURISDICTIONS",
                    taxJurisdictions as ArrayList<out Parcelable>?
                )
                intent.putExtra("MY_ACCOUNT_FLOW", true)
                intent.putExtra("ADDRESS_IDENTIFIER", addressId)
                startActivityForResult(intent, 4)
            } else {
                if (!editingAddress) {
                    val intent = Intent(this@AddNewShippingAddressActivity, ShippingAddressDetailActivity::class.java)
                    intent.putExtra("ADDRESS_ID", addressId)
                    intent.putExtra("FROM_ADD_SHIP_ADDRESS", true)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                } else {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        } else {
            val call: Call<StateMachineData>
            // CART uses the checkout endpoint, and every other non-null cart type updates the
            // order identified by orderCode.
            call = when (cartType) {
                CartActivity.CartType.CART -> {
                    commerceApi.updateCheckoutShippingAddress(addressOptionData)
                }

                else -> {
                    commerceApi.updateOrderShippingAddress(orderCode, addressOptionData)
                }
            }

            showProgress(true)

            enqueueCall(call, object : ApiCallback<StateMachineData>() {
                override fun onSuccess(call: Call<*>?, result: StateMachineData?) {
                    showProgress(false)

                    if (taxJurisdictions != null && taxJurisdictions.isNotEmpty() && taxJurisdictions.size > 1) {
                        val intent = Intent(
                            this@AddNewShippingAddressActivity,
                            SelectTaxJurisdictionActivity::class.java
                        )
                        intent.putParcelableArrayListExtra(
                            "SHIPPING_ADDRESS_TAX_JURISDICTIONS",
                            taxJurisdictions as ArrayList<out Parcelable>?
                        )
                        // The order code goes along only for order flows, matching the endpoint
                        // chosen above.
                        if (cartType != CartActivity.CartType.CART) {
                            intent.putExtra(
                                "OMS_ORDER_CODE",
                                orderCode
                            )
                        }
                        intent.putExtra(
                            "ADDRESS_IDENTIFIER",
                            addressId
                        )
                        startActivityForResult(intent, 4)
                    } else {
                        setResult(RESULT_OK)
                        finish()
                    }
                }

                override fun onError(
                    call: Call<*>?,
                    statusCode: Int,
                    errorObject: ErrorObject?,
                    t: Throwable?
                ) {
                    showProgress(false)
                    // The address is already saved at this point; only attaching it failed. OK
                    // finishes without setting a result, so the caller receives RESULT_CANCELED.
                    val message = getString(R.string.new_shipping_address_could_not_applied_to_cart)
                    val messageDialogFragment = MessageDialogFragment.newBuilderWithContext(this@AddNewShippingAddressActivity)
                        .setMessage(message)
                        .setPositiveButton(
                            R.string.dialog_ok
                        ) { _: DialogInterface?, _: Int -> finish() }
                        .create()
                    supportFragmentManager.beginTransaction()
                        .add(messageDialogFragment, message)
                        .commit()
                }
            })
        }
    }

    /**
     * Null input returns at once, as when a returned suggestion index finds no suggestions list.
     * Company names are always taken from the form, so an accepted suggestion cannot change them.
     * A final-destination address is never sent as default or freight forwarder.
     */
    private fun addNewAddress(addressData: AddressData?, force: Boolean) {
        if (addressData == null) return

        val company1: String = getTrimmedText(binding.company)
        addressData.companyName1 = company1

        val company2: String = getTrimmedText(binding.companyOptional)
        addressData.companyName2 = company2

        // This local shadows the field of the same name but reads the same extra.
        val finalDestination = intent.getBooleanExtra("FINAL_DESTINATION", false)
        addressData.defaultShipAddress = !finalDestination && binding.setAsDefault.isChecked

        val finalDestination1 = intent.getBooleanExtra("FINAL_DESTINATION", false)
        addressData.isFreightForwarder =
            !finalDestination1 && binding.setAsFreightForwarder.isChecked

        showProgress(true)
        val addressResponse =
            commerceApi.createShippingAddress(true, force, addressData)
        // The callback has three outcomes this screen handles: saved, suggestions offered, or an
        // error.
        enqueueCall(addressResponse, object : AddressCallback<AddressResponseData>() {
            override fun onSuccess(call: Call<*>?, result: AddressResponseData?) {
                handleAddressSaved(call, result)
            }

            private fun handleAddressSaved(call: Call<*>?, addressResponseData: AddressResponseData?) {
                showProgress(false)
                if (addressResponseData != null) {
                    val address = addressResponseData.address
                    // Saved in the field so that returning from request 4 can open the same
                    // address.
                    addressIdentifier = address?.identifier

                    setShippingAddress(
                        addressResponseData.taxJurisdictions,
                        addressIdentifier
                    )
                }
            }

            override fun onSuggestions(
                call: Call<*>?,
                statusCode: Int,
                suggestionsData: AddressSuggestionsData?,
                t: Throwable?
            ) {
                showProgress(false)
                // Stored so the index returned by request 2 can select a suggestion. If the list
                // is null no extra is sent, and the verification screen gets only the entered
                // address.
                suggestions = suggestionsData?.addressSuggestions

                val intent = Intent(this@AddNewShippingAddressActivity, AddressVerificationActivity::class.java)
                if (suggestions!=null) {
                    intent.putParcelableArrayListExtra(
                        "SUGGESTIONS_EXTRA",
                        suggestions as ArrayList<out Parcelable>
                    )
                }
                // Marks the account flow only when there is no cart type.
                if (cartType == null) {
                    intent.putExtra("MY_ACCOUNT_FLOW", true)
                }
                // Formats the form as it stands, not the addressData that was sent, so the shown
                // input includes the raw company fields.
                intent.putExtra(
                    "INPUT_ADDRESS_STRING_EXTRA",
                    FormatUtils.formatAddress(buildAddressFromForm())
                )
                this@AddNewShippingAddressActivity.startActivityForResult(
                    intent,
                    2
                )
            }

            override fun onError(
                call: Call<*>?,
                statusCode: Int,
                errorObject: ErrorObject?,
                t: Throwable?
            ) {
                showProgress(false)
                // Non-empty field errors are mapped onto their layouts, and a summary dialog
                // follows. Unknown field names are ignored. With no field errors only the generic
                // not-added dialog appears.
                val fieldErrors = errorObject?.fieldErrors
                if (!fieldErrors.isNullOrEmpty()) {
                    val message =
                        this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_invalid_entries)

                    if (errorObject?.fieldErrors != null) {
                        for (fieldError in errorObject.fieldErrors!!) {
                            when (fieldError?.field) {
                                "address1" -> {
                                    // A PO_BOX code gets its own message. The address2 branch
                                    // below reuses the same PO box string.
                                    binding.addressLayout.error = if (fieldError.code == "PO_BOX") {
                                        this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_address1_po_box)
                                    } else {
                                        this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_address1_invalid)
                                    }
                                }

                                "address2" -> {
                                    binding.addressLayout2.error = if (fieldError.code == "PO_BOX") {
                                        this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_address1_po_box)
                                    } else {
                                        this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_address2_invalid)
                                    }
                                }

                                "city" -> binding.cityLayout.error =
                                    this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_city_invalid)

                                "nickName" -> binding.nicknameLayout.error =
                                    this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_nick_name_invalid)

                                "state" -> {
                                    addNewShippingAddressSubdivisionSpinnerBinding.selectRowLabel.error =
                                        this@AddNewShippingAddressActivity.getString(
                                            R.string.new_shipping_address_region_invalid
                                        )
                                }

                                "country" -> {
                                    addNewShippingAddressCountrySpinnerBinding.selectRowLabel.error =
                                        this@AddNewShippingAddressActivity.getString(
                                            R.string.new_shipping_address_country_invalid
                                        )
                                }

                                "companyName1" -> binding.companyLayout.error =
                                    this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_company_invalid)

                                "companyName2" -> binding.companyOptionalLayout.error =
                                    this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_company2_invalid)

                                "postalcode" -> {
                                    // Picks the zip message by the submitted country: US and CA
                                    // have their own, and every other country, MX included, gets
                                    // the generic one.
                                    val country = addressData.country
                                    binding.zipCodeLayout.error = when (country) {
                                        "US" -> this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_us_zipcode_invalid)
                                        "CA" -> this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_ca_zipcode_invalid)
                                        else -> this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_other_zipcode_invalid)
                                    }
                                }
                            }
                        }
                    }
                    showSimpleDialog(message)
                } else {
                    showSimpleDialog(
                        getString(R.string.new_shipping_address_error_not_added)
                    )
                }
            }
        })
    }

    /**
     * Null input returns at once. The update always targets the stored address's identifier, not
     * any identifier on the argument. The nickname "My Contact Address" is sent as empty, and a
     * final destination is never a freight forwarder. The default flag is not set here; the
     * argument must already carry it.
     */
    private fun updateAddress(addressData: AddressData?, force: Boolean) {
        if (addressData == null) return
        val name = getTrimmedText(binding.nickname)

        addressData.nickName = if (name == "My Contact Address") "" else name
        addressData.companyName1 = getTrimmedText(binding.company)
        addressData.companyName2 = getTrimmedText(binding.companyOptional)

        val finalDestination = intent.getBooleanExtra("FINAL_DESTINATION", false)
        addressData.isFreightForwarder = if (!finalDestination) {
            binding.setAsFreightForwarder.isChecked

        } else {
            false
        }

        // force comes from the caller: false from the save menu, true after verification.
        val call =
            commerceApi.updateShippingAddress(
                this@AddNewShippingAddressActivity.addressData?.identifier,
                addressData,
                force, true
            )
        showProgress(true)
        enqueueCall(call, object : AddressCallback<AddressResponseData>() {
            override fun onSuccess(call: Call<*>?, result: AddressResponseData?) {
                handleUpdateSuccess(result)
            }

            private fun handleUpdateSuccess(addressResponseData: AddressResponseData?) {
                showProgress(false)

                val taxJurisdictionData = addressResponseData?.taxJurisdictions

                // With more than one jurisdiction the selection screen starts without a request
                // code. This screen then finishes with RESULT_OK straight away instead of waiting
                // for the choice.
                if (taxJurisdictionData != null && taxJurisdictionData.size > 1) {
                    val intent = Intent(this@AddNewShippingAddressActivity, SelectTaxJurisdictionActivity::class.java)
                    intent.putExtra("MY_ACCOUNT_FLOW", true)
                    intent.putExtra(
                        "ADDRESS_IDENTIFIER",
                        this@AddNewShippingAddressActivity.addressData?.identifier
                    )
                    intent.putParcelableArrayListExtra(
                        "SHIPPING_ADDRESS_TAX_JURISDICTIONS",
                        taxJurisdictionData as ArrayList<out Parcelable>
                    )

                    startActivity(intent)
                }

                setResult(RESULT_OK)
                finish()
            }

            override fun onSuggestions(
                call: Call<*>?,
                statusCode: Int,
                suggestionsData: AddressSuggestionsData?,
                t: Throwable?
            ) {
                showProgress(false)

                suggestions = suggestionsData?.addressSuggestions

                val intent = Intent(this@AddNewShippingAddressActivity, AddressVerificationActivity::class.java)
                // Update always marks the account flow, even when a cart type is set.
                intent.putExtra("MY_ACCOUNT_FLOW", true)
                if (suggestions!=null) {
                    intent.putParcelableArrayListExtra(
                        "SUGGESTIONS_EXTRA",
                        suggestions as ArrayList<out Parcelable>
                    )
                }
                intent.putExtra(
                    "INPUT_ADDRESS_STRING_EXTRA",
                    FormatUtils.formatAddress(buildAddressFromForm())
                )
                // Request 3 brings the user back through onActivityResult, which retries
                // updateAddress with force true.
                this@AddNewShippingAddressActivity.startActivityForResult(
                    intent,
                    3
                )
            }

            override fun onError(
                call: Call<*>?,
                statusCode: Int,
                errorObject: ErrorObject?,
                t: Throwable?
            ) {
                showProgress(false)

                // A present but empty error list and a missing list both end with the generic
                // message. Only a non-empty list switches to the invalid-entries message and marks
                // fields.
                if (errorObject?.fieldErrors != null && errorObject.fieldErrors!!.isEmpty()) {
                    showSimpleDialog(getString(R.string.new_shipping_address_error_not_added))
                    return
                }

                var message = getString(R.string.new_shipping_address_error_not_added)

                if (errorObject?.fieldErrors != null) {
                    message =
                        this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_invalid_entries)

                    for (fieldError in errorObject.fieldErrors!!) {
                        when (fieldError?.field) {
                            "address1" -> {
                                binding.addressLayout.error = if (fieldError.code == "PO_BOX") {
                                    this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_address1_po_box)
                                } else {
                                    this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_address1_invalid)
                                }
                            }

                            "address2" -> {
                                binding.addressLayout2.error = if (fieldError.code == "PO_BOX") {
                                    this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_address1_po_box)
                                } else {
                                    this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_address2_invalid)
                                }
                            }

                            "city" -> binding.cityLayout.error =
                                this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_city_invalid)

                            "nickName" -> binding.nicknameLayout.error =
                                this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_nick_name_invalid)

                            "state" -> {
                                addNewShippingAddressSubdivisionSpinnerBinding.selectRowLabel.error =
                                    this@AddNewShippingAddressActivity.getString(
                                        R.string.new_shipping_address_region_invalid
                                    )
                            }

                            "country" -> {
                                addNewShippingAddressCountrySpinnerBinding.selectRowLabel.error =
                                    this@AddNewShippingAddressActivity.getString(
                                        R.string.new_shipping_address_country_invalid
                                    )
                            }

                            "companyName1" -> binding.companyLayout.error =
                                this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_company_invalid)

                            "companyName2" -> binding.companyOptionalLayout.error =
                                this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_company2_invalid)

                            "postalcode" -> {
                                // Uses the country of the stored address, not the one just
                                // submitted, to pick the zip message.
                                val country = this@AddNewShippingAddressActivity.addressData?.country
                                binding.zipCodeLayout.error = when (country) {
                                    "US" -> this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_us_zipcode_invalid)
                                    "CA" -> this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_ca_zipcode_invalid)
                                    else -> this@AddNewShippingAddressActivity.getString(R.string.new_shipping_address_other_zipcode_invalid)
                                }
                            }
                        }
                    }
                }
                showSimpleDialog(message)
            }
        })
    }

    /**
     * Copies only non-empty stored values into the fields, then sets the checkboxes and lift-gate
     * visibility, loads both lists for the stored country and configures the delete button. The
     * checkbox listeners are bound last, even when addressData is null.
     */
    private fun populateFields(addressDescriptionActivity: AddNewShippingAddressActivity) {
        if (addressData != null) {
            // Populate fields if pre-existing address was provided.
            if (!addressData?.nickName.isNullOrEmpty()) {
                binding.nickname.setText(addressData?.nickName, TextView.BufferType.EDITABLE)
            }


            if (!addressData?.companyName1.isNullOrEmpty()) {
                binding.company.setText(addressData?.companyName1, TextView.BufferType.EDITABLE)
            }

            if (!addressData?.companyName2.isNullOrEmpty()) {
                binding.companyOptional.setText(addressData?.companyName2, TextView.BufferType.EDITABLE)
            }

            if (!addressData?.address1.isNullOrEmpty()) {
                // This setText fires the address TextWatcher, so a place search runs for the
                // stored address line.
                binding.address.setText(addressData?.address1, TextView.BufferType.EDITABLE)
            }

            if (!addressData?.address2.isNullOrEmpty()) {
                binding.additionalAddress.setText(
                    addressData?.address2, TextView.BufferType.EDITABLE
                )
            }

            if (!addressData?.postalcode.isNullOrEmpty()) {
                binding.zipCode.setText(
                    addressData?.postalcode, TextView.BufferType.EDITABLE
                )
            }

            if (!addressData?.city.isNullOrEmpty()) {
                binding.city.setText(addressData?.city, TextView.BufferType.EDITABLE)
            }

            if (addressData?.isFreightForwarder == true) {
                binding.setAsFreightForwarder.isChecked = true
            }

            // The box is checked only when the feature flag is on and the stored address has lift
            // gate; otherwise it is explicitly unchecked.
            val shouldCheckLiftGate = FeatureFlagsManager.FeatureFlag.ANDROID_LIFT_GATE.isEnabled()
                    && addressData?.liftgate == true

            binding.setAsLiftGate.isChecked = shouldCheckLiftGate

            ViewUtils.setViewShown(
                binding.setAsLiftGateLayout,
                addressData?.country == "US"
            )

            // A null stored country makes loadSubdivisions return early, while loadCountries still
            // loads the list with nothing preselected.
            loadSubdivisions(addressData?.country)
            loadCountries(addressData?.country)

            val deleteButton: View = binding.shippingAddressesDeleteButton
            // The line above is always overridden here; the final visibility depends only on
            // deletable.
            deleteButton.visibility = View.VISIBLE

            if (addressData?.deletable == true) {
                deleteButton.visibility = View.VISIBLE
                deleteButton.setOnClickListener { onDeleteClicked(addressDescriptionActivity, it) }
            } else {
                deleteButton.visibility = View.GONE
                deleteButton.setOnClickListener(null)
            }
        }

        bindFreightForwarderListener()
        bindLiftGateListener()
    }

    /**
     * Runs only from the confirmation dialog. Success finishes with result code 3 for the caller.
     * On failure, OK finishes the screen and Cancel keeps it open.
     */
    private fun deleteAddress() {
        val call =
            commerceApi.deleteShippingAddress(addressData?.identifier)
        enqueueCall(call, object : ApiCallback<ResponseBody>() {
            override fun onSuccess(call: Call<*>?, result: ResponseBody?) {
                val intent = Intent()

                setResult(3, intent)
                finish()
            }

            override fun onError(
                call: Call<*>?,
                statusCode: Int,
                errorObject: ErrorObject?,
                t: Throwable?
            ) {
                val message = getString(R.string.delete_address_error)
                val messageDialogFragment = MessageDialogFragment.newBuilderWithContext(this@AddNewShippingAddressActivity)
                    .setMessage(message)
                    .setPositiveButton(
                        R.string.dialog_ok
                    ) { _: DialogInterface?, _: Int -> finish() }
                    .setNegativeButton(R.string.cancel_button, null)
                    .create()
                supportFragmentManager.beginTransaction()
                    .add(messageDialogFragment, message)
                    .commit()
            }
        })
    }

    /**
     * Chooses the confirmation text by precedence: a list tied to the address first, then an OMS
     * account, then the default. With no userInfo the default text is used even when a list is
     * tied to the address.
     */
    private fun onDeleteClicked(addressDescriptionActivity: AddNewShippingAddressActivity, view: View) {
        val userInfo: UserInfo? = userSession.userInfo

        val addressData = addressDescriptionActivity.addressData

        userInfo?.let {
            if (addressData?.isListAssociatedWithAddress==true) {
                addressDescriptionActivity.showDeleteConfirmation(
                    R.string.checkout_settings_delete_list_addr
                )
            } else if (it.omsAccount) {
                addressDescriptionActivity.showDeleteConfirmation(R.string.checkout_settings_delete_oms_addr_alert)
            } else {
                addressDescriptionActivity.showDeleteConfirmation(R.string.delete_address_confirmation)
            }
        } ?: run {
            // userInfo is null
            addressDescriptionActivity.showDeleteConfirmation(R.string.delete_address_confirmation)
        }
    }

    /**
     * Nothing is deleted until the user presses the delete button in this dialog.
     */
    private fun showDeleteConfirmation(message: Int) {
        MessageDialogFragment.newBuilderWithContext(this@AddNewShippingAddressActivity)
            .setMessage(message)
            .setPositiveButton(
                R.string.delete_now
            ) { _: DialogInterface?, _: Int -> deleteAddress() }
            .setNegativeButton(R.string.cancel_button, null)
            .create()
            .show(supportFragmentManager, "delete address dialog")
    }

    /**
     * Puts the form's bottom spacing on whichever row ends up last, based on the visibility of the
     * freight-forwarder row, the default row and the delete button. For example, freight hidden,
     * default shown and delete gone gives the default row bodyMargin. With freight, default and
     * delete all shown, nothing changes. Every cast assumes a LinearLayout parent.
     */
    private fun updateFieldMargins() {
        if (binding.setAsFreightForwarderLayout.visibility == View.GONE) {
            if (binding.setAsDefaultLayout.visibility == View.VISIBLE) {
                if (binding.shippingAddressesDeleteButton.visibility == View.GONE) {
                    val setAsDefaultLayoutParams =
                        binding.setAsDefaultLayout.layoutParams as LinearLayout.LayoutParams
                    setAsDefaultLayoutParams.bottomMargin =
                        resources.getDimension(R.dimen.bodyMargin).toInt()
                    // Reassigning layoutParams makes the view request a new layout, so the changed
                    // margin takes effect.
                    binding.setAsDefaultLayout.layoutParams = setAsDefaultLayoutParams
                } else {
                    val setAsDefaultLayoutParams =
                        binding.setAsDefaultLayout.layoutParams as LinearLayout.LayoutParams
                    setAsDefaultLayoutParams.bottomMargin =
                        resources.getDimension(R.dimen.bodyMarginLg).toInt()
                    binding.setAsDefaultLayout.layoutParams = setAsDefaultLayoutParams
                }
            } else {
                if (binding.shippingAddressesDeleteButton.visibility == View.VISIBLE) {
                    val deleteButtonLayoutParams =
                        binding.shippingAddressesDeleteButton.layoutParams as LinearLayout.LayoutParams
                    deleteButtonLayoutParams.bottomMargin =
                        resources.getDimension(R.dimen.bodyMarginLg).toInt()
                    binding.shippingAddressesDeleteButton.layoutParams = deleteButtonLayoutParams
                } else {
                    val countrySpinnerLayoutParams =
                        binding.addNewShippingAddressCountrySpinner.layoutParams as LinearLayout.LayoutParams
                    countrySpinnerLayoutParams.bottomMargin =
                        resources.getDimension(R.dimen.bodyMargin).toInt()
                    binding.addNewShippingAddressCountrySpinner.layoutParams = countrySpinnerLayoutParams
                }
            }
        } else {
            if (binding.setAsDefaultLayout.visibility == View.VISIBLE) {
                if (binding.shippingAddressesDeleteButton.visibility == View.GONE) {
                    val freightForwarderLayoutParams =
                        binding.setAsFreightForwarderLayout.layoutParams as LinearLayout.LayoutParams
                    freightForwarderLayoutParams.bottomMargin =
                        resources.getDimension(R.dimen.bodyMargin).toInt()
                    binding.setAsFreightForwarderLayout.layoutParams = freightForwarderLayoutParams
                }
            } else {
                if (binding.shippingAddressesDeleteButton.visibility == View.VISIBLE) {
                    val freightForwarderLayoutParams =
                        binding.setAsFreightForwarderLayout.layoutParams as LinearLayout.LayoutParams
                    freightForwarderLayoutParams.bottomMargin =
                        resources.getDimension(R.dimen.bodyMargin).toInt()
                    binding.setAsFreightForwarderLayout.layoutParams = freightForwarderLayoutParams
                }
            }
        }
    }

    /**
     * These helpers receive the activity explicitly and read its binding from there, so each
     * listener passes this@AddNewShippingAddressActivity.
     */
    companion object {
        /**
         * Attached only while the country requires a zip. It checks on focus loss and casts the
         * view, so it must be bound to a TextInputEditText.
         */
        private fun validateZipOnFocus(
            zipCodeLayout: TextInputLayout,
            activity: AddNewShippingAddressActivity,
            view: View,
            hasFocus: Boolean
        ) {
            if (!hasFocus) {
                val zip = (view as TextInputEditText).text
                if (!zip.isNullOrBlank()) {
                    zipCodeLayout.isErrorEnabled = false
                } else {
                    zipCodeLayout.isErrorEnabled = true
                    zipCodeLayout.error = activity.getString(R.string.credit_card_billig_zip_required)
                }
            }
        }

        /**
         * Fails the same way validateForm does for company: text that is blank or only spaces
         * shows the required error.
         */
        private fun validateCompanyOnFocus(
            activity: AddNewShippingAddressActivity,
            view: View,
            hasFocus: Boolean
        ) {
            if (!hasFocus) {
                val company = view as TextInputEditText
                val companyLayout = activity.binding.companyLayout
                if (!company.text.isNullOrBlank()) {
                    companyLayout.isErrorEnabled = false
                } else {
                    companyLayout.isErrorEnabled = true
                    companyLayout.error =
                        activity.getString(R.string.credit_card_billig_company_name_required)
                }
            }
        }

        /**
         * The address field is an AutoCompleteTextView, so it is cast to that type and not to
         * TextInputEditText.
         */
        private fun validateAddressOnFocus(
            activity: AddNewShippingAddressActivity,
            view: View,
            hasFocus: Boolean
        ) {
            if (!hasFocus) {
                val address = view as AutoCompleteTextView
                val addressLayout = activity.binding.addressLayout
                if (!address.text.isNullOrBlank()) {
                    addressLayout.isErrorEnabled = false
                } else {
                    addressLayout.isErrorEnabled = true
                    addressLayout.error =
                        activity.getString(R.string.credit_card_billig_address_required)
                }
            }
        }

        private fun validateCityOnFocus(activity: AddNewShippingAddressActivity, view: View, hasFocus: Boolean) {
            if (!hasFocus) {
                val city = view as TextInputEditText
                val cityLayout = activity.binding.cityLayout
                if (!city.text.isNullOrBlank()) {
                    cityLayout.isErrorEnabled = false
                } else {
                    cityLayout.isErrorEnabled = true
                    cityLayout.error =
                        activity.getString(R.string.credit_card_billig_city_required)
                }
            }
        }

        /**
         * The view argument exists only to fit the click listener; the dialog text is fixed.
         */
        fun showFreightForwarderDescription(
            addressDescriptionActivity: AddNewShippingAddressActivity,
            view: View
        ) {
            addressDescriptionActivity.showSimpleDialog(
                addressDescriptionActivity.getString(
                    R.string.set_as_freight_forwarder_shipping_address_description
                )
            )
        }

        fun showLiftGateDescription(
            addressDescriptionActivity: AddNewShippingAddressActivity,
            view: View
        ) {
            addressDescriptionActivity.showSimpleDialog(
                addressDescriptionActivity.getString(
                    R.string.set_as_lift_gate_shipping_address_description
                )
            )
        }
    }
}
