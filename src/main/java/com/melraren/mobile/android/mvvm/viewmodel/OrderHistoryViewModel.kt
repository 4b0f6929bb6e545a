/*
 * Turns the LOADING, SUCCESS and ERROR statuses of Resource emissions into updates on an
 * OrderHistoryViewModel: loading and filter indicators, one-shot events, option lists and the
 * appended order pages. Each collector gets the view model in its constructor and reads or writes
 * its shared live data and lists directly, so the order of calls inside each branch decides what
 * observers see. The page collector's branches depend on the view model's current page and on
 * whether the request is a refresh. The persons collector can start a new order load from the
 * filters it rebuilds. Two lambda builders toggle the loading indicator when a flow starts or
 * fails, and an exception handler logs uncaught coroutine errors.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.modernization.orderHistory.FilterOptionList
import com.melraren.api.data.modernization.orderHistory.OrderHistoryPage
import com.melraren.api.data.modernization.orderHistory.PersonOptionList
import com.melraren.api.data.modernization.orderHistory.SortOptionList
import com.melraren.api.data.orderHistory.OrderHistoryDateRangeFilterOption
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.api.data.orderHistory.OrderHistorySortOption
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.bulkadd.NullableSafeValue
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Collector that only reacts to the request status
 */
internal class RequestStatusCollector(
    private val viewModel: OrderHistoryViewModel
) : FlowCollector<Resource<*>> {

    /**
     * Reads only the status and never the payload; SUCCESS fires the event but leaves the loading
     * indicator as it was, while any status other than LOADING or SUCCESS both shows the error and
     * hides the indicator.
     */
    override suspend fun emit(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.LOADING -> {
                viewModel.getLoadingLiveDataMutable().value = true
            }
            ResourceStatus.SUCCESS -> {
                viewModel.getRequestSucceededEventMutable().call()
            }
            else -> {
                viewModel.showError()
                viewModel.getLoadingLiveDataMutable().value = false
            }
        }
    }
}

/**
 * Shows the loading indicator when a flow starts
 */
internal fun <T> loadingStartedAction(viewModel: OrderHistoryViewModel): suspend FlowCollector<T>.() -> Unit = {
    viewModel.getLoadingLiveDataMutable().value = true
}

/**
 * Hides the loading indicator when a flow ends with an error
 */
internal fun <T> loadingStoppedAction(viewModel: OrderHistoryViewModel): suspend FlowCollector<T>.(Throwable) -> Unit = {
    viewModel.getLoadingLiveDataMutable().value = false
}

/**
 * Collector for order history page data
 */
internal class OrderHistoryPageCollector(
    private val isRefresh: Boolean,
    private val viewModel: OrderHistoryViewModel,
    private val channelLabel: String,
    private val dateLabel: String,
    private val accountLabel: String,
    private val statusLabel: String,
    private val scope: CoroutineScope
) : FlowCollector<Resource<*>> {

    /**
     * Picks the action from three inputs: the status, whether a body is present, and whether the
     * view model is on page 1. The isRefresh flag then chooses the indicator to toggle, the filter
     * indicator for a refresh and the loading indicator otherwise.
     */
    override suspend fun emit(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                val successData = (value.data as? ApiSuccessResponse<OrderHistoryPage>)
                val response = successData?.body
                if (response != null) {
                    // Null totals count as 0, so a response with a null totalItems on page 1 goes
                    // to the empty-page path below instead of appending.
                    viewModel.setTotalItems(response.totalItems ?: 0)
                    viewModel.setTotalPages(response.totalPages ?: 0)

                    // For initial load
                    if (viewModel.getCurrentPage() == 1) {
                        // This reads the total just stored above; for example, totalItems 0 fires
                        // the page event without appending anything, while 12 appends the page and
                        // fires the filter state.
                        if (viewModel.getTotalItems() > 0) {
                            viewModel.appendPage(response)
                            viewModel.getFilterState().call()
                        } else {
                            viewModel.getPageLiveDataMutable().call()
                        }

                        // Update summary
                        val totalOrders = viewModel.getTotalItems()
                        // The same count picks the plural form and fills the format argument, so 1
                        // and 12 can yield different wordings.
                        viewModel.getSummaryStateMutable().value = NullableSafeValue(
                            viewModel.getResourceProvider().getQuantityString(
                                R.plurals.order_history_total_items,
                                totalOrders,
                                totalOrders
                            )
                        )

                        // Trigger summary and year filter updates for refresh
                        if (isRefresh) {
                            viewModel.getSummaryEventMutable().call()
                            val hasFilters = viewModel.hasActiveFilters()
                            // The count text is only set while filters are active; otherwise the
                            // year filter gets an empty string.
                            viewModel.getYearFilterLiveDataMutable().value = if (hasFilters) {
                                viewModel.getResourceProvider().getQuantityString(
                                    R.plurals.show_order_total,
                                    totalOrders,
                                    totalOrders
                                )
                            } else {
                                ""
                            }
                        }

                    } else {
                        // For pagination, append data
                        viewModel.appendPage(response)
                    }

                    // Every non-null response is published as filter data, whether it is the first
                    // page or a later one.
                    viewModel.getFilterDataMutable().value = response

                    // Hide loading indicators
                    if (isRefresh) {
                        viewModel.getFilterLiveDataMutable().value = false
                    } else {
                        viewModel.getLoadingLiveDataMutable().value = false
                    }
                } else {
                    // No data in response
                    if (viewModel.getCurrentPage() == 1) {
                        if (isRefresh) {
                            viewModel.getFilterLiveDataMutable().value = false
                            viewModel.showError()
                        } else {
                            viewModel.handleLoadError()
                        }
                    } else {
                        if (isRefresh) {
                            viewModel.getFilterLiveDataMutable().value = false
                        } else {
                            viewModel.getLoadingLiveDataMutable().value = false
                        }
                    }
                }
            }
            // Mirrors the missing-body branch, so a failed later page hides its indicator without
            // showing an error.
            ResourceStatus.ERROR -> {
                // For initial load
                if (viewModel.getCurrentPage() == 1) {
                    if (isRefresh) {
                        viewModel.getFilterLiveDataMutable().value = false
                        viewModel.showError()
                    } else {
                        viewModel.handleLoadError()
                    }
                } else {
                    // For pagination
                    if (isRefresh) {
                        viewModel.getFilterLiveDataMutable().value = false
                    } else {
                        viewModel.getLoadingLiveDataMutable().value = false
                    }
                }
            }
            ResourceStatus.LOADING -> {
                // Every LOADING emission of a refresh also sends an analytics event whose labels
                // come from the four constructor labels.
                if (isRefresh) {
                    viewModel.getFilterLiveDataMutable().value = true

                    // Analytics tracking for refresh
                    viewModel.analytics.track(
                        "my account",
                        "order history",
                        viewModel.buildLabels(channelLabel, dateLabel, accountLabel, statusLabel)
                    )
                } else {
                    // Only the first page shows the full loading indicator; for page 3, for
                    // example, this sets false.
                    viewModel.getLoadingLiveDataMutable().value = viewModel.getCurrentPage() == 1
                }
            }
            else -> {}
        }
    }
}

/**
 * Collector for filter options data
 */
internal class FilterOptionsCollector(
    private val viewModel: OrderHistoryViewModel
) : FlowCollector<Resource<*>> {

    /**
     * Rebuilds three lists from the response: channel options, date ranges and account options. It
     * then sets the active-filters flag from userOptions and fires the summary event.
     */
    override suspend fun emit(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.SUCCESS -> {
                // Clearing before the body check means a null body leaves the account options
                // empty; the list is cleared again before the accounts are added.
                viewModel.getFilterOptionsMutable().clear()

                @Suppress("UNCHECKED_CAST")
                val successData = (value.data as? ApiSuccessResponse<FilterOptionList>)
                val filterList = successData?.body
                if (filterList != null) {
                    // Populate channel (status) options
                    viewModel.selectedSortOptions.clear()
                    // Channel options fill selectedSortOptions, each unselected with orderChannel
                    // as its code; OrderedByPersonsCollector later joins the selected codes into
                    // its status string.
                    filterList.filterOptions?.channelFilterOptions?.forEach {
                        viewModel.selectedSortOptions.add(
                            OrderHistoryFilterOption(
                                it.channelDisplayName,
                                false,
                                it.orderChannel
                            )
                        )
                    }

                    // Populate date range options
                    viewModel.getDateRangeOptionsMutable().clear()
                    filterList.filterOptions?.dateRangeFilterOptions?.forEach {
                        // The pair is ordered (after, before), that is start then end, and it is
                        // only built when both bounds exist; a range missing either bound gets a
                        // null pair.
                        val datePair = if (it.orderDateBefore != null && it.orderDateAfter != null) {
                            Pair(it.orderDateAfter, it.orderDateBefore)
                        } else {
                            null
                        }
                        viewModel.getDateRangeOptionsMutable().add(
                            OrderHistoryDateRangeFilterOption(
                                it.description,
                                false,
                                datePair,
                                null
                            )
                        )
                    }

                    // Populate account options
                    viewModel.getFilterOptionsMutable().clear()
                    // The account name serves as both the label and the code.
                    filterList.filterOptions?.accountFilterOptions?.forEach {
                        viewModel.getFilterOptionsMutable().add(
                            OrderHistoryFilterOption(
                                it.name,
                                false,
                                it.name
                            )
                        )
                    }

                    // A null userOptions counts as no active filters.
                    viewModel.setFiltersActive(filterList.filterOptions?.userOptions ?: false)

                    viewModel.setLoading(true)
                    viewModel.getSummaryLiveData().call()
                } else {
                    viewModel.showError()
                }
                // Runs for both the body and no-body cases, so the indicator is hidden after any
                // SUCCESS.
                viewModel.getLoadingLiveDataMutable().value = false
            }
            // Hides the indicator before showing the error.
            ResourceStatus.ERROR -> {
                viewModel.getLoadingLiveDataMutable().value = false
                viewModel.showError()
            }
            ResourceStatus.LOADING -> {
                viewModel.getLoadingLiveDataMutable().value = true
            }
            else -> {}
        }
    }
}

/**
 * Collector for sort options data
 */
internal class SortOptionsCollector(
    private val viewModel: OrderHistoryViewModel
) : FlowCollector<Resource<*>> {

    /**
     * Replaces the sort options only when a body arrives, so a null body keeps the previous list
     * and shows the error.
     */
    override suspend fun emit(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                val successData = (value.data as? ApiSuccessResponse<SortOptionList>)
                val sortOptionList = successData?.body
                if (sortOptionList != null) {
                    viewModel.getSortOptionsListMutable().clear()
                    sortOptionList.sortOptions?.forEach {
                        // Null sortKey or sortOrder become empty strings, so every option carries
                        // a non-null pair whose first value is the key and second the direction.
                        viewModel.getSortOptionsListMutable().add(
                            OrderHistorySortOption(
                                it.description,
                                false,
                                Pair(it.sortKey.orEmpty(), it.sortOrder.orEmpty())
                            )
                        )
                    }

                    // Fires only after the whole list is rebuilt, so observers see the complete
                    // set.
                    viewModel.getSortEventMutable().call()
                } else {
                    viewModel.showError()
                }
                viewModel.getLoadingLiveDataMutable().value = false
            }
            ResourceStatus.ERROR -> {
                viewModel.getLoadingLiveDataMutable().value = false
                viewModel.showError()
            }
            ResourceStatus.LOADING -> {
                viewModel.getLoadingLiveDataMutable().value = true
            }
            else -> {}
        }
    }
}

/**
 * Collector for ordered by persons data
 */
internal class OrderedByPersonsCollector(
    private val viewModel: OrderHistoryViewModel,
    private val applyFilters: Boolean?,
    private val selectedFilter: OrderHistoryFilterOption?,
    private val dateRange: Pair<String, String>?,
    private val forceReload: Boolean?
) : FlowCollector<Resource<*>> {

    /**
     * Uses the filter indicator, not the loading indicator, for its request; a SUCCESS can chain
     * into loadOrders when applyFilters is true.
     */
    override suspend fun emit(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.LOADING -> {
                viewModel.getFilterLiveDataMutable().value = true
            }
            ResourceStatus.SUCCESS -> {
                // The person list is cleared and the indicator hidden before the body check, so a
                // null body leaves selectedFilters empty.
                viewModel.selectedFilters.clear()
                viewModel.getFilterLiveDataMutable().value = false

                @Suppress("UNCHECKED_CAST")
                val successData = (value.data as? ApiSuccessResponse<PersonOptionList>)
                val personOptionList = successData?.body
                if (personOptionList != null) {
                    // Each person is added unselected, with the name as both label and code.
                    personOptionList.orderedByPersons?.forEach { it ->
                        viewModel.selectedFilters.add(
                            OrderHistoryFilterOption(
                                it.name,
                                false,
                                it.name
                            )
                        )
                    }

                    // The accounts string is built before appliedFilters is replaced, from the
                    // freshly rebuilt selectedFilters.
                    val selectedFilters = viewModel.buildSelectedFilterString()
                    // appliedFilters becomes a copy of the current selectedFilters contents.
                    viewModel.appliedFilters.clear()
                    viewModel.appliedFilters.addAll(viewModel.selectedFilters)

                    // Only an explicit true triggers a load; null and false both skip it.
                    if (applyFilters == true) {
                        // Channel and dates stay null when the constructor values are null. The
                        // status string below is empty when no option is selected, and a single
                        // selected code gives just that code.
                        val channel = selectedFilter?.code
                        val startDate = dateRange?.first
                        val endDate = dateRange?.second
                        // Selected status codes joined with |
                        val statuses = viewModel.selectedSortOptions
                            .filter { it.isSelected == true }
                            .map { it.code }
                            .joinToString("|")
                        val accounts = selectedFilters
                        val searchTerm = viewModel.searchQuery

                        // Sort parameters of the current sort option
                        val sortBy = viewModel.sortOption?.sort?.first
                        val sortDirection = viewModel.sortOption?.sort?.second

                        // A null forceReload counts as false.
                        viewModel.loadOrders(channel, startDate, endDate, statuses, accounts, searchTerm, sortBy, sortDirection, forceRefresh = forceReload == true)
                    }

                    // Fires whenever a body arrived, whether or not a load was started.
                    viewModel.getSnackbarLiveData().call()
                } else {
                    viewModel.showError()
                }
            }
            // Unlike SUCCESS, this keeps the existing selectedFilters.
            ResourceStatus.ERROR -> {
                viewModel.getFilterLiveDataMutable().value = false
                viewModel.showError()
            }
            else -> {}
        }
    }
}

/**
 * Coroutine exception handler
 */
class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Logs under a fixed tag and prints the stack trace; nothing is rethrown. A null message is
     * logged as "ERROR: null".
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger2.logError("OrderHistoryV2ViewModel", "ERROR: ${exception.message}")
        exception.printStackTrace()
    }

}
