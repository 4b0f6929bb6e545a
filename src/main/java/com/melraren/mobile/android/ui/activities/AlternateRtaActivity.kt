/*
 * Shows ship-to-home and store-pickup availability for one product at a postal code, and lets the
 * user change that code by typing it or by using the device location. On each resume,
 * refreshAvailability either starts initLocationState or reattaches the existing adapter.
 * initLocationState picks codes from the session's manual code, the default address and default
 * branch, or the device location. The codes then pass through resolveAvailability into
 * loadAvailability, which queries the network client. Each successful response fills ship or
 * pickups, and buildAdapter shows the list only once both are set. The primary code serves
 * shipping, the secondary code serves pickup, and onPause writes the primary code back to the
 * session.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AdobeAnalyticsTracker
import app.binding.AlternateRtaBinding
import app.bulkadd.GeocoderHelper
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.product.Product
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.api.data.rta.RTAPickup
import com.melraren.api.data.rta.RTAShip
import com.melraren.api.data.rta.Rta
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.PickupActionListener
import com.melraren.mobile.android.ui.adapter.PickupAvailabilityAdapter
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.LocationProvider
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.permissions.LocationPermissions
import location.LocationMode
import retrofit2.Call
import session.SessionUtils
import java.io.IOException
import java.util.Locale

class AlternateRtaActivity : BaseActivity() {

    private lateinit var viewsBinding: AlternateRtaBinding
    private lateinit var locationManager: LocationProvider
    private var ship: RTAShip? = null
    private var pickups: ArrayList<RTAPickup>? = null
    private var currentAddress: Address? = null
    private var quantity: Int = 0
    /**
     * Set just before the turn-on-location dialog is shown, so the next refreshAvailability
     * reloads from the device location instead of reattaching the old list.
     */
    private var awaitingLocationSettings: Boolean = false
    /**
     * Null until the first list is built; refreshAvailability treats null as needing a full load,
     * and sets it back to null when launchIfOffline returns false.
     */
    private var adapter: PickupAvailabilityAdapter? = null
    private var productDetails: Product? = null
    private lateinit var cartIconUtil: CartMenuController
    /**
     * Seeded from the session id, which onPause fills with the ship code. It is handed to the
     * adapter and replaced only by a combined request made with a known locType.
     */
    private var searchPostalCode: String? = UserSingleton.getInstance().sessionId
    /**
     * The primary mode records how the ship code was chosen and the secondary mode how the pickup
     * code was chosen; both go to the adapter.
     */
    private var primaryMode: LocationMode? = UserSingleton.getInstance().locationType
    private var secondaryMode: LocationMode? = UserSingleton.getInstance().defaultLocationType
    /**
     * Ship code and pickup code; each holds the sentinel until some source supplies a value.
     */
    private var primaryPostalCode: String = POSTAL_CODE_NOT_SET
    private var secondaryPostalCode: String = POSTAL_CODE_NOT_SET
    private var productCode: String = ""

    /**
     * True only when neither code holds the sentinel.
     */
    private val isAvailabilityComplete: Boolean
        get() = isValidPostalCode(primaryPostalCode) && isValidPostalCode(secondaryPostalCode)

    /**
     * Fills any unset code from the user's default address (ship) or default branch (pickup), then
     * queries. Example: ship 10001 and pickup 10001 give one request with mask 3. Ship 10001 and
     * pickup 07030 give a ship-only request and a pickup-only request, and the list appears when
     * the second answer arrives.
     */
    private fun resolveAvailability() {
        if (!isAvailabilityComplete) {
            val reqDefaultAddress = UserSingleton.getInstance().defaultAddress
            val reqDefaultLocation = UserSingleton.getInstance().defaultBranch

            // The default address code fills the primary (ship) code, and the default branch
            // code fills the secondary (pickup) code.
            val shimPrimary = reqDefaultAddress?.postalcode ?: primaryPostalCode
            val shimSecondary = reqDefaultLocation?.branchAddress?.postalcode ?: secondaryPostalCode

            if (!isValidPostalCode(primaryPostalCode)) {
                if (isValidPostalCode(shimPrimary)) {
                    primaryPostalCode = shimPrimary
                }
            }
            if (!isValidPostalCode(secondaryPostalCode)) {
                if (isValidPostalCode(shimSecondary)) {
                    secondaryPostalCode = shimSecondary
                }
            }
            if (!isAvailabilityComplete) {
                showProgress(false)
                return
            }
        }

        // Each request carries a single postal code, so different codes need one request per mode.
        if (primaryPostalCode == secondaryPostalCode) {
            loadAvailability(primaryPostalCode, AVAIL_SHIP or AVAIL_PICKUP, null)
        } else {
            loadAvailability(primaryPostalCode, AVAIL_SHIP, null)
            loadAvailability(secondaryPostalCode, AVAIL_PICKUP, null)
        }

    }

    /**
     * Shows the list area together with the error text and opens the keyboard on the input, so the
     * user can type another code.
     */
    private fun showError() {
        showResults()
        viewsBinding.zipError.visibility = View.VISIBLE
        AppUtils.showKeyboard(this, viewsBinding.zipCodeInput)
    }

    /**
     * Posts one availability request for postal with the modes named by mask. locType is null when
     * the code came from the session or from defaults, and in that case the modes and
     * searchPostalCode are left unchanged. On a network error the requested halves are cleared; an
     * answer that fails hasValidRta only shows the error.
     */
    private fun loadAvailability(postal: String, mask: Int, locType: LocationMode?) {
        val entry = RtaPayload.Item(quantity, productCode)
        val modes = ArrayList<String>()
        // Mask 3 adds both mode names, mask 1 adds only Ship, and mask 2 adds only Pickup.
        if (hasFlagSet(mask, AVAIL_PICKUP)) {
            modes.add("Pickup")
        }
        if (hasFlagSet(mask, AVAIL_SHIP)) {
            modes.add("Ship")
        }
        val request = RtaPayload()
        request.setPostalCode(postal).setItem(entry).setModes(modes)
        val call = networkClient.getAvailability(request)
        enqueueCall(call, object : ApiCallback<Rta>() {
            override fun onError(call: Call<*>, status: Int, error: ErrorObject?, err: Throwable?) {
                AdobeAnalyticsTracker.getInstance().trackNetworkError(call, status)
                showError()
                // Clearing the requested halves keeps buildAdapter from showing a list until they
                // are loaded again.
                if (hasFlagSet(mask, AVAIL_SHIP)) {
                    ship = null
                }
                if (hasFlagSet(mask, AVAIL_PICKUP)) {
                    pickups = null
                }
            }

            override fun onSuccess(call: Call<*>, result: Rta?) {
                if (result != null && hasValidRta(result, mask)) {
                    if (hasFlagSet(mask, AVAIL_PICKUP)) {
                        secondaryPostalCode = postal
                        if (locType != null) {
                            secondaryMode = locType
                        }
                        pickups = result.pickup
                    }
                    if (hasFlagSet(mask, AVAIL_SHIP)) {
                        primaryPostalCode = postal
                        if (locType != null) {
                            primaryMode = locType
                        }
                        // Only the first ship entry is kept; hasValidRta has already required it
                        // to exist with a message.
                        ship = result.ship?.getOrNull(0)
                    }

                    // Both bits must be set, so this runs only for combined requests (mask 3) made
                    // with a non-null locType.
                    if (hasFlagSet(mask, AVAIL_SHIP or AVAIL_PICKUP)) {
                        if (locType != null) {
                            searchPostalCode = postal
                        }
                    }

                    // With split requests, the first response reaches this call while the other
                    // half is still null, so nothing is shown yet.
                    buildAdapter()
                } else {
                    showError()
                }
            }
        })

    }

    private fun hideResults() {
        viewsBinding.availabilityListing.visibility = View.GONE
        showProgress(true)
    }

    private fun showResults() {
        viewsBinding.availabilityListing.visibility = View.VISIBLE
        showProgress(false)
    }

    /**
     * True only when every bit of param is in mask: hasFlagSet(3, 2) is true, and hasFlagSet(1, 3)
     * is false.
     */
    private fun hasFlagSet(mask: Int, param: Int): Boolean {
        return (mask and param) == param
    }

    /**
     * Only the sentinel counts as unset; any other value passes.
     */
    private fun isValidPostalCode(param: String?): Boolean {
        return param != POSTAL_CODE_NOT_SET
    }

    /**
     * Handles the keyboard action on the code field; other action ids are ignored. Input whose
     * length is not exactly 5 shows the error and consumes the action. A 5-character code hides
     * the list, looks up its address, starts a combined manual-mode request and returns false.
     */
    private fun onSearchAction(actionId: Int): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_GO,
            EditorInfo.IME_ACTION_UNSPECIFIED,
            EditorInfo.IME_ACTION_DONE -> {
                val input = viewsBinding.zipCodeInput.text.toString()
                val locationProvider = LocationProvider.getInstance(application)
                viewsBinding.zipCodeInput.clearFocus()
                if (input.length != 5) {
                    showError()
                    return true
                }
                hideResults()
                viewsBinding.zipError.visibility = View.GONE

                AppUtils.hideKeyboard(this@AlternateRtaActivity, viewsBinding.zipCodeInput)
                // When this returns an address, buildAdapter skips its device location lookup.
                currentAddress = locationProvider.getAddressFromName(input)
                loadAvailability(input, AVAIL_SHIP or AVAIL_PICKUP, LocationMode.ManualLocation)
            }
        }
        return false
    }

    /**
     * Does nothing until both ship and pickups are set. The adapter is built right away from the
     * current fields. The location lookup for a missing address runs on its own and only fills in
     * currentAddress's coordinates.
     */
    private fun buildAdapter() {
        if (ship != null && pickups != null) {
            if (null == currentAddress) {
                locationManager.getLocation(object :
                    LocationProvider.LocationCallback {
                    override fun onFailure() {

                    }

                    override fun onLocationChanged(location: Location?) {
                        if (location != null) {
                            // This address carries coordinates but no postal code, so
                            // requestCurrentLocation still goes through reverse geocoding.
                            currentAddress = Address(Locale("EN"))
                            currentAddress?.latitude = location.latitude
                            currentAddress?.longitude = location.longitude
                        }
                    }

                })
            }
            val onClick = object : PickupActionListener {
                // Opens the branch screen for the tapped row, passing its branch under
                // BRANCH_DETAILS.
                override fun onPickupAction(view: View, position: Int, item: RTAPickup?) {
                    val branch = item?.branch
                    val intent = FeatureRoutingIntent(
                        this@AlternateRtaActivity,
                        FindABranchActivity::class.java
                    )
                    intent.putExtra("BRANCH_DETAILS", branch as Parcelable)
                    startActivity(intent)
                }
            }
            adapter = PickupAvailabilityAdapter(
                this@AlternateRtaActivity,
                ship,
                pickups?.toList(),
                productDetails,
                onClick,
                searchPostalCode,
                primaryMode,
                secondaryMode
            )
            showResults()
            viewsBinding.availabilityListing.adapter = adapter
        }
    }

    /**
     * Uses the postal code of currentAddress when one is known. Otherwise it clears the saved
     * session code and the input, gets a device fix and reverse geocodes it; onFailure does
     * nothing.
     */
    private fun requestCurrentLocation() {
        if (null != currentAddress && null != currentAddress!!.postalCode) {
            loadAvailability(
                currentAddress!!.postalCode,
                AVAIL_PICKUP or AVAIL_SHIP,
                LocationMode.CurrentLocation
            )
        } else {
            UserSingleton.getInstance().sessionId = null
            viewsBinding.zipCodeInput.setText(null)
            locationManager.getLocation(object : LocationProvider.LocationCallback {
                override fun onFailure() {
                }

                override fun onLocationChanged(location: Location) {
                    reverseGeocodeLocation(location)
                }
            })
        }

    }

    private fun clearPickupData() {
        ship = null
        pickups = null
    }

    /**
     * Requires data for every requested mode: a pickup list for the pickup bit, and a first ship
     * entry with a message for the ship bit. Example: with mask 1, a response with no pickup list
     * still passes.
     */
    private fun hasValidRta(rta: Rta?, rtaMask: Int): Boolean {
        return (!hasFlagSet(rtaMask, AVAIL_PICKUP) || rta?.pickup != null) &&
                (!hasFlagSet(rtaMask, AVAIL_SHIP) || rta?.ship?.getOrNull(0)?.rtaMessage != null)
    }

    /**
     * A found code overwrites both codes and starts a combined current-location request; no code
     * shows a toast. Exceptions thrown while starting the lookup are logged and leave the screen
     * unchanged.
     */
    private fun reverseGeocodeLocation(loc: Location) {
        try {
            GeocoderHelper.reverseGeocode(this, loc.latitude, loc.longitude) { foundAddress ->
                if (foundAddress?.postalCode != null) {
                    primaryPostalCode = foundAddress.postalCode
                    secondaryPostalCode = foundAddress.postalCode
                    loadAvailability(
                        foundAddress.postalCode,
                        AVAIL_SHIP or AVAIL_PICKUP, LocationMode.CurrentLocation
                    )
                } else {
                    Toast.makeText(
                        this@AlternateRtaActivity,
                        R.string.location_retrieval_failed_msg,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } catch (r: Exception) {
            r.printStackTrace()
            val tag = AlternateRtaActivity::class.java.simpleName
            AppLogger2.logWarning(tag, "Failed to retrieve location")
        }
    }

    /**
     * Used during the first load. A found code fills only codes still unset, so a manual or
     * default code is kept. resolveAvailability then runs whether or not a code was found, letting
     * the default address and branch fill the rest.
     */
    private fun updateLocationFromGeo(loc: Location) {
        try {
            GeocoderHelper.reverseGeocode(this, loc.latitude, loc.longitude) { foundAddress ->
                if (null != foundAddress &&
                    null != foundAddress.postalCode) {
                    if (!isValidPostalCode(primaryPostalCode)) {
                        primaryPostalCode = foundAddress.postalCode
                    }
                    if (!isValidPostalCode(secondaryPostalCode)) {
                        secondaryPostalCode = foundAddress.postalCode
                    }
                }
                resolveAvailability()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // This also runs when geocoding throws IOException, so the screen does not stay on the
            // spinner.
            resolveAvailability()
        }
    }

    /**
     * Called on every resume. When launchIfOffline returns true, it runs the first load if there
     * is no adapter yet. After the location-settings dialog, it instead resets both codes and
     * modes and reloads from the device location. Otherwise it reattaches the existing adapter.
     */
    fun refreshAvailability() {
        AdobeAnalyticsTracker.getInstance().trackPageView(
            "melraren/content/check availability",
            "content",
            "check availability"
        )
        if (NoDataConnActivity.launchIfOffline(this@AlternateRtaActivity, null, 0, null)) {
            if (null == adapter) {
                initLocationState()
            } else if (awaitingLocationSettings) {
                awaitingLocationSettings = false
                hideResults()
                primaryPostalCode = POSTAL_CODE_NOT_SET
                secondaryPostalCode = POSTAL_CODE_NOT_SET
                clearPickupData()
                viewsBinding.zipCodeInput.setText(null)
                primaryMode = LocationMode.CurrentLocation
                secondaryMode = primaryMode
                requestCurrentLocation()
            } else {
                viewsBinding.availabilityListing.adapter = adapter
            }
        } else {
            adapter = null
        }
    }

    /**
     * In manual mode the session code fills the input and both codes. In default mode, a non-empty
     * default address code fills the ship code, and a default-type pickup with a non-empty branch
     * code fills the pickup code. Example: manual mode with session code 12345 sets both codes, so
     * one combined request follows. If a code is still unset, the device location is tried first
     * when location is enabled.
     */
    private fun initLocationState() {
        hideResults()
        clearPickupData()
        val info = UserSingleton.getInstance()
        val reqDefaultAddress = info.defaultAddress
        val reqDefaultLocation = info.defaultBranch
        val defaultAddress = reqDefaultAddress?.postalcode
        val defaultLocation = reqDefaultLocation?.branchAddress?.postalcode

        when (info.locationType) {
            LocationMode.ManualLocation -> {
                val manualSessionId = info.sessionId
                viewsBinding.zipCodeInput.setText(manualSessionId)
                primaryPostalCode = manualSessionId ?: POSTAL_CODE_NOT_SET
                secondaryPostalCode = manualSessionId ?: POSTAL_CODE_NOT_SET
            }

            LocationMode.DefaultLocation -> if (null != defaultAddress && defaultAddress.isNotEmpty()) {
                primaryPostalCode = defaultAddress
            }

            else -> {
            }

        }

        if (info.defaultLocationType == LocationMode.DefaultLocation && null != defaultLocation && defaultLocation.isNotEmpty()) {
            secondaryPostalCode = defaultLocation
        }

        if (this.isAvailabilityComplete) {
            resolveAvailability()
        } else {
            val provider = LocationProvider.getInstance(
                application
            )
            if (AppUtils.isLocationEnabled(this)) {
                provider.getLocation(object : LocationProvider.LocationCallback {
                    override fun onFailure() {
                        resolveAvailability()
                    }

                    override fun onLocationChanged(location: Location) {
                        updateLocationFromGeo(location)
                    }
                })
            } else {
                resolveAvailability()
            }
        }

    }

    /**
     * Does nothing without location permission. With location on, it clears the loaded data, the
     * input, currentAddress and searchPostalCode; because currentAddress is now null,
     * requestCurrentLocation always reverse geocodes here. With location off, it either shows a
     * dialog that links to location settings, or focuses the code field for typing.
     */
    private fun onLocationButtonClick() {
        // Nothing to do until location permission has been granted
        if (!LocationPermissions.hasLocationPermission()) {
            return
        }

        // Check if location settings are enabled
        if (AppUtils.isLocationEnabled(this)) {
            hideResults()
            clearPickupData()
            viewsBinding.zipCodeInput.setText(null)
            currentAddress = null
            searchPostalCode = null
            requestCurrentLocation()
        } else { //location settings are disabled...
            if (SessionUtils.shouldShowLocationRationale(this)) {
                awaitingLocationSettings = true
                MessageDialogFragment.newBuilderWithContext(this)
                    .setMessage(R.string.turn_location_on)
                    .setPositiveButton(R.string.settings_first_letter_capital
                    ) { dialog, _ ->
                        startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.cancel_button
                    ) { _, _ ->
                        val keyboard = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        keyboard.showSoftInput(
                            viewsBinding.zipCodeInput,
                            InputMethodManager.SHOW_FORCED
                        )
                    }.build()
                    .show(supportFragmentManager, "Location Services")
            } else {
                viewsBinding.zipCodeInput.requestFocus()
                AppUtils.showKeyboard(this, viewsBinding.zipCodeInput)
            }
        }
    }

    /**
     * Binds the layout and toolbar and creates the cart menu controller used by
     * onCreateOptionsMenu; loading starts from onResume, not here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = AlternateRtaBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        setSupportActionBar(viewsBinding.toolbar.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = getString(R.string.page_title_availability)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        cartIconUtil = CartMenuController(
            this,
            R.id.activity_alternate_rta_menu_item_ks_cart,
            R.id.activity_alternate_rta_menu_item_cart
        )
        setupViews()
    }

    /**
     * Reads the request inputs from the intent: quantity defaults to 0 and the product code to
     * empty. Product details are taken from the session by the Long key in PRODUCT_DETAILS_DATA.
     * locationManager is set here because buildAdapter and requestCurrentLocation use it.
     */
    private fun setupViews() {
        // Set up the recycler view
        viewsBinding.availabilityListing.layoutManager = LinearLayoutManager(this)
        locationManager = LocationProvider.getInstance(application)

        // Get the quantity passed along
        val bundle = intent
        quantity = bundle.getIntExtra("QUANTITY", 0)
        productCode = intent.getStringExtra("PRODUCT_CODE") ?: ""
        val srcObj = UserSingleton.getInstance()
        productDetails = srcObj.takeProduct(getIntentExtras()?.get("PRODUCT_DETAILS_DATA") as Long)
        viewsBinding.zipCodeInput.setOnEditorActionListener { _, actionId, _ ->
            onSearchAction(actionId)
        }
        viewsBinding.currentLocationButton.setOnClickListener { onLocationButtonClick() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_alternate_rta_menu, menu)
        cartIconUtil.attachMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.activity_alternate_rta_menu_item_search -> {
                val intent = FeatureRoutingIntent(this, SearchActivity::class.java)
                startActivity(intent)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Saves the ship code as the session id in manual or current-location mode; initLocationState
     * reads it back as the manual code.
     */
    override fun onPause() {
        super.onPause()
        if (primaryMode == LocationMode.ManualLocation || primaryMode == LocationMode.CurrentLocation) {
            UserSingleton.getInstance().sessionId = primaryPostalCode
        }
    }

    override fun onResume() {
        super.onResume()
        refreshAvailability()
    }

    /**
     * Mode bits combine with or: 1 is ship, 2 is pickup and 3 is both. The postal sentinel marks a
     * code that is not yet known.
     */
    companion object {
        private const val AVAIL_SHIP = 1
        private const val AVAIL_PICKUP = 2
        private const val POSTAL_CODE_NOT_SET = "NOT_SET"
    }
}
