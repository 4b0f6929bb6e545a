/*
 * Holds the state behind one branch's detail view. It builds a `BranchItemDetailData` from
 * `branchLocationInfo`, publishes it through a `StateFlow`, and raises one-shot LiveData events
 * for calls, map directions, street view, errors and confirmation messages. `ON_CREATE` starts the
 * first load on `ioDispatcher`; when coordinates are missing, the load first searches for the full
 * branch record by code. The action button toggles the default pickup branch. It signs in silently
 * if needed, sends the change through `ApiService`, then updates the local copy and the user
 * session and rebuilds the state. `branchLocationInfo` is replaced in place by the search and by a
 * successful toggle, so later actions read the newest copy.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.branch.BranchDetailOfficeHours
import com.melraren.mobile.android.data.branch.BranchItemDetailData
import com.melraren.mobile.android.data.branch.BranchItemDetailShare
import com.melraren.mobile.android.data.branch.BranchLocationInfo
import com.melraren.mobile.android.data.branch.MapDirectionsData
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.mvvm.view.components.branches.BranchBottomSheetEvent
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchAnalytics
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchResultsFactory
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchSearchRepository
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSession2
import analytics.AdobeAnalyticsTracker
import app.bulkadd.LocationProvider
import app.bulkadd.NonNullSingleLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.ApiService
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BranchItemDetailViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val resourceProvider: ResourceProvider,
    private val repository: ApiService,
    private val analytics: AdobeAnalyticsTracker,
    private val branchSearchProvider: BranchSearchRepository,
    private var branchLocationInfo: BranchLocationInfo,
    private val userSingleton: UserSession2,
    private val baseUrl: String,
    private val locationProvider: LocationProvider,
    private val signInSilently: suspend () -> Boolean,
) : ViewModel(), LifecycleEventObserver, BranchViewModel {

    companion object {}

    /**
     * Logs the message and prints the stack trace. Both coroutine launches below install it, so an
     * exception thrown inside them ends up here rather than with the thread's default handler.
     */
    private class BranchItemDetailExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("BranchItemDetailViewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }

    /**
     * Passing the `CoroutineExceptionHandler` companion as the key registers this element under
     * the standard handler key, which is where the coroutine machinery looks for it.
     */
    private val exceptionHandler: CoroutineExceptionHandler = BranchItemDetailExceptionHandler(CoroutineExceptionHandler)
    /**
     * Starts as true, so the view shows loading until `launchInitialLoad` finishes either path.
     */
    private val isLoading = NonNullSingleLiveData(true)
    val loadingLiveData: LiveData<Boolean> = isLoading


    /**
     * Holds an empty default until `loadBranchDetails` builds real data; `setDetailData` is the
     * only writer.
     */
    private val detailDataMutableStateFlow = MutableStateFlow(BranchItemDetailData())
    private val displayItemsFlow: StateFlow<BranchItemDetailData> = detailDataMutableStateFlow


    private val branchItemNavigationEvent = SingleLiveEvent<String>()
    val navigationLiveData: LiveData<String> = branchItemNavigationEvent
    private val branchItemErrorEvent = SingleLiveEvent<String>()
    val errorLiveData: LiveData<String> = branchItemErrorEvent
    private val telephoneEvent = SingleLiveEvent<String>()
    val telephoneLiveData: LiveData<String> = telephoneEvent
    private val directionsEvent = SingleLiveEvent<MapDirectionsData>()
    val directionsLiveData: LiveData<MapDirectionsData> = directionsEvent
    private val streetViewEvent = SingleLiveEvent<LatLng>()
    val streetViewLiveData: LiveData<LatLng> = streetViewEvent

    /**
     * Resolved once, on the first `loadBranchDetails`. Rebuilds after a default-branch change
     * reuse it, even after `branchLocationInfo` has been replaced.
     */
    private var cachedCoordinates: LatLng? = null
    /**
     * Set to true after a successful default-pickup update; nothing in this class sets it back.
     */
    private var defaultPickupStatusChanged = false
    private val branchAnalyticsTracker: BranchAnalytics = BranchAnalytics(analytics)

    override fun getSheetState(): StateFlow<BranchItemDetailData> = displayItemsFlow
    private val currentDetailData: BranchItemDetailData get() = detailDataMutableStateFlow.value
    val isDefaultPickupChanged: Boolean get() = defaultPickupStatusChanged

    /**
     * Rebuilt on each read from the current `branchLocationInfo`, so it reflects a branch swapped
     * in by the code search. The link is `baseUrl` with `branchUrl` appended directly.
     */
    val shareData: BranchItemDetailShare
        get() {
            return BranchItemDetailShare(
                branchLocationInfo.branchCode,
                BranchResultsFactory.branchTitle(branchLocationInfo, resourceProvider),
                "",
                baseUrl + branchLocationInfo.branchUrl,
            )
        }

    /**
     * Street view counts as showing while the event's current value is non-null.
     */
    private fun hasStreetViewCoordinates(): Boolean {
        return streetViewEvent.value != null
    }

    /**
     * Returns true when no street view was showing and false when it just cleared the coordinates.
     */
    fun clearStreetView(): Boolean {
        val hasCoordinates = hasStreetViewCoordinates()
        if (hasCoordinates) {
            streetViewEvent.value = null
        }
        return !hasCoordinates
    }

    private fun postGenericError() {
        branchItemErrorEvent.value = resourceProvider.getString(R.string.something_went_wrong)
    }

    /**
     * The address's line breaks become spaces so it reads as a single query. For coordinates 40.5,
     * -74.2 the app URI starts with `geo:40.5,-74.2?q=` followed by the group name and address.
     * The web URI carries the same query for use without a maps app.
     */
    private fun postDirectionsEvent() {
        branchAnalyticsTracker.trackOpenAddressInMaps(branchLocationInfo.branchCode)
        val addressString = branchLocationInfo.addressData.toAddressOnly().replace("\n", " ")
        val groupName = resourceProvider.getString(R.string.melraren_industrial_supply)
        val latLng = "${branchLocationInfo.coordinates.latitude},${branchLocationInfo.coordinates.longitude}"
        val uri = "geo:$latLng?q=$groupName $addressString"
        val webUri = "https://www.google.com/maps/search/?api=1&query=$groupName $addressString"
        val mapDirections = MapDirectionsData(uri, webUri)
        directionsEvent.value = mapDirections
    }

    /**
     * Works as a toggle: a second click while coordinates are showing clears them. When the detail
     * data has no coordinates, nothing is posted.
     */
    private fun postStreetViewEvent() {
        if (hasStreetViewCoordinates()) {
            streetViewEvent.value = null
            return
        }

        currentDetailData.streetViewCoordinates?.let {
            streetViewEvent.value = it
        }
    }

    private fun postTelephoneEvent() {
        // An empty number posts no event and records no analytics.
        if (branchLocationInfo.telephone.isNotEmpty()) {
            branchAnalyticsTracker.trackCallBranch(branchLocationInfo.branchCode)
            telephoneEvent.value = branchLocationInfo.telephone
        }
    }

    private fun launchInitialLoad(): Job {
        return viewModelScope.launch(exceptionHandler + ioDispatcher) {
            val branchCode = branchLocationInfo.branchCode
            if (branchCode.isNotEmpty()) {
                // A zero in either coordinate counts as missing. For example, (0.0, -87.6) takes
                // the search path, which fetches the full branch record by code.
                if (branchLocationInfo.coordinates.latitude == 0.0 || branchLocationInfo.coordinates.longitude == 0.0) {
                    loadBranchByCode(branchCode)
                } else {
                    loadBranchDetails()
                    branchAnalyticsTracker.trackBranchImpression(branchLocationInfo.branchCode)
                }
                // Reached after either path, including when the search found no match and posted
                // an error.
                isLoading.value = false
            } else {
                isLoading.value = false
                postGenericError()
            }
        }
    }

    /**
     * Searches with the code as the query and keeps only an exact code match. A null result or no
     * match posts the generic error and leaves `branchLocationInfo` unchanged.
     */
    private suspend fun loadBranchByCode(branchCode: String) {
        val pagedResults = branchSearchProvider.searchByQuery(branchCode)
        val matchedBranch = pagedResults?.branchLocationInfoList?.firstOrNull { branch -> branch.branchCode == branchCode }

        if (matchedBranch != null) {
            // Replacing the field means every later action and rebuild uses the searched record.
            branchLocationInfo = matchedBranch
            loadBranchDetails()
            branchAnalyticsTracker.trackBranchImpression(branchLocationInfo.branchCode)
        } else {
            postGenericError()
        }
    }

    private suspend fun loadBranchDetails() {
        val distancePhrase = branchLocationInfo.distance?.toDouble()?.takeIf { it > 0 }?.let { distance ->
            String.format(resourceProvider.getString(R.string.distance_away_in_miles), distance)
        }.orEmpty()

        val addressOnly = branchLocationInfo.addressData.toAddressOnly()
        val branchName = BranchResultsFactory.branchTitle(branchLocationInfo, resourceProvider)
        val closedText = resourceProvider.getString(R.string.closed)

        // All five weekday labels share `weekDayHours` and both weekend labels share
        // `weekendHours`. An empty hours string shows the closed text instead, and each label gets
        // a trailing space.
        val firstWeekRanges = listOf(
            resourceProvider.getString(R.string.monday),
            resourceProvider.getString(R.string.tuesday),
            resourceProvider.getString(R.string.wednesday),
            resourceProvider.getString(R.string.thursday),
            resourceProvider.getString(R.string.friday),
        )
        val secondWeekRanges = listOf(
            resourceProvider.getString(R.string.saturday),
            resourceProvider.getString(R.string.sunday),
        )

        val officeHours = mutableListOf<BranchDetailOfficeHours>()
        for (dateRange in firstWeekRanges) {
            officeHours += BranchDetailOfficeHours("$dateRange ", branchLocationInfo.weekDayHours.ifEmpty { closedText })
        }
        for (dateRange in secondWeekRanges) {
            officeHours += BranchDetailOfficeHours("$dateRange ", branchLocationInfo.weekendHours.ifEmpty { closedText })
        }

        // Being logged in is judged only by whether the session has a first name.
        val isLoggedIn: Boolean = userSingleton.hasFirstName()
        if (cachedCoordinates == null) {
            val addressForLookup = addressOnly.replace("\n", " ")
            // The one-line address is passed together with the current coordinates; the result may
            // be null, and it is cached either way.
            cachedCoordinates = locationProvider.resolveCoordinates(addressForLookup, branchLocationInfo.coordinates)
        }

        // Both texts require the user to be logged in and the branch to be the default. A
        // logged-out user sees "set as default" even when the default flag is true.
        val defaultPickupLabel = if (isLoggedIn && branchLocationInfo.defaultPickupBranch) {
            resourceProvider.getString(R.string.default_branch)
        } else {
            ""
        }
        val defaultPickupActionText = if (isLoggedIn && branchLocationInfo.defaultPickupBranch) {
            resourceProvider.getString(R.string.remove)
        } else {
            resourceProvider.getString(R.string.set_as_default)
        }
        val curbsidePickupLabel = if (branchLocationInfo.curbsideEnabled) {
            resourceProvider.getString(R.string.curbside_pickup_available)
        } else {
            ""
        }

        // `streetViewCoordinates` comes from the cache and is null when resolution gave nothing,
        // which turns street-view clicks into no-ops.
        val branchDetailData = BranchItemDetailData(
            branchCode = branchLocationInfo.branchCode,
            pillMessage = defaultPickupLabel,
            actionMessage = defaultPickupActionText,
            name = branchName,
            info = curbsidePickupLabel,
            address = addressOnly,
            distance = distancePhrase,
            officeHoursList = officeHours,
            telephone = branchLocationInfo.telephone,
            streetViewCoordinates = cachedCoordinates,
        )
        setDetailData(branchDetailData)
    }

    private fun setDetailData(data: BranchItemDetailData) {
        detailDataMutableStateFlow.value = data
    }

    // region Branch Actions
    private suspend fun updateDefaultBranch() {
        // The request flips the current flag. For example, with the default flag true,
        // `isDefaultPickup` becomes false and the request carries a null code, which clears the
        // default.
        val isDefaultPickup = !branchLocationInfo.defaultPickupBranch
        val branchCode = if (isDefaultPickup) branchLocationInfo.branchCode else null
        val defaultBranchRequest = SetByIdentifierDO(branchCode)

        // Suspends until the flow completes; each emitted `Resource` goes to the collector in
        // order.
        repository.findBySapIdentifier(defaultBranchRequest).collect(DefaultBranchCollector(isDefaultPickup))
    }

    /**
     * A logged-out user is first signed in silently; if that fails, the click does nothing. After
     * sign-in the branch is reloaded so its default flag reflects that user's data.
     * Already-logged-in users go straight to the toggle.
     */
    private fun launchLocationLookup(): Job {
        return viewModelScope.launch(exceptionHandler + ioDispatcher) {
            if (!userSingleton.hasFirstName()) {
                if (!signInSilently()) {
                    return@launch
                }
                isLoading.value = true
                loadBranchByCode(branchLocationInfo.branchCode)
                isLoading.value = false

                // After signing in, a branch that is already the default stays as it is
                if (branchLocationInfo.defaultPickupBranch) {
                    return@launch
                }
            }
            updateDefaultBranch()
        }
    }

    /**
     * Captures the target value when the request is made, so the success branch applies exactly
     * what was sent.
     */
    private inner class DefaultBranchCollector(
        private val isDefaultPickup: Boolean,
    ) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            handleResult(value)
        }

        private suspend fun handleResult(result: Resource<*>) {
            when (result.status) {
                ResourceStatus.LOADING -> isLoading.value = true
                ResourceStatus.SUCCESS -> {
                    defaultPickupStatusChanged = true

                    // Must be updated before `loadBranchDetails` so the rebuilt pill and action
                    // texts read the new flag.
                    branchLocationInfo = branchLocationInfo.copy(defaultPickupBranch = isDefaultPickup)
                    // The session gets the branch when it becomes the default and null when the
                    // default is removed.
                    userSingleton.setDefaultBranch(if (isDefaultPickup) {
                        BranchLocationData(branchLocationInfo)
                    } else {
                        null
                    })
                    loadBranchDetails()

                    branchItemNavigationEvent.value = if (isDefaultPickup) {
                        resourceProvider.getString(R.string.default_branch_added)
                    } else {
                        resourceProvider.getString(R.string.default_branch_removed)
                    }

                    isLoading.value = false
                }
                // Empty and error results are handled alike: a generic error is posted and loading
                // stops, and the local flag stays unchanged.
                ResourceStatus.EMPTY,
                ResourceStatus.ERROR,
                -> {
                    postGenericError()
                    isLoading.value = false
                }
            }
        }
    }

    // region Lifecycle
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only `ON_CREATE` triggers loading, and each `ON_CREATE` event launches a new load.
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                launchInitialLoad()
            }
            else -> Unit
        }
    }
    // endregion

    // region BranchViewModel
    override fun onBranchSelected(event: BranchBottomSheetEvent) {
        // The action-message event runs the default-branch toggle; any other event type is
        // ignored.
        when (event) {
            is BranchBottomSheetEvent.TelephoneClicked -> Unit.also { postTelephoneEvent() }
            is BranchBottomSheetEvent.MapDirectionsClicked -> Unit.also { postDirectionsEvent() }
            is BranchBottomSheetEvent.ActionMessageClicked -> Unit.also { launchLocationLookup() }
            is BranchBottomSheetEvent.StreetViewClicked -> Unit.also { postStreetViewEvent() }
            else -> Unit
        }
    }
    // endregion
}
