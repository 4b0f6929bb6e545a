/*
 * Holds the state of a paged order-history screen and sends its requests. Each load method
 * launches in viewModelScope, runs an API flow on the injected dispatcher and passes the results
 * to collector classes, which write back through the internal getters and setters. Filter, sort
 * and search choices live in mutable option lists whose isSelected flags are read only when a load
 * is built. loadWithSelections turns those flags into the query arguments of loadOrders. Several
 * public LiveData names point at the same backing objects, so a single write reaches every alias.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.bulkadd.NullableSafeValue
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.bulkadd.UserPreferences
import app.remote.ApiService
import app.remote.LorlaDorApi
import app.remote.UserApi
import com.melraren.api.data.modernization.orderHistory.OrderHistory
import com.melraren.api.data.modernization.orderHistory.OrderHistoryPage
import com.melraren.api.data.orderHistory.OrderHistoryDateRangeFilterOption
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.api.data.orderHistory.OrderHistorySortOption
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.OrderHistoryV2ListItem
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * The order history of the business account, page by page, with its channel, date range, account
 * and ordered-by filters, its sort and its search. Each request's result comes back through the
 * collectors in OrderHistoryViewModel.kt.
 */
class OrderHistoryViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val userApi: UserApi,
    private val orderTransferApi: ApiService,
    private val orderApi: LorlaDorApi,
    val analytics: AdobeAnalyticsTracker,
    private val resourceProvider: ResourceProvider,
    private val preferences: UserPreferences,
    private val businessOrderHistoryAvailable: Boolean,
    private val offlineOrderHistoryAvailable: Boolean
) : ViewModel(), DefaultLifecycleObserver {

    // The collectors write the screen's LiveData, so they run on the main thread and only the
    // requests run on the dispatcher.
    private val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)

    // Filter choices: channels, date ranges, accounts and ordered-by persons.
    @JvmField val selectedSortOptions: MutableList<OrderHistoryFilterOption> = mutableListOf()
    /**
     * Date-range choices. loadWithSelections and loadUserFilterOptions take the dateRange pair of
     * the first selected one, using first as the start date and second as the end date.
     */
    val dateRangeOptions: MutableList<OrderHistoryDateRangeFilterOption> = mutableListOf()
    /**
     * Account choices. The code of the first selected one overrides accountNumber as the account
     * sent to getOrderHistory.
     */
    val filterOptions: MutableList<OrderHistoryFilterOption> = mutableListOf()
    /**
     * Ordered-by persons. The codes of all selected ones are sent as the accounts argument, joined
     * with |; appliedFilters is the subset that a name search leaves shown.
     */
    @JvmField val selectedFilters: MutableList<OrderHistoryFilterOption> = mutableListOf()
    @JvmField val appliedFilters: MutableList<OrderHistoryFilterOption> = mutableListOf()
    /**
     * Returns the same list object as selectedFilters, so an edit made through either name is seen
     * through both.
     */
    val selectedOptions: MutableList<OrderHistoryFilterOption> get() = selectedFilters
    val sortOptionsList: MutableList<OrderHistorySortOption> = mutableListOf()
    /**
     * Its sort pair supplies sortBy (first) and sortDirection (second) to the order and person
     * requests.
     */
    var sortOption: OrderHistorySortOption? = null
    /**
     * Null means no search, and onSearchQueryChanged stores blank input as null.
     */
    var searchQuery: String? = null
    var filtersActive = false
        private set

    /**
     * Set by loadAccountOrders. While it is null, the session's account number is used instead.
     */
    private var accountNumber: String? = null
    /**
     * Counts pages from 1. totalPages stays 0 until a collector calls setTotalPages, so
     * loadNextPage does nothing before the first page reports its count.
     */
    private var currentPage = 1
    private var totalPages = 0
    @JvmField var totalItems = 0
    /**
     * Holds the rows of every page loaded since the last reset; orderItems publishes copies of it.
     */
    private val orders = mutableListOf<BaseListDataType>()

    private val loading = MutableLiveData(false)
    val loadingLiveData: LiveData<Boolean> = loading
    private val orderItems = MutableLiveData<List<BaseListDataType>>()
    val orderItemsLiveData: LiveData<List<BaseListDataType>> = orderItems
    private val page = MutableLiveData<OrderHistoryPage>()
    val pageLiveData: LiveData<OrderHistoryPage> = page
    private val firstPageShown = SingleLiveEvent<Unit>()
    /**
     * Exposes firstPageShown, which collectors reach through getFilterState.
     */
    val pageCountLiveData: LiveData<Unit> = firstPageShown
    private val emptyResult = SingleLiveEvent<Unit>()
    /**
     * Exposes emptyResult, which collectors reach through getPageLiveDataMutable.
     */
    val sortLiveData: LiveData<Unit> = emptyResult
    @JvmField val summaryState = MutableLiveData<NullableSafeValue<String>>()
    val summaryStateLiveData: LiveData<NullableSafeValue<String>> = summaryState
    private val summary = SingleLiveEvent<String?>()
    val summaryLiveData: LiveData<String?> = summary
    private val refreshing = MutableLiveData(false)
    /**
     * filterLiveData and searchLiveData share this object, so both see the same refreshing value.
     */
    val filterLiveData: LiveData<Boolean> = refreshing
    private val sortOptionsLoaded = SingleLiveEvent<Unit>()
    val sortOptionLiveData: LiveData<Unit> = sortOptionsLoaded
    private val personsLoaded = SingleLiveEvent<Unit>()
    /**
     * Exposes personsLoaded, which collectors reach through getSnackbarLiveData.
     */
    val snackbarLiveData: LiveData<Unit> = personsLoaded
    private val errorState = SingleLiveEvent<Unit>()
    val errorStateLiveData: LiveData<Unit> = errorState
    /**
     * Both errorStateLiveData and errorLiveData expose errorState, so they deliver the same
     * events.
     */
    val errorLiveData: LiveData<Unit> = errorState
    // True while the device is offline and filtering is off; the screen then says it is offline.
    private val filterDisabled = MutableLiveData(false)
    /**
     * Holds the negation of the value passed to setFilterEnabled, so observers get true after
     * setFilterEnabled(false).
     */
    val filterEnabledLiveData: LiveData<Boolean> = filterDisabled
    // True while a reload for changed filters runs; the filter dialogs show their progress by it.
    @JvmField val searchLiveData: LiveData<Boolean> = refreshing
    /**
     * Both getSummaryEventMutable and getSummaryLiveData return this same event.
     */
    private val summaryEvent = SingleLiveEvent<Unit>()
    private val yearFilter = MutableLiveData<String>()
    // The ordered-by persons a load brought; the filter dialog then opens the user filter.
    private val usersLoaded = SingleLiveEvent<Unit>()
    /**
     * Fires through usersLoaded once each ordered-by person load has finished collecting.
     */
    val dateRangeLiveData: LiveData<Unit> = usersLoaded
    // A switched account: the screen signs in again (as after an error) and opens the order chosen.
    private val requestSucceeded = errorState
    /**
     * Nothing here reads it; it is only written through getFilterDataMutable.
     */
    private val filterData = MutableLiveData<OrderHistoryPage>()

    // The state the collectors write.
    internal fun getLoadingLiveDataMutable() = loading
    /**
     * Returns errorState, so a success event sent here also reaches observers of
     * errorStateLiveData.
     */
    internal fun getRequestSucceededEventMutable() = requestSucceeded
    /**
     * getFilterState returns the event behind pageCountLiveData, and getPageLiveDataMutable
     * returns the event behind sortLiveData.
     */
    internal fun getFilterState() = firstPageShown
    internal fun getPageLiveDataMutable() = emptyResult
    internal fun getSummaryStateMutable() = summaryState
    internal fun getSummaryEventMutable() = summaryEvent
    internal fun getYearFilterLiveDataMutable() = yearFilter
    internal fun getFilterDataMutable() = filterData
    internal fun getFilterLiveDataMutable() = refreshing
    internal fun getFilterOptionsMutable() = filterOptions
    internal fun getDateRangeOptionsMutable() = dateRangeOptions
    internal fun getSortOptionsListMutable() = sortOptionsList
    internal fun getSortEventMutable() = sortOptionsLoaded
    internal fun getSummaryLiveData() = summaryEvent
    internal fun getSnackbarLiveData() = personsLoaded
    internal fun getResourceProvider() = resourceProvider

    /**
     * These return the live lists rather than copies, so a caller's edits change the view model's
     * filter state.
     */
    fun getSelectedFilters(): MutableList<OrderHistoryFilterOption> = selectedFilters
    fun getAppliedFilters(): MutableList<OrderHistoryFilterOption> = appliedFilters
    fun getTotalItems() = totalItems
    fun getSummaryState(): LiveData<NullableSafeValue<String>> = summaryState
    fun getSearchLiveData(): LiveData<Boolean> = searchLiveData
    fun getSelectedSortOptions(): MutableList<OrderHistoryFilterOption> = selectedSortOptions
    internal fun getCurrentPage() = currentPage

    internal fun setTotalItems(count: Int) {
        totalItems = count
    }

    /**
     * Sets the bound that loadNextPage checks before it advances.
     */
    internal fun setTotalPages(count: Int) {
        totalPages = count
    }

    internal fun setFiltersActive(active: Boolean) {
        filtersActive = active
    }

    /**
     * Writes through value, so it has to be called on the main thread.
     */
    internal fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    fun setFilterEnabled(enabled: Boolean) {
        filterDisabled.value = !enabled
    }

    /**
     * Null orders add nothing. Publishing a copy keeps later appends out of the list observers
     * already hold; for example, a first page of 20 and a second of 5 publish 20 rows, then 25.
     */
    internal fun appendPage(response: OrderHistoryPage) {
        orders.addAll(response.orders.orEmpty().map { it.toListItem() })
        orderItems.value = orders.toList()
        page.value = response
    }

    /** The row of an order in the list, its texts formatted as the row shows them. */
    private fun OrderHistory.toListItem() = OrderHistoryV2ListItem(
        id = sapOrderNumber.orEmpty(),
        thumbnailUrl = firstImageUrl,
        thumbnailBitmap = firstImageBitmap,
        numberOfOrderItems = formattedProductCount.orEmpty(),
        orderStatus = orderStatus.orEmpty(),
        isOrderStatusShipped = orderStatus == "Shipped",
        orderDateHtml = resourceProvider.getString(
            R.string.order_history_order_date, formattedOrderDate.orEmpty(), formattedOrderChannel.orEmpty()
        ),
        orderNumberHtml = resourceProvider.getString(R.string.order_history_order_number, sapOrderNumber.orEmpty()),
        orderConfirmationNumberHtml = orderConfirmationNumber?.let {
            // The web-number line appears only when the order has a confirmation number; otherwise
            // the field is an empty string.
            resourceProvider.getString(R.string.order_history_web_number, it)
        }.orEmpty(),
        orderPrice = formattedOrderTotal.orEmpty(),
        customerAccountNumber = customerAccountNumber.orEmpty(),
        sapOrderNumber = sapOrderNumber.orEmpty()
    )

    internal fun showError() {
        errorState.value = Unit
    }

    /**
     * Turns the spinner off before raising the error event, so the error is never shown under a
     * running load.
     */
    internal fun handleLoadError() {
        loading.value = false
        showError()
    }

    // A search that found nothing still counts, so that another search can be made.
    fun isDataLoaded(): Boolean = orders.isNotEmpty() || searchQuery != null

    /**
     * True if any option in any of the four lists is selected, or if a non-empty search term is
     * set.
     */
    fun hasActiveFilters(): Boolean =
        selectedSortOptions.any { it.isSelected == true } || dateRangeOptions.any { it.isSelected == true } ||
            filterOptions.any { it.isSelected == true } || selectedFilters.any { it.isSelected == true } ||
            !searchQuery.isNullOrEmpty()

    /**
     * The keys are fixed; collectors look the four labels up by these names.
     */
    internal fun buildLabels(channel: String, date: String, account: String, status: String): HashMap<String, String> =
        hashMapOf("channel" to channel, "dateRange" to date, "account" to account, "status" to status)

    // The selected ordered-by persons, joined with |.
    internal fun buildSelectedFilterString(): String =
        selectedFilters.filter { it.isSelected == true }.mapNotNull { it.code }.joinToString("|")

    /**
     * Loads a page of orders of the current account; the first page replaces what is shown.
     */
    internal fun loadOrders(
        channel: String?,
        startDate: String?,
        endDate: String?,
        statuses: String?,
        accounts: String?,
        searchTerm: String?,
        sortBy: String?,
        sortDirection: String?,
        forceRefresh: Boolean = false
    ) {
        // A forced load or a load of page 1 clears the rows. loadNextPage raises currentPage
        // before it calls in, so its pages are appended rather than replacing the list.
        if (forceRefresh || currentPage == 1) {
            currentPage = 1
            orders.clear()
        }
        // A new collector is built for each launch, tied to that coroutine's scope. With no dates,
        // the date label comes out as "-".
        val collector = { scope: CoroutineScope ->
            OrderHistoryPageCollector(
                forceRefresh, this@OrderHistoryViewModel, channel ?: "", "${startDate ?: ""}-${endDate ?: ""}",
                accounts ?: "", statuses ?: "", scope
            )
        }
        // Offline, the orders the offline cache holds come back as one page.
        if (offlineOrderHistoryAvailable && NetworkMonitor.status == NetworkStatus.OFFLINE) {
            // The offline branch returns before any network call, and it ignores the page number
            // and all filters.
            viewModelScope.launch(exceptionHandler) {
                val cached = userApi.getShippingAddresses() as OrderHistoryPage
                flowOf(Resource.success(ApiSuccessResponse(cached))).collect(collector(this))
            }
            return
        }
        // The account is chosen in this order: the selected account option, then accountNumber,
        // then the session's account, then "". authToken is fetched again for every page.
        viewModelScope.launch(exceptionHandler) {
            orderApi.getOrderHistory(
                authToken(), filterOptions.firstOrNull { it.isSelected == true }?.code ?: accountNumber
                    ?: UserSingleton.getInstance().accountNumber ?: "", currentPage, PAGE_SIZE, statuses ?: "",
                startDate ?: "", endDate ?: "", channel ?: "", accounts ?: "", searchTerm ?: "", sortBy ?: "", sortDirection ?: ""
            ).flowOn(dispatcher)
                .catch(loadingStoppedAction(this@OrderHistoryViewModel))
                .collect(collector(this))
        }
    }

    private fun loadWithSelections(forceRefresh: Boolean) {
        // The channel argument is built from the selected codes in selectedSortOptions joined with
        // |. The statuses argument is always empty here.
        val range = dateRangeOptions.firstOrNull { it.isSelected == true }?.dateRange
        loadOrders(
            selectedSortOptions.filter { it.isSelected == true }.mapNotNull { it.code }.joinToString("|"),
            range?.first,
            range?.second,
            "",
            buildSelectedFilterString(),
            searchQuery,
            sortOption?.sort?.first,
            sortOption?.sort?.second,
            forceRefresh
        )
    }

    // The screen adds the view model to its lifecycle: the orders and their filter choices load
    // when it is created.
    override fun onCreate(owner: LifecycleOwner) {
        // Loads only when nothing is shown yet and no search is set, so recreating the screen
        // keeps the orders it has.
        if (!isDataLoaded()) {
            loadFilterOptions()
            reloadOrders()
        }
    }

    /** Switches the session to the account of an order from another account; see requestSucceeded. */
    fun loadAccountOrders(account: String?) {
        // Stored before the request, so later loads use the new account even if the switch fails.
        accountNumber = account
        viewModelScope.launch(exceptionHandler) {
            orderTransferApi.fetchAccount(account.orEmpty())
                .flowOn(dispatcher)
                .catch(loadingStoppedAction(this@OrderHistoryViewModel))
                .collect(RequestStatusCollector(this@OrderHistoryViewModel))
        }
    }

    /**
     * Always clears the list and loads the first page with the current selections.
     */
    fun reloadOrders() {
        currentPage = 1
        loadWithSelections(forceRefresh = true)
    }

    /**
     * Even with forceRefresh false, the list is cleared, because loadOrders also resets when
     * currentPage is 1.
     */
    fun reloadFilters(forceRefresh: Boolean) {
        currentPage = 1
        loadWithSelections(forceRefresh)
    }

    /**
     * Stops at the last known page. With totalPages 3, calls from page 1 load pages 2 and 3, and
     * any further call does nothing.
     */
    fun loadNextPage() {
        if (currentPage >= totalPages) return
        currentPage++
        loadWithSelections(forceRefresh = false)
    }

    // The search closed: the history without the search term.
    fun retryLastSearch() = onSearchQueryChanged(null)

    fun loadSearchResults() = reloadOrders()

    /**
     * Blank input becomes null, so a query of spaces counts as no search and still reloads.
     */
    fun onSearchQueryChanged(query: String?) {
        searchQuery = query?.takeIf { it.isNotBlank() }
        reloadOrders()
    }

    private fun loadFilterOptions() {
        viewModelScope.launch(exceptionHandler) {
            // The account and other filter choices come from this request; FilterOptionsCollector
            // fills the option lists.
            orderApi.getPendingOmsOrders(authToken())
                .flowOn(dispatcher)
                .catch(loadingStoppedAction(this@OrderHistoryViewModel))
                .collect(FilterOptionsCollector(this@OrderHistoryViewModel))
        }
    }

    /**
     * This is the only load that turns the spinner on at start through onStart.
     */
    fun loadSortOptions() {
        viewModelScope.launch(exceptionHandler) {
            orderApi.getSortOptions()
                .flowOn(dispatcher)
                .onStart(loadingStartedAction(this@OrderHistoryViewModel))
                .catch(loadingStoppedAction(this@OrderHistoryViewModel))
                .collect(SortOptionsCollector(this@OrderHistoryViewModel))
        }
    }

    /**
     * Fetches the first PAGE_SIZE persons at offset 0, narrowed by the current date range, search
     * and sort.
     */
    fun loadUserFilterOptions(applyFilters: Boolean? = false, forceReload: Boolean? = false) {
        val range = dateRangeOptions.firstOrNull { it.isSelected == true }
        viewModelScope.launch(exceptionHandler) {
            orderApi.getOrderedByPerson(
                authToken(), accountNumber ?: UserSingleton.getInstance().accountNumber ?: "", PAGE_SIZE, 0, null,
                range?.dateRange?.first, range?.dateRange?.second, null, null, searchQuery,
                null, sortOption?.sort?.first, sortOption?.sort?.second
            ).flowOn(dispatcher)
                .catch(loadingStoppedAction(this@OrderHistoryViewModel))
                .collect(
                    OrderedByPersonsCollector(
                        this@OrderHistoryViewModel, applyFilters,
                        selectedSortOptions.firstOrNull { it.isSelected == true }, range?.dateRange, forceReload
                    )
                )
            // Runs after collect returns, that is, after the flow completes, including when catch
            // handled an error.
            usersLoaded.call()
        }
    }

    // The BFF order calls carry the signed-in user's authorization token; null when it can't be had.
    private suspend fun authToken(): String? = runCatching { orderApi.getAuthzToken().token }.getOrNull()

    /**
     * Marks only the option equal to the chosen one as selected, then reloads from page 1.
     */
    fun applySortOption(option: OrderHistorySortOption) {
        sortOptionsList.forEach { it.isSelected = it == option }
        sortOption = option
        reloadOrders()
    }

    /**
     * Keeps the persons whose name holds [query] as the list shown; false when none matches.
     */
    fun applySearchQuery(query: String): Boolean {
        // The match ignores case, and an empty query matches every person.
        val matches = selectedFilters.filter { it.displayName.orEmpty().contains(query, true) }
        appliedFilters.clear()
        appliedFilters.addAll(matches)
        return matches.isNotEmpty()
    }

    fun resetSearch() {
        appliedFilters.clear()
        appliedFilters.addAll(selectedFilters)
    }

    /**
     * Copies the selection of each given person into the list of persons; with none, the shown
     * list becomes the full list again.
     */
    fun updateFilterOptions(options: List<OrderHistoryFilterOption> = appliedFilters.toList()) {
        // Matches by code, so every person sharing a code takes that option's selection.
        options.forEach { option ->
            selectedFilters.filter { it.code == option.code }.forEach { it.isSelected = option.isSelected }
        }
    }

    fun clearDateRangeSelections() {
        dateRangeOptions.forEach { it.isSelected = false }
    }

    fun resetAppliedLabels() {
        filterOptions.forEach { it.isSelected = false }
    }

    /**
     * Clears the selections and the search but not sortOption, and it does not reload;
     * resetFilters adds the reload.
     */
    fun clearAllFilters() {
        selectedSortOptions.forEach { it.isSelected = false }
        clearDateRangeSelections()
        resetAppliedLabels()
        selectedFilters.forEach { it.isSelected = false }
        searchQuery = null
    }

    fun resetFilters() {
        clearAllFilters()
        reloadOrders()
    }

    companion object {
        /**
         * Used as the page size for both order pages and ordered-by person lists.
         */
        const val PAGE_SIZE = 20

        /**
         * Each access builds a new factory instance.
         */
        val Factory: ViewModelProvider.Factory get() = OrderHistoryViewModelFactory()
    }
}
