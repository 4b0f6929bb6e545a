/*
 * Lets the user edit contact details in one of two layouts: a cart layout with a dial-code country
 * and phone fields, or a checkout-settings layout with name, company, address, city, state, postal
 * code and two country pickers. The view model is the source of state, and the activity reacts to
 * it through flow collectors and LiveData observers started in onCreate. Address autocomplete runs
 * through a second view model: typing triggers a search, predictions fill a list shared with the
 * dropdown adapter, and picking one requests place details that fill the city field and clear
 * field errors. Results from a launched address editor come back through the result launcher and
 * are sent to the view model as address updates.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Filter
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.melraren.api.data.checkout.CountryData
import com.melraren.api.data.google.place.AddressComponent
import com.melraren.api.data.google.place.GooglePlaceDetails
import com.melraren.api.data.google.place.GooglePlacePrediction
import com.melraren.api.data.google.place.Prediction
import com.melraren.api.data.lorlador.cart.Country
import com.melraren.api.data.lorlador.cart.Subdivision
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.LaunchActivityEventData
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleApiResource
import com.melraren.mobile.android.mvvm.viewmodel.ContactInfoAction
import com.melraren.mobile.android.mvvm.viewmodel.EditContactInfoViewModel
import com.melraren.mobile.android.mvvm.viewmodel.ContactInfoViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.PlaceSearchViewModel
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.CountryAdapter
import com.melraren.mobile.android.ui.adapter.NameFirstCountryAdapter
import com.melraren.mobile.android.ui.adapter.GooglePlaceAutoCompleteAdapter
import com.melraren.mobile.android.ui.adapter.SubdivisionAdapter
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.CartItemFieldsHelper
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.ViewUtils
import app.binding.ActivityEditContactInfoV2Binding
import app.binding.SelectRowBinding2
import kotlinx.coroutines.launch

/**
 * Each focus validator takes the activity as an explicit argument, even though it is called from
 * inside it, and marks an empty field only when focus leaves it.
 */
class EditContactInfoV2Activity : BaseActivity() {

    /**
     * Built by a factory from the launching intent's extras, so contactInfoType and the initial
     * data come from the caller. It is internal so code outside the class can reach it, such as
     * the collectors built in startCollectingFlows.
     */
    internal val contactInfoViewModel: EditContactInfoViewModel by viewModels {
        ContactInfoViewModelFactory(this, intent.extras)
    }

    /**
     * Supplies place predictions and place details for the address autocomplete field.
     */
    private val placesViewModel: PlaceSearchViewModel by viewModels()
    /**
     * The same list instance is handed to GooglePlaceAutoCompleteAdapter, so the predictions
     * observer must clear and refill it in place rather than replace it.
     */
    private val predictions= ArrayList<Prediction>()
    /**
     * Stays null until setupPlacesAutocomplete runs; the predictions observer uses a safe call, so
     * results that arrive before then are stored but not filtered.
     */
    private var placesFilter: Filter? = null
    /**
     * Set by updateZipHint: false for CA, MX and US, where a postal code is required, and true for
     * any other country code.
     */
    private var zipOptional: Boolean = false
    /**
     * Holds the last event passed to launchActivityFromEvent, so its requestCode can be checked
     * when the launched activity returns a result.
     */
    private var launchActivityEventData: LaunchActivityEventData? = null
    /**
     * Assigned in onCreate; touching it earlier throws, because it is lateinit.
     */
    internal lateinit var viewBinding: ActivityEditContactInfoV2Binding
    /**
     * The four row bindings wrap the frames of the main layout: firstFrame is the cart dial-code
     * country, secondFrame the checkout country, thirdFrame the state, and fourthFrame the phone
     * country code.
     */
    private lateinit var contactInfoCountrySpinnerBinding: SelectRowBinding2
    private lateinit var contactInfoUnifyStateSpinnerBinding: SelectRowBinding2
    private lateinit var contactInfoUnifyCountrySpinnerBinding: SelectRowBinding2
    private lateinit var phoneCountryCodeSpinnerBinding: SelectRowBinding2

    /**
     * The order matters: the root binding must exist before the row bindings bind to its frames
     * and before the content view is set. The flows are collected before the view model is
     * registered as a lifecycle observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting lifecycleOwner lets the layout's binding expressions observe LiveData on the
        // view model and update as it changes.
        viewBinding = ActivityEditContactInfoV2Binding.inflate(layoutInflater).apply {
            lifecycleOwner = this@EditContactInfoV2Activity
            viewModel = contactInfoViewModel
        }
        // bind() wraps frames that already exist inside the inflated layout, so these calls only
        // work after the inflate above.
        contactInfoCountrySpinnerBinding = SelectRowBinding2.bind(viewBinding.firstFrame)
        contactInfoUnifyStateSpinnerBinding = SelectRowBinding2.bind(viewBinding.thirdFrame)
        contactInfoUnifyCountrySpinnerBinding = SelectRowBinding2.bind(viewBinding.secondFrame)
        phoneCountryCodeSpinnerBinding = SelectRowBinding2.bind(viewBinding.fourthFrame)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.toolbar.toolbar)

        // lifecycleScope coroutines run until the activity is destroyed, so every collector keeps
        // updating the UI for the life of the screen.
        startCollectingFlows()

        // Lets the view model receive this activity's lifecycle events; it must implement a
        // lifecycle observer for this call to accept it.
        lifecycle.addObserver(contactInfoViewModel)

        if (supportActionBar != null) {
            // CHECKOUT_SETTINGS shows the shorter edit title; every other type shows the
            // edit-contact-info title.
            supportActionBar?.title = if (contactInfoViewModel.contactInfoType==EditContactInfoViewModel.ContactInfoType.CHECKOUT_SETTINGS) {
                getString(R.string.edit)
            } else {
                getString(R.string.action_bar_edit_contact_info)
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Replaces the up arrow with a close icon; pressing it reaches the android.R.id.home
            // branch in onOptionsItemSelected, which finishes the activity.
            viewBinding.toolbar.toolbar.navigationIcon =
                ContextCompat.getDrawable(this, R.drawable.toolbar_close)
        }

        // Installs the adapter and text watcher before the user can type, so placesFilter is set
        // for the predictions observer.
        setupPlacesAutocomplete()

        // The highlight colour is passed to the places view model as a resolved colour int, not a
        // resource id.
        placesViewModel.setHighlightColor(ContextCompat.getColor(this, R.color.highlight))
    }

    /**
     * Registered as a property initializer, so it exists before the activity is started, as the
     * Activity Result API requires. Every result is routed to handleFirstResult.
     */
    private val activityResultLauncher2 =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { resultData: ActivityResult ->
            handleFirstResult(this, resultData)
        }

    /**
     * Acts only on RESULT_OK, and then only when the stored event asked for EDIT_ADDRESS_RC. For
     * any other result code it turns off the progress indicator, so a cancelled editor does not
     * leave the screen busy.
     */
    private fun handleFirstResult(
        contactInfoAddressActivity: EditContactInfoV2Activity,
        resultData: ActivityResult
    ) {
        if (resultData.resultCode == Activity.RESULT_OK) {
            // launchActivityEventData is read when the result arrives, so a later
            // launchActivityFromEvent call before then changes which request this result is
            // matched against.
            if(launchActivityEventData?.requestCode != null && launchActivityEventData?.requestCode == EDIT_ADDRESS_RC) {
                handleSecondResult(contactInfoAddressActivity, resultData)
            }


        } else {
            contactInfoAddressActivity.showProgress(false)
        }
    }

    /**
     * Repeats the result-code and request-code checks, then turns the returned intent into an
     * UpdateContactAddress event for the view model.
     */
    private fun handleSecondResult(
        contactInfoAddressActivity: EditContactInfoV2Activity,
        resultData: ActivityResult
    ){

        if (resultData.resultCode == Activity.RESULT_OK) {
            val data: Intent? = resultData.data
            if(launchActivityEventData?.requestCode != null && launchActivityEventData?.requestCode == EDIT_ADDRESS_RC) {
                // A missing intent or a missing extra both give -1. For example, no extra sends
                // the address built from the current fields, while an index of 2 sends the third
                // entry of the view model's suggestions.
                val index= data?.getIntExtra("SELECTED_ADDRESS_INDEX_EXTRA",-1) ?: -1
                if (index == -1) {
                    contactInfoViewModel.onEvent(
                        ContactInfoAction.UpdateContactAddress(
                            true,
                            contactInfoViewModel.buildAddressData(),
                            true
                        )
                    )
                } else {

                    // The index is used directly on suggestions.value, so it must be within the
                    // current suggestions list.
                    contactInfoViewModel.onEvent(
                        (ContactInfoAction.UpdateContactAddress(
                            true,
                            contactInfoViewModel.suggestions.value.get(index),
                            true
                        ))
                    )
                }
            }

        } else {
            contactInfoAddressActivity.showProgress(false)
        }

    }

    /**
     * Triggered by the save menu item; the view model receives the current contactInfoType so it
     * knows which kind of contact info to update.
     */
    private fun submitContactInfo() {
        contactInfoViewModel.onEvent(
            ContactInfoAction.UpdateContactInfo(
                contactInfoViewModel.contactInfoType
            )
        )
    }

    /**
     * Stores the event even when it has no activity class, replacing any earlier one. Events with
     * a requestCode go through the result launcher, so their result comes back to
     * handleFirstResult; events without one are started and never report back. The view model's
     * error is cleared once the activity is launched.
     */
    internal fun launchActivityFromEvent(evt: LaunchActivityEventData?) {
        launchActivityEventData = evt
        if (evt?.activityClass != null) {
            val intent = Intent(context, evt.activityClass)
            FeatureRoutingIntent.attachData(intent, evt.intentData)
            if (evt.requestCode != null) {
                activityResultLauncher2.launch(intent)
            } else {
                startActivity(intent)
            }
            contactInfoViewModel.clearError()
        }
    }

    /**
     * The position indexes the list that includes the placeholder row at index 0. Choosing it
     * stores the select-one text as the region and no_value as the state code, which makes the
     * region comparison below show the state-required error.
     */
    private fun onSubdivisionSelected  (mutableSubdivisions:List<Subdivision>,contactInfoAddressActivity: EditContactInfoV2Activity,parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selectedSubdivision: Subdivision = mutableSubdivisions[position]
        contactInfoAddressActivity.contactInfoViewModel.setRegion(selectedSubdivision.name)
        contactInfoAddressActivity.contactInfoViewModel.setStateCode(selectedSubdivision.isocode)
        if (contactInfoAddressActivity.contactInfoViewModel.getRegion() == getString(
                R.string.select_one
            )
        ) {
            contactInfoAddressActivity.contactInfoUnifyStateSpinnerBinding.selectRowLabel.error =
                getString(R.string.contact_info_state_required)
        } else {
            contactInfoAddressActivity.contactInfoUnifyStateSpinnerBinding.selectRowLabel.error = null
        }

    }

    /**
     * Runs from onStart on every start. setOnFocusChangeListener replaces any earlier listener, so
     * repeated starts do not stack listeners, but each start moves focus back to the first-name
     * field.
     */
    private fun attachFocusListeners() {
        viewBinding.seventhInput.setOnFocusChangeListener { view, hasFocus ->
            onFirstNameFocusChanged (
                this,
                view,
                hasFocus
            )
        }
        viewBinding.ninthInput.setOnFocusChangeListener { view, hasFocus -> onLastNameFocusChanged (
            this,
            view,
            hasFocus
        )
        }
        viewBinding.fifthInput.setOnFocusChangeListener { view, hasFocus -> onEmailFocusChanged(
            this,
            view,
            hasFocus
        )
        }
        viewBinding.seventhInput.requestFocus()
    }

    /**
     * The cast assumes the listener is attached to a TextInputEditText. The check runs only when
     * focus leaves the field, and text made of whitespace counts as missing.
     */
    private fun  onFirstNameFocusChanged(contactInfoAddressActivity:EditContactInfoV2Activity,view: View?, hasFocus: Boolean) {
        val editText = view as TextInputEditText
        if (!hasFocus) {
            if (!editText.text.isNullOrBlank()) {
                contactInfoAddressActivity.viewBinding.eighthLayout.error = null
            } else {
                contactInfoAddressActivity.viewBinding.eighthLayout.error = getString(R.string.contact_info_first_name_required)
            }
        }
    }

    /**
     * Same rule as the first-name check, reported on the tenth layout.
     */
    private fun onLastNameFocusChanged(contactInfoAddressActivity:EditContactInfoV2Activity, view: View?, hasFocus: Boolean) {
        val editText = view as TextInputEditText
        if (!hasFocus) {
            if (!editText.text.isNullOrBlank()) {
                contactInfoAddressActivity.viewBinding.tenthLayout.error = null
            } else {
                contactInfoAddressActivity.viewBinding.tenthLayout.error = getString(R.string.contact_info_last_name_required)
            }
        }
    }

    /**
     * Checks only that the email is not blank; its format is not examined here.
     */
    private fun  onEmailFocusChanged(contactInfoAddressActivity:EditContactInfoV2Activity, view: View?, hasFocus: Boolean) {
        val editText = view as TextInputEditText
        if (!hasFocus) {
            if (!editText.text.isNullOrBlank()) {
                contactInfoAddressActivity.viewBinding.sixthLayout.error = null
            } else {
                contactInfoAddressActivity.viewBinding.sixthLayout.error = getString(R.string.contact_info_email_required)
            }
        }
    }

    /**
     * collect suspends until its flow ends, so each flow needs its own coroutine; sharing one
     * would leave every flow after the first uncollected. Each collector is given this activity.
     */
    private fun  startCollectingFlows() {
        lifecycleScope.launch {
            contactInfoViewModel.loading.collect(BusyStateCollector(this@EditContactInfoV2Activity))
        }
        lifecycleScope.launch {
            contactInfoViewModel.countryIndex.collect(ResultCodeCollector(this@EditContactInfoV2Activity))
        }
        lifecycleScope.launch {
            contactInfoViewModel.errorPairs.collect(FieldErrorsCollector(this@EditContactInfoV2Activity))
        }
        lifecycleScope.launch {
            contactInfoViewModel.errorFieldIds.collect(FieldErrorsClearCollector(this@EditContactInfoV2Activity))
        }
        lifecycleScope.launch {
            contactInfoViewModel.isCheckoutSettings.collect(FirstFlagCollector(this@EditContactInfoV2Activity))
        }
        lifecycleScope.launch {
            contactInfoViewModel.isCart.collect(SecondFlagCollector(this@EditContactInfoV2Activity))
        }
        lifecycleScope.launch {
            contactInfoViewModel.hasCountry.collect(ThirdFlagCollector(this@EditContactInfoV2Activity))
        }
        lifecycleScope.launch {
            contactInfoViewModel.countryResolved.collect(FourthFlagCollector(this@EditContactInfoV2Activity))
        }
        lifecycleScope.launch {
            contactInfoViewModel.places.collect(FieldListCollector(this@EditContactInfoV2Activity))
        }
        // state options (LiveData)
        contactInfoViewModel.stateOptionsLive.observe(this) { options -> setupStateSpinner(options!!) }
        lifecycleScope.launch {
            contactInfoViewModel.errorEvent.collect(LaunchEventCollector(this@EditContactInfoV2Activity))
        }
        lifecycleScope.launch {
            contactInfoViewModel.saveSuccess.collect(FinishOnDoneCollector(this@EditContactInfoV2Activity))
        }
        // places predictions
        placesViewModel.predictionsFlow.observe(this) { resource ->
            when (resource.status) {
                GoogleApiResource.ResourceStatus.SUCCESS -> {
                    // Cleared before the status check, so a response whose status is not OK
                    // empties the dropdown instead of keeping stale entries.
                    predictions.clear()
                    val resultData = resource.data as GooglePlacePrediction?
                    if (resultData?.status == "OK") {
                        val list = (resource.data as GooglePlacePrediction).predictions
                        if (list != null) predictions.addAll(list)
                    }
                    // Running the filter again with the current text makes the adapter publish the
                    // refreshed shared list.
                    placesFilter?.filter(viewBinding.autoCompleteView.text.toString())
                }
                else -> { }
            }
        }
        // place details
        placesViewModel.placeDetailsFlow.observe(this) { resource ->
            contactInfoViewModel.onPlaceDetailsLoaded(resource!!)
            val data = resource.data as GooglePlaceDetails?
            var locality: AddressComponent? = null
            val list = data?.result?.address_components
            if (list != null) {
                // Stops at the first match. For example, components typed [route], [locality] and
                // [locality, political] give the second one's long_name.
                var i = 0
                while (i < list.size) {
                    val component = list[i]
                    val types = component.types
                    if (types != null && types.contains("locality")) {
                        locality = component
                        break
                    }
                    i += 1
                }
            }
            val name = locality?.long_name
            // A missing or blank locality empties the city field, so a city from an earlier place
            // does not stay behind.
            val shouldResetCity = (name == null || name.isBlank())
            if (shouldResetCity) {
                viewBinding.secondInput.setText("", TextView.BufferType.EDITABLE)
            } else {
                viewBinding.secondInput.setText(locality?.long_name, TextView.BufferType.EDITABLE)
            }
            // Error display is turned off only on layouts that now contain text; an address, city
            // or postal field that is still empty keeps its error.
            if (viewBinding.firstLayout.isErrorEnabled) {
                val address = viewBinding.autoCompleteView.text
                if (!address.isNullOrBlank()) {
                    viewBinding.firstLayout.isErrorEnabled = false
                }
            }
            if (viewBinding.thirdLayout.isErrorEnabled) {
                val city = viewBinding.secondInput.text
                if (!city.isNullOrBlank()) {
                    viewBinding.thirdLayout.isErrorEnabled = false
                }
            }
            if (viewBinding.twentiethLayout.isErrorEnabled) {
                val postal = viewBinding.nineteenthInput.text
                if (!postal.isNullOrBlank()) {
                    viewBinding.twentiethLayout.isErrorEnabled = false
                }
            }
            // The state error is cleared only while the state row is visible; a hidden row is left
            // unchanged.
            val stateVisible = viewBinding.thirdFrame.visibility == View.VISIBLE
            if (stateVisible) {
                val label = contactInfoUnifyStateSpinnerBinding.selectRowLabel
                if (label.error != null) {
                    label.error = null
                }
            }
        }
    }

    /**
     * Has an effect only for CART and CHECKOUT_SETTINGS. It detaches the adapter and click
     * listener from the firstFrame dropdown only, then sends DismissContactInfo to the view model.
     */
    internal fun resetCountrySpinners() {
        if ((contactInfoViewModel.contactInfoType==EditContactInfoViewModel.ContactInfoType.CART
                    || contactInfoViewModel.contactInfoType==EditContactInfoViewModel.ContactInfoType.CHECKOUT_SETTINGS)) {
            val dd = contactInfoCountrySpinnerBinding.selectRowDropdown
            dd.setAdapter(null)
            dd.setOnItemClickListener(null)
            contactInfoViewModel.onEvent(
                ContactInfoAction.DismissContactInfo
            )
        }
    }

    /**
     * Queries of fewer than two characters trigger no search. For example, typing "a" sends
     * nothing, and "ab" calls search("ab"). Results arrive through predictionsFlow.
     */
    private fun setupPlacesAutocomplete() {
        val adapter = GooglePlaceAutoCompleteAdapter(this, predictions)
        placesFilter = adapter.filter
        viewBinding.autoCompleteView.setAdapter(adapter)
        viewBinding.autoCompleteView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) { }
            override fun beforeTextChanged(query: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
                if (query.length >= 2) {
                    placesViewModel.search(query.toString())
                }
            }
        })
        viewBinding.autoCompleteView.setOnItemClickListener { parent, view, position, id ->
            onPlaceSelected(this,parent, view, position, id)
        }
    }

    /**
     * The item is read from the adapter at the clicked position rather than from predictions, so
     * it matches what the dropdown displayed. The place details arrive later through the
     * placeDetailsFlow observer.
     */
    private fun onPlaceSelected(contactInfoAddressActivity:EditContactInfoV2Activity,parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val p = contactInfoAddressActivity.viewBinding.autoCompleteView.adapter.getItem(position) as Prediction
        contactInfoAddressActivity.placesViewModel.requestPlaceDetails(p.place_id)
    }

    /**
     * An empty isocode returns before anything changes. A null isocode does not return, because
     * null?.length is null and null == 0 is false, so it takes the else branch and the postal code
     * becomes optional.
     */
    internal fun updateZipHint() {
        val code = contactInfoViewModel.country.isocode
        if (code?.length==0) return
        // CA, MX and US get the required hint and a blank-field validator. Any other code gets the
        // optional hint, loses the validator, and has error display turned off.
        when (code) {
            "CA","MX","US" -> {
                viewBinding.twentiethLayout.hint = getString(R.string.zip_or_postal)
                viewBinding.nineteenthInput.setOnFocusChangeListener { view, hasFocus ->
                    onZipFocusChanged(this,view, hasFocus)
                }
                zipOptional = false
            }
            else -> {
                viewBinding.twentiethLayout.hint = getString(R.string.zip_or_postal_optional)
                viewBinding.twentiethLayout.isErrorEnabled = false
                viewBinding.nineteenthInput.onFocusChangeListener = null
                zipOptional = true
            }
        }
        // A country change makes the old state choices invalid, so the state dropdown's adapter
        // and listener are removed before ResetContactInfo is sent.
        contactInfoUnifyStateSpinnerBinding.selectRowDropdown.setAdapter(null)
        contactInfoUnifyStateSpinnerBinding.selectRowDropdown.setOnItemClickListener(null)
        contactInfoViewModel.onEvent(
            ContactInfoAction.ResetContactInfo
        )
    }

    /**
     * Unlike the other validators, this one toggles isErrorEnabled as well as setting the text,
     * matching the way updateZipHint and the place-details observer turn errors off.
     */
    private fun onZipFocusChanged(contactInfoAddressActivity:EditContactInfoV2Activity, view: View?, hasFocus: Boolean) {
        val editText = view as TextInputEditText
        if (!hasFocus) {
            if (!editText.text.isNullOrBlank()) {
                contactInfoAddressActivity.viewBinding.twentiethLayout.isErrorEnabled = false
            } else {
                contactInfoAddressActivity.viewBinding.twentiethLayout.isErrorEnabled = true
                contactInfoAddressActivity.viewBinding.twentiethLayout.error =
                    getString(R.string.contact_info_zip_required)
            }
        }
    }

    /**
     * Hides the name, email, company and address parts and shows only the dial-code country row
     * and the phone fields. Only the phone input gets a new blank-field validator here.
     */
    internal fun showCartLayout() {
        viewBinding.titleView.visibility = View.VISIBLE
        viewBinding.ninthLayout.visibility = View.GONE
        viewBinding.fifthLayout.visibility = View.GONE
        viewBinding.contentLayout.visibility = View.GONE

        viewBinding.eighteenthLayout.setOnFocusChangeListener(null)

        viewBinding.eleventhLayout.visibility = View.GONE
        viewBinding.seventhLayout.visibility = View.GONE
        viewBinding.fourthLayout.visibility = View.GONE
        viewBinding.fourthLayout.setOnFocusChangeListener(null)
        viewBinding.firstLayout.visibility = View.GONE
        viewBinding.firstLayout.setOnFocusChangeListener(null)
        viewBinding.secondLayout.visibility = View.GONE
        viewBinding.thirdLayout.visibility = View.GONE
        viewBinding.thirdLayout.setOnFocusChangeListener(null)
        viewBinding.twentiethLayout.visibility = View.GONE
        viewBinding.thirdFrame.visibility = View.GONE
        viewBinding.twentiethLayout.setOnFocusChangeListener(null)
        viewBinding.secondFrame.visibility = View.GONE

        viewBinding.firstFrame.visibility = View.VISIBLE
        viewBinding.fifteenthLayout.visibility = View.VISIBLE
        viewBinding.twelfthInput.setOnFocusChangeListener { view, hasFocus -> onPhoneFocusChanged(this,view, hasFocus) }
        viewBinding.fourteenthLayout.visibility = View.VISIBLE
    }

    private fun onPhoneFocusChanged(contactInfoAddressActivity:EditContactInfoV2Activity, view: View?, hasFocus: Boolean) {
        val editText = view as TextInputEditText
        if (!hasFocus) {
            if (!editText.text.isNullOrBlank()) {
                contactInfoAddressActivity.viewBinding.fifteenthLayout.error = null
            } else {
                contactInfoAddressActivity.viewBinding.fifteenthLayout.error = getString(R.string.contact_info_phone_required)
            }
        }
    }

    /**
     * Fills the country pickers for CART and CHECKOUT_SETTINGS; other types leave them untouched.
     * setText with filter false shows the matched country without opening the dropdown. Each click
     * listener is attached in a posted runnable, so it is installed after the current main-thread
     * work has run.
     */
    internal fun setupCountrySpinners(countries: List<CountryData>) {
        when (contactInfoViewModel.contactInfoType) {
            EditContactInfoViewModel.ContactInfoType.CART -> {
                contactInfoCountrySpinnerBinding.selectRowLabel.hint = getString(R.string.country_code)
                // The last CountryAdapter argument is true here, as it is for the phone-code
                // adapter below, while the checkout country adapter passes false.
                val adapter = CountryAdapter(this, R.layout.select_dropdown_row, countries, true)
                contactInfoCountrySpinnerBinding.selectRowDropdown.setAdapter(adapter)
                val country = CartItemFieldsHelper.findCountryForDialingCode(countries, contactInfoViewModel.country)
                // Shows the dial code before the country name, for example a code followed by a
                // space and the name, matching the format onCountrySelected writes back.
                contactInfoCountrySpinnerBinding.selectRowDropdown.setText("${country?.longDistanceDialingCode} ${country?.name}", false)
                contactInfoCountrySpinnerBinding.selectRowDropdown.post {
                    attachCountryClickListener(this,countries)
                }
            }
            EditContactInfoViewModel.ContactInfoType.CHECKOUT_SETTINGS -> {
                contactInfoUnifyCountrySpinnerBinding.selectRowLabel.hint = getString(R.string.contact_info_country)
                val adapterCountries = NameFirstCountryAdapter(this, R.layout.select_dropdown_row, countries, false)
                contactInfoUnifyCountrySpinnerBinding.selectRowDropdown.setAdapter(adapterCountries)
                // Both checkout dropdowns start from the same country, found with the same lookup
                // that the cart branch uses.
                var selected = CartItemFieldsHelper.findCountryForDialingCode(countries, contactInfoViewModel.country)
                contactInfoUnifyCountrySpinnerBinding.selectRowDropdown.setText(selected?.name, false)
                contactInfoUnifyCountrySpinnerBinding.selectRowDropdown.post { attachUnifyCountryClickListener(this,countries) }

                val codeAdapter = NameFirstCountryAdapter(this, R.layout.select_dropdown_row, countries, true)
                phoneCountryCodeSpinnerBinding.selectRowLabel.hint = getString(R.string.country_code)
                phoneCountryCodeSpinnerBinding.selectRowDropdown.setAdapter(codeAdapter)
                // The phone-code dropdown's width comes from a dimension resource instead of the
                // anchor's width.
                phoneCountryCodeSpinnerBinding.selectRowDropdown.setDropDownWidth(resources.getDimension(R.dimen.speech_recognition_dialog_width).toInt())

                selected = CartItemFieldsHelper.findCountryForDialingCode(countries, contactInfoViewModel.country)
                phoneCountryCodeSpinnerBinding.selectRowDropdown.setText(selected?.longDistanceDialingCode, false)
                phoneCountryCodeSpinnerBinding.selectRowDropdown.post { attachPhoneCodeClickListener(this,countries) }
            }
            else -> { }
        }
    }

    /**
     * Captures the countries list, so a click's position is looked up in the list given to
     * setupCountrySpinners.
     */
    private fun attachCountryClickListener(contactInfoAddressActivity: EditContactInfoV2Activity,countries: List<CountryData>?) {
        contactInfoAddressActivity.contactInfoCountrySpinnerBinding.selectRowDropdown.setOnItemClickListener { parent, view, position, id ->
            onCountrySelected(countries,contactInfoAddressActivity,parent, view, position, id)
        }
    }

    /**
     * getOrNull returns early for a null list or a position outside it, so such a click changes
     * nothing.
     */
    private fun onCountrySelected(list:List<CountryData>?,contactInfoAddressActivity: EditContactInfoV2Activity, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val c = list?.getOrNull(position) ?: return
        contactInfoAddressActivity.contactInfoViewModel.setCountry(c)
        contactInfoAddressActivity.contactInfoCountrySpinnerBinding.selectRowDropdown.setText(c.longDistanceDialingCode + " " + c.name)
    }

    /**
     * Wires the checkout country dropdown; the lookup rule is the same as for the cart picker.
     */
    private fun attachUnifyCountryClickListener(contactInfoAddressActivity: EditContactInfoV2Activity,countries: List<CountryData>?) {
        contactInfoAddressActivity.contactInfoUnifyCountrySpinnerBinding.selectRowDropdown.setOnItemClickListener { parent, view, position, id ->
            onUnifyCountrySelected(countries,contactInfoAddressActivity, parent, view, position, id)
        }
    }

    /**
     * setCountry must run before updateZipHint, which reads the country's isocode from the view
     * model to choose the postal rules. The region is then reset to the select-one text so a state
     * from the old country does not carry over.
     */
    private fun onUnifyCountrySelected(list:List<CountryData>?,contactInfoAddressActivity: EditContactInfoV2Activity,  parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val c = list?.getOrNull(position) ?: return
        contactInfoAddressActivity.contactInfoViewModel.setCountry(c)
        contactInfoAddressActivity.contactInfoUnifyCountrySpinnerBinding.selectRowDropdown.setText(c.name)
        updateZipHint()
        contactInfoAddressActivity.contactInfoViewModel.setRegion(getString(R.string.select_one))
    }

    /**
     * Wires the phone-code dropdown to the same countries list.
     */
    private fun attachPhoneCodeClickListener(contactInfoAddressActivity: EditContactInfoV2Activity,countries: List<CountryData>?) {
        contactInfoAddressActivity.phoneCountryCodeSpinnerBinding.selectRowDropdown.setOnItemClickListener { parent, view, position, id ->
            onPhoneCodeSelected(countries,contactInfoAddressActivity, parent, view, position, id)
        }
    }

    /**
     * Changes the view model's country, as the other two pickers do, but shows only the dial code.
     */
    private fun onPhoneCodeSelected(list:List<CountryData>?,contactInfoAddressActivity: EditContactInfoV2Activity, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val c = list?.getOrNull(position) ?: return
        contactInfoAddressActivity.contactInfoViewModel.setCountry(c)
        contactInfoAddressActivity.phoneCountryCodeSpinnerBinding.selectRowDropdown.setText(c.longDistanceDialingCode)
    }

    /**
     * The reverse of showCartLayout: it shows the name, email, company, address, city, country,
     * postal and state rows, attaches their blank-field validators, and then asks the view model
     * to load the contact info for the current type.
     */
    internal fun showCheckoutLayout() {
        viewBinding.titleView.visibility = View.GONE
        viewBinding.ninthLayout.visibility = View.VISIBLE
        viewBinding.fifthLayout.visibility = View.VISIBLE
        viewBinding.contentLayout.visibility = View.VISIBLE

        viewBinding.seventeenthInput.setOnFocusChangeListener {view, hasFocus -> onAltPhoneFocusChanged(this,view, hasFocus) }

        viewBinding.firstFrame.visibility = View.GONE
        viewBinding.fifteenthLayout.visibility = View.GONE
        viewBinding.fourteenthLayout.visibility = View.GONE
        viewBinding.eleventhLayout.visibility = View.VISIBLE
        viewBinding.seventhLayout.visibility = View.VISIBLE
        viewBinding.fourthLayout.visibility = View.VISIBLE
        viewBinding.fourthInput.setOnFocusChangeListener { view, hasFocus -> onCompanyFocusChanged(this,view, hasFocus) }
        viewBinding.firstLayout.visibility = View.VISIBLE
        viewBinding.autoCompleteView.setOnFocusChangeListener { view, hasFocus -> onAddressFocusChanged(this,view, hasFocus) }
        viewBinding.secondLayout.visibility = View.VISIBLE
        viewBinding.thirdLayout.visibility = View.VISIBLE
        viewBinding.secondInput.setOnFocusChangeListener { view, hasFocus -> onCityFocusChanged(this,view, hasFocus) }
        viewBinding.secondFrame.visibility = View.VISIBLE
        viewBinding.twentiethLayout.visibility = View.VISIBLE
        viewBinding.nineteenthInput.setOnFocusChangeListener { view, hasFocus -> onPostalFocusChanged(this,view, hasFocus) }
        viewBinding.thirdFrame.visibility = View.VISIBLE

        viewBinding.secondFrame.visibility = View.VISIBLE

        contactInfoViewModel.onEvent(
            ContactInfoAction.GetContactInfo(
                contactInfoViewModel.contactInfoType
            )
        )
    }

    /**
     * Reports a blank alternate phone with the same phone-required message used in the cart
     * layout.
     */
    private fun onAltPhoneFocusChanged(contactInfoAddressActivity: EditContactInfoV2Activity, view: View?, hasFocus: Boolean) {
        val edit = view as TextInputEditText
        if (!hasFocus) {
            if (!edit.text.isNullOrBlank()) {
                contactInfoAddressActivity.viewBinding.eighteenthLayout.error = null
            } else {
                contactInfoAddressActivity.viewBinding.eighteenthLayout.error = getString(R.string.contact_info_phone_required)
            }
        }
    }

    /**
     * Company counts as required here: a blank value sets an error when focus leaves.
     */
    private fun onCompanyFocusChanged(contactInfoAddressActivity: EditContactInfoV2Activity, view: View?, hasFocus: Boolean) {
        val edit = view as TextInputEditText
        if (!hasFocus) {
            if (!edit.text.isNullOrBlank()) {
                contactInfoAddressActivity.viewBinding.fourthLayout.error = null
            } else {
                contactInfoAddressActivity.viewBinding.fourthLayout.error = getString(R.string.contact_info_company_required)
            }
        }
    }

    /**
     * The autocomplete field is an AutoCompleteTextView, not a TextInputEditText, so the cast
     * differs from the other validators.
     */
    private fun onAddressFocusChanged(contactInfoAddressActivity: EditContactInfoV2Activity, view: View?, hasFocus: Boolean) {
        val edit = view as AutoCompleteTextView
        if (!hasFocus) {
            if (!edit.text.isNullOrBlank()) {
                contactInfoAddressActivity.viewBinding.firstLayout.error = null
            } else {
                contactInfoAddressActivity.viewBinding.firstLayout.error = getString(R.string.contact_info_address_required)
            }
        }
    }

    /**
     * The place-details observer can fill this field from code, and it clears this layout's error
     * when it does.
     */
    private fun  onCityFocusChanged(contactInfoAddressActivity: EditContactInfoV2Activity, view: View?, hasFocus: Boolean) {
        val edit = view as TextInputEditText
        if (!hasFocus) {
            if (!edit.text.isNullOrBlank()) {
                contactInfoAddressActivity.viewBinding.thirdLayout.error = null
            } else {
                contactInfoAddressActivity.viewBinding.thirdLayout.error = getString(R.string.contact_info_city_required)
            }
        }
    }

    /**
     * Attached by showCheckoutLayout without checking the country; updateZipHint later replaces or
     * removes it according to the country code.
     */
    private fun  onPostalFocusChanged(contactInfoAddressActivity: EditContactInfoV2Activity, view: View?, hasFocus: Boolean) {
        val edit = view as TextInputEditText
        if (!hasFocus) {
            if (!edit.text.isNullOrBlank()) {
                contactInfoAddressActivity.viewBinding.twentiethLayout.error = null
            } else {
                contactInfoAddressActivity.viewBinding.twentiethLayout.error = getString(R.string.contact_info_zip_required)
            }
        }
    }

    /**
     * The OK button has no listener, so it only dismisses the dialog. The dialog is shown under a
     * fixed fragment tag.
     */
    internal fun showErrorDialog(messageResId: Int) {
        val builder = MessageDialogFragment.newBuilderWithContext(this)
        builder.setMessage(messageResId)
        builder.setPositiveButton(R.string.button_ok, null)
        builder.create().show(supportFragmentManager, "contact info error")
    }

    /**
     * An empty list hides the state row and stops there. Otherwise a select-one placeholder with
     * code no_value is inserted at index 0, so adapter positions are one higher than in the
     * incoming options.
     */
    private fun setupStateSpinner(options: List<Subdivision>) {

        ViewUtils.setViewShown( contactInfoUnifyStateSpinnerBinding.root, options.isNotEmpty())
        if (options.isEmpty()) { return }

        contactInfoUnifyStateSpinnerBinding.selectRowLabel.hint = getString(R.string.state_province)

        val mutableSubdivisions = options.toMutableList()
        mutableSubdivisions.add(
            0,
            Subdivision(
                "no_value",
                getString(R.string.select_one),
                Country("no_value", "Any", null, null, null, null)
            )
        )

        val stateAdapter = SubdivisionAdapter(this, R.layout.select_dropdown_row, mutableSubdivisions)
        contactInfoUnifyStateSpinnerBinding.selectRowDropdown.setAdapter(stateAdapter)
        // With no region, an entry whose isocode equals the country's isocode is shown. With a
        // region, the entry of the same name is stored again with its state code. For example,
        // region "Ontario" sets the state code of the Ontario entry. When several entries match,
        // the last one wins.
        for (subdivision in mutableSubdivisions) {
            if (contactInfoViewModel.getRegion().isEmpty()) {
                if (subdivision.isocode == contactInfoViewModel.country.isocode) {
                    contactInfoUnifyStateSpinnerBinding.selectRowDropdown.setText(subdivision.isocode)
                }
            } else {
                if (subdivision.name == contactInfoViewModel.getRegion()) {
                    contactInfoViewModel.setRegion(subdivision.name)
                    contactInfoViewModel.setStateCode(subdivision.isocode)
                    contactInfoUnifyStateSpinnerBinding.selectRowDropdown.setText(subdivision.name, false)
                }
            }
        }

        // The listener captures the list with the placeholder, so click positions line up with
        // what the adapter shows.
        contactInfoUnifyStateSpinnerBinding.selectRowDropdown.post { attachStateClickListener(this,mutableSubdivisions) }
    }

    /**
     * Binds the state dropdown's clicks to onSubdivisionSelected using the list that includes the
     * placeholder row.
     */
    private fun attachStateClickListener(contactInfoAddressActivity: EditContactInfoV2Activity,mutableSubdivisions:List<Subdivision>) {
        contactInfoAddressActivity.contactInfoUnifyStateSpinnerBinding.selectRowDropdown.setOnItemClickListener { parent, view, position, id ->
            onSubdivisionSelected(mutableSubdivisions,contactInfoAddressActivity, parent, view, position, id)
        }
    }

    /**
     * Returning true makes the inflated menu, including the save item, appear.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_edit_contact_info_menu, menu)
        return true
    }

    /**
     * Home closes the screen. Save shows an offline snackbar only when the network manager is
     * subscribed and reports OFFLINE; otherwise it submits only while isVisibleFlag is false. Both
     * branches report the item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> { finish()
                return true
            }
            R.id.activity_contact_info_menu_item_save -> {
                if (networkManager.isSubscribed() && networkManager.currentStatus === NetworkStatus.OFFLINE) {
                    showOfflineSnackbar()
                } else {
                    if (!isVisibleFlag) { submitContactInfo() }
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Focus listeners are reattached and focus moves to the first-name field each time the
     * activity becomes visible again.
     */
    override fun onStart() {
        super.onStart()
        attachFocusListeners()
    }

    companion object {
        /**
         * Compared with the stored event's requestCode to recognise results from the address
         * editor.
         */
        private const val EDIT_ADDRESS_RC = 4
    }
}
