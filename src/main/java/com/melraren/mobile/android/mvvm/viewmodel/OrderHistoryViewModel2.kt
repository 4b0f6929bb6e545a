/*
 * Drives an order-history screen: loadInitialData picks one of three paths, which are cached data,
 * a personal-order chain (profile token, then filter options, then sort options, then a page of
 * orders from bffRepository), or a paged HistoryQueryData query built from filter options loaded
 * through repository. Every path ends in handleQueryResult. It publishes the page and its page
 * count, re-syncs the date-range selection, and groups order numbers by account for
 * loadOrdersForAccounts, which fetches order status and set-by details. pageNumber, searchText,
 * the selected filters, sortOptions and authToken are shared mutable state read at fetch time, so
 * callers set them before calling fetchOrders. Results are exposed only as read-only LiveData.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.api.data.modernization.CoreAuthzToken
import com.melraren.api.data.modernization.orderHistory.FilterOptionList
import com.melraren.api.data.modernization.orderHistory.OrderHistoryPage
import com.melraren.api.data.modernization.orderHistory.SortOptionList
import com.melraren.api.data.orderHistory.HistoryQueryData
import com.melraren.api.data.orderHistory.OrderHistoryDateRangeFilterOption
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.api.data.orderHistory.OrderHistoryFilterOptions
import com.melraren.api.data.orderHistory.OrderHistoryQueryResultData
import com.melraren.api.data.orderHistory.OrderHistorySortOption
import com.melraren.api.data.user.UserInfo
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import app.remote.ApiService
import app.remote.UserApi
import app.remote.LorlaDorApi
import mapping.toOrderHistoryQueryResult
import app.bulkadd.NonNullLiveData
import app.bulkadd.SingleLiveEvent

/**
 * shouldFetchFromCache is a function, not a flag, so every fetch asks it again and the data source
 * can change between calls; showAllOrders is read only in init to compute personalOrders.
 */
class OrderHistoryViewModel2(
    private val ioDispatcher: CoroutineDispatcher,
    private val repository: ApiService,
    private val cacheRepository: UserApi,
    private val bffRepository: LorlaDorApi,
    private val userSingleton: UserSingleton,
    showAllOrders: Boolean,
    private val shouldFetchFromCache: () -> Boolean
) : ViewModel(), LifecycleObserver {

    /**
     * Null means no account filter is chosen, which fetchOrders sends as allAccounts = false with
     * no selector. loadInitialData sets it to the first central-purchaser account option when any
     * exist.
     */
    var selectedAccountFilter: OrderHistoryFilterOption? = null
    /**
     * The sort pair holds the sort field first and the sort order second, and both fetch paths
     * pass them in that order.
     */
    var selectedSortOption: OrderHistorySortOption? = null
    private var accountNumber: String? = null
    /**
     * Assigned only when getUserSettings returns a non-null value, so it may stay uninitialized;
     * getUserInfo is the guarded way to read it.
     */
    private lateinit var userInfoFromCache: UserInfo

    /**
     * These lists are cleared and refilled by the non-personal branch of loadInitialData, and
     * handleQueryResult reads cpAccountOptions and dateRangeOptions.
     */
    val cpAccountOptions: ArrayList<OrderHistoryFilterOption> = arrayListOf()
    val dateRangeOptions: ArrayList<OrderHistoryFilterOption> = arrayListOf()
    val itemFilterOptions: ArrayList<OrderHistoryFilterOption> = arrayListOf()
    val orderByOptions: ArrayList<OrderHistoryFilterOption> = arrayListOf()
    /**
     * allFilterOptions and allOrderByOptions receive the same option objects as orderByOptions, so
     * setting isSelected on an option changes it in all three lists.
     */
    val allFilterOptions: ArrayList<OrderHistoryFilterOption> = arrayListOf()
    val allOrderByOptions: ArrayList<OrderHistoryFilterOption> = arrayListOf()

    /**
     * Defaults used until loadInitialData replaces them with server options; their code values go
     * straight into the HistoryQueryData fields.
     */
    var selectedUserFilter: OrderHistoryFilterOption = OrderHistoryFilterOption("Mine", true, "MY_ORDERS")
    var selectedItemFilter: OrderHistoryFilterOption = OrderHistoryFilterOption("All Types of Orders", true, "ALL")
    var selectedDateRangeFilter: OrderHistoryFilterOption = OrderHistoryFilterOption("Past 6 months ", true, "PAST_6_MO")
    var sortOptions: ArrayList<OrderHistorySortOption> = arrayListOf()

    /**
     * Pages start at 1. Only page 1 posts true to loadingState (pageNumber == 1 throughout), so
     * later pages load without raising the loading flag.
     */
    private var pageNumber: Int = 1
    private var searchText: String = ""

    /**
     * Starts as true, so observers see loading before any fetch has begun.
     */
    private val loadingState: NonNullLiveData<Boolean> = NonNullLiveData(true)
    private val itemFilterEvents = SingleLiveEvent<Any>()
    private val itemFilterLiveEvents = SingleLiveEvent<List<OrderHistoryFilterOption>>()
    private val dateRangeLiveEvents = SingleLiveEvent<List<OrderHistoryDateRangeFilterOption>>()
    /**
     * Holds no usable token until fetchAuthToken succeeds. fetchFilterOptions and fetchOrderPage
     * send authToken.token, or "" when it is null, so in the personal chain they only run after
     * the SUCCESS branch has stored the token.
     */
    private var authToken: CoreAuthzToken = CoreAuthzToken("")
    private val accountMapData: MutableLiveData<LinkedHashMap<String, List<String>>> = MutableLiveData()
    private val itemFilterMapData: MutableLiveData<LinkedHashMap<String, List<String>>> = MutableLiveData()
    private val orderResultData: MutableLiveData<OrderHistoryQueryResultData?> = MutableLiveData()
    private val orderStatusData: MutableLiveData<Map<String, Any?>?> = MutableLiveData()
    private val setByDetailsData: MutableLiveData<Map<String, Any?>?> = MutableLiveData()
    private val totalPagesData: MutableLiveData<Int> = MutableLiveData()
    /**
     * Both start false and are only ever posted true in this class, from handleQueryResult and
     * loadOrdersForAccounts.
     */
    private val fetchingData = MutableLiveData(false)
    private val refreshData = MutableLiveData(false)

    // Immutable LiveData
    val loadingLiveData: LiveData<Boolean> = loadingState.distinctUntilChanged()
    /**
     * distinctUntilChanged drops a value equal to the previous one, so posting an equal list or
     * event again is not delivered a second time.
     */
    val itemFilterEventsLiveData: LiveData<Any> = itemFilterEvents.distinctUntilChanged()
    val itemFilterOptionsLiveData: LiveData<List<OrderHistoryFilterOption>> = itemFilterLiveEvents.distinctUntilChanged()
    val dateRangeOptionsLiveData: LiveData<List<OrderHistoryDateRangeFilterOption>> = dateRangeLiveEvents.distinctUntilChanged()

    internal val accountMapLiveData: LiveData<LinkedHashMap<String, List<String>>> = accountMapData
    private val itemFilterMapLiveData: LiveData<LinkedHashMap<String, List<String>>> = itemFilterMapData
    val orderResultLiveData: LiveData<OrderHistoryQueryResultData?> = orderResultData
    val orderStatusLiveData: LiveData<Map<String, Any?>?> = orderStatusData
    val setByDetailsLiveData: LiveData<Map<String, Any?>?> = setByDetailsData
    val totalPagesLiveData: LiveData<Int> = totalPagesData
    val fetchingLiveData: LiveData<Boolean> = fetchingData
    val refreshLiveData: LiveData<Boolean> = refreshData

    /**
     * Attached to every coroutine launched here. It logs the message and cause and prints the
     * stack trace. Nothing is retried and no LiveData is reset, so a failed request ends its chain
     * silently.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("OrderHistoryViewModel", "ERROR: " + exception.message + " with cause " + exception.cause + " ")
            exception.printStackTrace()
        }
    }

    /**
     * These three flags are computed once in init from userSingleton, so later changes to the
     * stored user info do not affect this instance.
     */
    val isEmployee: Boolean
    val personalOrders: Boolean
    val isPersonalUser: Boolean

    companion object {}

    init {
        isEmployee = userSingleton.getUserInfo()?.employee ?: false
        // Example: personalUser false, showAllOrders true and employee false gives true; the same
        // with employee true gives false. personalUser true gives true regardless of the other
        // two.
        personalOrders = userSingleton.getUserInfo()?.personalUser == true || (showAllOrders && !isEmployee)
        isPersonalUser = userSingleton.getUserInfo()?.personalUser == true
    }

    /**
     * The personal path pages through bffRepository via fetchOrderPage. Otherwise a
     * HistoryQueryData is built from the current selections, or the cache is used, and the result
     * goes to handleQueryResult.
     */
    fun fetchOrders() {
        if (personalOrders) {
            loadingState.postValue(false)
            fetchOrderPage()
        } else {
            viewModelScope.launch(ioDispatcher + exceptionHandler) {
                var result: OrderHistoryQueryResultData? = null
                // Evaluated on every call, so the same instance can switch between cached and live
                // data.
                val fromCache = shouldFetchFromCache()
                if (fromCache) {
                    // The inner launch plus join makes the outer coroutine wait until result is
                    // assigned before it is handled.
                    launch(ioDispatcher + exceptionHandler) {
                        // A null from the cache becomes an empty result object, so
                        // handleQueryResult receives a non-null value on this branch.
                        result = cacheRepository.queryOrderHistory(null) ?: OrderHistoryQueryResultData()
                    }.join()
                } else {
                    // Example: a selected user code "1234" parses as a number, so the query gets
                    // orderBy "SPECIFIC_USER" and specificUserId "1234". "MY_ORDERS" does not
                    // parse, so it is sent as orderBy with specificUserId null.
                    var orderByCode = selectedUserFilter.code
                    val specificUserCode: String?
                    // a numeric code selects orders placed by one specific user
                    if (orderByCode?.toIntOrNull() != null) {
                        specificUserCode = selectedUserFilter.code
                        orderByCode = "SPECIFIC_USER"
                    } else {
                        specificUserCode = null
                    }
                    // Three cases: no filter gives selector null and allAccounts false;
                    // "ALL_ACCOUNTS" gives selector null and allAccounts true; any other code is
                    // sent as the selector with allAccounts false.
                    var allAccounts = true
                    val accountSelector: String?
                    if (selectedAccountFilter != null) {
                        if ("ALL_ACCOUNTS" == selectedAccountFilter?.code) {
                            accountSelector = null
                        } else {
                            accountSelector = selectedAccountFilter?.code
                            allAccounts = false
                        }
                    } else {
                        accountSelector = null
                        allAccounts = false
                    }
                    // Uses a page size of 16, the same as fetchOrderPage, and splits the selected
                    // sort pair into sortField and sortOrder.
                    val query = HistoryQueryData(
                        accountSelector = accountSelector,
                        allAccounts = allAccounts,
                        dateRange = selectedDateRangeFilter.code,
                        orderType = selectedItemFilter.code,
                        orderBy = orderByCode,
                        pageNumber = pageNumber,
                        pageSize = 16,
                        searchText = searchText,
                        sortField = selectedSortOption?.sort?.first,
                        sortOrder = selectedSortOption?.sort?.second,
                        specificUserId = specificUserCode
                    )
                    // With no context of its own, this launch inherits ioDispatcher and
                    // exceptionHandler from the enclosing coroutine. exportHistory may return
                    // null, which handleQueryResult accepts.
                    launch {
                        result = repository.exportHistory(query)
                    }.join()
                }
                // Runs on ioDispatcher, which is why handleQueryResult publishes only through
                // postValue.
                handleQueryResult(result, fromCache)
            }
        }
    }

    /**
     * Fire-and-forget: nothing waits for it, so getUserInfo returns null until this coroutine has
     * stored a value.
     */
    private fun fetchUserInfo() {
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            val response = cacheRepository.getUserSettings()
            if (response != null) {
                userInfoFromCache = response as UserInfo
            }
        }
    }

    /**
     * Collects a flow of Resource states. On SUCCESS it stores the token when the body carries
     * one, then starts fetchFilterOptions. On ERROR or EMPTY it stores any token but starts
     * nothing further, so filters, sort options and orders are not requested on that path.
     */
    private fun fetchAuthToken() {
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            bffRepository.getUserProfile().collect { resource: Resource<*> ->
                when (resource.status) {
                    ResourceStatus.LOADING -> loadingState.postValue(true)
                    ResourceStatus.SUCCESS -> {
                        if (resource.data is ApiSuccessResponse<*>) {
                            val tokenResponse = (resource.data as? ApiSuccessResponse<*>)?.body as CoreAuthzToken?
                            tokenResponse?.let { authToken = it }
                        }
                        loadingState.postValue(false)
                        // First link of the personal chain: fetchFilterOptions, then
                        // fetchSortOptions, then fetchOrders, then fetchOrderPage.
                        fetchFilterOptions()
                    }
                    ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                        if (resource.data is ApiSuccessResponse<*>) {
                            val tokenResponse = (resource.data as? ApiSuccessResponse<*>)?.body as CoreAuthzToken?
                            tokenResponse?.let { authToken = it }
                        }
                        loadingState.postValue(false)
                    }
                    else -> {}
                }
            }

        }
    }

    /**
     * Turns the response's channel options into unselected item filter options and its date-range
     * options into unselected date-range options, posts both lists, then starts fetchSortOptions.
     */
    private fun fetchFilterOptions() {
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            bffRepository.getPendingOmsOrders(authToken.token ?: "").collect { resource: Resource<*> ->
                when (resource.status) {
                    ResourceStatus.LOADING -> loadingState.postValue(true)
                    ResourceStatus.SUCCESS -> {
                        val channelFilters = arrayListOf<OrderHistoryFilterOption>()
                        val dateRangeFilters = arrayListOf<OrderHistoryDateRangeFilterOption>()

                        // A missing or non-matching body yields null here, so both lists stay
                        // empty but are still posted.
                        val response = (resource.data as? ApiSuccessResponse<*>)?.body as FilterOptionList?
                        response?.let {
                            // extract filter options
                            it.filterOptions?.channelFilterOptions?.let { channelOptions ->
                                for (channelOption in channelOptions) {
                                    channelFilters.add(
                                        OrderHistoryFilterOption(
                                            channelOption.channelDisplayName,
                                            false,
                                            channelOption.orderChannel
                                        )
                                    )
                                }
                            }
                            it.filterOptions?.dateRangeFilterOptions?.let { rangeOptions ->
                                for (rangeOption in rangeOptions) {
                                    dateRangeFilters.add(
                                        OrderHistoryDateRangeFilterOption(
                                            rangeOption.description,
                                            false,
                                            if (rangeOption.orderDateBefore != null && rangeOption.orderDateAfter != null) Pair(
                                                rangeOption.orderDateAfter,
                                                rangeOption.orderDateBefore
                                            ) else null,
                                            null
                                        )
                                    )
                                }
                            }
                        }

                        // These posts also feed the .value reads in fetchOrderPage, which take the
                        // selections from these lists.
                        itemFilterLiveEvents.postValue(channelFilters)
                        dateRangeLiveEvents.postValue(dateRangeFilters)
                        loadingState.postValue(false)
                        fetchSortOptions()
                    }
                    ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                        // On failure the sort list is replaced by a new empty list and the chain
                        // stops here, so no orders are fetched.
                        sortOptions = arrayListOf()
                        loadingState.postValue(false)
                    }
                    else -> {}
                }
            }


        }
    }

    /**
     * Loads one page for personal orders, from the cache or from bffRepository, using the current
     * page, search text, sort and the selections in the posted filter lists.
     */
    private fun fetchOrderPage() {
        loadingState.postValue(pageNumber == 1)
        val fromCache = shouldFetchFromCache()
        var cachedResult: OrderHistoryQueryResultData? = null
        if (fromCache) {
            viewModelScope.launch(ioDispatcher + exceptionHandler) {
                launch {
                    cachedResult = cacheRepository.queryOrderHistory(null) ?: OrderHistoryQueryResultData()
                }.join()
                loadingState.postValue(false)
                // Passes fromCache = true so the order-status lookups in loadOrdersForAccounts
                // also use cacheRepository.
                handleQueryResult(cachedResult, true)
            }
        } else {
            // Reads the latest value delivered through the distinctUntilChanged LiveData. With no
            // selected option, or no list yet, dateRange is null and both date bounds go out as
            // null.
            val dateRange = dateRangeOptionsLiveData.value?.firstOrNull { it.isSelected == true }?.dateRange
            viewModelScope.launch(ioDispatcher + exceptionHandler) {
                bffRepository.getOrderHistory(
                    authToken.token ?: "",
                    null,
                    pageNumber,
                    16,
                    "26,30,32,35,36,37",
                    dateRange?.first,
                    dateRange?.second,
                    itemFilterOptionsLiveData.value?.filter { it.isSelected == true }?.map { it.code }?.joinToString("|"),
                    null,
                    searchText,
                    selectedSortOption?.sort?.first,
                    selectedSortOption?.sort?.second
                ).collect { resource: Resource<*> ->
                    when (resource.status) {
                        ResourceStatus.LOADING -> loadingState.postValue(pageNumber == 1)
                        ResourceStatus.SUCCESS -> {
                            val queryData = (resource.data as? ApiSuccessResponse<*>)?.body as OrderHistoryPage?
                            handleQueryResult(queryData?.toOrderHistoryQueryResult(), false)
                        }
                        // Posts any page body that arrives with an error or empty status directly,
                        // skipping handleQueryResult, so no date-range re-sync or order-status
                        // lookup happens for it.
                        ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                            loadingState.postValue(false)
                            val orderData = (resource.data as? ApiSuccessResponse<*>)?.body as OrderHistoryPage?
                            orderData?.toOrderHistoryQueryResult()?.let {
                                orderResultData.postValue(it)
                            }
                        }
                        else -> {}
                    }
                }

            }
        }
    }


    /**
     * Entry point. The cache is checked first, so it wins over personalOrders; personal users then
     * start the token chain, and everyone else loads filter options from repository before
     * querying.
     */
    fun loadInitialData() {
        loadingState.postValue(pageNumber == 1)

        // Runs in parallel with the branch below and is not awaited.
        fetchUserInfo()

        if (shouldFetchFromCache()) {
            loadingState.postValue(false)
            fetchOrders()
        } else if (personalOrders) {
            viewModelScope.launch(ioDispatcher + exceptionHandler) {
                // fetchAuthToken launches its own coroutine, so this outer coroutine finishes
                // almost at once.
                fetchAuthToken()
            }
        } else {
            viewModelScope.launch(ioDispatcher + exceptionHandler) {
                // Clearing first keeps repeated calls from duplicating options in the lists.
                cpAccountOptions.clear()
                orderByOptions.clear()
                itemFilterOptions.clear()
                dateRangeOptions.clear()
                sortOptions.clear()
                allFilterOptions.clear()
                allOrderByOptions.clear()
                // A null response leaves every list empty and keeps the default selections.
                val filterOptions: OrderHistoryFilterOptions? = repository.getShoppingCart("history")
                if (!filterOptions?.cpAccountFilterOptions.isNullOrEmpty()) {
                    filterOptions?.cpAccountFilterOptions?.let {
                        for (option in it) {
                            cpAccountOptions.add(
                                OrderHistoryFilterOption(
                                    option.description,
                                    false,
                                    option.code
                                )
                            )
                        }
                    }
                    // The first account option becomes the selected account filter, so the first
                    // query filters by that account; an "ALL_ACCOUNTS" code there queries every
                    // account.
                    val option = cpAccountOptions.first()
                    option.isSelected = true
                    selectedAccountFilter = option
                }

                // Plain order-by options come first, then specific-user ones. The first of the
                // combined list becomes selectedUserFilter, and fetchOrders turns a numeric code
                // into a specific-user query.
                filterOptions?.orderHistoryOrderByFilterOptions?.let { orderByFilterOptions ->
                    val orderByList = orderByFilterOptions.orderByList
                    if (!orderByList.isNullOrEmpty()) {
                        for (option in orderByList) {
                            val filterOption = OrderHistoryFilterOption(option.description, false, option.code)
                            orderByOptions.add(filterOption)
                            allOrderByOptions.add(filterOption)
                            allFilterOptions.add(filterOption)
                        }
                    }
                    val specificUserOrderByList = orderByFilterOptions.specificUserOrderByList
                    if (!specificUserOrderByList.isNullOrEmpty()) {
                        for (option in specificUserOrderByList) {
                            val filterOption = OrderHistoryFilterOption(option.description, false, option.code)
                            orderByOptions.add(filterOption)
                            allOrderByOptions.add(filterOption)
                            allFilterOptions.add(filterOption)
                        }
                    }
                    if (orderByOptions.isNotEmpty()) {
                        selectedUserFilter = orderByOptions.first()
                        selectedUserFilter.isSelected = true
                    }
                }

                val itemOptions = filterOptions?.orderHistoryFilterItemOptions
                if (!itemOptions.isNullOrEmpty()) {
                    for (option in itemOptions) {
                        itemFilterOptions.add(OrderHistoryFilterOption(option.description, false, option.code))
                    }
                    selectedItemFilter = itemFilterOptions.first()
                    selectedItemFilter.isSelected = true
                }

                val dateRangeFilterOptions = filterOptions?.ohOrderDateRangeFilterOptions
                if (!dateRangeFilterOptions.isNullOrEmpty()) {
                    for (option in dateRangeFilterOptions) {
                        dateRangeOptions.add(OrderHistoryFilterOption(option.description, false, option.code))
                    }
                    selectedDateRangeFilter = dateRangeOptions.first()
                    selectedDateRangeFilter.isSelected = true
                }

                // Missing sort fields or orders become "" via orEmpty. Example: field "date" with
                // no order gives the pair ("date", "").
                val sortFilterOptions = filterOptions?.ohOrderSortFilterOptions
                if (!sortFilterOptions.isNullOrEmpty()) {
                    for (option in sortFilterOptions) {
                        sortOptions.add(
                            OrderHistorySortOption(
                                option.description,
                                false,
                                Pair(option.sortField.orEmpty(), option.sortOrder.orEmpty())
                            )
                        )
                    }
                    selectedSortOption = sortOptions.first()
                    selectedSortOption?.isSelected = true
                }
                // Called only after every selection above is set, in the same coroutine, so the
                // first query uses the server-provided defaults.
                fetchOrders()
            }
        }


    }

    /**
     * Takes effect at the next fetchOrders or fetchOrderPage call; it does not fetch anything
     * itself.
     */
    fun setPageNumber(page: Int) {
        pageNumber = page
    }

    /**
     * Like setPageNumber, this is read only when the next request is built.
     */
    fun setSearchText(text: String) {
        searchText = text
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread.
     */
    fun clearOrderData() {
        orderResultData.value = null
    }

    /**
     * Sets an empty map rather than null. Like clearOrderData, it must run on the main thread.
     */
    fun clearOrderStatusData() {
        orderStatusData.value = linkedMapOf()
    }

    fun clearSetByDetailsData() {
        setByDetailsData.value = linkedMapOf()
    }

    /**
     * Publishes the page and its page count (1 when absent), remembers the payload's account
     * number, re-selects the date range, then maps account numbers to order numbers and awaits
     * loadOrdersForAccounts. An empty page only posts the fetching and refresh flags.
     */
    private suspend fun handleQueryResult(orderHistoryQueryResult: OrderHistoryQueryResultData?, fromCache: Boolean) {
        loadingState.postValue(pageNumber == 1)
        orderResultData.postValue(orderHistoryQueryResult)
        totalPagesData.postValue(orderHistoryQueryResult?.payload?.totalPages ?: 1)
        val rowInfo = orderHistoryQueryResult?.payload?.orderHistoryRowInfo
        accountNumber = orderHistoryQueryResult?.payload?.accountNumber

        // Clears the first selected date range, then selects the option whose code equals
        // payload.dateRangeInMonth, falling back to the first option. Example: codes ["3", "6"]
        // with payload "6" select "6"; a payload of "12" selects "3".
        val oldSelectedDateRange = dateRangeOptions.firstOrNull { option -> option.isSelected ?: false }
        oldSelectedDateRange?.isSelected = false
        val currentSelectedDateRange = dateRangeOptions.firstOrNull { option -> option.code == orderHistoryQueryResult?.payload?.dateRangeInMonth }
        if (currentSelectedDateRange != null) {
            currentSelectedDateRange.isSelected = true
            selectedDateRangeFilter = currentSelectedDateRange
        } else if (dateRangeOptions.size > 0) {
            val selectRange = dateRangeOptions.first()
            selectRange.isSelected = true
            selectedDateRangeFilter = selectRange
        }

        if (!rowInfo.isNullOrEmpty()) {
            val accountsAndOrderIdMap = linkedMapOf<String, List<String>>()
            val userInfo = userSingleton.getUserInfo()

            // Grouping per account applies only to central purchasers who have account options;
            // everyone else has all orders filed under their own account number.
            if (userInfo?.isCentralPurchaser == true && cpAccountOptions.isNotEmpty()) {

                // Example: rows (A, 1), (B, 2), (A, 3) give {A: [1, 3], B: [2]}. For a known
                // account the list is copied and the copy replaces the map entry before the order
                // is added. A row with a null account number adds its order to a list that is not
                // in the map.
                if ("ALL_ACCOUNTS" == selectedAccountFilter?.code) {

                    for (info in rowInfo) {
                        var orders: ArrayList<String> = arrayListOf()
                        val accountNumber = info.accountNumber

                        if (accountsAndOrderIdMap.containsKey(accountNumber)) {

                            orders = ArrayList(accountsAndOrderIdMap[accountNumber] ?: listOf())
                            accountNumber?.let { accountsAndOrderIdMap[it] = orders }

                        } else {

                            accountNumber?.let { accountsAndOrderIdMap[it] = orders }
                        }

                        info.sapOrderNumber?.let { orders.add(it) }
                    }
                } else {

                    // A single selected account files every order number under that account's
                    // code.
                    val orders = arrayListOf<String>()


                    for (info in rowInfo) {
                        info.sapOrderNumber?.let { orders.add(it) }
                    }


                    selectedAccountFilter?.code?.let { accountsAndOrderIdMap[it] = orders }
                }
            } else {
                // If the user has no account number, the map stays empty and no identifiers are
                // looked up.
                val orders = arrayListOf<String>()

                for (info in rowInfo) {
                    info.sapOrderNumber?.let { orders.add(it) }
                }

                userInfo?.accountNumber?.let { accountsAndOrderIdMap[it] = orders }
            }


            loadingState.postValue(false)
            // Suspends until the status and set-by lookups have finished and their results have
            // been posted.
            loadOrdersForAccounts(fromCache, accountsAndOrderIdMap)
        } else {
            // Empty or missing rows skip the lookups; fetching and refresh are signalled as true
            // on the main dispatcher.
            viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
                loadingState.postValue(false)
                fetchingData.postValue(true)
                refreshData.postValue(true)
            }
        }

    }

    /**
     * Last link of the personal chain before fetchOrders. On success it replaces the contents of
     * sortOptions and fetches orders; on ERROR or EMPTY it replaces the list and stops.
     */
    private fun fetchSortOptions() {
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            bffRepository.getSortOptions().collect { resource: Resource<*> ->
                when (resource.status) {
                    ResourceStatus.LOADING -> loadingState.postValue(true)
                    ResourceStatus.SUCCESS -> {
                        val options = arrayListOf<OrderHistorySortOption>()
                        val result = (resource.data as? ApiSuccessResponse<*>)?.body as SortOptionList?
                        result?.sortOptions?.let {
                            for (option in it) {
                                options.add(
                                    OrderHistorySortOption(
                                        option.description,
                                        false,
                                        Pair(option.sortKey.orEmpty(), option.sortOrder.orEmpty())
                                    )
                                )
                            }
                        }

                        // clear plus addAll keeps the same list instance, so holders of the old
                        // sortOptions reference see the new options; the error branch assigns a
                        // new list, which they would not see.
                        sortOptions.clear()
                        sortOptions.addAll(options)
                        loadingState.postValue(false)
                        fetchOrders()
                    }
                    ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                        sortOptions = arrayListOf()
                        loadingState.postValue(false)
                    }
                    else -> {}
                }
            }

        }
    }

    /**
     * Flattens every order number across accounts, in map order, into set-by identifiers. It then
     * fetches order status for the whole map and set-by details, from the cache or from
     * repository, and posts both.
     */
    private suspend fun loadOrdersForAccounts(fromCache: Boolean, accountsAndOrderIdMap: LinkedHashMap<String, List<String>>) {
        loadingState.postValue(pageNumber == 1)

        val setByIdentifiers = arrayListOf<SetByIdentifierDO>()
        for ((_, value) in accountsAndOrderIdMap) {
            for (orderId in value) {
                setByIdentifiers.add(SetByIdentifierDO(orderId))
            }
        }

        var orderStatus: Map<String, Any?>? = null
        // Starts as an empty map, and stays that way for live personal orders because the set-by
        // request is skipped for them.
        var setByDetails: Map<String, Any?>? = LinkedHashMap()

        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            if (fromCache) {
                // The cache results are cast to maps, and their contents are passed on unchanged.
                orderStatus = cacheRepository.postAnalytics(accountsAndOrderIdMap) as Map<String, Any?>?
                setByDetails = cacheRepository.saveOrders(setByIdentifiers) as Map<String, Any?>?
            } else {
                orderStatus = repository.checkOrderStatus(accountsAndOrderIdMap)
                if (!personalOrders) {
                    // Identifiers that are null are dropped before the request.
                    setByDetails = repository.cancelOrders(setByIdentifiers.mapNotNull { it.identifier })
                }
            }
            // Posting from a child coroutine is still awaited: the outer launch's job completes
            // only after this child finishes, so join covers it.
            viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
                orderStatusData.postValue(orderStatus)
                setByDetailsData.postValue(setByDetails)
                fetchingData.postValue(true)
                loadingState.postValue(false)
            }
        }.join()
    }

    /**
     * Reading the lateinit field before fetchUserInfo has stored a value throws
     * UninitializedPropertyAccessException. The catch logs it and returns null.
     */
    fun getUserInfo(): UserInfo? {
        var userInfo: UserInfo? = null

        try {

            userInfo = userInfoFromCache

        } catch (e: Exception) {

            AppLogger2.logDebug("OrderHistoryViewModel", "Exception " + e.message + " with cause " + e.cause)
        }

        return userInfo
    }
}
