/*
 * Shows branches on a map and in lists so the user can browse them or pick one. A pick can serve a
 * product search, a cart or order pickup, curbside, the checkout default, or the details of a
 * single branch. The mode comes from launch extras. Once the main map is ready, onMapReady wires
 * the views and initializeUi loads branches near the device or from the extras. Typed searches
 * become API calls whose results pass through displayBranchData or displayPickupBranches into
 * distance stamping, sorting, list adapters, map markers and the swipe pager. The lists,
 * selectedMarker and the selected* fields carry state between these steps, and each selection mode
 * ends by setting an activity result and finishing.
 */
package com.melraren.mobile.android.ui.activities

import analytics.AdobeAnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.binding.SelectBranchBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.checkout.BranchLocationOptionData
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.api.data.checkout.StateMachineData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.request.DefaultBranchRequest
import com.melraren.api.data.search.Category
import com.melraren.api.util.ApiCallback
import com.melraren.api.util.RetrofitQueue
import com.melraren.api.util.StateCodeMaps
import com.melraren.mobile.android.FeatureFlagsManager as FeatureFlags
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.PickupBranchState
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleApiResource
import com.melraren.mobile.android.mvvm.view.activities.BranchDetailsActivity
import com.melraren.mobile.android.mvvm.viewmodel.PlaceSearchViewModel
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.ItemClickListener as BranchActionListener
import com.melraren.mobile.android.ui.adapter.BranchListAdapter
import com.melraren.mobile.android.ui.adapter.BranchPagerAdapter
import com.melraren.mobile.android.ui.adapter.PickupBranchPagerAdapter
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment as AppAlertDialog
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.BranchViewHelper
import com.melraren.mobile.android.util.DefaultBranchLoader
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.LocationProvider
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.permissions.LocationPermissions
import okhttp3.ResponseBody
import retrofit2.Call
import session.SessionUtils
import java.io.IOException
import java.util.Locale

/**
 * Holds the mode flags, the displayed lists and the current selection for every branch flow. The
 * flags are written only in onCreate and setupMapFragments from the launch extras, so the mode
 * stays the same for the life of the activity.
 */
open class SelectABranchActivity : BaseActivity() {
    // The base screen's client, under the name this screen uses
    private val commerceApi get() = networkClient
    /**
     * Created in setupMapFragments from the pager view. It must exist before onMapReady calls
     * setupViews, which registers the slide and state callbacks on it. onBackPressed and
     * confirmBranchSelection also read its state.
     */
    private lateinit var branchDetailsBottomSheetBehavior: BottomSheetBehavior<*>
    /**
     * Handed to both pager adapters. It routes a branch button press, together with the adapter's
     * selection listener, to onBranchButtonClicked. Assigned at the end of setupMapFragments.
     */
    private lateinit var onBranchButtonClickedListener: BranchViewHelper.BranchActionListener
    /**
     * Handed to PickupBranchPagerAdapter. It sends the pressed branch to
     * onPickupBranchButtonClicked. Assigned at the end of setupMapFragments.
     */
    private lateinit var onPickupBranchButtonClickedListener: BranchViewHelper.BranchSelectListener

    /**
     * Main map from the fragment tagged mapFragment. It is null until onMapReady, so every marker,
     * padding and camera call goes through a safe call and does nothing before then.
     */
    private var map: GoogleMap? = null
    /**
     * Map of the details fragment. It only receives its settings in onDetailMapReady; branch
     * drawing always targets map.
     */
    private var detailMap: GoogleMap? = null
    /**
     * Marker currently drawn with the selected pin. The create*Marker methods set it for the first
     * branch and the select*Marker methods move it on page change. onBottomSheetStateChanged zooms
     * around it and setDefaultBranch recolours it.
     */
    private var selectedMarker: Marker? = null
    /**
     * Plain branch results after coordinate filtering and sorting. Filled by displayBranches and
     * read by onMarkerClick and setDefaultBranch when it unflags the old default.
     */
    private var branches: List<BranchLocationData> = emptyList()
    /**
     * Option results, which carry availability, after coordinate filtering and sorting. Filled by
     * displayPickupBranches for the selection modes.
     */
    private var pickupBranches: List<BranchLocationOptionData> = emptyList()
    /**
     * Becomes true when the sheet expands and the camera zooms to 14. Collapsing zooms back out to
     * 10 only after such an expansion, and then resets it.
     */
    private var isZoomedToSelection = false
    private var isSearchResultsMode = false
    private var isCartPickupMode = false
    private var isCurbsideMode = false
    private var isCheckoutSettingMode = false
    private var isCartPickupDetailsMode = false
    private var isOmsFlow = false
    /**
     * When true, the next sortBranchesForLocation or sortPickupBranchesForLocation keeps the
     * incoming order, and that call resets it to false. It is set when no device location is
     * available in startBranchSearch or startPickupSearch, or through the companion's setSkipSort.
     */
    private var skipSort = false
    /**
     * Last bottom sheet slide offset. It stays null until the sheet first moves. onMapReady uses
     * it to give a map that arrives late the same padding the slide handler would have set.
     */
    private var lastSlideOffset: Float? = null
    /**
     * Address of the latest geocode, stored even when its country is rejected. showSearchError
     * pans the camera there once and then clears it.
     */
    private var lastGeocodedAddress: Address? = null
    private lateinit var viewsBinding: SelectBranchBinding
    /**
     * Border, radio button and branch code of the row currently checked in PickupBranchAdapter.
     * They are kept so a new check can undo the previous one across recycled rows.
     */
    private var selectedBorder: RelativeLayout? = null
    private var selectedRadioButton: RadioButton? = null
    /**
     * Code checked in the pickup list. The list save path in onOptionsItemSelected does nothing
     * while it is null.
     */
    private var selectedBranchCode: String? = null
    /**
     * Branch used by the save menu when the details view is visible, and by
     * toggleDefaultPickupBranch. Set from the fetched branch in onDetailMapReady, or from a copy
     * made in onPickupChecked.
     */
    private var selectedBranch: BranchLocationData? = null
    private val settings: RetrofitQueue = RetrofitQueue.newInstance()
    /**
     * Chooses between the cart endpoints (CART) and the order endpoints keyed by orderCode.
     * onCreate overwrites it from the CART_TYPE extra when that extra can be read.
     */
    private var cartType = CartActivity.CartType.CART
    /**
     * Order code from the ORDER_CODE extra, empty when the extra is absent. It is sent with every
     * order pickup call and forwarded to the details screen in cart pickup mode.
     */
    private var orderCode = ""
    /**
     * Fallback for search text that neither pattern matching nor geocoding turned into a request.
     * onCreate observes its predictionsFlow and retries with the first prediction.
     */
    private val viewModel: PlaceSearchViewModel by viewModels()

    /**
     * Handles the result of the branch details screen.
     */
    private val branchDetailsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK is handled; any other outcome leaves this screen open. The branch is
            // read from BRANCH_LOCATION_DATA with the typed getParcelableExtra overload on API 33
            // and above, and the untyped one below.
            val resultData = result.data
            val branchLocationData: BranchLocationData? = if (resultData != null) {
                if (Build.VERSION.SDK_INT >= 33) {
                    resultData.getParcelableExtra("BRANCH_LOCATION_DATA", BranchLocationData::class.java)
                } else {
                    resultData.getParcelableExtra<BranchLocationData>("BRANCH_LOCATION_DATA")
                }
            } else {
                null
            }

            // Cart pickup and curbside pass the returned data Uri on as their own result. Search
            // results stores the returned branch in the session. Checkout setting finishes with
            // RESULT_OK and this activity's own launching intent. Plain find-a-branch mode does
            // nothing here and stays open.
            if (isCartPickupMode) {
                val intent = Intent()
                intent.data = Uri.parse(result.data?.data.toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else if (isSearchResultsMode) {
                saveSelectedBranchAndFinish(branchLocationData)
            } else if (isCurbsideMode) {
                val intent = Intent()
                intent.data = Uri.parse(result.data?.data.toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else if (isCheckoutSettingMode) {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Configures the secondary map like the main one: my-location dot only with permission, no
     * my-location button or map toolbar, zoom controls on. In cart pickup details mode it then
     * fetches the branch named by CART_PICKUP_BRANCH_DETAILS_BRANCH_CODE. It keeps that branch as
     * selectedBranch for the save menu and passes it to displayBranches without coordinates, so
     * sorting uses the device location.
     */
    private fun onDetailMapReady(googleMap: GoogleMap) {
        detailMap = googleMap
        if (LocationPermissions.hasLocationPermission()) {
            detailMap?.isMyLocationEnabled = true
        }
        val uiSettings = detailMap?.uiSettings
        if (uiSettings != null) {
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isZoomControlsEnabled = true
            uiSettings.isMapToolbarEnabled = false
        }
        if (isCartPickupDetailsMode) {
            val branchCode = intent.getStringExtra("CART_PICKUP_BRANCH_DETAILS_BRANCH_CODE")
            val task = commerceApi.getBranchByNumber(branchCode)
            showProgress(true)
            enqueueCall(task, object : ApiCallback<Any>() {
                // A failed lookup only hides the progress indicator; no message is shown.
                override fun onError(request: Call<*>, callType: Int, error: ErrorObject?, throwable: Throwable?) {
                    showProgress(false)
                }

                override fun onSuccess(request: Call<*>, parsed: Any) {
                    showProgress(false)
                    val branch = parsed as BranchLocationData
                    selectedBranch = branch
                    displayBranches(listOf(branch), null, null)
                }
            })
        }
    }

    /**
     * Entry point for plain BranchLocationData responses. In checkout setting, search results and
     * curbside modes, each branch is rewrapped as an available BranchLocationOptionData so the
     * option-based list and pager can show it. Every other mode displays the branches as they are.
     */
    fun displayBranchData(
        branches: List<BranchLocationData>,
        latitude: Double?,
        longitude: Double?,
    ) {
        if (isCheckoutSettingMode || isSearchResultsMode || isCurbsideMode) {
            val availabilityData: MutableList<BranchLocationOptionData> = ArrayList()
            for (locationData in branches) {
                val a = locationData.branchAddress
                // Builds a fresh AddressData holding only the six address fields, so the wrapped
                // branch does not share the response's address object. Any BranchLocationData
                // field not passed to the constructor below takes its default.
                val addressOnly = AddressData().apply {
                    address1 = a?.address1
                    address2 = a?.address2
                    city = a?.city
                    state = a?.state
                    postalcode = a?.postalcode
                    country = a?.country
                }
                availabilityData.add(
                    BranchLocationOptionData(
                        available = true,
                        data = BranchLocationData(
                            branchAddress = addressOnly,
                            branchCode = locationData.branchCode,
                            defaultPickupBranch = locationData.defaultPickupBranch,
                            curbsideEnabled = locationData.curbsideEnabled,
                            distance = locationData.distance,
                            fax = locationData.fax,
                            latitude = locationData.latitude,
                            longitude = locationData.longitude,
                            saturdayHours = locationData.saturdayHours,
                            telephone = locationData.telephone,
                            weekdayHours = locationData.weekdayHours,
                            specialEvent = locationData.specialEvent,
                            timezone = locationData.timezone,
                        ))
                )
            }
            displayPickupBranches(availabilityData, latitude, longitude)
        } else {
            displayBranches(branches, latitude, longitude)
        }
    }

    /**
     * Handles a pager branch button. Search results mode saves the branch and leaves. Curbside
     * returns the branch code as the result Uri. Every other mode toggles the account default
     * branch, which needs branch and listener to be non-null because the !! assertions throw
     * otherwise.
     */
    private fun onBranchButtonClicked(branch: BranchLocationData?, listener: FindABranchActivity.BranchSelectionListener?) {
        if (isSearchResultsMode) {
            confirmBranchSelection(branch)
        } else if (isCurbsideMode) {
            val intent = Intent()
            intent.data = Uri.parse(branch?.branchCode)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            setDefaultBranch(branch!!, listener!!)
        }
    }

    /**
     * Shows plain branches. It drops those without coordinates, optionally stamps product counts
     * from a Category extra, stores the result in branches, then sorts and draws. Given
     * coordinates, it sorts against them and fits at most twelve markers. Without them, it asks
     * LocationProvider for the device location and falls back to a city-and-code sort if that
     * fails. An empty input or an empty filtered list shows the no-results state.
     */
    private fun displayBranches(
        branches: List<BranchLocationData>, latitude: Double?, longitude: Double?) {
        if (branches.isNotEmpty()) {
            val filterBranches = filterBranchesWithCoordinates(branches)
            if (filterBranches.isNotEmpty()) {
                // SEARCH_BY_AVAILABILITY_BRANCHES carries a Category whose entries pair a branch
                // code (value) with a count (stats). Each entry writes its count as text onto the
                // first branch with that code; entries with no matching branch are ignored. For
                // example, value 042 with stats 7 sets productCount to 7 on branch 042.
                if (intent != null && intent.hasExtra("SEARCH_BY_AVAILABILITY_BRANCHES")) {
                    var categoryObject = Category()
                    val extra: Category? = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getSerializableExtra("SEARCH_BY_AVAILABILITY_BRANCHES", Category::class.java)
                    } else {
                        intent.getSerializableExtra("SEARCH_BY_AVAILABILITY_BRANCHES") as? Category
                    }
                    if (extra != null) {
                        categoryObject = extra
                    }
                    categoryObject.categoryData?.forEach { categoryData ->
                        for (branchLocationData in filterBranches) {
                            if (branchLocationData.branchCode == categoryData.value) {
                                branchLocationData.productCount = categoryData.stats.toString()
                                break
                            }
                        }
                    }
                }
                // Stored before sorting because sortBranchesForLocation reads and rewrites this
                // field instead of taking a list argument.
                this.branches = filterBranches
                if (latitude != null && longitude != null) {
                    // The provider name is only a label; this Location serves as the origin for
                    // distanceTo.
                    val sortLocation = Location(LocationManager.GPS_PROVIDER)
                    sortLocation.latitude = latitude
                    sortLocation.longitude = longitude
                    sortBranchesForLocation(sortLocation, true)
                } else {
                    // Callback-based: sorting and drawing happen when the provider answers, so the
                    // list can appear after this method has returned.
                    val locationProvider = LocationProvider.getInstance(application)
                    locationProvider.getLocation(object : LocationProvider.LocationCallback {
                        override fun onLocationChanged(location: Location?) {
                            sortBranchesForLocation(location, false)
                        }

                        override fun onFailure() {
                            sortBranchesForLocation(null, false)
                        }
                    })
                }
            } else {
                showSearchError(false)
            }
        } else {
            showSearchError(false)
        }
    }

    /**
     * Outside checkout setting and cart pickup details modes, the branch code goes to
     * setPickupBranchByCode. In those two modes the account default is toggled instead.
     */
    private fun onPickupBranchButtonClicked(branch: BranchLocationData) {
        if (!isCheckoutSettingMode && !isCartPickupDetailsMode) {
            setPickupBranchForCode(branch.branchCode)
        } else {
            toggleDefaultPickupBranch(branch)
        }
    }

    /**
     * Option-based twin of displayBranches, with the same coordinate filter, product count
     * stamping and choice of sort. It stores pickupBranches and draws through
     * sortPickupBranchesForLocation. Options with null data are dropped by the filter.
     */
    private fun displayPickupBranches(branches: List<BranchLocationOptionData>, latitude: Double?, longitude: Double?) {
        if (branches.isNotEmpty()) {
            val filterBranches = filterPickupBranchesWithCoordinates(branches)
            if (filterBranches.isNotEmpty()) {
                if (intent != null && intent.hasExtra("SEARCH_BY_AVAILABILITY_BRANCHES")) {
                    var categoryObject = Category()
                    val extra: Category? = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getSerializableExtra("SEARCH_BY_AVAILABILITY_BRANCHES", Category::class.java)
                    } else {
                        intent.getSerializableExtra("SEARCH_BY_AVAILABILITY_BRANCHES") as? Category
                    }
                    if (extra != null) {
                        categoryObject = extra
                    }
                    categoryObject.categoryData?.forEach { categoryData ->
                        for (optionData in filterBranches) {
                            // Matches on the wrapped branch's code. The count lands on the
                            // option's data, which is what the pickup list row reads.
                            if (optionData.data?.branchCode == categoryData.value) {
                                optionData.data?.productCount = categoryData.stats.toString()
                                break
                            }
                        }
                    }
                }
                pickupBranches = filterBranches
                if (latitude != null && longitude != null) {
                    val sortLocation = Location(LocationManager.GPS_PROVIDER)
                    sortLocation.latitude = latitude
                    sortLocation.longitude = longitude
                    sortPickupBranchesForLocation(sortLocation, true)
                } else {
                    val locationProvider = LocationProvider.getInstance(application)
                    locationProvider.getLocation(object : LocationProvider.LocationCallback {
                        override fun onLocationChanged(location: Location?) {
                            sortPickupBranchesForLocation(location, false)
                        }

                        override fun onFailure() {
                            sortPickupBranchesForLocation(null, false)
                        }
                    })
                }
            } else {
                showSearchError(false)
            }
        } else {
            showSearchError(false)
        }
    }

    /**
     * Runs once the main map is ready. setupViews runs first because it needs the bottom sheet
     * behaviour created in setupMapFragments. initializeUi runs last because loading branches adds
     * markers, and those need map to be set.
     */
    private fun onMapReady(googleMap: GoogleMap) {
        setupViews()
        map = googleMap
        if (LocationPermissions.hasLocationPermission()) {
            googleMap.isMyLocationEnabled = true
        }

        val uiSettings = googleMap.uiSettings
        if (uiSettings != null) {
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isZoomControlsEnabled = true
            uiSettings.isMapToolbarEnabled = false
        }
        // If the sheet moved before the map existed, the last offset is reused so the padding
        // matches onBottomSheetSlide. For example, offset 0.5 gives a bottom of 181 × 0.5 = 90
        // (truncated) + 112 = 202 dp and a top of 112 − 56 = 56 dp. Otherwise both are 112 dp.
        val peekAbove = lastSlideOffset
        if (peekAbove != null) {
            val bottomPadding = AppUtils.dpToPx(this, (181 * peekAbove).toInt() + 112)
            val topPadding = AppUtils.dpToPx(this, (112f - peekAbove * 112f).toInt())
            googleMap.setPadding(0, topPadding, 0, bottomPadding)
        } else {
            googleMap.setPadding(0, AppUtils.dpToPx(this, 112), 0, AppUtils.dpToPx(this, 112))
        }

        // Returning true from onMarkerClick consumes the tap, so the map's default info window and
        // camera move do not happen.
        googleMap.setOnMarkerClickListener { marker -> onMarkerClick(marker) }
        initializeUi()
    }

    /**
     * Moves the pager to the page whose branch title equals the marker's title. Neither loop stops
     * at a match, so with duplicate titles the last match wins. Markers created as selected carry
     * no title.
     */
    private fun onMarkerClick(marker: Marker): Boolean {
        for (i in branches.indices) {
            if (branches[i].hybrisBranchTitle == marker.title) {
                viewsBinding.pager.setCurrentItem(i, true)
            }
        }
        // Search results, curbside, checkout setting and cart pickup fill only pickupBranches.
        for (i in pickupBranches.indices) {
            if (pickupBranches[i].data?.hybrisBranchTitle == marker.title) {
                viewsBinding.pager.setCurrentItem(i, true)
            }
        }
        return true
    }

    /**
     * Wires the list, search field, toggle buttons and bottom sheet callbacks. It is called from
     * onMapReady, so none of these listeners exist before the main map is ready.
     */
    private fun setupViews() {
        viewsBinding.branchesRecyclerView.setHasFixedSize(true)
        val rvLayoutManager = LinearLayoutManager(this)
        viewsBinding.branchesRecyclerView.layoutManager = rvLayoutManager

        /*
            Sets up the find a branch search editTextView field with a submit action listener.
         */
        val listener: (String) -> Unit = { searchText ->
            if (isCartPickupMode) {
                searchPickupBranches(searchText)
            } else {
                searchBranches(searchText)
            }
        }
        // The keyboard search action submits the trimmed text. Any other editor action returns
        // false so its default handling still runs.
        val editTextView: EditText = viewsBinding.searchLayoutBinding.root.findViewById<View>(R.id.search_edit_text) as EditText
        editTextView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        editTextView.inputType = InputType.TYPE_CLASS_TEXT
        editTextView.maxLines = 1

        // Cart pickup, checkout setting and curbside prompt for a city, state or zip. Search
        // results and plain find-a-branch use the general hint.
        if (isCartPickupMode || isCheckoutSettingMode || isCurbsideMode) {
            editTextView.setHint(R.string.branch_city_state_or_zip)
        } else {
            editTextView.setHint(R.string.find_a_branch_hint_text)
        }
        editTextView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                listener(editTextView.text.toString().trim())
                true
            } else {
                false
            }
        }

        /*
             Sets up a search icon to allow trimmed text search.
         */
        val searchIcon = viewsBinding.searchLayoutBinding.root.findViewById<View>(R.id.search_icon) as View
        // Strips every character with code 0x20 or below from both ends, the same rule as
        // String.trim. For two spaces, 12 and one space, st ends at 2 and et at 3, so the search
        // text is 12. An empty or all-blank field yields an empty string, which is still
        // submitted.
        searchIcon.setOnClickListener {
            val sb: CharSequence = editTextView.text.toString()
            val len = sb.length
            var st = 0
            var et = len - 1
            var trimming = false
            while (st <= et) {
                val ch = if (trimming) sb[et] else sb[st]
                val emptyOrSpace = ch.code <= 0x20
                if (!trimming) {
                    if (!emptyOrSpace) {
                        trimming = true
                    } else {
                        st++
                    }
                } else if (!emptyOrSpace) {
                    break
                } else {
                    et--
                }
            }
            val trimmed = sb.subSequence(st, et + 1).toString()
            listener(trimmed)
        }

        /*
            Sets up the view toggle button clicks.
         */
        viewsBinding.listButton.setOnClickListener {
            requestListView()
        }
        viewsBinding.mapButton.setOnClickListener {
            requestMapView()
        }

        // Reloads branches around the device and empties the search field.
        viewsBinding.currentLocationButton.setOnClickListener {
            clearSearchText()
        }

        /*
            Bottom sheet call backs for details
         */
        branchDetailsBottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                onBottomSheetSlide(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                onBottomSheetStateChanged(newState)
            }
        })

        // Clears the query and, like the location button, falls back to branches around the
        // device.
        viewsBinding.searchLayoutBinding.closeIcon.setOnClickListener {
            viewsBinding.searchLayoutBinding.searchEditText.text.clear()
            loadBranchesForLocation()
        }
    }

    /**
     * Picks the first content from the launch extras. BRANCH_DETAILS shows that single branch, or
     * the no-results state if the extra cannot be read. Any of the four selection extras sets the
     * Select a location title, opens list mode and loads nearby branches. Otherwise only the title
     * changes, and a launch with none of the recognised extras also loads nearby branches. Cart
     * pickup details mode gets its branch from onDetailMapReady.
     */
    private fun initializeUi() {
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("BRANCH_DETAILS")) {
                val branchList = ArrayList<BranchLocationData>()
                val branchDetails: BranchLocationData? = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableExtra("BRANCH_DETAILS", BranchLocationData::class.java)
                } else {
                    intent.getParcelableExtra<BranchLocationData>("BRANCH_DETAILS")
                }
                if (branchDetails != null) {
                    branchList.add(branchDetails)
                }
                // An empty list here ends in showSearchError.
                displayBranches(branchList, null, null)
            }

            if (intent.hasExtra("BRANCH_SELECTION_FOR_SEARCH_RESULTS") ||
                intent.hasExtra("BRANCH_SELECTION_FOR_CART_PICKUP") ||
                intent.hasExtra("BRANCH_SELECTION_FOR_CURBSIDE") ||
                intent.hasExtra("DEFAULT_BRANCH_SELECTION_FOR_CHECKOUT_SETTING")) {

                val actionBar = supportActionBar
                actionBar?.title = getString(R.string.select_a_location)

                showListMode()
                loadBranchesForLocation()

            } else {
                if (intent.hasExtra("BRANCH_DETAILS")) {
                    val actionBar = supportActionBar
                    actionBar?.title = getString(R.string.find_a_branch)
                } else if (intent.hasExtra("CART_PICKUP_BRANCH_DETAILS_BRANCH_CODE")) {
                    val actionBar = supportActionBar
                    actionBar?.title = getString(R.string.branch_details)
                } else {
                    val actionBar = supportActionBar
                    actionBar?.title = getString(R.string.find_a_branch)
                    loadBranchesForLocation()
                }
            }
        }
    }

    /**
     * Called on bottom sheet sliding, adjusts margins and padding as the sheet moves
     *
     * @param slideOffset Current offset of the bottom sheet, between -1 and 1
     */
    private fun onBottomSheetSlide(slideOffset: Float) {
        // Saved so onMapReady can restore the same padding if the map arrives after the sheet has
        // moved.
        lastSlideOffset = slideOffset

        // adjust top header to animate in with bottom sheet slide
        val headerParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Raises the header by 293 dp times the offset. At full expansion (offset 1) it sits 293
        // dp above its resting place; at rest (offset 0) it is in place.
        headerParams.setMargins(0, (-AppUtils.dpToPx(this, 293) * slideOffset).toInt(), 0, 0)
        viewsBinding.headerView.layoutParams = headerParams

        // Adjust the map padding as the peek view expands
        val peekHeight = 112
        val extraPadding = 181
        // Bottom padding grows from 112 dp at rest to 293 dp expanded, while top padding shrinks
        // from 112 dp to 0, so the map's visible area stays above the sheet. For example, offset
        // 0.25 gives 45 + 112 = 157 dp at the bottom and 84 dp at the top.
        val height = (extraPadding * slideOffset).toInt() + peekHeight
        val bottomPadding = AppUtils.dpToPx(this, height)
        val topPadding = AppUtils.dpToPx(this,
            (peekHeight - peekHeight * slideOffset).toInt()
        )
        map?.setPadding(0, topPadding, 0, bottomPadding)

        // Change toolbar title depending on the position of the bottom sheet
        if (slideOffset < 0.5f) {
            if (!isSearchResultsMode
                && !isCartPickupMode
                && !isCheckoutSettingMode
                && !isCurbsideMode) {
                val actionBar = supportActionBar
                actionBar?.title = getString(R.string.find_a_branch)
            } else {
                val actionBar = supportActionBar
                actionBar?.title = getString(R.string.select_a_location)
            }
        } else if (slideOffset >= 0.5f) {
            val actionBar = supportActionBar
            actionBar?.title = getString(R.string.branch_details)
        }
    }

    /**
     * Called on bottom sheet state change and rezooms the camera on the expanded bottom sheet
     *
     * @param newState New state of the bottom sheet
     */
    private fun onBottomSheetStateChanged(newState: Int) {
        // Expanding zooms to 14 on the selected marker and remembers it. Collapsing zooms back to
        // 10 only after such an expansion. Other states, such as dragging or settling, leave the
        // camera alone.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                // zoom the map around the new pin when the sheet is expanded
                isZoomedToSelection = true
                if (selectedMarker != null) {
                    map?.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedMarker!!.position, 14f))
                }
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                // zoom camera back out around the current selected marker
                if (isZoomedToSelection) {
                    if (selectedMarker != null) {
                        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedMarker!!.position, 10f))
                    }
                }
                isZoomedToSelection = false
            }
            else -> {}
        }
    }

    /**
     * Reloads branches near the device, then empties the search field; the location load does not
     * read the field's text.
     */
    private fun clearSearchText() {
        loadBranchesForLocation()
        val editTextView: EditText = viewsBinding.searchLayoutBinding.root.findViewById<View>(R.id.search_edit_text) as EditText
        editTextView.setText("")
    }

    /**
     * Switches to list mode only from map mode, which is when neither list is visible.
     */
    private fun requestListView() {
        if (viewsBinding.branchesRecyclerView.visibility != View.VISIBLE &&
            viewsBinding.branchesList.visibility != View.VISIBLE) {
            showListMode()
        }
    }

    /**
     * Method to request map view mode.
     */
    private fun requestMapView() {
        // Neither list being visible means map mode is already showing, so the tap is ignored and
        // no analytics action is sent.
        if (viewsBinding.branchesRecyclerView.visibility != View.VISIBLE &&
            viewsBinding.branchesList.visibility != View.VISIBLE) {
            return
        }
        AdobeAnalyticsTracker.getInstance().trackSimpleAction("Select A Branch|Map")
        showMapMode()
    }

    /**
     * Runs a plain-branch request behind a progress indicator. On failure it records a network
     * error and shows the no-results state. On success it hides the no-location message, reveals
     * the pager and passes the list, with the sort coordinates, to displayBranchData.
     */
    private fun enqueueBranchesRequest(task: Call<*>, latitude: Double?, longitude: Double?) {
        showProgress(true)
        enqueueCall(task, object : ApiCallback<Any>() {
            override fun onError(
                request: Call<*>,
                callType: Int,
                error: ErrorObject?,
                throwable: Throwable?
            ) {
                showProgress(false)
                AdobeAnalyticsTracker.getInstance().trackNetworkError(request, callType)
                showSearchError(false)
            }

            override fun onSuccess(request: Call<*>, parsed: Any) {
                showProgress(false)
                viewsBinding.noLocationAvailableText.visibility = View.GONE
                viewsBinding.pager.visibility = View.VISIBLE
                // The unchecked cast assumes the parsed body is a List of BranchLocationData.
                displayBranchData(parsed as List<BranchLocationData>, latitude, longitude)
            }
        })
    }

    /**
     * Method to enqueue pickup branches request call.
     */
    private fun enqueuePickupBranchesRequest(task: Call<*>, latitude: Double?, longitude: Double?) {
        // Same flow as enqueueBranchesRequest, except that success hands the options to
        // displayPickupBranches.
        showProgress(true)
        enqueueCall(task, object : ApiCallback<Any>() {
            override fun onError(
                request: Call<*>,
                callType: Int,
                error: ErrorObject?,
                throwable: Throwable?
            ) {
                showProgress(false)
                AdobeAnalyticsTracker.getInstance().trackNetworkError(request, callType)
                showSearchError(false)
            }

            override fun onSuccess(request: Call<*>, parsed: Any) {
                showProgress(false)
                viewsBinding.noLocationAvailableText.visibility = View.GONE
                viewsBinding.pager.visibility = View.VISIBLE
                displayPickupBranches(parsed as List<BranchLocationOptionData>, latitude, longitude)
            }
        })
    }

    /**
     * Builds the swipe pager over branches: page n shows branches[n] and selecting it highlights
     * branchMarkers[n]. The 20 dp side padding with clipToPadding off lets neighbouring pages show
     * at the edges, 10 dp apart. Two pages on each side stay loaded.
     */
    private fun setupBranchPager(branches: List<BranchLocationData>, branchMarkers: ArrayList<Marker?>) {
        viewsBinding.pager.adapter =
            BranchPagerAdapter(
                this,
                branches,
                isSearchResultsMode,
                onBranchButtonClickedListener,
                { position: Int -> openBranchDetails(branches[position]) })
        viewsBinding.pager.apply {
            this.clipToPadding = false
            this.clipChildren = false
            val padding = AppUtils.dpToPx(this@SelectABranchActivity, 20)
            setPadding(padding, 0, padding, 0)
            this.pageMargin = AppUtils.dpToPx(this@SelectABranchActivity, 10)
            this.offscreenPageLimit = 2
            // The listener of an earlier search would redraw its own branches' markers.
            this.clearOnPageChangeListeners()
            this.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    selectBranchMarker(branches, branchMarkers, position)
                }
            })
        }
    }

    /**
     * Pickup version of setupBranchPager. It passes the mode flags to the adapter as a
     * PickupBranchState, counting cart pickup details as cart pickup. The index listener opens the
     * details screen for that option.
     */
    private fun setupPickupPager(pickupBranches: List<BranchLocationOptionData>, branchMarkers: ArrayList<Marker?>) {
        val state = PickupBranchState(
            isCartPickupDetailsMode || isCartPickupMode,
            isSearchResultsMode,
            isCheckoutSettingMode,
            isCurbsideMode
        )
        viewsBinding.pager.adapter =
            PickupBranchPagerAdapter(
                this,
                pickupBranches,
                isCartPickupMode,
                onPickupBranchButtonClickedListener,
                onBranchButtonClickedListener,
                BranchViewHelper.BranchIndexListener { index -> openPickupBranchDetails(pickupBranches, index) },
                state)
        viewsBinding.pager.apply {
            this.clipToPadding = false
            this.clipChildren = false
            val padding = AppUtils.dpToPx(this@SelectABranchActivity, 20)
            setPadding(padding, 0, padding, 0)
            this.pageMargin = AppUtils.dpToPx(this@SelectABranchActivity, 10)
            this.offscreenPageLimit = 2
            // The listener of an earlier search would redraw its own branches' markers.
            this.clearOnPageChangeListeners()
            this.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    selectPickupBranchMarker(pickupBranches, branchMarkers, position)
                }
            })
        }
    }

    /**
     * Launches the details screen for the option at position with BRANCH_SELECTION set. Cart
     * pickup adds the cart type and order code; checkout setting adds its own flag. The outcome
     * returns through branchDetailsLauncher.
     */
    private fun openPickupBranchDetails(pickupBranches: List<BranchLocationOptionData>, position: Int) {
        val args = Bundle()
        args.putParcelable("BRANCH_LOCATION_DATA", pickupBranches[position].data)
        args.putBoolean("BRANCH_SELECTION", true)
        if (isCartPickupMode) {
            args.putBoolean("BRANCH_SELECTION_FOR_CART_PICKUP", isCartPickupMode)
            args.putParcelable("CART_TYPE", cartType)
            args.putString("ORDER_CODE", orderCode)
        }
        if (isCheckoutSettingMode) {
            args.putBoolean("DEFAULT_BRANCH_SELECTION_FOR_CHECKOUT_SETTING", isCheckoutSettingMode)
        }
        val intent = FeatureRoutingIntent(this, BranchDetailsActivity::class.java)
        intent.putExtras(args)
        branchDetailsLauncher.launch(intent)
    }

    /**
     * Clears the map, then adds one marker per branch, drawing the first as selected. A single
     * marker gets a zoom-14 close-up. Several markers are fitted into bounds padded by 12% of the
     * screen width, for example 129 px on a 1080 px wide screen. For coordinate searches only the
     * first twelve markers count toward the bounds. The returned list holds only the markers
     * actually created, so it is empty while map is null.
     */
    private fun addBranchMarkers(branches: List<BranchLocationData>, latLonSearch: Boolean): ArrayList<Marker?> {
        map?.clear()
        val branchMarkers = ArrayList<Marker?>()
        for (i in branches.indices) {
            val branchData = branches[i]
            val marker = createBranchMarker(branchData, i == 0)
            if (marker != null) {
                branchMarkers.add(marker)
            }
        }
        if (branchMarkers.size > 0) {
            // the first marker is the selected one
            val selectedMarker = branchMarkers[0]!!
            if (branchMarkers.size == 1) {
                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedMarker.position, 14.0f))
            } else {
                val builder = LatLngBounds.Builder()
                if (latLonSearch) { // only the first 12 markers are fitted into the camera bounds
                    for (i in 0 until kotlin.math.min(branchMarkers.size, 12)) {
                        builder.include(branchMarkers[i]!!.position)
                    }
                } else {
                    for (i in branchMarkers.indices) {
                        builder.include(branchMarkers[i]!!.position)
                    }
                }
                val metrics: DisplayMetrics = resources.displayMetrics
                val screenWidth = metrics.widthPixels
                val screenHeight = metrics.heightPixels
                val displayPercentage = 0.12
                val padding = (screenWidth * displayPercentage).toInt()
                map?.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                    screenWidth,
                    screenHeight,
                    padding
                ))
            }
        }
        return branchMarkers
    }

    /**
     * Option twin of addBranchMarkers. Options with null data produce no marker and are left out
     * of the returned list.
     */
    private fun addPickupMarkers(branches: List<BranchLocationOptionData>, latLonSearch: Boolean): ArrayList<Marker?> {
        map?.clear()
        val branchMarkers = ArrayList<Marker?>()
        for (i in branches.indices) {
            val branchData = branches[i].data
            val marker = createPickupBranchMarker(branchData, i == 0)
            if (marker != null) {
                branchMarkers.add(marker)
            }
        }
        if (branchMarkers.size > 0) {
            // the first marker is the selected one
            val selectedMarker = branchMarkers[0]!!
            if (branchMarkers.size == 1) {
                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedMarker.position, 14.0f))
            } else {
                val builder = LatLngBounds.Builder()
                if (latLonSearch) { // only the first 12 markers are fitted into the camera bounds
                    for (i in 0 until kotlin.math.min(branchMarkers.size, 12)) {
                        builder.include(branchMarkers[i]!!.position)
                    }
                } else {
                    for (i in branchMarkers.indices) {
                        builder.include(branchMarkers[i]!!.position)
                    }
                }
                val metrics = resources.displayMetrics
                val screenWidth = metrics.widthPixels
                val screenHeight = metrics.heightPixels
                val displayPercentage = 0.12
                val padding = (screenWidth * displayPercentage).toInt()
                map?.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), screenWidth, screenHeight, padding))
            }
        }
        return branchMarkers
    }

    /**
     * Finds the device location before sending a prepared plain-branch search, so results can be
     * sorted by distance. Coordinates start at 0.0. If location services are off or the provider
     * fails, skipSort is set so the server order is kept, while distances are still measured from
     * (0, 0). A null location sends 0.0 without setting skipSort.
     */
    private fun startBranchSearch(task: Call<*>) {
        var latitude = 0.0
        var longitude = 0.0
        if (AppUtils.isLocationEnabled(this)) {
            val locationProvider = LocationProvider.getInstance(application)
            locationProvider.getLocation(object : LocationProvider.LocationCallback {
                override fun onLocationChanged(location: Location?) {
                    if (location != null) {
                        latitude = location.latitude
                        longitude = location.longitude
                    }
                    enqueueBranchesRequest(task, latitude, longitude)
                }

                override fun onFailure() {
                    skipSort = true
                    enqueueBranchesRequest(task, latitude, longitude)
                }
            })
        } else {
            skipSort = true
            enqueueBranchesRequest(task, latitude, longitude)
        }
    }

    /**
     * Same as startBranchSearch, but the request goes through enqueuePickupBranchesRequest.
     */
    private fun startPickupSearch(task: Call<*>) {
        var latitude = 0.0
        var longitude = 0.0
        if (AppUtils.isLocationEnabled(this)) {
            val locationProvider = LocationProvider.getInstance(application)
            locationProvider.getLocation(object : LocationProvider.LocationCallback {
                override fun onLocationChanged(location: Location?) {
                    if (location != null) {
                        latitude = location.latitude
                        longitude = location.longitude
                    }
                    enqueuePickupBranchesRequest(task, latitude, longitude)
                }

                override fun onFailure() {
                    skipSort = true
                    enqueuePickupBranchesRequest(task, latitude, longitude)
                }
            })
        } else {
            skipSort = true
            enqueuePickupBranchesRequest(task, latitude, longitude)
        }
    }

    /**
     * Without location permission, the screen shows the no-location message in list mode and does
     * not prompt.
     */
    private fun loadBranchesForLocation() {
        if (LocationPermissions.hasLocationPermission()) {
            requestCurrentLocation()
        } else {
            showNoResults()
        }
    }

    /**
     * Sorts plain-branch search text into a request type, after removing dots. A branch code
     * matching branchCodePattern is left-padded with zeros to three characters, so 7 becomes 007
     * and 42 becomes 042. Text matching statePattern goes to the state search as typed, and a name
     * found in stateNameToCode goes there by its code. Anything else is geocoded; if that yields
     * no request, the original text goes to the prediction view model.
     */
    private fun searchBranches(searchText: String) {
        val searchTextNoDots = searchText.replace(".", "")
        var searchTextStr = searchTextNoDots.uppercase(Locale.getDefault())
        var task: Call<*>? = null
        if (BranchViewHelper.branchCodePattern.matcher(searchTextNoDots).matches()) {
            if (searchTextStr.length == 1) {
                searchTextStr = "00$searchTextNoDots"
            } else if (searchTextStr.length == 2) {
                searchTextStr = "0$searchTextNoDots"
            }
            // The second argument is 1 here, while the geocoded letter-and-digits search in
            // findBranchesByAddress passes 250.
            task = commerceApi.searchBranchesByNumber(searchTextStr, 1)
        } else if (BranchViewHelper.statePattern.matcher(searchTextStr).matches()) {
            task = commerceApi.matchBranchesByState(searchTextStr)
        } else if (StateCodeMaps.stateNameToCode.containsKey(searchTextStr)) {
            task = commerceApi.matchBranchesByState(StateCodeMaps.stateNameToCode[searchTextStr])
        } else {
            task = findBranchesByAddress(searchText)
            if (task == null) {
                viewModel.search(searchText)
            }
        }
        if (task != null) {
            startBranchSearch(task)
        }
    }

    /**
     * Pickup twin of searchBranches. After the same branch-code padding, the code goes to the cart
     * or order options endpoint depending on cartType. All other text goes to
     * findPickupBranchesByAddress with no state pattern checks, and a null request falls back to
     * predictions with the dot-free text.
     */
    private fun searchPickupBranches(searchText: String) {
        val searchTextNoDots = searchText.replace(".", "")
        var searchTextStr = searchTextNoDots.uppercase(Locale.getDefault())
        var task: Call<*>? = null
        if (BranchViewHelper.branchCodePattern.matcher(searchTextNoDots).matches()) {
            if (searchTextStr.length == 1) {
                searchTextStr = "00$searchTextNoDots"
            } else if (searchTextStr.length == 2) {
                searchTextStr = "0$searchTextNoDots"
            }
            task = when (cartType) {
                CartActivity.CartType.CART -> {
                    commerceApi.getPickupBranchOptionsByNumber(searchTextStr)
                }
                else -> {
                    commerceApi.getOrderPickupBranchesByNumber(
                        orderCode,
                        searchTextStr
                    )
                }
            }
        } else {
            task = findPickupBranchesByAddress(searchTextNoDots)
            if (task == null) {
                viewModel.search(searchTextNoDots)
            }
        }
        if (task != null) {
            startPickupSearch(task)
        }
    }

    /**
     * Keeps only branches with both coordinates, since markers, distances and camera bounds need a
     * position. Order is preserved.
     */
    private fun filterBranchesWithCoordinates(branches: List<BranchLocationData>): List<BranchLocationData> {
        val filteredList = mutableListOf<BranchLocationData>()
        for (branch in branches) {
            if (branch.latitude != null && branch.longitude != null) {
                filteredList.add(branch)
            }
        }
        return filteredList
    }

    /**
     * Option version; an option whose data is null is dropped too.
     */
    private fun filterPickupBranchesWithCoordinates(branches: List<BranchLocationOptionData>): List<BranchLocationOptionData> {
        val filteredList = mutableListOf<BranchLocationOptionData>()
        for (branch in branches) {
            if (branch.data?.latitude != null && branch.data?.longitude != null) {
                filteredList.add(branch)
            }
        }
        return filteredList
    }

    /**
     * Stores the chosen branch in the session and sets RESULT_OK. From the details view or an
     * expanded sheet it finishes directly. Otherwise it goes through onBackPressed, which from
     * these states reaches the task-root or default back branch.
     */
    private fun confirmBranchSelection(branch: BranchLocationData?) {
        SessionUtils.saveSelectedBranch(this, branch)
        setResult(Activity.RESULT_OK)
        if ((viewsBinding.detailsView.visibility == View.VISIBLE) || (branchDetailsBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED)) {
            finish()
        } else {
            onBackPressed()
        }
    }

    /**
     * Thin pass-through; the request and its result handling live in setPickupBranchByCode.
     */
    private fun setPickupBranchForCode(branchCode: String?) {
        setPickupBranchByCode(branchCode)
    }

    /**
     * Toggles the account default branch. It sends an empty identifier when this branch is already
     * the default, otherwise its code. On success, unsetting clears UserSingleton.defaultBranch.
     * Setting first unflags any entry in branches whose title matches the old default, then flags
     * this branch and stores it. The selected marker gets the selected pin, the listener is told,
     * and the pager redraws; a failure is only recorded in analytics.
     */
    private fun setDefaultBranch(branch: BranchLocationData, listener: FindABranchActivity.BranchSelectionListener) {
        val isDefault = branch.defaultPickupBranch
        val request = DefaultBranchRequest()
        request.identifier = if (isDefault == true) "" else branch.branchCode
        val task: Call<ResponseBody> = commerceApi.updateDefaultBranchByRequest(request)
        showProgress(true)
        enqueueCall(task, object : ApiCallback<Any>() {
            override fun onError(request: Call<*>, callType: Int, error: ErrorObject?, throwable: Throwable?) {
                showProgress(false)
                AdobeAnalyticsTracker.getInstance().trackNetworkError(request, callType)
            }

            override fun onSuccess(request: Call<*>, parsed: Any) {
                showProgress(false)
                val user = UserSingleton.getInstance()
                if (isDefault == true) {
                    branch.defaultPickupBranch = false
                    user.defaultBranch = null
                } else {
                    if (user.defaultBranch != null) {
                        for (data in branches) {
                            if (data.hybrisBranchTitle == user.defaultBranch?.hybrisBranchTitle) {
                                data.defaultPickupBranch = false
                            }
                        }
                    }
                    branch.defaultPickupBranch = true
                    user.defaultBranch = branch
                }
                val icon = getMarkerIcon(R.drawable.ic_selected_branch_pin)
                selectedMarker?.setIcon(icon)
                listener.onSelectionChanged()
                viewsBinding.pager.adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Variant of the default toggle for checkout setting and cart pickup details, sending the same
     * empty-or-code identifier through updateDefaultBranch; a null branch sends a null identifier.
     * After success, DefaultBranchLoader refreshes the stored default. Its message, failure and
     * success callbacks all end in RESULT_OK and finish, while a failed update shows a generic
     * error dialog.
     */
    private fun toggleDefaultPickupBranch(branch: BranchLocationData?) {
        val identifier = if (branch != null && branch.defaultPickupBranch == true) "" else branch?.branchCode
        val request = SetByIdentifierDO(identifier)
        val task: Call<ResponseBody> = commerceApi.updateDefaultBranch(request)
        showProgress(true)
        enqueueCall(task, object : ApiCallback<Any>() {
            override fun onError(request: Call<*>, callType: Int, error: ErrorObject?, throwable: Throwable?) {
                showProgress(false)
                showServerErrorDialog(getString(R.string.something_went_wrong))
            }

            override fun onSuccess(request: Call<*>, parsed: Any) {
                showProgress(false)
                DefaultBranchLoader.loadDefaultBranch(this@SelectABranchActivity, object : DefaultBranchLoader.DefaultBranchCallback {
                    // Inside this object, the no-argument onSuccess() resolves to
                    // DefaultBranchCallback.onSuccess, not to the two-argument ApiCallback method.
                    override fun onMessage(message: String?) = onSuccess()
                    override fun onFailure() = onSuccess()
                    override fun onSuccess() {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                })
            }
        })
    }

    /**
     * Used when the details screen returns in search results mode; unlike confirmBranchSelection,
     * it always finishes directly.
     */
    private fun saveSelectedBranchAndFinish(branch: BranchLocationData?) {
        SessionUtils.saveSelectedBranch(this, branch)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Opens details for a plain branch with the same extras as openPickupBranchDetails; the result
     * returns through branchDetailsLauncher.
     */
    private fun openBranchDetails(branch: BranchLocationData) {
        val args = Bundle()
        args.putParcelable("BRANCH_LOCATION_DATA", branch)
        args.putBoolean("BRANCH_SELECTION", true)
        if (isCartPickupMode) {
            args.putBoolean("BRANCH_SELECTION_FOR_CART_PICKUP", isCartPickupMode)
            args.putParcelable("CART_TYPE", cartType)
            args.putString("ORDER_CODE", orderCode)
        }
        if (isCheckoutSettingMode) {
            args.putBoolean("DEFAULT_BRANCH_SELECTION_FOR_CHECKOUT_SETTING", isCheckoutSettingMode)
        }
        val intent = FeatureRoutingIntent(this, BranchDetailsActivity::class.java)
        intent.putExtras(args)
        branchDetailsLauncher.launch(intent)
    }

    /**
     * Highlights the list button and hides the map. The four selection modes use the ListView
     * backed by PickupBranchAdapter; plain find-a-branch uses the RecyclerView with
     * BranchListAdapter.
     */
    private fun showListMode() {
        viewsBinding.listButton.setBackgroundColor(ContextCompat.getColor(this, R.color.light_gray))
        viewsBinding.mapButton.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        viewsBinding.mapContainer.visibility = View.GONE
        if (isCartPickupMode || isCheckoutSettingMode || isSearchResultsMode || isCurbsideMode) {
            viewsBinding.branchesList.visibility = View.VISIBLE
        } else {
            viewsBinding.branchesRecyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Hides both lists; requestListView and requestMapView read their visibility to tell which
     * mode is showing.
     */
    private fun showMapMode() {
        viewsBinding.listButton.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        viewsBinding.mapButton.setBackgroundColor(ContextCompat.getColor(this, R.color.light_gray))
        viewsBinding.mapContainer.visibility = View.VISIBLE
        viewsBinding.branchesRecyclerView.visibility = View.GONE
        viewsBinding.branchesList.visibility = View.GONE
    }

    /**
     * Adds one marker at the branch's coordinates, with 0.0 standing in for a missing value. A
     * selected marker uses the selected pin, has no title or snippet, and becomes selectedMarker.
     * Other markers get the normal pin, the branch title, and the first address line as snippet.
     * Returns null while map is null.
     */
    private fun createBranchMarker(branch: BranchLocationData, selected: Boolean): Marker? {
        val position = LatLng(
            branch.latitude ?: 0.0,
            branch.longitude ?: 0.0
        )
        val snippet = branch.branchAddress?.address1 ?: ""
        if (selected) {
            val icon = getMarkerIcon(R.drawable.ic_selected_branch_pin)
            selectedMarker = map?.addMarker(MarkerOptions().position(position).icon(icon))
            return selectedMarker
        }
        val icon = getMarkerIcon(R.drawable.ic_branch_pin)
        val title = branch.hybrisBranchTitle
        return map?.addMarker(MarkerOptions()
            .position(position)
            .title(title)
            .snippet(snippet)
            .icon(icon))
    }

    /**
     * Always resets the pickup list to empty. With invalidCountry it also shows a dialog and
     * nothing else. Otherwise it clears markers, shows No results found, makes the sheet
     * non-hideable and hides the pager. If a geocode was stored, it pans there once and clears it
     * so a later error does not pan again.
     */
    private fun showSearchError(invalidCountry: Boolean) {
        setPickupAdapter(emptyList())
        if (invalidCountry) {
            AppAlertDialog.builder(this)
                .setTitle(R.string.invalid_search)
                .setMessage(R.string.search_us_only)
                .setPositiveButton(R.string.ok_button, null)
                .build()
                .show(supportFragmentManager, "invalid find a branch search")
        } else {
            map?.clear()
            viewsBinding.branchesCount.text = resources.getString(R.string.no_results_found)
            branchDetailsBottomSheetBehavior.setHideable(false)
            viewsBinding.pager.visibility = View.GONE

            val address = lastGeocodedAddress
            if (address != null) {
                val lat = address.latitude
                val lon = address.longitude
                map?.animateCamera(CameraUpdateFactory.newLatLng(LatLng(lat, lon)))
                lastGeocodedAddress = null
            }
        }
    }

    /**
     * Option version of createBranchMarker; a null branch yields no marker.
     */
    private fun createPickupBranchMarker(branch: BranchLocationData?, selected: Boolean): Marker? {
        if (branch == null) return null
        val position = LatLng(
            branch.latitude ?: 0.0,
            branch.longitude ?: 0.0
        )
        val snippet = branch.branchAddress?.address1 ?: ""
        if (selected) {
            val icon = getMarkerIcon(R.drawable.ic_selected_branch_pin)
            selectedMarker = map?.addMarker(MarkerOptions().position(position).icon(icon))
            return selectedMarker
        }
        val icon = getMarkerIcon(R.drawable.ic_branch_pin)
        val title = branch.hybrisBranchTitle
        return map?.addMarker(MarkerOptions()
            .position(position)
            .title(title)
            .snippet(snippet)
            .icon(icon))
    }

    /**
     * Lets code holding an activity reference reach these private members. It can open pickup
     * details, set skipSort for the next sort, or enqueue branch and pickup requests with sort
     * coordinates.
     */
    companion object {
        fun openPickupBranchDetailsFor(activity: SelectABranchActivity, branch: BranchLocationData?, option: BranchLocationOptionData?) =
            activity.openPickupBranchDetailsView(branch, option)

        fun setSkipSort(activity: SelectABranchActivity, skip: Boolean) {
            activity.skipSort = skip
        }

        fun enqueueBranchesRequestFor(activity: SelectABranchActivity, task: Call<*>, latitude: Double?, longitude: Double?) =
            activity.enqueueBranchesRequest(task, latitude, longitude)

        fun enqueuePickupBranchesRequestFor(activity: SelectABranchActivity, task: Call<*>, latitude: Double?, longitude: Double?) =
            activity.enqueuePickupBranchesRequest(task, latitude, longitude)
    }

    /**
     * Opens the details screen for the option's branch; the option object itself is not sent.
     * Nothing is launched for a null branch.
     */
    private fun openPickupBranchDetailsView(pickupBranch: BranchLocationData?, availabilityData: BranchLocationOptionData?) {
        if (pickupBranch == null) return
        val args = Bundle()
        args.putParcelable("BRANCH_LOCATION_DATA", pickupBranch)
        args.putBoolean("BRANCH_SELECTION", true)
        if (isCartPickupMode) {
            args.putBoolean("BRANCH_SELECTION_FOR_CART_PICKUP", isCartPickupMode)
            args.putParcelable("CART_TYPE", cartType)
            args.putString("ORDER_CODE", orderCode)
        }
        if (isCheckoutSettingMode) {
            args.putBoolean(
                "DEFAULT_BRANCH_SELECTION_FOR_CHECKOUT_SETTING",
                isCheckoutSettingMode
            )
        }
        val intent = FeatureRoutingIntent(this, BranchDetailsActivity::class.java)
        intent.putExtras(args)
        branchDetailsLauncher.launch(intent)
    }

    /**
     * Loads the branches around the current location, or asks the user to turn
     * location services on.
     */
    private fun requestCurrentLocation() {
        // With location services on, it fetches one location. Cart pickup mode then requests
        // nearby cart or order pickup options; other modes request plain branches within 250 of
        // that point. The coordinates are passed on for sorting. A failed or null location shows
        // the no-location state. With services off, a dialog offers the system location settings
        // action or cancels to the no-location state.
        if (AppUtils.isLocationEnabled(this)) {
            val locationProvider = LocationProvider.getInstance(application)
            locationProvider.getLocation(object : LocationProvider.LocationCallback {
                override fun onFailure() {
                    showNoResults()
                }

                override fun onLocationChanged(location: Location?) {
                    if (location != null) {
                        if (isCartPickupMode) {
                            val task: Call<List<BranchLocationOptionData>> = when (cartType) {
                                CartActivity.CartType.CART -> {
                                    commerceApi.getPickupBranchOptions(
                                        location.latitude,
                                        location.longitude
                                    )
                                }
                                else -> {
                                    commerceApi.getOrderPickupBranchOptions(
                                        orderCode,
                                        location.latitude,
                                        location.longitude
                                    )
                                }
                            }
                            enqueuePickupBranchesRequest(task, location.latitude, location.longitude)
                        } else {
                            val task: Call<List<BranchLocationData>> = commerceApi.searchBranchesByLocation(
                                location.latitude,
                                location.longitude,
                                250
                            )
                            enqueueBranchesRequest(task, location.latitude, location.longitude)
                        }
                    } else {
                        showNoResults()
                    }
                }
            })
        } else {
            AppAlertDialog.builder(this)
                .setMessage(R.string.turn_location_on)
                .setPositiveButton(R.string.settings_first_letter_capital
                ) { _, _ -> startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS")) }
                .setNegativeButton(R.string.cancel_button
                ) { _, _ -> showNoResults() }
                .build()
                .show(supportFragmentManager, "turn location on")
        }
    }

    /**
     * Fallback order when no device location is known: by city, then branch code. Kotlin's
     * compareBy places null values first, and a single branch is returned unchanged.
     */
    private fun sortBranchesByLocation(branches: List<BranchLocationData>): List<BranchLocationData> {
        if (branches.size == 1) return branches
        return branches.sortedWith(
            compareBy<BranchLocationData>({ it.branchAddress?.city }, { it.branchCode })
        )
    }

    /**
     * Nearest first, using the miles stamped by sortBranchesForLocation.
     */
    private fun sortBranchesByDistance(branches: List<BranchLocationData>): List<BranchLocationData> {
        if (branches.size == 1) return branches
        return branches.sortedWith(compareBy { it.distMilesFromMyLocation })
    }

    /**
     * Option version; a null data or city sorts first.
     */
    private fun sortPickupBranchesByLocation(branches: List<BranchLocationOptionData>): List<BranchLocationOptionData> {
        if (branches.size == 1) return branches
        return branches.sortedWith(
            compareBy<BranchLocationOptionData>({ it.data?.branchAddress?.city }, { it.data?.branchCode })
        )
    }

    /**
     * Option version of the distance sort; null distances sort first.
     */
    private fun sortPickupBranchesByDistance(branches: List<BranchLocationOptionData>): List<BranchLocationOptionData> {
        if (branches.size == 1) return branches
        return branches.sortedWith(compareBy { it.data?.distMilesFromMyLocation })
    }

    /**
     * With a location, stamps each branch with its distance in miles and sorts nearest first;
     * without one, sorts by city and code. The miles are metres from distanceTo times 0.000621371,
     * so 8046.7 m gives about 5.0. skipSort suppresses either sort and is then cleared. The count
     * label, list adapter, markers and pager are then rebuilt from this one ordered list, so all
     * of them share its order.
     */
    private fun sortBranchesForLocation(location: Location?, latLonSearch: Boolean) {
        if (location != null) {
            // One scratch Location is reused for every branch; only its coordinates change.
            val locationA = Location(LocationManager.GPS_PROVIDER)
            for (branchLocationData in branches) {
                locationA.latitude = branchLocationData.latitude ?: 0.00
                locationA.longitude = branchLocationData.longitude ?: 0.00
                val dist = location.distanceTo(locationA) * 0.000621371f
                branchLocationData.distMilesFromMyLocation = dist
            }

            if (!skipSort) {
                branches = sortBranchesByDistance(branches)
            }
        } else {
            if (!skipSort) {
                branches = sortBranchesByLocation(branches)
            }
        }
        skipSort = false
        updateBranchCountLabel(branches.size)
        setBranchAdapter(branches)
        val branchMakers = addBranchMarkers(branches, latLonSearch)
        setupBranchPager(branches, branchMakers)
    }

    /**
     * Same steps for pickupBranches, writing distances into each option's data and rebuilding the
     * pickup list, markers and pager.
     */
    private fun sortPickupBranchesForLocation(location: Location?, latLonSearch: Boolean) {
        if (location != null) {
            val locationA = Location(LocationManager.GPS_PROVIDER)
            for (branchLocationData in pickupBranches) {
                locationA.latitude = branchLocationData.data?.latitude ?: 0.00
                locationA.longitude = branchLocationData.data?.longitude ?: 0.00
                val dist = location.distanceTo(locationA) * 0.000621371f
                branchLocationData.data?.distMilesFromMyLocation = dist
            }

            if (!skipSort) {
                pickupBranches = sortPickupBranchesByDistance(pickupBranches)
            }
        } else {
            if (!skipSort) {
                pickupBranches = sortPickupBranchesByLocation(pickupBranches)
            }
        }
        skipSort = false
        updateBranchCountLabel(pickupBranches.size)
        setPickupAdapter(pickupBranches)
        val branchMakers = addPickupMarkers(pickupBranches, latLonSearch)
        setupPickupPager(pickupBranches, branchMakers)
    }

    /**
     * Geocodes the text to at most one address and turns it into a request, or returns null. Only
     * country codes US, PR, PA, DO and PE are accepted. A US result with exactly two address
     * lines, the first equal to the admin area, becomes a state search by that state's code; PR
     * becomes a state search with PR. A bare country result (one line, no locality, admin area or
     * postal code) becomes a country search, and anything else searches within 250 of the point.
     * If nothing geocodes, one letter plus two digits, such as a12, is sent as A12 to
     * searchBranchesByNumber.
     */
    private fun findBranchesByAddress(searchText: String): Call<*>? {
        var task: Call<List<BranchLocationData>>? = null
        try {
            val geocoded: List<Address>? = Geocoder(this).getFromLocationName(searchText, 1)
            val zipCode = Regex("[a-zA-Z]\\d{2}")
            if (geocoded != null) {
                if (geocoded.size > 0) {
                    val address = geocoded[0]
                    // Stored before the country check, so showSearchError can still centre the map
                    // on it.
                    lastGeocodedAddress = address
                    if (address != null && (
                                address.countryCode == "US" ||
                                address.countryCode == "PR" ||
                                address.countryCode == "PA" ||
                                address.countryCode == "DO" ||
                                address.countryCode == "PE"))
                    {
                        task = if (address.countryCode.equals("US", ignoreCase = true)
                            && address.maxAddressLineIndex == 1
                            && address.getAddressLine(0) == address.adminArea) {
                            commerceApi.matchBranchesByState(StateCodeMaps.stateNameToCode[address.adminArea])
                        } else if (address.countryCode.equals("PR", ignoreCase = true)) {
                            commerceApi.matchBranchesByState(address.countryCode)
                        } else if (address.maxAddressLineIndex == 0 && TextUtils.isEmpty(address.locality) && TextUtils.isEmpty(address.locality) && TextUtils.isEmpty(address.adminArea) && TextUtils.isEmpty(address.postalCode)) {
                            commerceApi.matchBranchesByCountry(address.countryCode)
                        } else {
                            commerceApi.searchBranchesByLocation(
                                address.latitude,
                                address.longitude,
                                250
                            )
                        }
                    }
                } else if (zipCode.matches(searchText)) {
                    task = commerceApi.searchBranchesByNumber(searchText.uppercase(Locale.getDefault()), 250)
                }
            }
        } catch (e: IOException) {
            // A geocoder I/O failure leaves task null, so searchBranches falls back to place
            // predictions.
            e.printStackTrace()
        }
        return task
    }

    /**
     * Builds the count label: 1 gives 1 Branch and 5 gives 5 Branches, as the suffix is added only
     * for counts above one.
     */
    private fun updateBranchCountLabel(count: Int) {
        viewsBinding.branchesCount.text =
            count.toString() + " Branch" +
                    (if (count > 1) "es" else "")
    }

    /**
     * Text whose uppercase form is a key of codeToStateName is first replaced by the mapped value,
     * so the geocoder gets that name. One letter plus two digits goes uppercased to the by-number
     * endpoint for the cart or the order. Otherwise, the first geocoded address in US, PR, PA, DO
     * or PE becomes a coordinate search for the cart or the order. Returns null when none applies
     * or on an I/O failure.
     */
    private fun findPickupBranchesByAddress(searchString: String): Call<*>? {
        var task: Call<List<BranchLocationOptionData>>? = null
        try {
            val geocoder = Geocoder(this)
            val codeNameMap = StateCodeMaps.codeToStateName
            var searchTextStr: String? = searchString
            if (codeNameMap.containsKey(searchString.uppercase(Locale.getDefault()))) {
                searchTextStr = codeNameMap[searchString.uppercase(Locale.getDefault())]
            }
            if (searchTextStr != null) {
                val geocoded: List<Address>? = geocoder.getFromLocationName(searchTextStr, 1)
                val zipCode = Regex("[a-zA-Z]\\d{2}")
                if (zipCode.matches(searchTextStr)) {
                    task = when (cartType) {
                        CartActivity.CartType.CART -> {
                            commerceApi.getPickupBranchOptionsByNumber(searchTextStr.uppercase(Locale.getDefault()))
                        }
                        else -> {
                            commerceApi.getOrderPickupBranchesByNumber(orderCode, searchTextStr.uppercase(Locale.getDefault()))
                        }
                    }
                } else if (geocoded != null && geocoded.size > 0) {
                    val address = geocoded[0]
                    lastGeocodedAddress = address
                    if (address != null && (
                                address.countryCode == "US" ||
                                address.countryCode == "PR" ||
                                address.countryCode == "PA" ||
                                address.countryCode == "DO" ||
                                address.countryCode == "PE"))
                    {
                        task = when (cartType) {
                            CartActivity.CartType.CART -> {
                                commerceApi.getPickupBranchOptions(address.latitude, address.longitude)
                            }
                            else -> {
                                commerceApi.getOrderPickupBranchOptions(
                                    orderCode,
                                    address.latitude,
                                    address.longitude
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return task
    }

    /**
     * Rebuilds the ListView adapter over a copy of the options, pre-checking the branch named by
     * the CART_PICKUP_BRANCH_CODE extra, if any.
     */
    private fun setPickupAdapter(pickupBranches: List<BranchLocationOptionData>) {
        val adapter = PickupBranchAdapter(
            this, ArrayList(pickupBranches),
            intent.getStringExtra("CART_PICKUP_BRANCH_CODE"))
        viewsBinding.branchesList.adapter = adapter
    }

    /**
     * Draws a drawable resource at its intrinsic size onto an ARGB_8888 bitmap so it can serve as
     * a marker icon, vector pins included. Returns null if the resource cannot be loaded.
     */
    private fun getMarkerIcon(resourceId: Int): BitmapDescriptor? {
        val vectorDrawable = ContextCompat.getDrawable(this, resourceId)
        return if (vectorDrawable != null) {
            val bitmap = Bitmap.createBitmap(
                vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
            vectorDrawable.draw(canvas)
            BitmapDescriptorFactory.fromBitmap(bitmap)
        } else {
            null
        }
    }

    /**
     * RecyclerView adapter for plain branches. A row tap confirms the branch in search results
     * mode and opens its details otherwise; the row action always opens details.
     */
    private fun setBranchAdapter(branches: List<BranchLocationData>) {
        val adapter = BranchListAdapter(
            this, branches, this.isSearchResultsMode || this.isCartPickupMode || this.isCheckoutSettingMode,
            object : BranchActionListener {
                override fun onItemClick(view: View, position: Int) {
                    if (this@SelectABranchActivity.isSearchResultsMode) {
                        this@SelectABranchActivity.confirmBranchSelection(branches[position])
                    } else {
                        this@SelectABranchActivity.openBranchDetails(branches[position])
                    }
                }

                override fun onItemAction(view: View, position: Int) {
                    this@SelectABranchActivity.openBranchDetails(branches[position])
                }
            })
        viewsBinding.branchesRecyclerView.adapter = adapter
    }

    /**
     * Sets the cart or order pickup branch to the given branch code and finishes
     * with the branch code as the result.
     *
     * @param branchCode: The branch code to set as the pickup branch.
     */
    private fun setPickupBranchByCode(branchCode: String?) {
        // The code is sent as the option's identifier, and cartType picks the cart update or the
        // order update keyed by orderCode. On success the code itself becomes the result Uri. On
        // failure a generic error dialog appears and the screen stays open.
        val data = BranchLocationOptionData(identifier = branchCode)
        val task: Call<StateMachineData> = when (cartType) {
            CartActivity.CartType.CART -> commerceApi.updatePickupBranch(data)
            else -> commerceApi.updateOrderPickupBranch(orderCode, data)
        }
        showProgress(true)
        enqueueCall(task, object : ApiCallback<Any>() {
            override fun onError(request: Call<*>, callType: Int, error: ErrorObject?, throwable: Throwable?) {
                showProgress(false)
                showServerErrorDialog(getString(R.string.something_went_wrong))
            }

            override fun onSuccess(request: Call<*>, parsed: Any) {
                showProgress(false)
                val intent = Intent()
                intent.data = Uri.parse(branchCode)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    /**
     * No-location state: message shown, pager hidden, list mode on.
     */
    private fun showNoResults() {
        viewsBinding.noLocationAvailableText.visibility = View.VISIBLE
        viewsBinding.pager.visibility = View.GONE
        showListMode()
    }

    /**
     * Moves the highlight to the marker at position. The old selected marker gets the normal pin.
     * The marker at position is removed and redrawn with the selected pin, and the new marker
     * replaces it in branchMakers so later page changes remove the right one. Page 0 is redrawn
     * through the selected path and so has no title. Positions outside branches are ignored.
     */
    private fun selectBranchMarker(branches: List<BranchLocationData>, branchMakers: ArrayList<Marker?>, position: Int) {
        if (position >= 0 && position < branches.size) {
            val icon = getMarkerIcon(R.drawable.ic_branch_pin)
            selectedMarker?.setIcon(icon)
            val previousMarker = branchMakers[position]
            selectedMarker = previousMarker
            previousMarker?.remove()
            val newMarker = createBranchMarker(branches[position], position == 0)
            selectedMarker = newMarker
            if (newMarker != null) {
                branchMakers[position] = newMarker
                newMarker.setIcon(getMarkerIcon(R.drawable.ic_selected_branch_pin))
            }
        }
    }

    /**
     * Sets every mode flag whose key is present and records page analytics for the selection
     * modes. Each map fragment is found by tag and reused, or added with its transaction executed
     * at once, so a recreated activity does not add a second one. The bottom sheet behaviour is
     * created before either getMapAsync call; the button listeners for the pager adapters are set
     * at the end.
     */
    private fun setupMapFragments() {
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                // These assignments replace the flags set in onCreate, so several flags are true
                // when several keys are present.
                isSearchResultsMode = extras.containsKey("BRANCH_SELECTION_FOR_SEARCH_RESULTS")
                isCartPickupMode = extras.containsKey("BRANCH_SELECTION_FOR_CART_PICKUP")
                isCurbsideMode = extras.containsKey("BRANCH_SELECTION_FOR_CURBSIDE")
                isCheckoutSettingMode = extras.containsKey("DEFAULT_BRANCH_SELECTION_FOR_CHECKOUT_SETTING")
                isCartPickupDetailsMode = extras.containsKey("CART_PICKUP_BRANCH_DETAILS_BRANCH_CODE")
                if (isSearchResultsMode) {
                    AdobeAnalyticsTracker.getInstance().trackContentPage("melraren/content/select a branch", "content", "select a branch")
                }
                if (isCartPickupMode || isCheckoutSettingMode || isCurbsideMode) {
                    AdobeAnalyticsTracker.getInstance().trackBranchPage("select a branch", "melraren/branches/select a branch")
                }
            }
        }
        val mainFragmentManager = supportFragmentManager
        var mapFragment = mainFragmentManager.findFragmentByTag("mapFragment") as SupportMapFragment?
        if (mapFragment == null) {
            mapFragment = SupportMapFragment()
            val fragmentTransaction = mainFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.select_a_branch_map_fragment_container, mapFragment, "mapFragment")
            fragmentTransaction.commit()
            mainFragmentManager.executePendingTransactions()
        }
        branchDetailsBottomSheetBehavior = BottomSheetBehavior.from(viewsBinding.pager)
        mapFragment.getMapAsync { googleMap -> onMapReady(googleMap) }
        var detailMapFragment = mainFragmentManager.findFragmentByTag("detailMapFragment") as SupportMapFragment?
        if (detailMapFragment == null) {
            detailMapFragment = SupportMapFragment()
            val fragmentTransaction = mainFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.select_a_branch_map_details_fragment_container, detailMapFragment,
                "detailMapFragment")
            fragmentTransaction.commit()
            mainFragmentManager.executePendingTransactions()
        }
        detailMapFragment.getMapAsync { googleMap -> onDetailMapReady(googleMap) }
        onBranchButtonClickedListener = BranchViewHelper.BranchActionListener { branch, listener ->
            onBranchButtonClicked(branch, listener)
        }
        onPickupBranchButtonClickedListener = BranchViewHelper.BranchSelectListener { branch ->
            onPickupBranchButtonClicked(branch)
        }
    }

    /**
     * Option version of selectBranchMarker.
     */
    private fun selectPickupBranchMarker(pickupBranches: List<BranchLocationOptionData>, branchMakers: ArrayList<Marker?>, position: Int) {
        if (position >= 0 && position < pickupBranches.size) {
            val icon = getMarkerIcon(R.drawable.ic_branch_pin)
            selectedMarker?.setIcon(icon)
            val previousMarker = branchMakers[position]
            selectedMarker = previousMarker
            previousMarker?.remove()
            val newMarker = createPickupBranchMarker(pickupBranches[position].data, position == 0)
            selectedMarker = newMarker
            if (newMarker != null) {
                branchMakers[position] = newMarker
                newMarker.setIcon(getMarkerIcon(R.drawable.ic_selected_branch_pin))
            }
        }
    }

    /**
     * Back steps out one layer at a time. A visible details view is hidden and the mode's title
     * restored, except that cart pickup details mode finishes. In map mode an expanded sheet
     * collapses. At the task root the app navigates home and finishes; otherwise default back
     * handling runs.
     */
    override fun onBackPressed() {
        if (viewsBinding.detailsView.visibility == View.VISIBLE) {
            viewsBinding.detailsView.visibility = View.GONE
            if (isSearchResultsMode || isCartPickupMode || isCheckoutSettingMode || isCurbsideMode) {
                val actionBar = supportActionBar
                actionBar?.title = getString(R.string.select_a_location)
                if (isCartPickupMode || isCheckoutSettingMode || isCurbsideMode) {
                    AdobeAnalyticsTracker.getInstance().trackBranchPage("select a branch",
                        "melraren/branches/select a branch")
                }
            } else if (isCartPickupDetailsMode) {
                finish()
            } else {
                val actionBar = supportActionBar
                actionBar?.title = getString(R.string.find_a_branch)
            }
        } else if (viewsBinding.branchesRecyclerView.visibility == View.GONE &&
            viewsBinding.branchesList.visibility == View.GONE &&
            branchDetailsBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            branchDetailsBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (isTaskRoot) {
            navigateHome()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Binding and content come first because setupMapFragments needs the pager for the bottom
     * sheet behaviour. Cart type, order code and the OMS flag are read next, then the mode flags.
     * The prediction observer is attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = SelectBranchBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        val toolbar: Toolbar = viewsBinding.toolbarBinding.toolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = getString(R.string.select_a_location)
            actionBar.setDisplayHomeAsUpEnabled(true)
            toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_close)
        }

        // CART_TYPE is read with the typed getParcelableExtra overload on API 33 and above. A
        // missing or unreadable value keeps CART.
        if (intent.hasExtra("CART_TYPE")) {
            val type: CartActivity.CartType? = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("CART_TYPE", CartActivity.CartType::class.java)
            } else {
                intent.getParcelableExtra<CartActivity.CartType>("CART_TYPE")
            }
            if (type != null) {
                cartType = type
            }
        }
        if (intent.hasExtra("ORDER_CODE")) {
            val code = intent.getStringExtra("ORDER_CODE")
            if (code != null) {
                orderCode = code
            }
        }
        if (intent.hasExtra("IS_OMS_FLOW")) {
            isOmsFlow = intent.getBooleanExtra("IS_OMS_FLOW", false)
        }

        // Sets only the first matching mode; setupMapFragments then reassigns all five flags from
        // the same extras.
        intent?.extras?.let {
            when {
                it.containsKey("BRANCH_SELECTION_FOR_SEARCH_RESULTS") -> {
                    isSearchResultsMode = true
                }
                it.containsKey("BRANCH_SELECTION_FOR_CART_PICKUP") -> {
                    isCartPickupMode = true
                }
                it.containsKey("BRANCH_SELECTION_FOR_CURBSIDE") -> {
                    isCurbsideMode = true
                }
                it.containsKey("DEFAULT_BRANCH_SELECTION_FOR_CHECKOUT_SETTING") -> {
                    isCheckoutSettingMode = true
                }
                it.containsKey("CART_PICKUP_BRANCH_DETAILS_BRANCH_CODE") -> {
                    isCartPickupDetailsMode = true
                }
            }
        }

        setupMapFragments()

        // Handles place predictions for searches that could not be resolved directly. ZERO_RESULTS
        // shows the no-results state. Otherwise the first prediction's description goes through
        // the address lookup for the mode and is started as a search, or the error shows if that
        // still gives nothing. LOADING shows progress; any other status hides it and shows the
        // error.
        viewModel.predictionsFlow.observe(this) { locationPredictions ->
            when (locationPredictions.status) {
                GoogleApiResource.ResourceStatus.SUCCESS -> {
                    val discoveredAddresses = locationPredictions.data

                    if (discoveredAddresses?.status == "ZERO_RESULTS") {
                        showSearchError(false)
                        showProgress(false)
                    } else {
                        // Without a first prediction description, this emission leads to no
                        // further action.
                        discoveredAddresses?.predictions?.firstOrNull()?.description?.let { address ->
                            val task = if (isCartPickupMode) {
                                findPickupBranchesByAddress(address)
                            } else {
                                findBranchesByAddress(address)
                            }

                            if (task != null) {
                                if (isCartPickupMode) {
                                    startPickupSearch(task)
                                } else {
                                    startBranchSearch(task)
                                }
                            } else {
                                showSearchError(false)
                                showProgress(false)
                            }
                        }
                    }
                }

                GoogleApiResource.ResourceStatus.LOADING -> {
                    showProgress(true)
                }

                else -> {
                    showProgress(false)
                    showSearchError(false)
                }
            }
        }
    }

    /**
     * Cart pickup details mode only shows a branch, so its save item is hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_find_branch_select_pickup, menu)
        if (isCartPickupDetailsMode) {
            val saveItem: MenuItem? = menu.findItem(R.id.activity_find_branch_select_pickup_menu_item_save)
            saveItem?.isVisible = false
        }

        return true
    }

    /**
     * Handles home and save per mode. Search results saves selectedBranch through
     * confirmBranchSelection. The other selection modes save from the details view using
     * selectedBranch, or from the list using selectedBranchCode, which needs a checked row. A
     * choice equal to the CART_PICKUP_BRANCH_CODE extra just finishes. Otherwise cart pickup
     * updates the pickup branch, checkout setting toggles the default, and curbside returns the
     * code.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isSearchResultsMode) {
            when (item.itemId) {
                android.R.id.home -> {
                    onBackPressed()
                    return true
                }

                R.id.activity_find_branch_select_pickup_menu_item_save -> {
                    // The offline check applies only while the network manager is subscribed;
                    // otherwise the save goes ahead.
                    if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                        showOfflineSnackbar()
                    } else {
                        confirmBranchSelection(selectedBranch)
                    }
                }
            }
        } else if (isCartPickupDetailsMode || isCartPickupMode || isCheckoutSettingMode || isCurbsideMode) {
            when (item.itemId) {
                android.R.id.home -> {
                    if (isCartPickupDetailsMode) {
                        finish()
                    } else {
                        onBackPressed()
                    }
                    return true
                }

                R.id.activity_find_branch_select_pickup_menu_item_save -> {
                    if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                        showOfflineSnackbar()
                    } else {
                        // A save tap while a request is running is consumed with no action, so no
                        // second update is sent.
                        if (isRequestInProgress()) {
                            return true
                        }
                        if (viewsBinding.detailsView.visibility == View.VISIBLE) {
                            if (isCartPickupMode) {
                                if (intent.getStringExtra("CART_PICKUP_BRANCH_CODE") != selectedBranch?.branchCode) {
                                    setPickupBranchForCode(selectedBranch?.branchCode)
                                } else {
                                    finish()
                                }
                            } else if (isCheckoutSettingMode) {
                                if (intent.getStringExtra("CART_PICKUP_BRANCH_CODE") != selectedBranch?.branchCode) {
                                    toggleDefaultPickupBranch(selectedBranch)
                                } else {
                                    finish()
                                }
                            } else if (isCurbsideMode) {
                                val intent = Intent()
                                intent.data = Uri.parse(selectedBranch?.branchCode)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                        } else {
                            if (selectedBranchCode == null) {
                                return true
                            }

                            if (isCartPickupMode) {
                                if (intent.getStringExtra("CART_PICKUP_BRANCH_CODE") != selectedBranchCode) {
                                    setPickupBranchForCode(selectedBranchCode)
                                } else {
                                    finish()
                                }
                            } else if (isCheckoutSettingMode) {
                                if (intent.getStringExtra("CART_PICKUP_BRANCH_CODE") != selectedBranchCode) {
                                    toggleDefaultPickupBranch(selectedBranch)
                                } else {
                                    finish()
                                }
                            } else if (isCurbsideMode) {
                                val intent = Intent()
                                intent.data = Uri.parse(selectedBranchCode)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                        }
                    }
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * ListView adapter for options in the selection modes. With the emergency messaging flag on
     * and at least one option, position 0 is an alert row and branch rows move down by one, so the
     * count is n + 1. It keeps the activity's selected* fields in step with the checked row.
     */
    inner class PickupBranchAdapter(
        private var context: Context,
        private var pickupBranches: ArrayList<BranchLocationOptionData>,
        private var checkedBranchCode: String?
    ) : BaseAdapter() {

        /**
         * Maps a list position to an option. With the flag on, position 3 reads pickupBranches[2];
         * position 0 is not shifted.
         */
        override fun getItem(i: Int): BranchLocationOptionData {
            val index = if (FeatureFlags.FeatureFlag.ANDROID_BRANCHES_EMERGENCY_MESSAGING.isEnabled() && pickupBranches.isNotEmpty() && i > 0) {
                i - 1
            } else {
                i
            }
            return pickupBranches[index]
        }

        override fun getCount(): Int {
            val size = pickupBranches.size
            return if (FeatureFlags.FeatureFlag.ANDROID_BRANCHES_EMERGENCY_MESSAGING.isEnabled() && pickupBranches.isNotEmpty()) {
                pickupBranches.size + 1
            } else {
                size
            }
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        /**
         * Reuses a row only when its tag holds a ViewHolder; otherwise a pickup_branch_row is
         * inflated. Because rows are recycled, every visual property is reset before this option's
         * state is applied.
         */
        override fun getView(i: Int, view: View?, group: ViewGroup?): View {
            val holder: ViewHolder
            var v: View = view ?: View(context)
            if (v.tag == null) {
                v = layoutInflater.inflate(R.layout.pickup_branch_row, group, false)
                holder = ViewHolder(v)
                v.tag = holder
            } else {
                holder = v.tag as ViewHolder
            }

            holder.alertRow.visibility = View.GONE

            // With the flag on, position 0 shows only the alert row, padded by bodyMargin on the
            // sides and bottom.
            if (i == 0 && FeatureFlags.FeatureFlag.ANDROID_BRANCHES_EMERGENCY_MESSAGING.isEnabled()) {
                val paddingSide = resources.getDimension(R.dimen.bodyMargin).toInt()
                val paddingBottom = resources.getDimension(R.dimen.bodyMargin).toInt()

                holder.alertRow.setPadding(paddingSide, 0, paddingSide, paddingBottom)
                holder.alertRow.visibility = View.VISIBLE
                holder.branchRow.visibility = View.GONE
            } else {
                holder.alertRow.visibility = View.GONE
                holder.branchRow.visibility = View.VISIBLE

                holder.radioButton.isChecked = false
                holder.branchBorder.background = getDrawable(R.drawable.payment_method_bg_alto)
                holder.radioButton.setTextColor(ContextCompat.getColor(this@SelectABranchActivity, R.color.black))
                holder.radioButton.isEnabled = true

                /*
                    Best practice when using RadioButtons within an adapter is to remove the OnCheckedChangeListener first before calling setChecked.
                    This prevents unnecessary callbacks and potential side effects.
                */
                holder.radioButton.setOnCheckedChangeListener(null)
                val pickupBranch = getItem(i)
                // Label format: the city, then Branch #, then the code.
                holder.radioButton.text = pickupBranch.data?.branchAddress?.city + " Branch #" + pickupBranch.data?.branchCode
                holder.branchAddress.text = pickupBranch.data?.branchAddress?.toAddressOnly()
                var distanceText = ""
                // Distance text prefers the locally computed miles. The value -1.0f falls through
                // to the server distance, which is shown only when above zero. The
                // distance_away_in_miles string formats it, wrapped in bold tags for the HTML
                // rendering below.
                if (pickupBranch.data?.distMilesFromMyLocation != -1.0f) {
                    val message = context.getString(R.string.distance_away_in_miles)
                    val distanceInMiles = String.format(message, pickupBranch.data?.distMilesFromMyLocation)
                    distanceText = "<b>$distanceInMiles</b>"
                } else if (pickupBranch.data!!.distance != null) {
                    val distance = pickupBranch.data!!.distance
                    if ((distance ?: 0.0) > 0.0) {
                        val message = context.getString(R.string.distance_away_in_miles)
                        val distanceInMiles = String.format(message, pickupBranch.data!!.distance)
                        distanceText = "<b>$distanceInMiles</b>"
                    }
                }

                // append curbside availability to the distance in miles
                if (pickupBranch.data?.curbsideEnabled == true) {
                    val message = getString(R.string.curbside_pickup_available)
                    distanceText = "$distanceText<br><br>$message"
                }

                // Each added section is joined with two HTML line breaks.
                if (!(pickupBranch.data?.availabilityMessage.isNullOrEmpty())) {
                    distanceText = distanceText + "<br><br>" + pickupBranch.data?.availabilityMessage
                }

                // Product counts appear only in search results mode without the
                // RTA_CHANGE_BRANCH_CODE extra. A count above 1 uses the plural string and any
                // other parsed count the singular. A missing count shows the plural string with 0.
                if (isSearchResultsMode && !intent.hasExtra("RTA_CHANGE_BRANCH_CODE")) {
                    if (!pickupBranch.data?.productCount.isNullOrEmpty()) {
                        val productCount = pickupBranch.data?.productCount
                        if (productCount != null) {
                            distanceText = if (Integer.parseInt(productCount) > 1) {
                                distanceText + "<br><br>" + getString(R.string.products_available_in_branch, productCount)
                            } else {
                                distanceText + "<br><br>" + getString(R.string.product_available_in_branch, productCount)
                            }
                        }
                    } else {
                        distanceText = distanceText + "<br><br>" + getString(R.string.products_available_in_branch, "0")
                    }
                }

                holder.pickupDetails.text = HtmlTextFormatter.fromHtml(distanceText)
                holder.branchError.visibility = View.GONE

                // A row matching the pre-checked code is checked, given the blue border and
                // recorded as the activity's selection, so a later check elsewhere can uncheck it.
                val code = checkedBranchCode
                if (code != null) {
                    if (pickupBranch.data?.branchCode == code) {
                        holder.radioButton.isChecked = true
                        holder.branchBorder.background = getDrawable(R.drawable.payment_method_bg_blue)
                        selectedBranchCode = code
                        selectedBorder = holder.branchBorder
                        selectedRadioButton = holder.radioButton
                    }
                }

                // Any unavailable reason disables the row: unchecked, grey label, neutral border,
                // error text shown. It runs after the pre-check step and so overrides it.
                pickupBranch.unavailableReasons?.forEach {
                    holder.radioButton.isChecked = false
                    holder.radioButton.isEnabled = false
                    holder.radioButton.setTextColor(ContextCompat.getColor(this@SelectABranchActivity, R.color.gray))
                    holder.branchBorder.background = getDrawable(R.drawable.payment_method_bg_alto)
                    holder.branchError.visibility = View.VISIBLE
                }

                // Attached only after isChecked is set, so binding the row fires no selection.
                holder.radioButton.setOnCheckedChangeListener { button, isChecked ->
                    onPickupChecked(this@SelectABranchActivity, pickupBranch, holder, this@PickupBranchAdapter, button, isChecked)
                }

                holder.detailsButton.setOnClickListener { clickedView ->
                    onPickupClicked(pickupBranch, this@SelectABranchActivity, clickedView)
                }
            }

            return v
        }

        /**
         * Unavailable options (available == false) fetch the full branch by identifier and open
         * plain branch details, showing a generic error on failure. Other options open details
         * with their own data.
         */
        private fun onPickupClicked(pickupBranch: BranchLocationOptionData, activity: SelectABranchActivity, view: View) {
            if (pickupBranch.available == false) {
                activity.enqueueCall(activity.commerceApi.getBranchByNumber(pickupBranch.identifier),
                    object : ApiCallback<Any>() {
                        override fun onError(request: Call<*>, callType: Int, error: ErrorObject?, throwable: Throwable?) {
                            activity.showServerErrorDialog(activity.getString(R.string.something_went_wrong))
                        }

                        override fun onSuccess(request: Call<*>, parsed: Any) {
                            activity.openBranchDetails(parsed as BranchLocationData)
                        }
                    })
            } else {
                activity.openPickupBranchDetailsView(pickupBranch.data, pickupBranch)
            }
        }

        /**
         * Enforces a single selection across rows by hand, acting only when a different code is
         * checked. The previous radio is unchecked, and its own listener then sees false and
         * returns. The old border is reset and this row becomes the selected radio and border. The
         * code, a copy of the branch for the save menu, and the adapter's checkedBranchCode are
         * updated so recycled rows draw the new choice.
         */
        private fun onPickupChecked(
            activity: SelectABranchActivity, pickupBranch: BranchLocationOptionData, holder: ViewHolder,
            adapter: PickupBranchAdapter, button: CompoundButton, isChecked: Boolean) {

            if (isChecked) {
                if (activity.selectedBranchCode != pickupBranch.data?.branchCode) {
                    // Unselect the previous selection
                    activity.selectedRadioButton?.isChecked = false
                    activity.selectedBorder?.background = activity.getDrawable(R.drawable.payment_method_bg_alto)

                    // Set the new selection
                    holder.radioButton.isChecked = true
                    holder.branchBorder.background = activity.getDrawable(R.drawable.payment_method_bg_blue)
                    activity.selectedRadioButton = holder.radioButton
                    activity.selectedBorder = holder.branchBorder
                    activity.selectedBranchCode = pickupBranch.data?.branchCode
                    activity.selectedBranch = BranchViewHelper.copyBranch(pickupBranch.data)
                    adapter.checkedBranchCode = activity.selectedBranchCode
                }
            }
        }
    }

    /**
     * Looks up each child of a pickup_branch_row once. Every id must resolve to a view of the
     * named type, or the cast throws while the holder is built.
     */
    private class ViewHolder(view: View?) {
        val branchRow: LinearLayout = view?.findViewById<View>(R.id.branch_row) as LinearLayout
        val alertRow: RelativeLayout = view?.findViewById<View>(R.id.branch_alert_row) as RelativeLayout
        val branchBorder: RelativeLayout = view?.findViewById<View>(R.id.branch_border) as RelativeLayout
        val radioButton: RadioButton = view?.findViewById<View>(R.id.branch_radio_button) as RadioButton
        val pickupDetails: TextView = view?.findViewById<View>(R.id.pickup_details) as TextView
        val branchAddress: TextView = view?.findViewById<View>(R.id.tv_branch_address) as TextView
        val detailsButton: TextView = view?.findViewById<View>(R.id.branch_details_button) as TextView
        val branchError: TextView = view?.findViewById<View>(R.id.branch_error) as TextView
    }
}
