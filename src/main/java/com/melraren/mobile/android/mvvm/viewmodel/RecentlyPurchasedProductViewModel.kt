/*
 * Shows a paged list of previously purchased products. It fetches pages from LorlaDorApi on the IO
 * dispatcher, keeps sort, date-range and account options plus paging and search state in mutable
 * fields, and reports results through LiveData and one-shot events. Every list request runs
 * through fetchProducts, which first gets a token from loadAuthToken and then turns each resource
 * status into loader, count, error or page emissions. Filter, sort and search changes call
 * resetAndReload, which zeroes paging before fetching page 1, while loadNextPage moves the page
 * forward for infinite scroll. Lifecycle events start the first load on create and send a page
 * view on resume.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.melraren.api.data.modernization.CoreAuthzToken
import com.melraren.api.data.modernization.orderHistory.FilterOptionList
import com.melraren.api.data.modernization.purchasedProducts.PurchasedProductPage
import com.melraren.api.data.modernization.purchasedProducts.PurchasedProductSortOption
import com.melraren.api.data.modernization.purchasedProducts.SortOptionList
import com.melraren.api.data.orderHistory.OrderHistoryDateRangeFilterOption
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger
import com.melraren.mobile.android.util.UserSingleton
import app.bulkadd.NonNullLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.remote.LorlaDorApi

/**
 * Passes the dispatcher, repository, account id, resources and user singleton on to
 * SkuValidationViewModel. onStateChanged only runs once the owning screen adds this instance as a
 * lifecycle observer.
 */
class RecentlyPurchasedProductViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val bffRepository: LorlaDorApi,
    private val resources: ResourceProvider,
    private val analytics: AdobeAnalyticsTracker,
    private val accountId: String?,
    private val userSingleton: UserSingleton
) : SkuValidationViewModel(ioDispatcher, bffRepository, accountId, resources, userSingleton),
    LifecycleEventObserver {

    val products = ArrayList<Any>()
    /**
     * Filled by loadSortOptions, where every entry is created with isSelected false.
     * applySortOption later reads whichever entry has isSelected set to true.
     */
    val sortOptions: MutableList<PurchasedProductSortOption> = ArrayList()
    /**
     * Filled by loadDateRangeFilterOptions. In applyFilters, the first selected entry's dateRange
     * supplies startDate and endDate.
     */
    val dateRangeFilterOptions: MutableList<OrderHistoryDateRangeFilterOption> = ArrayList()
    /**
     * Filled together with the date ranges. In applyFilters, the first selected entry's code
     * becomes accountCode.
     */
    val accountFilterOptions: MutableList<OrderHistoryFilterOption> = ArrayList()

    /**
     * Holds the first non-blank token that loadAuthToken obtains, so later fetches skip the
     * profile call.
     */
    private var authToken: String? = null
    /**
     * Total from the last successful page response, or zero when that response carries no total.
     */
    var totalProductCount = 0
        private set
    /**
     * Upper bound checked by loadNextPage. resetAndReload sets it to 0, so no next page is
     * requested until the page 1 response sets it again.
     */
    private var totalPages = 0

    /**
     * 1-based page of the latest request. fetchProducts compares it with 1 when each response
     * arrives, not when the request is sent.
     */
    private var _currentPage = 1
    /**
     * Carried through resetAndReload, so a sort or filter change keeps the active search.
     */
    private var isSearching = false
    var searchQuery: String? = null
        private set
    /**
     * Compared by reference in applySortOption, so selecting the same instance again does not
     * reload.
     */
    private var selectedSortOption: PurchasedProductSortOption? = null
    /**
     * Set only by showError and exposed read-only as hasLoadError.
     */
    private var _hasError = false
    val hasLoadError get() = _hasError

    /**
     * Only logs and prints exceptions escaping the coroutines launched here. It leaves every
     * LiveData state as it was when the exception happened.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.logError(TAG, "ERROR: " + exception.message)
            exception.printStackTrace()
        }
    }

    private val pageStatus =
        NonNullLiveData<Boolean>(true)  // whole page either loading or hidden
    /**
     * Observers are told only about changes, so repeated true or false posts from overlapping
     * requests do not notify them again.
     */
    val loadingLiveData = pageStatus.distinctUntilChanged()

    private val cartInfoLoadingStatus =
        MutableLiveData<Boolean>()  // current page either loading or hidden
    /**
     * Used instead of pageStatus whenever a fetch runs with showLoading true.
     */
    val pageLoadingLiveData: LiveData<Boolean> = cartInfoLoadingStatus

    private val _searchLiveData =
        SingleLiveEvent<Unit>()          // fired when page 1 has no products
    val filterClearedLiveData: LiveData<Unit> = _searchLiveData

    /**
     * Carries the error text from showError and is exposed under the name
     * filterOptionsLoadedLiveData.
     */
    private val errorMessage = SingleLiveEvent<String>()

    val filterOptionsLoadedLiveData: LiveData<String> = errorMessage

    private val _searchError =
        SingleLiveEvent<Unit>()                       // fired when loading fails
    val searchErrorLiveData: LiveData<Unit> = _searchError

    private val _sortLiveData =
        SingleLiveEvent<Unit>()                        // fired when page 1 arrives with the loader shown
    val sortReadyLiveData: LiveData<Unit> = _sortLiveData

    private val _productCountLiveData =
        SingleLiveEvent<Unit>()                        // fired when page 1 has products
    val productCountVisibleLiveData: LiveData<Unit> = _productCountLiveData

    private val _resultListSearch =
        SingleLiveEvent<Unit>()                        // fired when page 1 has products
    val resultsVisibleLiveData: LiveData<Unit> = _resultListSearch

    private val _productCountNumber =
        SingleLiveEvent<String>()                  // product count text (pluralized)
    val productCountLabelLiveData: LiveData<String> = _productCountNumber

    private val _totalCartCost = MutableLiveData<String>()      // result total text, empty when no filter is selected
    val totalLabelLiveData: LiveData<String> = _totalCartCost

    private val _showLoadingMore =
        SingleLiveEvent<Boolean>()           // infinite-scroll spinner visibility
    val loadingNextPageLiveData: LiveData<Boolean> = _showLoadingMore

    private val _productAdd =
        SingleLiveEvent<Unit>()               // fired when the list is reset to page 1
    val sortOptionsLiveData: LiveData<Unit> = _productAdd

    private val _productPage =
        MutableLiveData<PurchasedProductPage>()  // latest page data from the network
    val productPageLiveData: LiveData<PurchasedProductPage> = _productPage

    private val getCartItemsSuccess =
        SingleLiveEvent<Unit>()      // sort options are available
    val sortOptionsLoadedLiveData: LiveData<Unit> = getCartItemsSuccess

    private val getOrderCostSuccess =
        SingleLiveEvent<Unit>()       // filter options are available
    val sortSelectedLiveData: LiveData<Unit> = getOrderCostSuccess

    // ─────────────────────────────────────────────────────────────────────────
    // Initialisation
    // ─────────────────────────────────────────────────────────────────────────

    /** Called once on ON_CREATE by the lifecycle observer. */
    private fun loadInitialProducts() {
        // Sends no filters, search or sort. The page is whatever _currentPage holds, which is 1
        // unless paging ran before ON_CREATE.
        fetchProducts(
            page = _currentPage,
            pageSize = PAGE_SIZE,
            statusList = FILTER_STATUS_LIST,
            sxCustomerAccountNumber = accountId
        )
    }

    /** Called on ON_RESUME to push the analytics page view. */
    private fun trackPreviouslyPurchasedScreen() {
        // Sends the screen name together with fixed section and subsection labels.
        analytics.trackPageView(
            SCREEN_NAME,
            "Order History",
            "Previously Purchased Products"
        )
    }

    /** Fetches the current page with the selected filters, search query and sort. */
    fun applyFilters(showLoading: Boolean) {
        // Only the first selected entry of each list is used. With nothing selected, or a selected
        // range without dateRange, null is sent for that bound. Example: a selected entry whose
        // dateRange is (after, before) sends startDate = after and endDate = before, matching the
        // Pair built in loadDateRangeFilterOptions.
        fetchProducts(
            accountCode = accountFilterOptions.firstOrNull { it.isSelected == true }?.code,
            page = _currentPage,
            pageSize = PAGE_SIZE,
            statusList = FILTER_STATUS_LIST,
            startDate = dateRangeFilterOptions.firstOrNull { it.isSelected == true }?.dateRange?.first,
            endDate = dateRangeFilterOptions.firstOrNull { it.isSelected == true }?.dateRange?.second,
            searchQuery = searchQuery,
            sortKey = selectedSortOption?.sort?.first,
            sortOrder = selectedSortOption?.sort?.second,
            showLoading = showLoading,
            sxCustomerAccountNumber = accountId
        )
    }

    /**
     * Checked after page 1 loads to choose between the pluralized total label and an empty one.
     * Sort and search do not count as filters here.
     */
    fun hasSelectedOrderFilter(): Boolean {
        return accountFilterOptions.any { it.isSelected == true } ||
                dateRangeFilterOptions.any { it.isSelected == true }
    }

    /**
     * fetchProducts overwrites this value on every successful response. A value set from outside
     * therefore only lasts until the next page arrives.
     */
    fun setTotalPages(totalPages: Int) {
        this.totalPages = totalPages
    }

    fun getCurrentPage() = _currentPage

    /** Clears the date range selections without triggering a reload. */
    fun clearFilterSelections() {
        dateRangeFilterOptions.forEach { option ->
            option.isSelected = false
            // Only the entry whose displayName is exactly Custom Range loses its dateRange. Other
            // entries keep the range built from the API response, so selecting them again still
            // sends dates.
            if (option.displayName == "Custom Range") {
                option.dateRange = null
            }
        }
    }

    /** Clears all filters and immediately reloads the unfiltered list. */
    fun clearAllFilters() {
        clearFilterSelections()
        accountFilterOptions.forEach { it.isSelected = false }
        // The current search query and sort stay applied during this reload.
        reloadProducts(showLoading = false)
    }

    /** Leaves search mode and reloads the list without a search query. */
    fun refreshIfSearching() {
        // Does nothing unless a search is active. When one is, it drops the query and restarts
        // from page 1.
        if (isSearching) resetAndReload(query = null, searching = false, showLoading = false)
    }

    /** Resets paging and re-fetches from page 1. */
    fun reloadProducts(showLoading: Boolean = false) {
        // The flag is inverted before it is passed on. The default false therefore reaches
        // applyFilters as true, which selects cartInfoLoadingStatus and the page 1 total-label
        // branch in fetchProducts.
        resetAndReload(searchQuery, isSearching, !showLoading)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Interaction methods
    // ─────────────────────────────────────────────────────────────────────────

    /** Loads the next page for infinite scroll. No-op if already at last page. */
    fun loadNextPage(showLoading: Boolean) {
        // Example: with totalPages 3 and _currentPage 3 nothing happens. At page 2, the page
        // becomes 3 and the fetch reuses the current filters, search and sort. Right after a
        // reset, totalPages is 0, which blocks paging.
        if (_currentPage < totalPages) {
            // The spinner is hidden again only when a later page succeeds in fetchProducts.
            _showLoadingMore.postValue(true)
            _currentPage++
            applyFilters(showLoading)
        }
    }

    /**
     * Searches by [searchQuery] if it is at least 2 characters long and differs
     * (ignoring case) from the current query. Shorter queries are ignored.
     */
    fun searchProducts(searchQuery: String) {
        // Example: "a" is ignored, "ab" starts a search, and "AB" after "ab" is ignored as the
        // same query. Short queries never end an active search; refreshIfSearching does that.
        if (searchQuery.isNotEmpty() && searchQuery.length >= 2 &&
            !searchQuery.equals(this.searchQuery, ignoreCase = true)
        ) {
            resetAndReload(query = searchQuery, searching = true, showLoading = false)
        }
    }

    /**
     * Applies the first sort option that has [PurchasedProductSortOption.isSelected] == true.
     * Re-fetches from page 1 only when the selected sort option actually changed.
     */
    fun applySortOption() {
        // first throws NoSuchElementException when no entry is selected, so an option must be
        // selected before this is called.
        val newSortOption = sortOptions.first { it.isSelected == true }
        if (selectedSortOption !== newSortOption) {
            selectedSortOption = newSortOption
            resetAndReload(searchQuery, isSearching, showLoading = false)
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Lifecycle observer
    // ─────────────────────────────────────────────────────────────────────────

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Every ON_CREATE delivered to this observer starts another initial fetch.
            Lifecycle.Event.ON_CREATE -> loadInitialProducts()
            Lifecycle.Event.ON_RESUME -> trackPreviouslyPurchasedScreen()
            else -> {}
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Option loading
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Loads the date-range and account filter options from the API.
     * Short-circuits if the date-range options are already loaded.
     */
    fun loadDateRangeFilterOptions() {
        // When options already exist, only clearValue is called on the ready event. The list is
        // therefore fetched once per ViewModel, and earlier selections survive.
        if (dateRangeFilterOptions.isNotEmpty()) {
            getOrderCostSuccess.clearValue()
            return
        }
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            // Without a token the coroutine ends here and no options are requested.
            val token = loadAuthToken() ?: return@launch
            // The body of each getCartItems resource is read as a FilterOptionList.
            bffRepository.getCartItems(token).collect { resource ->
                when (resource.status) {
                    ResourceStatus.LOADING -> pageStatus.postValue(true)
                    ResourceStatus.SUCCESS -> {
                        // Data that is not an ApiSuccessResponse gives null and leaves the lists
                        // and the loader untouched. A non-null body of another type throws on the
                        // cast, and the exception reaches exceptionHandler.
                        val filterList =
                            (resource.data as? ApiSuccessResponse<*>)?.body as FilterOptionList?
                        if (filterList != null) {
                            // Cleared before refilling, so a repeated SUCCESS emission does not
                            // duplicate entries.
                            dateRangeFilterOptions.clear()
                            filterList.filterOptions?.dateRangeFilterOptions?.forEach { option ->
                                dateRangeFilterOptions.add(
                                    OrderHistoryDateRangeFilterOption(
                                        displayName = option.description,
                                        isSelected = false,
                                        dateRange = option.let { opt ->
                                            if (opt.orderDateBefore != null && opt.orderDateAfter != null)
                                                // A range is built only when both bounds exist,
                                                // ordered (after, before) so that orderDateAfter
                                                // becomes startDate. A one-sided range becomes null
                                                // and sends no dates.
                                                Pair(
                                                    first = opt.orderDateAfter,
                                                    second = opt.orderDateBefore
                                                ) else null
                                        },
                                        formattedDateRange = null
                                    )
                                )
                            }
                            accountFilterOptions.clear()
                            // The account name serves as both label and code, so the name is what
                            // applyFilters sends as accountCode.
                            filterList.filterOptions?.accountFilterOptions?.forEach { option ->
                                accountFilterOptions.add(
                                    OrderHistoryFilterOption(
                                        displayName = option.name,
                                        isSelected = false,
                                        code = option.name
                                    )
                                )
                            }
                            // The loader is hidden and the ready event signalled only after both
                            // lists are complete.
                            pageStatus.postValue(false)
                            getOrderCostSuccess.clearValue()
                        }
                    }

                    // EMPTY or ERROR only hides the loader; no error message is posted and the
                    // lists stay as they were.
                    ResourceStatus.EMPTY, ResourceStatus.ERROR -> pageStatus.postValue(false)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Loads sort options from the API.
     * Short-circuits if already loaded.
     */
    fun loadSortOptions() {
        // As with the filters, existing sort options are kept and only the ready event is
        // signalled, so an earlier selection survives.
        if (sortOptions.isNotEmpty()) {
            getCartItemsSuccess.clearValue()
            return
        }
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            // The body of each getCartCount resource is read as a SortOptionList, cleared and
            // refilled the same way as the filter lists.
            bffRepository.getCartCount().collect { resource ->
                when (resource.status) {
                    ResourceStatus.LOADING -> pageStatus.postValue(true)
                    ResourceStatus.SUCCESS -> {
                        val sortList = (resource.data as? ApiSuccessResponse<*>)
                            ?.body as SortOptionList?
                        if (sortList != null) {
                            sortOptions.clear()
                            // A null sort key or order becomes an empty string, so applyFilters
                            // sends "" rather than null for that option.
                            sortList.sortOptions?.forEach { option ->
                                sortOptions.add(
                                    PurchasedProductSortOption(
                                        displayName = option.description,
                                        isSelected = false,
                                        sort = Pair(option.sortKey.orEmpty(), option.sortOrder.orEmpty())
                                    )
                                )
                            }
                            pageStatus.postValue(false)
                            getCartItemsSuccess.clearValue()
                        }
                    }

                    ResourceStatus.EMPTY, ResourceStatus.ERROR -> pageStatus.postValue(false)
                    else -> Unit
                }
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Private helpers
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Notifies observers that the list restarts, resets paging and search state,
     * and re-fetches page 1.
     */
    private fun resetAndReload(query: String?, searching: Boolean, showLoading: Boolean) {
        // Observers are notified before the fields change. Paging is then zeroed so loadNextPage
        // stays idle until the page 1 response sets totalPages.
        _productAdd.clearValue()
        isSearching = searching
        searchQuery = query
        _currentPage = 1
        totalPages = 0
        applyFilters(showLoading)
    }

    /** Marks the load as failed and shows the error message. */
    private fun showError() {
        _hasError = true
        _searchError.clearValue()
        // The text goes out on errorMessage, which observers see as filterOptionsLoadedLiveData.
        errorMessage.postValue(resources.getString(R.string.something_went_wrong))
        pageStatus.postValue(false)
    }

    /**
     * Returns the cached auth token, or fetches a new one and caches it.
     * Shows the page loader while fetching.
     */
    private suspend fun loadAuthToken(): String? {
        // Copied into a local so the null and blank checks apply to a single read of the field.
        val cachedToken = authToken
        if (cachedToken != null && cachedToken.isNotBlank()) {
            return authToken
        }
        // first takes the first emission and cancels the flow. If the flow fails, catch hides the
        // loader and completes without a value, so first throws and the exception reaches
        // exceptionHandler.
        val resource = bffRepository.getUserProfile()
            .onStart { pageStatus.postValue(true) }
            .catch { pageStatus.postValue(false) }
            .first()
        var token: String? = null
        // A value comes only from an ApiSuccessResponse whose body is a CoreAuthzToken.
        val tokenBody = (resource?.data as? ApiSuccessResponse<*>)?.body as CoreAuthzToken?
        if (tokenBody != null) {
            val tokenValue = tokenBody.token
            if (tokenValue != null && tokenValue.isNotBlank()) {
                token = tokenValue
            }
            // A null or blank token is cached as null, so the next call fetches the profile again.
            authToken = token
        }
        return token
    }

    /**
     * Fetches a single purchased-products page from the network.
     * Handles both full-load (page 1) and append (page N) modes.
     */
    private fun fetchProducts(
        accountCode: String? = null,
        page: Int? = null,
        pageSize: Int? = null,
        statusList: String? = null,
        startDate: String? = null,
        endDate: String? = null,
        searchQuery: String? = null,
        sortKey: String? = null,
        sortOrder: String? = null,
        showLoading: Boolean = false,
        sxCustomerAccountNumber: String? = null
    ) {
        // Each call launches its own coroutine. Nothing here cancels an earlier request, so
        // responses update the shared fields in the order they arrive.
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            val token = loadAuthToken() ?: return@launch
            bffRepository.getOrderHistoryPage(
                token = token,
                accountCode = accountCode,
                page = page,
                pageSize = pageSize,
                statusList = statusList,
                startDate = startDate,
                endDate = endDate,
                searchQuery = searchQuery,
                sortKey = sortKey,
                sortOrder = sortOrder,
                sxCustomerAccountNumber = sxCustomerAccountNumber
            ).collect { resource ->
                    when (resource.status) {
                        // Example: with showLoading false, page 1 posts true to the full-page
                        // loader and page 2 posts false to it. With showLoading true, only the
                        // page loader is set.
                        ResourceStatus.LOADING -> if (showLoading) cartInfoLoadingStatus.postValue(
                            true) else pageStatus.postValue(_currentPage == 1)

                        ResourceStatus.SUCCESS -> {
                            val pageData =
                                (resource.data as? ApiSuccessResponse<*>)?.body as PurchasedProductPage?
                            if (pageData != null) {
                                // A null total counts as zero. On page 1 this takes the
                                // no-products branch, and zero pages stops loadNextPage.
                                totalProductCount = pageData.totalCount ?: 0
                                setTotalPages(pageData.totalPages ?: 0)

                                // Read when the response arrives, so the branch follows
                                // _currentPage at that moment.
                                if (_currentPage == 1) {
                                    if (totalProductCount > 0) {
                                        _productCountLiveData.clearValue()
                                        _resultListSearch.clearValue()
                                    } else {
                                        _searchLiveData.clearValue()
                                    }
                                    // Show "X products" count
                                    _productCountNumber.postValue(resources.getQuantityString(
                                        R.plurals.product_count, totalProductCount, totalProductCount
                                    ))
                                    // The total label is posted only in showLoading mode. It holds
                                    // the pluralized total when an account or date filter is
                                    // selected, and an empty string otherwise.
                                    if (showLoading) {
                                        _sortLiveData.clearValue()
                                        _totalCartCost.postValue(if (hasSelectedOrderFilter()) resources.getQuantityString(
                                            R.plurals.show_order_total, totalProductCount, totalProductCount
                                        )
                                        else "")
                                    }
                                } else {
                                    // A later page only hides the infinite-scroll spinner here;
                                    // its data is still posted below.
                                    _showLoadingMore.postValue(false)
                                }
                                // Posted for every successful page, first or later.
                                _productPage.postValue(pageData)
                                // Hides whichever loader the LOADING branch showed for the same
                                // showLoading value.
                                if (showLoading) cartInfoLoadingStatus.postValue(
                                    false) else pageStatus.postValue(false)
                            } else if (_currentPage == 1) {
                                // Only page 1 reports the error. A later page without a body
                                // leaves the list and spinner as they are.
                                showError()
                            }
                        }

                        // The same rule applies: EMPTY or ERROR on page 1 calls showError, while
                        // later pages post nothing.
                        ResourceStatus.EMPTY, ResourceStatus.ERROR -> if (_currentPage == 1) showError()
                        else -> Unit
                    }
                }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Constants
    // ─────────────────────────────────────────────────────────────────────────

    private companion object {
        const val TAG = "RecentlyPurchasedProductViewModel"
        const val SCREEN_NAME = "melraren/order history/previously purchased products"
        /**
         * Sent unchanged as statusList with every product request.
         */
        const val FILTER_STATUS_LIST = "26,30,32,35,36,37"
        /**
         * Sent as pageSize with every request. loadNextPage relies on the totalPages the server
         * returns for this size.
         */
        const val PAGE_SIZE = 16
    }
}
