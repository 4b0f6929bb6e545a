/*
 * Shows a list of branches and applies the user's pick in a way that depends on which screen
 * opened the list, given by branchOriginatedView. Rows come from a location-based search through
 * branchSearchProvider and are built by BranchResultsFactory, which flags the row whose code
 * matches selectedBranchCode. A row click does one of three things: saves the branch locally,
 * emits its code as a one-shot event, or sends it to the server through repository for the cart,
 * checkout or an order. In the server case, the selected mark in resultsState moves only when the
 * call returns a success body. A single loading flow is switched on and off around each server
 * call, and outcomes reach the view through SingleLiveEvent fields and postMessage.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.checkout.BranchLocationOptionData
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.api.data.checkout.StateMachineData
import com.melraren.api.data.search.Category
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.branch.BranchLocationInfoResult
import com.melraren.mobile.android.data.branch.BranchOriginatedView
import com.melraren.mobile.android.data.branch.BranchResultsData
import com.melraren.mobile.android.data.branch.BranchSearchData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.mvvm.view.components.branches.BranchSelectionDetailEvent
import com.melraren.mobile.android.mvvm.view.components.branches.BranchUiEvent
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchResultsFactory
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchSearchRepository
import com.melraren.mobile.android.util.UserSingleton
import app.bulkadd.LocationProvider
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.bulkadd.UserPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import app.remote.ApiService
import app.remote.LorlaDorApi

class BranchSelectionViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val repository: ApiService,
    private val bffRepository: LorlaDorApi,
    private val analytics: AdobeAnalyticsTracker,
    private val userSingleton: UserSingleton,
    private val resourceProvider: ResourceProvider,
    private val userPreferencesProvider: UserPreferences,
    private val locationProvider: LocationProvider,
    private val branchSearchProvider: BranchSearchRepository,
    private val branchOriginatedView: BranchOriginatedView,
    private val selectedBranchCode: String,
    private val category: Category?,
    private val omsOrderCode: String,
    private val checkHasLocationPermission: () -> Boolean,
) : BaseBranchSearchViewModel(
    ioDispatcher,
    resourceProvider,
    branchSearchProvider,
    checkHasLocationPermission = checkHasLocationPermission,
),
    CartViewModel {

    /**
     * Loading starts true for every origin except CHECKOUT_SETTING; for example, when opened from
     * CART the screen reports loading until resetBranchSearch or a server call here sets it to
     * false.
     */
    private val loadingState = MutableStateFlow(branchOriginatedView != BranchOriginatedView.CHECKOUT_SETTING)
    override val loadingStateFlow: StateFlow<Boolean> = loadingState

    /**
     * getSecondaryState and getLoadingState both expose the same loading flag, while getErrorState
     * returns the results flow itself.
     */
    override fun getPrimaryState(): StateFlow<BranchSearchData?> = searchState
    override fun getSecondaryState(): StateFlow<Boolean> = loadingStateFlow
    override fun getErrorState(): StateFlow<BranchResultsData> = resultsState
    override fun getLoadingState(): StateFlow<Boolean> = loadingState

    /**
     * One-shot events read by the view; the curbside event carries the picked branch code.
     */
    private val curbsideBranchSelection = SingleLiveEvent<String>()
    val curbsideBranchSelectionLiveData: LiveData<String> = curbsideBranchSelection

    private val checkoutBranchSelection = SingleLiveEvent<String>()
    val checkoutBranchSelectionLiveData: LiveData<String> = checkoutBranchSelection

    private val cartBranchSelection = SingleLiveEvent<String>()
    val cartBranchSelectionLiveData: LiveData<String> = cartBranchSelection

    /**
     * Despite serving OMS in name, this event gets the "default branch added" text after a
     * successful checkout, cart or order update alike.
     */
    private val omsBranchSelection = SingleLiveEvent<String>()
    val omsBranchSelectionLiveData: LiveData<String> = omsBranchSelection

    /**
     * Only records the page view; nothing is fetched here.
     */
    override fun loadBranchesOnCreate() {
        analytics.trackPageView(
            "examplesupply/content/select a branch",
            "content",
            "select a branch",
        )
    }

    /**
     * Passing checkIfBranchIsSelected lets the factory flag the row whose code equals the one
     * given at construction.
     */
    override fun showBranchResults(branchLocationInfoResult: BranchLocationInfoResult) {
        setResults(
            BranchResultsFactory.buildResults(
                resourceProvider,
                branchLocationInfoResult.branchLocationInfoList,
                ::checkIfBranchIsSelected,
                category,
            ),
        )
    }

    /**
     * With permission, the list is filled from the device location; without it, search data and
     * results are reset to an empty state.
     */
    override fun loadBranchesNearby() {
        when (isLocationPermissionGranted) {
            true -> getBranchesNearCurrentLocation()
            false -> resetBranchSearch()
        }
    }

    /**
     * The outer task fetches the location; when it is null, the search data and results keep
     * whatever they held before.
     */
    override fun getBranchesNearCurrentLocation(refresh: Boolean) {
        launchTask {
            val currentLatLng = locationProvider.getCurrentLocation()
            if (currentLatLng != null) {
                setSearchData(
                    BranchSearchData(
                        isCompassEnabled = true,
                        hint = resourceProvider.getString(R.string.branch_search_hint),
                    ),
                )
                launchTask {
                    // A null search result likewise leaves the previous rows on screen.
                    val results = branchSearchProvider.searchFromUserLocation(currentLatLng, branchLocationSearchTerms)
                    if (results != null) {
                        setResults(
                            BranchResultsFactory.buildResults(
                                resourceProvider,
                                results.branchLocationInfoList,
                                ::checkIfBranchIsSelected,
                                category,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Compares with the code given at construction, not with a branch picked later on this screen;
     * later picks move the mark through withSelectedBranch instead.
     */
    private fun checkIfBranchIsSelected(branchCode: String) = branchCode == selectedBranchCode

    /**
     * Any event other than a row click must also be a BranchUiEvent, because it is cast before
     * being passed to the base handler.
     */
    override fun setSheetState(event: BranchSelectionDetailEvent) {
        when (event) {
            is BranchSelectionDetailEvent.BranchRowClicked -> handleBranchRowClick(event)
            else -> super.handleEvent(event as BranchUiEvent)
        }
    }

    private fun handleBranchRowClick(event: BranchSelectionDetailEvent.BranchRowClicked) {
        val selectedBranch = event.row

        when (branchOriginatedView) {
            // AVAILABILITY needs no server call: the branch is saved to preferences and marked at
            // once, even if it was already marked.
            BranchOriginatedView.AVAILABILITY ->
                BranchLocationData(
                    branchAddress = selectedBranch.addressData,
                    branchCode = selectedBranch.branchCode,
                ).let { location ->
                    userPreferencesProvider.saveBranch(location)
                    setResults(
                        BranchResultsFactory.withSelectedBranch(
                            resultsState.value,
                            selectedBranch.branchCode,
                        ),
                    )
                    // Drops any pending checkout event value so a stale one is not delivered.
                    checkoutBranchSelection.clearValue()
                }

            // OMS, CART and CHECKOUT_SETTING skip the server call when the clicked branch is
            // already the selected one; otherwise the mark moves only after the call succeeds.
            BranchOriginatedView.OMS ->
                if (resultsState.value.branchCodeSelected != selectedBranch.branchCode) {
                    updateOmsBranch(omsOrderCode, selectedBranch.branchCode)
                }

            BranchOriginatedView.CURBSIDE -> {
                setResults(
                    BranchResultsFactory.withSelectedBranch(
                        resultsState.value,
                        selectedBranch.branchCode,
                    ),
                )
                // postValue can be called from any thread; the view receives the code once.
                curbsideBranchSelection.postValue(selectedBranch.branchCode)
            }

            BranchOriginatedView.CART ->
                if (resultsState.value.branchCodeSelected != selectedBranch.branchCode) {
                    selectBranchForCart(selectedBranch.branchCode)
                }

            BranchOriginatedView.CHECKOUT_SETTING ->
                if (resultsState.value.branchCodeSelected != selectedBranch.branchCode) {
                    selectBranchForCheckout(selectedBranch.branchCode)
                }

            BranchOriginatedView.UNKNOWN -> {
                // An unknown origin has no action to take, so only the generic error message is
                // shown.
                postMessage(resourceProvider.getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * Used when location permission is missing: compass off, the standard hint, no rows and
     * loading cleared.
     */
    private fun resetBranchSearch() {
        val hint = resourceProvider.getString(R.string.branch_search_hint)
        setSearchData(BranchSearchData(isCompassEnabled = false, hint = hint))
        setResults(BranchResultsData())
        setLoading(false)
    }

    /**
     * Loading is set on start. If the flow throws, catch clears loading and ends the flow empty,
     * so firstOrNull yields null and the error message is posted. In every case, also clears
     * loading once the first state has been taken.
     */
    private fun selectBranchForCheckout(branchCode: String) =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            val branchResult = repository.findBySapIdentifier(
                SetByIdentifierDO(
                    identifier = branchCode,
                ),
            )
                .onStart {
                    setLoading(true)
                }
                .catch {
                    setLoading(false)
                }
                // The flow starts with a LOADING state; the answer is the first state after it.
                .firstOrNull { it.status != ResourceStatus.LOADING }.also { setLoading(false) }

            // The as? check confirms only the ApiSuccessResponse class, since its type argument is
            // erased at runtime; any other response type gives null and leads to the error branch.
            val responseBody = (branchResult?.data as? ApiSuccessResponse<ResponseBody>)?.body
            if (responseBody != null) {
                setResults(BranchResultsFactory.withSelectedBranch(resultsState.value, branchCode))
                // On checkout success, any pending cart event is cleared and the confirmation text
                // is emitted through the OMS event.
                cartBranchSelection.clearValue()
                omsBranchSelection.value = resourceProvider.getString(R.string.default_branch_added)
            } else {
                postMessage(resourceProvider.getString(R.string.something_went_wrong))
            }
        }

    private fun selectBranchForCart(branchCode: String) =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            // Same pattern as selectBranchForCheckout, but success requires a StateMachineData
            // body from setBranchLocation.
            val branchResult = repository.setBranchLocation(
                BranchLocationOptionData(identifier = branchCode),
            )
                .onStart {
                    setLoading(true)
                }
                .catch {
                    setLoading(false)
                }
                // The flow starts with a LOADING state; the answer is the first state after it.
                .firstOrNull { it.status != ResourceStatus.LOADING }.also { setLoading(false) }

            val stateMachineData = (branchResult?.data as? ApiSuccessResponse<StateMachineData>)?.body
            if (stateMachineData != null) {
                // The pending cart event is not cleared here, unlike the checkout path.
                setResults(BranchResultsFactory.withSelectedBranch(resultsState.value, branchCode))
                omsBranchSelection.value = resourceProvider.getString(R.string.default_branch_added)
            } else {
                postMessage(resourceProvider.getString(R.string.something_went_wrong))
            }
        }

    private fun updateOmsBranch(orderCode: String, branchCode: String) =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            // The order code is the omsOrderCode fixed at construction, so every click on this
            // screen updates the same order.
            val branchResult = repository.setOrderBranchLocation(
                orderCode,
                BranchLocationOptionData(identifier = branchCode),
            )
                .onStart {
                    setLoading(true)
                }
                .catch {
                    setLoading(false)
                }
                // The flow starts with a LOADING state; the answer is the first state after it.
                .firstOrNull { it.status != ResourceStatus.LOADING }.also { setLoading(false) }

            // An empty or non-success response posts the generic error and leaves the previously
            // selected row marked.
            val stateMachineData = (branchResult?.data as? ApiSuccessResponse<StateMachineData>)?.body
            if (stateMachineData != null) {
                setResults(BranchResultsFactory.withSelectedBranch(resultsState.value, branchCode))
                omsBranchSelection.value = resourceProvider.getString(R.string.default_branch_added)
            } else {
                postMessage(resourceProvider.getString(R.string.something_went_wrong))
            }
        }

    companion object
}
