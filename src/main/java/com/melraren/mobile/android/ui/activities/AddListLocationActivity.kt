/*
 * Lets the user pick a place on a map or type an address, then submits it as a new named location
 * and returns the server's copy to the caller. onCreate wires the form and adds the map fragment.
 * When the map is ready, initMap moves the camera to the device location or to fixed fallback
 * coordinates, and the centre is reverse-geocoded to fill the street, city, state and zip fields.
 * Editing those fields, choosing a state or picking a Places prediction goes the other way: the
 * form is geocoded and the map follows. mLastLatitude and mLastLongitude stop the camera listener
 * and the repositioning code from triggering each other without end.
 */
package com.melraren.mobile.android.ui.activities

import analytics.AdobeAnalyticsTracker
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.binding.AddListLocationBinding
import app.binding.StateSpinnerBinding
import app.bulkadd.GeocoderHelper
import app.ui.CallbackFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.melraren.api.data.AddressGpl
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.google.place.GooglePlaceDetails
import com.melraren.api.data.google.place.GooglePlacePrediction
import com.melraren.api.data.google.place.Prediction
import com.melraren.api.data.lorlador.cart.Country
import com.melraren.api.data.lorlador.cart.Subdivision
import com.melraren.api.util.ApiCallback
import com.melraren.api.util.StateCodeMaps
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleApiResource
import com.melraren.mobile.android.mvvm.viewmodel.PlaceSearchViewModel
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.GooglePlaceAutoCompleteAdapter
import com.melraren.mobile.android.ui.adapter.SubdivisionAdapter
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.LocationProvider
import com.melraren.mobile.android.util.permissions.LocationPermissions
import retrofit2.Call
import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern

/**
 * Add list location activity
 */
class AddListLocationActivity : BaseActivity() {
    /**
     * Set only in setupMapFragment; initMap reads the GoogleMap from it once the fragment reports
     * it is ready.
     */
    private var mMapFragment: CallbackFragment? = null
    /**
     * Stays null until initMap runs, so every map call elsewhere goes through a safe call and does
     * nothing before the map exists.
     */
    private var mGoogleMap: GoogleMap? = null
    /**
     * Coordinates of the last reverse-geocoded address; these are sent with the new location on
     * save and stay 0.0 if no reverse geocode has finished yet.
     */
    private var mLatitude: Double = 0.0
    private var mLongitude: Double = 0.0
    /**
     * Last position handed to updateMapPosition. Starting at 0.0, they let the first real position
     * through and block repeats of the same target.
     */
    private var mLastLatitude: Double = 0.0
    private var mLastLongitude: Double = 0.0
    private lateinit var binding: AddListLocationBinding
    private lateinit var stateSpinnerBinding: StateSpinnerBinding
    /**
     * Holds a state display name such as "Texas" or the placeholder "Select One", not a code.
     * validateForm compares against the placeholder text, and saving maps the name to a code.
     */
    private var mSelectedState: String? = null
    /**
     * Updated by each reverse geocode. applyGeocodedAddress decides between filling the form and
     * showing the US-only message from it, while setupZipField reads it only once, during
     * onCreate.
     */
    private var countryCode: String? = "US"
    /**
     * Stays true until the first camera change or the first successful form geocode. While it is
     * true, applyGeocodedAddress installs the camera listener.
     */
    private var isInitialCamera = true

    /**
     * Created on first use with the device's default locale; geocodeAddress uses it for forward
     * lookups.
     */
    private val geocoder by lazy {
        Geocoder(this, Locale.getDefault())
    }

    private val viewModel: PlaceSearchViewModel by viewModels()
    private val analytics by lazy { AdobeAnalyticsTracker.getInstance() }

    companion object {
        private val logTag = AddListLocationActivity::class.java.simpleName
        /**
         * Accepts five digits, optionally followed by a hyphen and four digits: "60601" and
         * "60601-1234" match, while "6060" and "60601-12" do not.
         */
        private val ZIP_PATTERN = Pattern.compile("^[0-9]{5}(?:-[0-9]{4})?$", Pattern.CASE_INSENSITIVE)
    }

    /**
     * Forward-geocodes street, city and state, writes the first match's coordinates into the given
     * object and returns it. It returns null when there is no usable match or on I/O failure. Only
     * the empty-result case shows the "unable to verify" message. A null result list, a match
     * without coordinates or an IOException all return null and leave the message view as it was.
     */
    private fun geocodeAddress(address: AddressData?): AddressData? {
        try {
            // The postal code is never part of the query. With only a state set, as
            // searchAddressFromForm(true) does, the string becomes ", , Texas".
            val addressString = address?.address1 + ", " + address?.city + ", " + address?.state
            // Synchronous Geocoder lookup limited to one result.
            val addresses = geocoder.getFromLocationName(addressString, 1)

            if (addresses != null) {
                if (addresses.isNotEmpty()) {
                    val geocodedAddress = addresses[0]
                    if (geocodedAddress.hasLatitude() && geocodedAddress.hasLongitude()) {
                        // Mutates the caller's object in place; the returned value is that same
                        // object.
                        address?.latitude = geocodedAddress.latitude
                        address?.longitude = geocodedAddress.longitude
                    } else {
                        return null
                    }
                    // A successful match hides any earlier "unable to verify" or US-only message.
                    binding.mapMessageView.visibility = View.GONE
                    return address
                } else {
                    binding.mapError.text = resources.getString(R.string.unable_to_verify_address)
                    binding.mapMessageView.visibility = View.VISIBLE
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Asks LocationProvider for one location. On success the my-location button is shown and the
     * map moves there. On failure the map moves to the same fixed coordinates initMap uses when
     * location is unavailable.
     */
    private fun requestCurrentLocation() {
        val app = application
        LocationProvider.getInstance(app).getLocation(object : LocationProvider.LocationCallback {
            override fun onLocationChanged(location: Location) {
                binding.myLocationBtn.visibility = View.VISIBLE

                val latitude = location.latitude
                val longitude = location.longitude
                moveMapTo(latitude, longitude)
            }

            override fun onFailure() {
                val latitude = 41.878114
                val longitude = -87.629798

                moveMapTo(latitude, longitude)
            }
        })
    }

    /**
     * Builds the fixed list of US states, territories and military codes for the state dropdown.
     * The display names must match the names applyGeocodedAddress and the Places observer put into
     * mSelectedState, because the spinner selects entries by name.
     */
    private fun getSubdivisions(): List<Subdivision> {
        val unitedStates = Country("US", "USA", "1", null, null, null)
        val stateList: MutableList<Subdivision> = mutableListOf()

        stateList.add(Subdivision("AL", "Alabama", unitedStates))
        stateList.add(Subdivision("AK", "Alaska", unitedStates))
        stateList.add(Subdivision("AS", "American Samoa", unitedStates))
        stateList.add(Subdivision("AZ", "Arizona", unitedStates))
        stateList.add(Subdivision("AR", "Arkansas", unitedStates))
        stateList.add(Subdivision("AE", "Armed Forces (AE)", unitedStates))
        stateList.add(Subdivision("AA", "Armed Forces Americas", unitedStates))
        stateList.add(Subdivision("AP", "Armed Forces Pacific", unitedStates))
        stateList.add(Subdivision("CA", "California", unitedStates))
        stateList.add(Subdivision("CO", "Colorado", unitedStates))
        stateList.add(Subdivision("CT", "Connecticut", unitedStates))
        stateList.add(Subdivision("DE", "Delaware", unitedStates))
        stateList.add(Subdivision("DC", "District Of Columbia", unitedStates))
        stateList.add(Subdivision("FL", "Florida", unitedStates))
        stateList.add(Subdivision("GA", "Georgia", unitedStates))
        stateList.add(Subdivision("GU", "Guam", unitedStates))
        stateList.add(Subdivision("HI", "Hawaii", unitedStates))
        stateList.add(Subdivision("ID", "Idaho", unitedStates))
        stateList.add(Subdivision("IL", "Illinois", unitedStates))
        stateList.add(Subdivision("IN", "Indiana", unitedStates))
        stateList.add(Subdivision("IA", "Iowa", unitedStates))
        stateList.add(Subdivision("KS", "Kansas", unitedStates))
        stateList.add(Subdivision("KY", "Kentucky", unitedStates))
        stateList.add(Subdivision("LA", "Louisiana", unitedStates))
        stateList.add(Subdivision("ME", "Maine", unitedStates))
        stateList.add(Subdivision("MD", "Maryland", unitedStates))
        stateList.add(Subdivision("MA", "Massachusetts", unitedStates))
        stateList.add(Subdivision("MI", "Michigan", unitedStates))
        stateList.add(Subdivision("MN", "Minnesota", unitedStates))
        stateList.add(Subdivision("MS", "Mississippi", unitedStates))
        stateList.add(Subdivision("MO", "Missouri", unitedStates))
        stateList.add(Subdivision("MT", "Montana", unitedStates))
        stateList.add(Subdivision("NE", "Nebraska", unitedStates))
        stateList.add(Subdivision("NV", "Nevada", unitedStates))
        stateList.add(Subdivision("NH", "New Hampshire", unitedStates))
        stateList.add(Subdivision("NJ", "New Jersey", unitedStates))
        stateList.add(Subdivision("NM", "New Mexico", unitedStates))
        stateList.add(Subdivision("NY", "New York", unitedStates))
        stateList.add(Subdivision("NC", "North Carolina", unitedStates))
        stateList.add(Subdivision("ND", "North Dakota", unitedStates))
        stateList.add(Subdivision("OH", "Ohio", unitedStates))
        stateList.add(Subdivision("OK", "Oklahoma", unitedStates))
        stateList.add(Subdivision("OR", "Oregon", unitedStates))
        stateList.add(Subdivision("PA", "Pennsylvania", unitedStates))
        stateList.add(Subdivision("PR", "Puerto Rico", unitedStates))
        stateList.add(Subdivision("RI", "Rhode Island", unitedStates))
        stateList.add(Subdivision("SC", "South Carolina", unitedStates))
        stateList.add(Subdivision("SD", "South Dakota", unitedStates))
        stateList.add(Subdivision("TN", "Tennessee", unitedStates))
        stateList.add(Subdivision("TX", "Texas", unitedStates))
        stateList.add(Subdivision("UT", "Utah", unitedStates))
        stateList.add(Subdivision("VT", "Vermont", unitedStates))
        stateList.add(Subdivision("VI", "Virgin Islands", unitedStates))
        stateList.add(Subdivision("VA", "Virginia", unitedStates))
        stateList.add(Subdivision("WA", "Washington", unitedStates))
        stateList.add(Subdivision("WV", "West Virginia", unitedStates))
        stateList.add(Subdivision("WI", "Wisconsin", unitedStates))
        stateList.add(Subdivision("WY", "Wyoming", unitedStates))
        return stateList
    }

    /**
     * Asynchronous reverse geocode of a map position. A null address is ignored. Otherwise the
     * address's own coordinates and country code are stored before applyGeocodedAddress fills the
     * form, so a later save uses the geocoded point rather than the raw camera target.
     */
    private fun reverseGeocode(latitude: Double, longitude: Double) {
        GeocoderHelper.reverseGeocode(this, latitude, longitude) { address ->
            address?.let {
                mLatitude = it.latitude
                mLongitude = it.longitude
                countryCode = it.countryCode
                applyGeocodedAddress(it)
            }
        }
    }

    /**
     * Runs from the map fragment's ready callback. The map UI is configured before any camera
     * move. Without location permission, or with location services off, the camera goes straight
     * to the fallback coordinates, and otherwise the device location is requested.
     */
    private fun initMap() {
        mGoogleMap = mMapFragment?.getResult()
        if (mGoogleMap != null) {
            configureMapUi()

            if (LocationPermissions.hasLocationPermission()) {
                if (AppUtils.isLocationEnabled(this)) {
                    requestCurrentLocation()
                } else {
                    val latitude = 41.878114
                    val longitude = -87.629798

                    moveMapTo(latitude, longitude)
                }
            } else {
                val latitude = 41.878114
                val longitude = -87.629798
                moveMapTo(latitude, longitude)
            }
        } else {
            AppLogger2.logDebug(logTag, "unable to get map from MapFragment")
        }
    }

    /**
     * Called from initMap and on every onResume, so the my-location button and the map's location
     * layer follow the permission state at each resume. Zoom buttons go through safe calls and do
     * nothing until the map exists.
     */
    private fun configureMapUi() {
        val myLocationBtn = binding.myLocationBtn

        // Our own button moves to the user location; the map's built-in one stays hidden
        if (LocationPermissions.hasLocationPermission()) {
            myLocationBtn.visibility = View.VISIBLE
            myLocationBtn.setOnClickListener {
                requestCurrentLocation()
            }

            // Reached only inside the permission check; the Maps SDK throws a SecurityException if
            // the location layer is enabled without location permission.
            mGoogleMap?.isMyLocationEnabled = true
            mGoogleMap?.uiSettings?.isMyLocationButtonEnabled = false
        } else {
            myLocationBtn.visibility = View.GONE
            myLocationBtn.setOnClickListener(null)
        }

        // Disable other core ui elements
        mGoogleMap?.uiSettings?.isCompassEnabled = false
        mGoogleMap?.uiSettings?.isZoomControlsEnabled = false
        mGoogleMap?.uiSettings?.isMapToolbarEnabled = false
        mGoogleMap?.uiSettings?.isRotateGesturesEnabled = false

        // The custom zoom controls are shown even when onResume calls this before the map is
        // ready.
        binding.mapControls.visibility = View.VISIBLE

        binding.zoomInBtn.setOnClickListener { mGoogleMap?.animateCamera(CameraUpdateFactory.zoomIn()) }
        binding.zoomOutBtn.setOnClickListener { mGoogleMap?.animateCamera(CameraUpdateFactory.zoomOut()) }
    }

    /**
     * Each camera stop feeds its target into updateMapPosition without extra zoom. The animation
     * that starts ends at the same target, so the next callback hits the equality guard and stops.
     * Installed from applyGeocodedAddress while isInitialCamera is true; the flag is cleared here,
     * so later calls skip it.
     */
    private fun setupCameraListener() {
        mGoogleMap?.setOnCameraChangeListener { cameraPosition: CameraPosition ->
            isInitialCamera = false
            val latitude = cameraPosition.target.latitude
            val longitude = cameraPosition.target.longitude
            updateMapPosition(latitude, longitude, false)
        }
    }

    /**
     * Returns true when the form is invalid; the save handler stops on true. Name and city must be
     * non-blank and the state must not be the placeholder. The zip is checked only when non-empty
     * after trimming. The final checks also count errors left by the focus listeners, including
     * the address layout, which this method never sets.
     */
    private fun validateForm(): Boolean {
        var invalidForm = false
        val nameInput = binding.addListLocationName.text
        if (nameInput.isNullOrBlank()) {
            binding.addListLocationNameLayout.error = getString(R.string.location_cannot_be_blank)
            invalidForm = true
        } else {
            binding.addListLocationNameLayout.error = null
        }

        val cityInput = binding.addListLocationCity.text

        if (cityInput.isNullOrBlank()) {
            binding.addListLocationCityLayout.error = getString(R.string.city_cannot_be_blank)
            invalidForm = true
        } else {
            binding.addListLocationCityLayout.error = null
        }
        if (mSelectedState == "Select One") {
            stateSpinnerBinding.selectRowLabel.error = getString(R.string.contact_info_state_required)
            invalidForm = true
        } else {
            stateSpinnerBinding.selectRowLabel.error = null
        }
        // Trims every character up to and including space, so tabs and other control characters
        // around the zip are removed too.
        val zipText = binding.addListLocationZip.editableText.toString().trim { it <= ' ' }
        val layout = binding.addListLocationZipLayout
        when {
            zipText.isNotBlank() -> {
                val m = ZIP_PATTERN.matcher(zipText)
                if (!m.matches()) {
                    layout.isErrorEnabled = true
                    layout.error = getString(R.string.contact_info_zip_us_invalid)
                    invalidForm = true
                } else {
                    layout.isErrorEnabled = false
                }
            }
            else -> {
                // A blank zip is allowed; only its error display is turned off.
                layout.isErrorEnabled = false
            }
        }

        if (binding.addListLocationNameLayout.error != null) invalidForm = true
        if (binding.addListLocationAddressLayout.error != null) invalidForm = true
        if (binding.addListLocationCityLayout.error != null) invalidForm = true
        if (binding.addListLocationZipLayout.error != null) invalidForm = true
        if (stateSpinnerBinding.selectRowLabel.error != null) invalidForm = true

        return invalidForm
    }

    /**
     * Wires Places autocomplete to the address field. In this class it runs only from
     * applyGeocodedAddress after the street text is replaced, so suggestions appear after the
     * first reverse geocode that changes the field. Typing goes through addressTextWatcher to
     * viewModel.search. Results refill the shared predictionList, and a picked prediction requests
     * place details, which fill state, zip and city and then geocode the form.
     */
    private fun setupAutocomplete() {
        // Shared by the adapter and the predictions observer; the observer changes it in place and
        // re-filters instead of creating a new adapter.
        val predictionList = ArrayList<Prediction>()
        val adapter = GooglePlaceAutoCompleteAdapter(this, predictionList)
        val fil = adapter.filter
        val autoCompleteTextView = binding.addListLocationAddress

        autoCompleteTextView.setAdapter(adapter)

        autoCompleteTextView.addTextChangedListener(addressTextWatcher)

        autoCompleteTextView.setOnItemClickListener { _, _, position, _ ->
            val prediction = autoCompleteTextView.adapter.getItem(position) as Prediction
            // Details come back asynchronously through viewModel.placeDetails, observed below.
            viewModel.requestPlaceDetails(prediction.place_id)
        }

        // Predictions from google places
        viewModel.predictions.observe(this, Observer {
            when (it.status) {
                GoogleApiResource.ResourceStatus.SUCCESS -> {
                    // Cleared on every successful response, so a response without status "OK"
                    // leaves the dropdown empty.
                    predictionList.clear()
                    val data = it.data as GooglePlacePrediction?
                    if (data != null && data.status == "OK") {
                        data.predictions?.let { it1 -> predictionList.addAll(it1) }
                    }
                    // Re-running the filter with the current text makes the adapter publish the
                    // new contents of predictionList.
                    fil.filter(autoCompleteTextView.text.toString())
                }
                else -> {

                }
            }
        })

        // Place Details from google places
        viewModel.placeDetails.observe(this, Observer {
            val data = it.data as GooglePlaceDetails?

            val ad = data?.result?.address_components?.firstOrNull { addressComponentItem -> addressComponentItem.types?.contains("country") == true }
            val short_code = ad?.short_name
            val long_code = ad?.long_name

            val territoryCodes: ArrayList<String?> = arrayListOf("PR", "VI", "GU", "MP")
            if (it.status == GoogleApiResource.ResourceStatus.SUCCESS) {
                if (data != null && data.status == "OK") {

                    val result = data.result?.address_components?.firstOrNull { component -> component.types?.contains("administrative_area_level_1") == true }
                    val stateCode = result?.short_name
                    if (!stateCode.isNullOrBlank()) {
                        // For a place whose country short code is PR, the country's long name
                        // becomes mSelectedState; for any other country code the first-level
                        // area's long name is used, for example "Illinois".
                        mSelectedState = if (!territoryCodes.contains(short_code)) {
                            result?.long_name
                        } else {
                            long_code
                        }
                        // Passing false sets the text without triggering the dropdown filter.
                        stateSpinnerBinding.selectRowDropdown.setText(mSelectedState, false)
                    }
                    //postal_code & postal_code_suffix
                    val postalCode = data.result?.address_components?.firstOrNull { component -> component.types?.contains("postal_code") == true }
                    if (!postalCode?.long_name.isNullOrBlank()) {
                        // Joins the postal code and its suffix: "60601" plus "1234" gives
                        // "60601-1234", which ZIP_PATTERN accepts.
                        var postal = postalCode?.long_name
                        val postalCodeSuffix = data.result?.address_components?.firstOrNull { component -> component.types?.contains("postal_code_suffix") == true }
                        if (!postalCodeSuffix?.long_name.isNullOrBlank()) {
                            postal += "-" + postalCodeSuffix?.long_name
                        }
                        binding.addListLocationZip.setText(postal, TextView.BufferType.EDITABLE)
                    } else {
                        // A place without a postal code clears the zip field rather than keeping
                        // the old value.
                        binding.addListLocationZip.setText("", TextView.BufferType.EDITABLE)
                    }

                    val city = data.result?.address_components?.firstOrNull { component -> component.types?.contains("locality") == true }
                    if (!city?.long_name.isNullOrBlank()) {
                        binding.addListLocationCity.setText(
                            city?.long_name,
                            TextView.BufferType.EDITABLE
                        )
                    } else {
                        binding.addListLocationCity.setText("", TextView.BufferType.EDITABLE)
                    }

                    // Moves the map to the address now in the form. Its reverse geocode then
                    // overwrites these fields again through applyGeocodedAddress.
                    searchAddressFromForm(false)
                }
            }
        })
    }

    /**
     * Adds the map fragment only when Google Play services reports SUCCESS; otherwise it only
     * logs, and the map and its callbacks never start.
     */
    private fun setupMapFragment() {
        val google = GoogleApiAvailability.getInstance()
        val internalStatus = google.isGooglePlayServicesAvailable(this)
        val googlePlayAvailable = when (internalStatus) {
            ConnectionResult.SUCCESS -> true
            else -> false
        }

        if (!googlePlayAvailable) {
            AppLogger2.logDebug(
                logTag,
                "Google Play Services not available"
            )
        } else {
            val mapFragment: CallbackFragment = CallbackFragment()
            // initMap runs only through this callback, so the map is configured when the fragment
            // reports it is ready.
            mapFragment.readyListener = CallbackFragment.OnReadyListener { this.initMap() }
            mMapFragment = mapFragment

            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            val ExistingFragment =
                fm.findFragmentByTag("ADD_LIST_LOCATION_MAP_FRAGMENT_TAG")
            // A fragment already under this tag, for example one restored by the FragmentManager,
            // is replaced, so the instance holding this ready listener is the one in the
            // container.
            if (ExistingFragment != null) {
                ft.replace(
                    R.id.add_location_map_tile_map_container,
                    mapFragment,
                    "ADD_LIST_LOCATION_MAP_FRAGMENT_TAG"
                )
            } else {
                ft.add(
                    R.id.add_location_map_tile_map_container,
                    mapFragment,
                    "ADD_LIST_LOCATION_MAP_FRAGMENT_TAG"
                )
            }
            // The transaction commits asynchronously; the fragment is attached later and signals
            // readiness through readyListener.
            ft.commit()
        }
    }

    /**
     * Setup focus listeners
     */
    private fun setupFocusListeners() {
        // On blur, the name and city fields set or clear their own errors. The address, city and
        // zip fields also geocode the form so the map follows typed input. Zip and state setup
        // come last and need stateSpinnerBinding, which onCreate binds before calling this.
        binding.addListLocationName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val nameInput = binding.addListLocationName.text
                if (nameInput.isNullOrBlank()) {
                    binding.addListLocationNameLayout.error = getString(R.string.location_cannot_be_blank)
                } else {
                    binding.addListLocationNameLayout.error = null
                }

            }
        }
        binding.addListLocationAddress.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // The address field is not validated on blur; only the map is moved.
                searchAddressFromForm(false)
            }
        }
        binding.addListLocationCity.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val cityInput = binding.addListLocationCity.text

                if (cityInput.isNullOrBlank()) {
                    binding.addListLocationCityLayout.error = getString(R.string.city_cannot_be_blank)
                } else {
                    binding.addListLocationCityLayout.error = null
                }
                searchAddressFromForm(false)
            }
        }
        setupZipField()
        setupStateSpinner(getSubdivisions())
    }

    /**
     * During onCreate countryCode is still "US", so the zip blur listener is installed; later
     * country changes from reverse geocoding do not call this again.
     */
    private fun setupZipField() {
        val restOfWorld = countryCode != "US"
        if (restOfWorld) {
            binding.addListLocationZip.setText("")
            binding.addListLocationZipLayout.isErrorEnabled = false
            binding.addListLocationZip.onFocusChangeListener = null
        } else {
            binding.addListLocationZip.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // Leaving the zip field turns off the error display that validateForm may have
                    // turned on; the next save validates it again.
                    if (binding.addListLocationZipLayout.isErrorEnabled) {
                        binding.addListLocationZipLayout.isErrorEnabled = false
                    }
                    searchAddressFromForm(false)
                }
            }
        }
    }

    /**
     * Set up spinner
     */
    private fun setupStateSpinner(fullStates: List<Subdivision>?) {
        // A null or empty list clears the dropdown's adapter and click handling and resets the
        // selection to null.
        if (fullStates.isNullOrEmpty()) {
            stateSpinnerBinding.selectRowDropdown.setAdapter(null)
            stateSpinnerBinding.selectRowDropdown.onItemClickListener = null
            mSelectedState = null

        } else {
            binding.addListLocationStateSpinner.visibility = View.VISIBLE
            stateSpinnerBinding.selectRowLabel.hint = getString(R.string.state_province)

            // A "Select One" placeholder is put at index 0, so click positions map directly onto
            // this list.
            var spinnerList: MutableList<Subdivision> = fullStates.toMutableList()
            val dummy = Country("no_value", "Any", null, null, null, null)
            val defObj = Subdivision("no_value", "Select One", dummy)
            spinnerList.add(0, defObj)

            val adapter = SubdivisionAdapter(this, R.layout.select_dropdown_row, spinnerList)
            stateSpinnerBinding.selectRowDropdown.setAdapter(adapter)
            // With mSelectedState null or empty on entry, the first pass sets it to "Select One"
            // and shows it. Later passes match only the placeholder at index 0, so the dropdown
            // shows "Select One". A non-empty state that matches an entry shows that entry
            // instead.
            for (i in spinnerList.indices) {
                if (mSelectedState.isNullOrEmpty()) {
                    mSelectedState = "Select One"
                    stateSpinnerBinding.selectRowDropdown.setText("Select One")
                } else {
                    binding.addListLocationStateSpinner.visibility = View.VISIBLE
                    if (spinnerList[i].name == mSelectedState) {
                        mSelectedState = spinnerList[i].name
                        stateSpinnerBinding.selectRowDropdown.setText(spinnerList[i].name, false)
                        stateSpinnerBinding.selectRowLabel.error = null
                    }
                }
            }
            // If nothing was written into the dropdown, it falls back to the placeholder and shows
            // the required-state error at once.
            if (stateSpinnerBinding.selectRowDropdown.text.isNullOrBlank()) {
                mSelectedState = "Select One"
                stateSpinnerBinding.selectRowDropdown.setText("Select One")
                stateSpinnerBinding.selectRowLabel.error = getString(R.string.contact_info_state_required)
            }
            // The click listener is attached in a posted runnable, so it is in place only after
            // the current main-thread message finishes.
            stateSpinnerBinding.selectRowDropdown.post {
                stateSpinnerBinding.selectRowDropdown.setOnItemClickListener { _, _, position: Int, _ ->
                    mSelectedState = spinnerList[position].name
                    val stateSelected = mSelectedState == "Select One"
                    if (stateSelected) {
                        stateSpinnerBinding.selectRowLabel.error = getString(R.string.contact_info_state_required)
                    } else {
                        stateSpinnerBinding.selectRowLabel.error = null
                        searchAddressFromForm(true)
                    }
                }
            }
        }
    }

    /**
     * Animates to zoom 14 and reverse-geocodes. It then calls updateMapPosition with the same
     * point, which records it as the last position and repeats the zoomed animation and the
     * reverse geocode only when both coordinates differ from the last ones.
     */
    private fun moveMapTo(latitude: Double, longitude: Double) {
        mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 14f))
        reverseGeocode(latitude, longitude)
        updateMapPosition(latitude, longitude, true)
    }

    private fun updateMapPosition(latitude: Double, longitude: Double, zoomMap: Boolean) {
        // Reposition the map only when both the latitude and the longitude changed
        if (mLastLatitude.compareTo(latitude) == 0 || mLastLongitude.compareTo(longitude) == 0) {
            return
        }
        mLastLatitude = latitude
        mLastLongitude = longitude
        if (zoomMap) {
            mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 14f))
        } else {
            mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, longitude)))
        }

        reverseGeocode(latitude, longitude)
    }

    /**
     * Created with the activity and attached in setupAutocomplete. It is removed in
     * applyGeocodedAddress before the street text is replaced, so replacing the text starts no
     * search.
     */
    private val addressTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(query: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
            // Searches only from two characters on; shorter input leaves the current predictions
            // as they are.
            if (query.length >= 2) {
                viewModel.search(query.toString())
            }
        }
    }

    /**
     * Search by address, Full or partial
     *
     * @param StateSelected if State Spinner Selected need to replace address
     */
    private fun searchAddressFromForm(StateSelected: Boolean) {
        // With StateSelected true, only the state is set, so the map jumps to the state as a
        // whole. Otherwise the trimmed street, city and zip are copied from the form. On a geocode
        // match the camera is zoomed to it, and the reverse geocode that follows refills the form
        // from that point.
        val addressObj = AddressData()
        if (StateSelected) {
            addressObj.address1 = ""
            addressObj.city = ""
            addressObj.state = mSelectedState
            addressObj.postalcode = ""
        } else {
            addressObj.address1 = binding.addListLocationAddress.text.toString().trim()
            addressObj.city = binding.addListLocationCity.text.toString().trim()
            addressObj.state = mSelectedState
            addressObj.postalcode = binding.addListLocationZip.text.toString().trim()
        }
        addressObj?.let {
            val address = geocodeAddress(addressObj)
            address?.let {
                // Clearing the flag keeps a later applyGeocodedAddress from installing the camera
                // listener.
                isInitialCamera = false
                var lat = address.latitude ?: 0.0
                var lng = address.longitude ?: 0.0
                updateMapPosition(lat, lng, true)
            }
        }
    }

    /**
     * Fills the form from a reverse-geocoded address when countryCode is US or one of the listed
     * territory and military codes. Otherwise it shows the US-only message and clears the form.
     * mLatitude and mLongitude were already set by reverseGeocode, but the blank city and the
     * placeholder state make validateForm block saving.
     */
    private fun applyGeocodedAddress(address: Address) {
        if (countryCode != null
            && (
                countryCode == "US" || countryCode == "AS" || countryCode == "AE" ||
                    countryCode == "AA" || countryCode == "AP" ||
                    countryCode == "GU" || countryCode == "PR" || countryCode == "VI")
        ) {
            //user is from inside US and its jurisdictions
            binding.mapMessageView.visibility = View.GONE

            // Street line: "123" and "Main St" give "123 Main St". A missing house number gives
            // "Main St" alone, and a missing street gives the number alone.
            var orderAddress1 = address.subThoroughfare ?: ""
            val streetName = address.thoroughfare ?: ""

            orderAddress1 = when {
                orderAddress1.isNullOrBlank() -> {
                    streetName
                }
                !streetName.isNullOrBlank() -> {
                    "$orderAddress1 $streetName"
                }
                else -> {
                    orderAddress1
                }
            }
            val city = address.locality ?: ""

            // Territory and military codes are mapped to their display names
            val stateName = if (countryCode == "US") {
                // For "US" the geocoder's admin area is used as returned; it must equal a name in
                // getSubdivisions for the dropdown and the save-time code lookup to find it.
                address.adminArea ?: ""
            } else {
                when (countryCode) {
                    "VI" -> "Virgin Islands"
                    "PR" -> "Puerto Rico"
                    "GU" -> "Guam"
                    "AS" -> "American Samoa"
                    "AP" -> "Armed Forces Pacific"
                    "AE" -> "Armed Forces (AE)"
                    "AA" -> "Armed Forces Americas"
                    else -> address.adminArea ?: ""
                }
            }

            val zipCode = address.postalCode ?: ""
            // The street is replaced only when it differs, ignoring case and surrounding spaces.
            // Before replacing it, the adapter, both LiveData observers and the text watcher are
            // removed so the new text triggers no search or dropdown. setupAutocomplete then wires
            // them all again, so observers are not registered twice.
            if (!orderAddress1.trim().equals(binding.addListLocationAddress.text.toString().trim(), true)) {
                binding.addListLocationAddress.clearListSelection()
                binding.addListLocationAddress.setAdapter(null)
                viewModel.predictions.removeObservers(this)
                viewModel.placeDetails.removeObservers(this)
                binding.addListLocationAddress.removeTextChangedListener(addressTextWatcher)
                binding.addListLocationAddress.setText(orderAddress1)
                setupAutocomplete()
            }
            // City, state and zip are overwritten every time, even when the street was left
            // unchanged.
            binding.addListLocationCity.setText(city)
            mSelectedState = stateName
            if (isInitialCamera) setupCameraListener()

            stateSpinnerBinding.selectRowDropdown.setText(stateName, false)
            binding.addListLocationZip.setText(zipCode)
        } else {
            //user is from ROW
            binding.mapMessageView.visibility = View.VISIBLE
            binding.mapError.text = resources.getString(R.string.only_us_locations)
            binding.addListLocationAddress.setText("")
            binding.addListLocationCity.setText("")
            binding.addListLocationZip.setText("")
            mSelectedState = "Select One"
            if (isInitialCamera) setupCameraListener()

            stateSpinnerBinding.selectRowDropdown.setText("Select One", false)
        }
    }

    /**
     * When this activity is the task root, goHomeIfNeeded runs before finishing instead of the
     * default back behaviour.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AddListLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Binds the included state dropdown layout; setupFocusListeners, called below, needs it.
        stateSpinnerBinding = StateSpinnerBinding.bind(binding.addListLocationStateSpinner)

        setSupportActionBar(binding.toolbar.toolbar)
        val actionBar = supportActionBar

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.toolbar_close)
            actionBar.title = getString(R.string.create_new_location)
        }
        // Form listeners and the state dropdown are set up before the map fragment is added, so
        // the map callbacks find the form ready.
        setupFocusListeners()
        setupMapFragment()

        viewModel.setHighlightColor(ContextCompat.getColor(this, R.color.highlight))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_add_list_location_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.activity_add_list_location_add -> {
                // Offline is reported only when the network manager is subscribed and its current
                // status is OFFLINE; otherwise the save goes ahead.
                if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                    showOfflineSnackbarDefault()
                } else {
                    // validateForm returns true when there are errors; the errors are already
                    // shown on the fields, so nothing is sent.
                    if (validateForm()) return super.onOptionsItemSelected(item)

                    val nameFromForm = binding.addListLocationName.editableText.toString().trim { it <= ' ' }
                    val streetAddressFromForm = binding.addListLocationAddress.editableText.toString().trim { it <= ' ' }
                    val cityFromForm = binding.addListLocationCity.editableText.toString().trim { it <= ' ' }
                    // Converts the display name in mSelectedState to a state code through
                    // StateCodeMaps.stateNameToCode.
                    val stateCodeFromForm = StateCodeMaps.stateNameToCode[mSelectedState]

                    val zipFromForm = binding.addListLocationZip.editableText.toString().trim { it <= ' ' }

                    val addressObj = AddressGpl()

                    addressObj.address1 = streetAddressFromForm
                    addressObj.address2 = ""
                    addressObj.nickname = nameFromForm
                    addressObj.state = stateCodeFromForm
                    addressObj.town = cityFromForm
                    addressObj.postalCode = zipFromForm
                    // The saved point is the last reverse-geocoded position, not the camera centre
                    // and not the geocoded form address.
                    addressObj.setGeoLocation(mLatitude, mLongitude)
                    addressObj.isLocation = true

                    val locationModel = addressObj.toLocationModel(this)
                    val call = networkClient.getShippingAddress(locationModel)

                    // The form is hidden while the request runs; both callbacks show it again and
                    // turn the progress indicator off.
                    binding.addLocationView.visibility = View.GONE
                    showProgress(true)
                    enqueueCall(call, object : ApiCallback<AddressData>() {
                        override fun onError(
                            call: Call<*>?,
                            statusCode: Int,
                            errorObject: ErrorObject?,
                            throwable: Throwable?
                        ) {
                            showProgress(false)
                            binding.addLocationView.visibility = View.VISIBLE
                            var error = errorObject?.rawResponse
                            if (!error.isNullOrBlank()) {
                                when {
                                    // A raw error body containing this phrase is shown as an error
                                    // on the name field; any other or empty body opens a generic
                                    // dialog.
                                    error.contains("Location has already been created") -> {
                                        binding.addListLocationNameLayout.error = getString(R.string.location_already_created)
                                    }
                                    else -> {
                                        showSimpleDialog(getString(R.string.something_went_wrong))
                                    }
                                }

                            } else {
                                showSimpleDialog(getString(R.string.something_went_wrong))
                            }
                        }

                        override fun onSuccess(
                            call: Call<*>?,
                            data: AddressData?
                        ) {
                            showProgress(false)
                            binding.addLocationView.visibility = View.VISIBLE
                            // The result is built from the server's response rather than the
                            // submitted form. Missing coordinates become 0.0.
                            val addressObj = AddressGpl()
                            addressObj.nickname = data?.nickName
                            addressObj.address1 = data?.address1
                            addressObj.town = data?.city
                            addressObj.state = data?.state
                            addressObj.postalCode = data?.postalcode
                            addressObj.country = data?.country
                            addressObj.hybrisPk = data?.identifier
                            val latitude = data?.latitude ?: 0.0
                            val longitude = data?.longitude ?: 0.0

                            addressObj.setGeoLocation(latitude, longitude)
                            val data = Intent().also { intent ->
                                intent.putExtra("ADD_LIST_LOCATION_DATA_EXTRA", addressObj as android.os.Parcelable)
                            }
                            // Returns result code 5 with the new location as a Parcelable extra,
                            // then closes the activity.
                            setResult(5, data)
                            finish()

                        }
                    })
                }
            }
            android.R.id.home -> onBackPressed()
        }
        // Reached after every handled item, including the add action once the request has been
        // enqueued.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Update analytics with state
        analytics.trackPageView(
            "acmesupply/lists-modal/create new list location",
            "lists-modal",
            "create new list location"
        )

        // Re-reads the location permission on every resume, so a permission granted or revoked
        // while away updates the button and the map's location layer.
        configureMapUi()
    }
}
