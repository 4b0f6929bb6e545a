/*
 * Keeps the UI state for a branch-finder map in a StateFlow and feeds search and results data into
 * the flows of the base search view model. On creation it searches near the device location when
 * permission is granted and a location is found; otherwise it shows a default US map with a
 * zero-branches header. Map, sheet and selection events arrive through handleEvent, which rewrites
 * the map state, runs area searches inside launchTask, or hands other events to the base class.
 * The last sheet state and a one-time reveal flag are kept in fields and decide how the map is
 * re-keyed when the sheet collapses.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.branch.BranchLocationInfoResult
import com.melraren.mobile.android.data.branch.BranchLocationMarker
import com.melraren.mobile.android.data.branch.BranchMapData
import com.melraren.mobile.android.data.branch.BranchMapRectangle
import com.melraren.mobile.android.data.branch.BranchResultsData
import com.melraren.mobile.android.data.branch.BranchSearchData
import com.melraren.mobile.android.mvvm.view.components.branches.BranchMapEvent
import com.melraren.mobile.android.mvvm.view.components.branches.BranchSheetState
import com.melraren.mobile.android.mvvm.view.components.branches.BranchUiEvent
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchAnalytics
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchMapDataBuilder
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchMapGeometry
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchResultsFactory
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchSearchRepository
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.bulkadd.LocationProvider
import app.bulkadd.ResourceProvider
import app.bulkadd.UserPreferences
import app.remote.ApiService
import app.remote.LorlaDorApi
import kotlin.math.roundToInt

/**
 * The dispatcher, resource provider, search repository, debounce time and permission check are
 * also passed to BranchSearchViewModel, which owns the search, results and loading flows used
 * here.
 */
class BranchMapViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val repository: ApiService,
    private val bffRepository: LorlaDorApi,
    private val analytics: AdobeAnalyticsTracker,
    private val userSingleton: UserSingleton,
    private val resourceProvider: ResourceProvider,
    private val userPreferencesProvider: UserPreferences,
    private val locationProvider: LocationProvider,
    private val branchSearchProvider: BranchSearchRepository,
    locationRequestDebounceMillis: Long,
    private val checkHasLocationPermission: () -> Boolean,
) : BranchSearchViewModel(
    ioDispatcher,
    resourceProvider,
    branchSearchProvider,
    locationRequestDebounceMillis,
    checkHasLocationPermission,
),
    ServiceViewModel {
    private val branchAnalytics = BranchAnalytics(analytics)
    /**
     * Each change replaces the whole BranchMapData value, so collectors always receive a complete
     * snapshot; currentUiState reads the latest value.
     */
    private val _branchMapUiState = MutableStateFlow(BranchMapData())

    companion object {}

    val branchMapUiState: StateFlow<BranchMapData> = _branchMapUiState

    /**
     * The ServiceViewModel accessors map primary to search data, current to map data, secondary to
     * the loading flag and error to the results flow, while setFulfillmentMethod routes map events
     * into handleEvent.
     */
    override fun getPrimaryState(): StateFlow<BranchSearchData?> = searchState
    override fun getCurrentState(): StateFlow<BranchMapData> = branchMapUiState
    override fun getSecondaryState(): StateFlow<Boolean> = loadingStateFlow
    override fun getErrorState(): StateFlow<BranchResultsData> = resultsState
    override fun setFulfillmentMethod(branchMapEvent: BranchMapEvent) = handleEvent(branchMapEvent)
    private val currentUiState: BranchMapData
        get() = _branchMapUiState.value
    /**
     * Starts as COLLAPSED, so a first sheet event that reports COLLAPSED is ignored by
     * onSheetStateChanged.
     */
    private var sheetState = BranchSheetState.COLLAPSED
    /**
     * Stays true until the first collapse or partial expansion that re-keys the map; that re-key
     * sets animate to false, and later re-keys set it to true.
     */
    private var shouldAnnounceRevealOnNextExpansion = true

    fun initAdobeScreenView() {
        branchAnalytics.trackFindABranch()
    }

    override fun loadBranchesOnCreate() {
        initAdobeScreenView()
        if (checkHasLocationPermission()) {
            getBranchesNearCurrentLocation()
        } else {
            loadBranchesInUSA()
        }
    }

    /**
     * Also used as the fallback when no location or no search result is available; it replaces the
     * search data, map data and results outright and clears the loading flag.
     */
    private fun loadBranchesInUSA() {
        branchAnalytics.trackBottomSheetState(
            sheetState = BranchSheetState.COLLAPSED,
            isFullyOpen = currentUiState.showSearchThisAreaButton,
            isMapShown = currentUiState.locationMarkers.isNotEmpty(),
        )
        val defaultHint = resourceProvider.getString(R.string.branch_search_hint)
        setSearchData(
            BranchSearchData(
                isCompassEnabled = false,
                hint = defaultHint,
            ),
        )
        val usaRect = BranchMapGeometry.defaultUsRectangle()
        // animate is true only when isLocationPermissionGranted is false.
        _branchMapUiState.value = BranchMapData(
            mapKey = "USA MAP",
            tag = "USA MAP",
            animate = !isLocationPermissionGranted,
            boundingRectangle = usaRect,
        )
        setResults(
            BranchResultsData(
                headerText = resourceProvider.getString(R.string.zero_branches),
            )
        )

        // This path runs no search, so loading is cleared here directly.
        setLoading(false)
    }

    override fun loadBranchesNearby() = loadBranchesOnCreate()

    /**
     * Runs in launchTask; a null location or a null search result falls back to the US view, and
     * shouldCenterMapOnResult sets both the map's animate flag and the choice of results key.
     */
    override fun getBranchesNearCurrentLocation(shouldCenterMapOnResult: Boolean) {
        launchTask {
            val location = locationProvider.getCurrentLatLng()
            if (location == null) {
                loadBranchesInUSA()
                return@launchTask
            }

            val defaultHint = resourceProvider.getString(R.string.branch_search_hint)
            setSearchData(
                BranchSearchData(
                    isCompassEnabled = true,
                    hint = defaultHint,
                ),
            )
            val searchResult = branchSearchProvider.searchFromUserLocation(
                location,
                BranchSearchViewModel.branchLocationSearchTerms,
            )
            if (searchResult != null) {
                // If toMapData returns null, the map state is left unchanged, but the results
                // below are still replaced.
                BranchMapDataBuilder.toMapData(searchResult)?.let { mapDataFromSearch ->
                    _branchMapUiState.value =
                        mapDataFromSearch.copy(animate = shouldCenterMapOnResult)
                }
                val results = BranchResultsFactory.buildResults(
                    resourceProvider,
                    searchResult.branchLocationInfoList,
                )
                setResults(
                    if (shouldCenterMapOnResult) {
                        results
                    } else {
                        // When the map is not centered, the results carry this fixed resultsKey in
                        // place of the one built by the factory.
                        results.copy(resultsKey = "Init User Location Branch Results")
                    }
                )
            } else {
                loadBranchesInUSA()
            }
        }
    }

    /**
     * Both an empty list and a non-empty list that toMapData cannot turn into map data reset the
     * map; in every case the results are rebuilt from the list.
     */
    override fun showBranchResults(branchLocationInfoResult: BranchLocationInfoResult) {
        if (branchLocationInfoResult.branchLocationInfoList.isEmpty()) {
            _branchMapUiState.value = BranchMapDataBuilder.resetMap(currentUiState)
        } else {
            val mapDataFromSearch = BranchMapDataBuilder.toMapData(branchLocationInfoResult)
            _branchMapUiState.value = mapDataFromSearch ?: BranchMapDataBuilder.resetMap(currentUiState)
        }
        setResults(
            BranchResultsFactory.buildResults(
                resourceProvider,
                branchLocationInfoResult.branchLocationInfoList,
            )
        )
    }

    fun handleEvent(event: BranchMapEvent) {
        when (event) {
            is BranchMapEvent.BranchSelected -> {
                // A selection updates the marker state on the map and the selected branch in the
                // results, both keyed by the marker's branchCode.
                val branchCode = event.marker.branchCode
                _branchMapUiState.value = BranchMapDataBuilder.selectMarker(
                    currentUiState,
                    event.marker,
                )
                setResults(
                    BranchResultsFactory.withSelectedBranch(results, branchCode)
                )
            }

            is BranchMapEvent.Changed -> onSheetStateChanged(event)
            is BranchMapEvent.MapMoved -> onMapCameraChanged(event)
            is BranchMapEvent.SearchAreaRequested -> onSearchAreaRequested(event)
            else -> {
                // Any other event is cast to BranchUiEvent for the base handler; an event that is
                // neither type throws ClassCastException.
                super.handleEvent(event as BranchUiEvent)
            }
        }
    }

    /**
     * Clearing boundingRectangle keeps the stored bounds from being applied again after the user
     * moves the camera. For example, a visible width of 480 miles gives 240, so the button is
     * shown; 520 miles gives 260, so it is hidden.
     */
    private fun onMapCameraChanged(event: BranchMapEvent.MapMoved) {
        setSearchFocused(false)
        // "Search this area" is offered only while half the visible width is at most 250 miles.
        val withinLimit = event.rectangle.widthInMiles / 2 <= 250.0
        // The impression is tracked only when the button changes from hidden to shown, not on
        // every camera move within the limit.
        if (withinLimit && !currentUiState.showSearchThisAreaButton) {
            branchAnalytics.trackMapViewImpression(currentUiState.locationMarkers.isNotEmpty())
        }
        _branchMapUiState.value = currentUiState.copy(
            boundingRectangle = null,
            showSearchThisAreaButton = withinLimit,
        )
    }

    /**
     * The search state is reset synchronously before the area search starts in the background.
     */
    private fun onSearchAreaRequested(event: BranchMapEvent.SearchAreaRequested) {
        resetSearch()
        setSearchFocused(false)
        branchAnalytics.trackSearchThisArea()
        launchTask {
            searchInArea(event.rectangle)
        }
    }

    private suspend fun searchInArea(rectangle: BranchMapRectangle) {
        setSearchFocused(false)
        // Search radius is half the visible width, kept between 1 and 250 miles.
        val radius = (rectangle.widthInMiles / 2).roundToInt().coerceAtLeast(1).coerceAtMost(250)
        // Only the text and clear button are reset; if searchDataValue is null, null is passed on.
        setSearchData(
            searchDataValue?.copy(
                searchContent = "",
                showClearButton = false,
            ),
        )
        val searchResult =
            branchSearchProvider.searchThisArea(
                latLng = rectangle.center,
                limit = radius,
            )
        // A null result leaves both the map and the results as they were.
        if (searchResult != null) {
            val branchLocations = searchResult.branchLocationInfoList
            val hasResults = branchLocations.isNotEmpty()
            if (hasResults) {
                // Markers keep the result order, and only the first marker starts selected.
                val selectableMarkers =
                    branchLocations.mapIndexed { index, location ->
                        BranchLocationMarker(location, isSelected = index == 0)
                    }
                val searchSquare = BranchMapGeometry.toSquare(rectangle)
                val resultBounds = BranchMapGeometry.boundingRectangle(branchLocations.map { it.coordinates })
                // The result bounds, widened by expandByMiles, are combined with the searched area
                // made square, so the new view covers both the found branches and the searched
                // area.
                val resultRectangle = BranchMapGeometry.union(
                    BranchMapGeometry.expandByMiles(resultBounds, 5, 100, false),
                    searchSquare,
                )
                _branchMapUiState.value = BranchMapData(
                    mapKey = BranchMapDataBuilder.buildMapId(selectableMarkers),
                    tag = BranchMapDataBuilder.describeMap(
                        resultType = searchResult.resultType,
                        branchCodes = searchResult.branchCodes,
                    ),
                    animate = true,
                    boundingRectangle = resultRectangle,
                    locationMarkers = selectableMarkers,
                    showSearchThisAreaButton = false,
                )
            } else {
                // With no branches, the map is reset but still animates, and the search-this-area
                // button is hidden.
                _branchMapUiState.value =
                    BranchMapDataBuilder.resetMap(currentUiState).copy(
                        animate = true,
                        showSearchThisAreaButton = false,
                    )
            }
            // Results are rebuilt even from an empty list, so the header reflects the empty
            // search.
            setResults(
                BranchResultsFactory.buildResults(
                    resourceProvider,
                    branchLocations,
                )
            )
        }
    }

    private fun onSheetStateChanged(event: BranchMapEvent.Changed) {
        val expandedState = event.state
        // Repeated reports of the same state are dropped before analytics, so each sheet change is
        // tracked once.
        if (expandedState == sheetState) return

        branchAnalytics.trackBottomSheetState(
            sheetState = expandedState,
            isFullyOpen = currentUiState.showSearchThisAreaButton,
            isMapShown = currentUiState.locationMarkers.isNotEmpty(),
        )

        if (expandedState == BranchSheetState.PARTIALLY_EXPANDED || expandedState == BranchSheetState.COLLAPSED) {
            val currentData = currentUiState
            // The map is re-keyed only when stored bounds exist and the search button is hidden;
            // the new mapKey is rebuilt from the current markers.
            if (!currentData.showSearchThisAreaButton && currentData.boundingRectangle != null) {
                _branchMapUiState.value = currentData.copy(
                    mapKey = BranchMapDataBuilder.buildMapId(currentData.locationMarkers),
                    animate = !shouldAnnounceRevealOnNextExpansion,
                )
                shouldAnnounceRevealOnNextExpansion = false
            }
        }

        // Updated after the checks above, so the next event is compared against this state.
        sheetState = expandedState
    }
}
