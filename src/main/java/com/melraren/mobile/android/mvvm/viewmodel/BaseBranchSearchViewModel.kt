/*
 * Base view model for a branch search screen that turns UI events and lifecycle callbacks into
 * branch searches through the repository, exposing state flows and one-shot live events for the
 * view. UI events enter through handleEvent and go to private handlers, while lifecycle events
 * arrive through onStateChanged once the view model is registered as an observer. Searches run
 * through launchTask, which cancels the previous job before starting the next and drives the
 * loading flow. The searchIdle flag and the permission flag, rechecked on every resume, decide
 * whether a resume reloads nearby branches or replays a pending request. Subclasses supply the
 * create, nearby, current-location and result-display steps.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bulkadd.NonNullLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.LaunchActivityEventData
import com.melraren.mobile.android.data.branch.BranchLocationInfoResult
import com.melraren.mobile.android.data.branch.BranchResultsData
import com.melraren.mobile.android.data.branch.BranchSearchData
import com.melraren.mobile.android.mvvm.view.activities.BranchItemDetailActivity
import com.melraren.mobile.android.mvvm.view.components.branches.BranchUiEvent
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchResultsFactory
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchSearchRepository
import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class BaseBranchSearchViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val resourceProvider: ResourceProvider,
    private val branchSearchProvider: BranchSearchRepository,
    private val debounceMillis: Long = 0L,
    private val checkHasLocationPermission: () -> Boolean
) : ViewModel(), LifecycleEventObserver {

    /**
     * Built with the standard handler key, so coroutines started by launchTask that fail are
     * logged here instead of propagating.
     */
    protected val exceptionHandler: CoroutineExceptionHandler = BranchExceptionHandler(CoroutineExceptionHandler)
    /**
     * Starts true, so the screen shows loading until the first task ends; setLoading casts this to
     * MutableStateFlow, so an override must still be a MutableStateFlow.
     */
    open val loadingStateFlow: StateFlow<Boolean> = MutableStateFlow(true)
    protected fun setLoading(isLoading: Boolean) {
        (loadingStateFlow as MutableStateFlow).value = isLoading
    }

    private val messageEvent =
        SingleLiveEvent<String>()
    val messages: LiveData<String> = messageEvent
    protected fun postMessage(message: String) = messageEvent.postValue(message)

    /**
     * Null until a subclass sets it; the text-change and clear handlers copy the current value, so
     * while it is null they leave it null.
     */
    private val searchDataFlow = MutableStateFlow<BranchSearchData?>(null)
    val searchState: StateFlow<BranchSearchData?> = searchDataFlow
    protected val searchDataValue: BranchSearchData? get() = searchDataFlow.value
    protected fun setSearchData(data: BranchSearchData?) {
        searchDataFlow.value = data
    }

    private val resultsFlow = MutableStateFlow(BranchResultsData())
    val resultsState: StateFlow<BranchResultsData> = resultsFlow
    protected var results: BranchResultsData
        get() = resultsFlow.value
        /**
         * Renames the JVM setter so it does not clash with setResults, which has the same
         * signature.
         */
        @JvmName("assignResults")
        set(value) {
            resultsFlow.value = value
        }
    protected fun setResults(value: BranchResultsData) {
        results = value
    }

    // Leaving the search field hides the keyboard.
    protected fun setSearchFocused(focused: Boolean) {
        if (!focused) postMessage("")
    }

    protected fun resetSearch() {
        results = BranchResultsData()
    }

    private val contactCopyEvent =
        SingleLiveEvent<Pair<String?, String>>()
    val contactCopyLiveData: LiveData<Pair<String?, String>> = contactCopyEvent

    private val locationPermissionRequest = SingleLiveEvent<Unit>()
    val locationPermissionRequests: LiveData<Unit> = locationPermissionRequest
    protected fun clearLocationPermissionRequest() = locationPermissionRequest.clearValue()

    private val navigationEvent =
        SingleLiveEvent<LaunchActivityEventData>()
    val navigationEvents: LiveData<LaunchActivityEventData> = navigationEvent

    private val errorMessageEvent =
        NonNullLiveData("")
    val errorMessages: LiveData<String> = errorMessageEvent

    /**
     * Set to false when a typed search is submitted and back to true by the compass and permission
     * paths; refreshOnResume reads it to pick what to reload.
     */
    private var _searchIdle: Boolean = true
    protected var searchIdle: Boolean
        get() = _searchIdle
        set(value) {
            _searchIdle = value
        }

    private var hasLocationPermission: Boolean = false
    protected var isLocationPermissionGranted: Boolean
        get() = hasLocationPermission
        private set(value) {
            hasLocationPermission = value
        }

    fun handleEvent(event: BranchUiEvent) {
        when (event) {
            is BranchUiEvent.ContactCopy -> handleContactCopy(event)
            is BranchUiEvent.BranchSelected -> handleBranchSelected(event)
            BranchUiEvent.LocationPermissionDenied -> handleLocationPermissionDenied()
            is BranchUiEvent.SearchTextChanged -> handleSearchTextChanged(event)
            BranchUiEvent.SearchCleared -> handleSearchCleared()
            BranchUiEvent.SearchSubmitted -> handleSearchSubmitted()
            BranchUiEvent.Compass -> handleCompass()
        }
    }

    private fun handleContactCopy(event: BranchUiEvent.ContactCopy) {
        // For a row named "A" with details "B" the copied text is "A\nB", emitted together with
        // the name.
        val content = buildString {
            append(event.row.name)
            append("\n")
            append(event.row.contactDetails)
        }
        contactCopyEvent.value = event.row.name to content
    }

    private fun handleBranchSelected(event: BranchUiEvent.BranchSelected) {
        val branchCode = event.row.branchCode
        // Full branch info is taken from the repository's last result, matched by code ignoring
        // case; with no last result or no match, nothing is emitted.
        val branch = branchSearchProvider
            .lastResult
            ?.branchLocationInfoList
            ?.firstOrNull { it.branchCode.equals(branchCode, ignoreCase = true) }
            ?: return

        navigationEvent.value = LaunchActivityEventData(
            BranchItemDetailActivity::class.java,
            mapOf("BRANCH_LOCATION_DATA" to BranchLocationData(branch))
        )
    }

    // Searches around the current location, or asks for the permission first.
    private fun handleCompass() {
        if (isLocationPermissionGranted) {
            searchIdle = true
            getBranchesNearCurrentLocation(useCurrentLocation = true)
        } else {
            locationPermissionRequest.value = Unit
        }
    }

    /**
     * Uses the permission flag cached at the last resume: if it was granted, searches around the
     * current location; otherwise posts the warning on errorMessages, which keeps that value until
     * it is replaced.
     */
    private fun handleLocationPermissionDenied() {
        clearLocationPermissionRequest()
        searchIdle = true
        if (isLocationPermissionGranted) {
            getBranchesNearCurrentLocation(useCurrentLocation = true)
        } else {
            errorMessageEvent.value =
                resourceProvider.getString(R.string.location_services_permanently_denied_warning)
        }
    }

    private fun handleSearchTextChanged(event: BranchUiEvent.SearchTextChanged) {
        setSearchData(
            searchDataValue?.copy(
                searchContent = event.text,
                showClearButton = event.text.isNotEmpty()
            )
        )
    }

    private fun handleSearchCleared() {
        setSearchData(
            searchDataValue?.copy(
                searchContent = "",
                showClearButton = false
            )
        )
    }

    private fun handleSearchSubmitted() {
        // Any pending permission request is cleared even when the query is null or empty and no
        // search starts.
        clearLocationPermissionRequest()
        val query = searchDataValue?.searchContent
        if (!query.isNullOrEmpty()) {
            searchIdle = false
            launchTask {
                // Searches with the companion's terms; a null result shows nothing.
                branchSearchProvider.searchByCode(
                    query,
                    branchLocationSearchTerms
                )?.let(::showBranchResults)
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> loadBranchesOnCreate()
            Lifecycle.Event.ON_RESUME -> refreshOnResume()
            else -> {}
        }
    }

    private fun refreshOnResume() {
        // Permission is rechecked on every resume before choosing between a nearby load and
        // replaying the pending request.
        isLocationPermissionGranted = checkHasLocationPermission()
        if (searchIdle) {
            loadBranchesNearby()
        } else {
            loadBranches()
        }
    }

    abstract fun loadBranchesOnCreate()

    /**
     * Set only while a search is active, and cleared when loadBranches consumes it, so each mark
     * replays the request at most once.
     */
    private var pendingRefresh = false
    fun markPendingRefresh() {
        if (!searchIdle) pendingRefresh = true
    }

    private fun loadBranches() {
        launchTask {
            // Even when nothing is pending, this runs inside launchTask, so the running search job
            // is still cancelled and loading is still turned off.
            if (!pendingRefresh) return@launchTask

            pendingRefresh = false

            branchSearchProvider
                .runPendingRequest()
                ?.let {
                    // Keeps the bolded row selected across a refresh: with no bolded row the code
                    // is null, and the case-insensitive match is false for every row.
                    val selectedCode = results.rowItemDataList?.firstOrNull { row -> row.isTextBolded }?.branchCode
                    results = BranchResultsFactory.buildResults(
                        resourceProvider = resourceProvider,
                        value = it.branchLocationInfoList,
                        function = { code -> code.equals(selectedCode, ignoreCase = true) },
                    )
                }
        }
    }

    abstract fun loadBranchesNearby()

    abstract fun showBranchResults(result: BranchLocationInfoResult)

    abstract fun getBranchesNearCurrentLocation(useCurrentLocation: Boolean = false)

    private var searchJob: Job? = null
    /**
     * Each call cancels the previous job; the finally block also runs on cancellation, so loading
     * is reset either way.
     */
    protected fun launchTask(task: suspend () -> Unit) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(ioDispatcher + exceptionHandler) {
            // Show the loading state only if the task outlasts the debounce delay
            val jobForRendering = launch {
                delay(debounceMillis)
                setLoading(true)
            }
            try {
                task()
            } finally {
                jobForRendering.cancel()
                setLoading(false)
            }
        }
    }

    /**
     * Logs the message under a fixed tag and prints the stack trace without rethrowing.
     */
    class BranchExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("BranchViewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }

    companion object {
        /**
         * Passed to searchByCode as search terms; defaultSearchFilters returns this same list.
         */
        val branchLocationSearchTerms = listOf(50, 100, 200)

        fun defaultSearchFilters() = branchLocationSearchTerms
    }
}
