/*
 * Shows a paged list of denied orders with account, ordered-by and date-range filters. onCreate
 * calls loadFilterOptions, which fills the option lists and selects the first entry of each, then
 * calls loadOrders(true) for page one. The filter dialog edits the isSelected flags on the shared
 * option objects directly. applyFilters then copies the chosen instances into the selected*
 * fields, and revertFilterSelection restores the flags from those fields. Later pages are fetched
 * through PaginationScrollListener, and a generation counter drops responses that belong to an
 * earlier reset load.
 */
package com.melraren.mobile.android.ui.activities

import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DeniedOrdersBinding
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.orderHistory.DeniedOrder
import com.melraren.api.data.orderHistory.DeniedOrderQueryResultData
import com.melraren.api.data.orderHistory.HistoryQueryData
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.api.data.orderHistory.OrderHistoryFilterOptions
import com.melraren.api.data.orderHistory.OrderHistorySortOption
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.DeniedOrdersAdapter
import com.melraren.mobile.android.ui.adapter.ResettableScrollListener
import com.melraren.mobile.android.ui.dialog.OrderHistoryFilterDialog
import retrofit2.Call

class DeniedOrdersActivity : BaseActivity() {
    /**
     * Created on first use, so the tracker is not fetched until onResume reports the screen.
     */
    private val analytics by lazy { AnalyticsTracker.getInstance() }

    private lateinit var binding: DeniedOrdersBinding
    private lateinit var adapter: DeniedOrdersAdapter
    /**
     * Kept so setupRecyclerView can remove the previous divider before adding a new one; otherwise
     * dividers would stack on each reset load.
     */
    private var itemDecoration: DividerItemDecoration? = null
    /**
     * Reassigned each time the dialog opens; the listener and button handlers always reach the
     * latest instance through this field.
     */
    private lateinit var filterDialog: OrderHistoryFilterDialog

    // Filter options
    private val accountOptions = ArrayList<OrderHistoryFilterOption>()
    /**
     * The dialog mutates isSelected on these objects in place, so each non-empty list should hold
     * exactly one selected option; the first { } lookups below throw if none is selected.
     */
    private val dateRangeOptions = ArrayList<OrderHistoryFilterOption>()
    private val orderByOptions = ArrayList<OrderHistoryFilterOption>()
    private val allOrderByOptions = ArrayList<OrderHistoryFilterOption>()
    /**
     * Order of orderByOptions saved at the last apply; revertFilterSelection copies it back into
     * orderByOptions when a pending scope change is discarded.
     */
    private val sortedOrderByOptions = ArrayList<OrderHistoryFilterOption>()
    private val sortOptions = ArrayList<OrderHistorySortOption>()

    // Selected options
    private var selectedAccountOption: OrderHistoryFilterOption? = null
    /**
     * Defaults used until loadFilterOptions replaces them, and kept if the response has no
     * matching section.
     */
    private var selectedScopeOption: OrderHistoryFilterOption =
        OrderHistoryFilterOption("My Denied Orders", true, "MY_ORDERS")
    private var selectedDateRangeOption: OrderHistoryFilterOption =
        OrderHistoryFilterOption("Past 6 months ", true, "PAST_6_MO")
    private var selectedSortOption: OrderHistorySortOption =
        OrderHistorySortOption("Newest On Top", true, Pair("DATE_ORDERED", "DESCENDING"))

    // Pagination & results
    private var currentPage = 1
    /**
     * Set from each page response; 0 until the first page arrives, so no further pages load before
     * then.
     */
    private var totalPages = 0
    private val orders = ArrayList<DeniedOrder>()
    // Bumped on each reset load so responses from earlier loads are ignored.
    private var loadGeneration = 0

    // Row click listener
    private val rowListener = object : DeniedOrdersAdapter.OnOrderClickListener {
        // Opens the read-only cart screen for the tapped order, passing the denied-order cart type
        // and the order number as extras.
        override fun onOrderClick(orderNumber: String) {
            val intent = Intent(
                this@DeniedOrdersActivity, ReadOnlyCartActivity::class.java)
            intent.putExtras(Bundle().apply {
                putParcelable("CART_TYPE", CartActivity.CartType.DENIED_ORDER)
                putString("ORDER_CODE", orderNumber)
            })
            startActivity(intent)
        }
    }

    // Revert filter selection if not applied
    private fun revertFilterSelection() {
        // Account selection is compared with != (equality), unlike the reference checks used
        // elsewhere; the applied option is re-marked selected only when it differs from the
        // pending one.
        if (accountOptions.isNotEmpty()) {
            val oldSelection = accountOptions.first { it.isSelected == true }
            if (oldSelection != selectedAccountOption) {
                oldSelection.isSelected = false
                selectedAccountOption?.apply { isSelected = true }
            }
        }

        // The applied scope is re-marked selected unconditionally after clearing the pending flag,
        // so the flags match selectedScopeOption even if both are the same instance.
        if (orderByOptions.isNotEmpty()) {
            val oldSelection = orderByOptions.first { it.isSelected == true }
            oldSelection.isSelected = false
            selectedScopeOption.apply { isSelected = true }
            // Only a real change of scope restores the list order saved at the last apply.
            if (oldSelection !== selectedScopeOption) {
                orderByOptions.clear()
                orderByOptions.addAll(sortedOrderByOptions)
            }
        }

        // Reference comparison works because the selected fields always point at instances taken
        // from these same lists.
        if (dateRangeOptions.isNotEmpty()) {
            val oldSelection = dateRangeOptions.first { it.isSelected == true }
            if (oldSelection !== selectedDateRangeOption) {
                oldSelection.isSelected = false
                selectedDateRangeOption.isSelected = true
            }
        }
    }

    // Returns true if the pending selection differs from the applied one; applies it when requested
    private fun applyFilters(applyFilters: Boolean): Boolean {
        // With applyFilters false this is a dry run. The dialog uses it to decide whether to show
        // the Clear and Show buttons without committing anything.
        var filtersChanged = false

        if (accountOptions.isNotEmpty()) {
            val newOption = accountOptions.first { it.isSelected == true }
            // selectedAccountOption may be null before options load; any selected instance then
            // counts as a change.
            if (newOption !== selectedAccountOption) {
                filtersChanged = true
                if (applyFilters) selectedAccountOption = newOption
            }
        }

        if (orderByOptions.isNotEmpty()) {
            val newOption = orderByOptions.first { it.isSelected == true }
            if (newOption !== selectedScopeOption) {
                filtersChanged = true
                if (applyFilters) {
                    selectedScopeOption = newOption
                    // Snapshots the current list order, so a later revert restores this applied
                    // order rather than the order of the original response.
                    sortedOrderByOptions.clear()
                    sortedOrderByOptions.addAll(orderByOptions)
                }
            }
        }

        if (dateRangeOptions.isNotEmpty()) {
            val newOption = dateRangeOptions.first { it.isSelected == true }
            if (newOption !== selectedDateRangeOption) {
                filtersChanged = true
                if (applyFilters) selectedDateRangeOption = newOption
            }
        }

        return filtersChanged
    }

    // Load filter options from network
    private fun loadFilterOptions() {
        // Clearing first keeps a repeated call from appending duplicates to lists the dialog and
        // adapters still hold.
        accountOptions.clear()
        orderByOptions.clear()
        dateRangeOptions.clear()
        sortOptions.clear()
        allOrderByOptions.clear()
        sortedOrderByOptions.clear()

        showProgress(true)
        // On success every section present is parsed and page one is loaded. On error only the
        // spinner is hidden, so no orders request is made.
        enqueueCall(networkClient.getOrderHistoryFilterOptions("denied"),
            object : ApiCallback<OrderHistoryFilterOptions>() {
                override fun onSuccess(
                    call: Call<*>, response: OrderHistoryFilterOptions) {
                    showProgress(false)

                    // Each option object is created unselected. The first one is then flagged and
                    // stored as applied, keeping the list flags and the selected field in step.
                    response.cpAccountFilterOptions?.takeIf { it.isNotEmpty() }?.let { accounts ->
                        accountOptions.addAll(accounts.map { OrderHistoryFilterOption(it.description, false, it.code) })
                        accountOptions.first().apply { isSelected = true }
                        selectedAccountOption = accountOptions.first()
                    }

                    // Both server lists are merged into one scope list in response order: general
                    // entries first, then specific users.
                    response.orderHistoryOrderByFilterOptions?.let { orderBy ->
                        // The same option instance is shared by all order-by lists
                        orderBy.orderByList?.takeIf { it.isNotEmpty() }?.let { list ->
                            list.forEach {
                                val option = OrderHistoryFilterOption(it.description, false, it.code)
                                orderByOptions.add(option)
                                sortedOrderByOptions.add(option)
                                allOrderByOptions.add(option)
                            }
                        }
                        orderBy.specificUserOrderByList?.takeIf { it.isNotEmpty() }?.let { list ->
                            list.forEach {
                                val option = OrderHistoryFilterOption(it.description, false, it.code)
                                orderByOptions.add(option)
                                sortedOrderByOptions.add(option)
                                allOrderByOptions.add(option)
                            }
                        }

                        // The first merged entry becomes the applied scope; if both lists were
                        // empty the default scope stays selected.
                        if (orderByOptions.isNotEmpty()) {
                            selectedScopeOption = orderByOptions.first()
                            selectedScopeOption.apply { isSelected = true }
                        }
                    }

                    response.ohOrderDateRangeFilterOptions?.takeIf { it.isNotEmpty() }?.let { dates ->
                        dateRangeOptions.addAll(dates.map { OrderHistoryFilterOption(it.description, false, it.code) })
                        selectedDateRangeOption = dateRangeOptions.first()
                        selectedDateRangeOption.apply { isSelected = true }
                    }

                    // Sort options have no dialog UI here; the first one returned becomes the
                    // fixed sort used by loadOrders.
                    response.ohOrderSortFilterOptions?.takeIf { it.isNotEmpty() }?.let { sorts ->
                        sortOptions.addAll(sorts.map { OrderHistorySortOption(it.description, false, Pair(it.sortField.orEmpty(), it.sortOrder.orEmpty())) })
                        selectedSortOption = sortOptions.first()
                        selectedSortOption.apply { isSelected = true }
                    }

                    // Orders are requested only after all options are in place, so the first query
                    // already uses the server-provided defaults.
                    loadOrders(true)
                }

                override fun onError(call: Call<*>, statusCode: Int, error: ErrorObject?, ex: Throwable?) {
                    showProgress(false)
                }
            })
    }

    /**
     * Shows the adapter's loading row and refreshes it both immediately and on the next frame of
     * the list.
     */
    private fun showLoadMore() {
        adapter.setLoadingVisible(true)
        binding.recyclerView.post { adapter.notifyDataSetChanged() }
        adapter.notifyDataSetChanged()
    }

    // Load orders from API
    private fun loadOrders(reset: Boolean) {
        // A reset clears the results and starts at page 1. A non-reset call reuses currentPage,
        // which the caller has already incremented.
        if (reset) {
            showProgress(true)
            resetPagination()
            loadGeneration++
        } else {
           showLoadMore()
        }
        // Captured per request; if another reset starts before this response returns, the counters
        // differ and the response is dropped.
        val generation = loadGeneration

        // Example: a scope code of "1234" sends orderedBy "SPECIFIC_USER" with orderedByUserName
        // "1234". A code like "MY_ORDERS" is sent as orderedBy with no user name.
        var orderedBy: String? = selectedScopeOption.code
        var orderedByUserName: String? = null

        // A numeric scope code identifies a specific user
        if (selectedScopeOption.code?.toIntOrNull() != null) {
            orderedByUserName = selectedScopeOption.code
            orderedBy = "SPECIFIC_USER"
        }

        var allAccounts = false
        var accountNumber: String? = null

        // "ALL_ACCOUNTS" sets the all-accounts flag and leaves accountNumber null; any other code
        // is sent as the account number. With no account option, neither is set.
        selectedAccountOption?.let {
            if ("ALL_ACCOUNTS" == it.code) {
                allAccounts = true
            } else {
                accountNumber = selectedAccountOption?.code
            }
        }

        val dateRange = selectedDateRangeOption.code
        val sortField = selectedSortOption.sort?.first
        val sortOrder = selectedSortOption.sort?.second

        // currentPage is read here, when the request is built, so increments made after this call
        // do not affect it.
        val queryData = HistoryQueryData(
            accountNumber = accountNumber,
            isAllAccounts = allAccounts,
            dateRange = dateRange,
            sortField = sortField,
            sortOrder = sortOrder,
            page = currentPage,
            pageSize = 16,
            orderedBy = orderedBy,
            orderedByUserName = orderedByUserName
        )

        enqueueCall(networkClient.getDeniedOrders(queryData),
            object : ApiCallback<DeniedOrderQueryResultData>() {
                override fun onSuccess(
                    call: Call<*>, response: DeniedOrderQueryResultData) {
                    // Stale response from a load that a newer reset has replaced; handling it
                    // would mix results from different filters.
                    if (generation != loadGeneration) return

                    binding.deniedOrdersView.visibility = View.VISIBLE
                    // A response without a payload or page count keeps the previous totalPages
                    // value.
                    response.payload?.totalPages?.let { totalPages = it.toInt() }

                    val deniedOrders: List<DeniedOrder>? = response.payload?.deniedOrders
                    val size: Int? = response.payload?.totalRecordCount
                    if (reset) {
                        showProgress(false)

                        // Empty when no scope options exist; otherwise "- " plus the scope name,
                        // with "Ordered By " inserted when the code parses as a number.
                        val scopeName = if (orderByOptions.isEmpty()) "" else
                            "- " + (if (selectedScopeOption.code?.toLongOrNull() != null) "Ordered By " else "") +
                                    selectedScopeOption.displayName

                        if (deniedOrders.isNullOrEmpty()) {
                            binding.recyclerView.visibility = View.GONE
                            binding.noResultsView.visibility = View.VISIBLE
                            binding.resultsHeader.resultsText.text = getString(R.string.denied_orders_many_orders,0, scopeName)

                            // Example: "PAST_18_MO" puts 18 into the no-results message. Any code
                            // not listed, including null, falls back to 36.
                            val selectedDateRange = when (selectedDateRangeOption.code) {
                                "PAST_12_MO" -> 12
                                "PAST_18_MO" -> 18
                                "PAST_24_MO" -> 24
                                "PAST_30_MO" -> 30
                                "PAST_6_MO" -> 6
                                else -> 36
                            }
                            binding.noResultsView.text = getString(R.string.order_history_no_results,selectedDateRange)
                        } else {
                            binding.noResultsView.visibility = View.GONE
                            binding.recyclerView.visibility = View.VISIBLE
                            // A total of exactly 1 uses the singular string. Any other count,
                            // including null from a missing payload, goes through the plural form.
                            binding.resultsHeader.resultsText.text = if (size == 1) {
                                getString(R.string.denied_orders_single_order, scopeName)
                            } else {
                                getString(R.string.denied_orders_many_orders, size, scopeName)
                            }
                        }
                    }

                    // On a reset, orders was emptied by resetPagination, so rangeStart is 0. On
                    // later pages it is the old size; for example, 16 existing rows plus 16 new
                    // ones insert at 16..31.
                    if (!deniedOrders.isNullOrEmpty()) {
                        val rangeStart = orders.size
                        orders.addAll(deniedOrders)

                        // A reset builds a new adapter over the shared orders list; later pages
                        // only notify the existing adapter and hide its loading row.
                        if (reset) {
                            setupRecyclerView()
                        } else {
                            adapter.notifyItemRangeInserted(rangeStart, deniedOrders.size)
                            adapter.notifyDataSetChanged()
                            hideLoadMoreIndicator()
                        }
                    }
                }

                override fun onError(call: Call<*>, statusCode: Int, error: ErrorObject?, ex: Throwable?) {
                    showProgress(false)
                    // Only page loads still current roll back. Example: a failed page 3 returns
                    // currentPage to 2, so the next scroll retries page 3. The error dialog
                    // appears in every case.
                    if (!reset && generation == loadGeneration) {
                        hideLoadMoreIndicator()
                        adapter.notifyDataSetChanged()
                        currentPage--
                    }
                    showSimpleDialog(getString(R.string.something_went_wrong))
                }
            })
    }

    private fun hideLoadMoreIndicator() {
        adapter.setLoadingVisible(false)
    }

    // Reset pagination
    private fun resetPagination() {
        // Called only from a reset load, before the request is sent, so the view stays hidden
        // until the response arrives.
        currentPage = 1
        totalPages = 0
        orders.clear()
        binding.deniedOrdersView.visibility = View.GONE
        binding.noResultsView.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    // Setup RecyclerView
    private fun setupRecyclerView() {
        // The listener clear and decoration removal together keep repeated resets from stacking
        // dividers or triggering duplicate page loads.
        itemDecoration?.let { binding.recyclerView.removeItemDecoration(it) }

        val layoutManager = LinearLayoutManager(this)
        adapter = DeniedOrdersAdapter(this, orders, rowListener)

        val scrollListener  = PaginationScrollListener(layoutManager, this)

        binding.recyclerView.apply {
            setLayoutManager(layoutManager)
            setHasFixedSize(false)
            clearOnScrollListeners()
            addOnScrollListener(scrollListener)
            adapter = this@DeniedOrdersActivity.adapter
        }

        itemDecoration = DividerItemDecoration(this, layoutManager.orientation)
        binding.recyclerView.addItemDecoration(itemDecoration!!)
    }

    // Show filter dialog
    private fun showFilterDialog() {
        // The option lists are passed by reference, so selections made in the dialog change these
        // objects directly; the two null arguments stand for lists this screen lacks.
        filterDialog = OrderHistoryFilterDialog.newInstance(
            accountOptions, dateRangeOptions,
            null, orderByOptions,null,"denied",
            object : OrderHistoryFilterDialog.OnFilterOptionsUpdateListener {
                override fun onFilterOptionsChanged(show: Boolean) {
                    // The "show" path dismisses the dialog and reloads only if the pending choice
                    // differs from the applied one.
                    if (show) {
                        filterDialog.dialog?.dismiss()
                        if (applyFilters(true)) loadOrders(true)
                    } else {
                        // A pending change reveals Clear and Show. Clear reverts the flags; Show
                        // applies the change and reloads. With no pending change the adapter is
                        // simply refreshed.
                        if (applyFilters(false)) {
                            val clearBtn = filterDialog.dialog?.findViewById<TextView>(R.id.order_history_filter_clear_filters_btn)
                            val showBtn = filterDialog.dialog?.findViewById<TextView>(R.id.order_history_filter_show_orders_btn)

                            clearBtn?.visibility = View.VISIBLE
                            showBtn?.visibility = View.VISIBLE
                            filterDialog.refreshAdapter(false)

                            clearBtn?.setOnClickListener {
                                revertFilterSelection()
                                filterDialog.refreshAdapter(true)
                            }

                            // Reloads even if applyFilters reports no change, since it is reached
                            // only after the dry run found one.
                            showBtn?.setOnClickListener {
                                filterDialog.dialog?.dismiss()
                                applyFilters(true)
                                loadOrders(true)
                            }
                        } else {
                            filterDialog.refreshAdapter(true)
                        }
                    }
                }
            }
        )

        filterDialog.show(supportFragmentManager, filterDialog.tag)
        // Runs the show transaction now so the dialog view exists when initCancelButton looks up
        // the cancel button; otherwise dialog could still be null and no handler would be set.
        supportFragmentManager.executePendingTransactions()
        initCancelButton(filterDialog)
    }

    /**
     * Cancelling reverts any unapplied selection before dismissing, so the flags match what the
     * list was loaded with.
     */
    private fun initCancelButton(dialog: OrderHistoryFilterDialog) {
        val cancelBtn = dialog.dialog?.findViewById<ImageView>(R.id.order_history_filter_cancel_btn)
        cancelBtn?.setOnClickListener {
            revertFilterSelection()
            filterDialog.dialog?.dismiss()
        }
    }

    /**
     * When this screen is the task's only activity, goHomeIfNeeded runs before finishing instead
     * of default back handling.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeniedOrdersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.toolbar.apply {
            visibility = View.VISIBLE
            setSupportActionBar(this)
            supportActionBar?.also {
                it.title = getString(R.string.denied_orders)
                it.setDisplayHomeAsUpEnabled(true)
            }
        }

        // Starts the whole load chain; orders are fetched only after filter options return
        // successfully.
        loadFilterOptions()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume and each time the screen is reported to analytics.
        binding.resultsHeader.filterButton.setOnClickListener {
            showFilterDialog()
        }

        analytics.trackScreen("my account", "denied orders")
    }

    companion object


    // Pagination scroll listener
    private inner  class PaginationScrollListener(layoutManager: LinearLayoutManager,
                                                  private val activity: DeniedOrdersActivity) :
            ResettableScrollListener(layoutManager) {
        override fun onPreScroll() {}
        override fun onLoadMore() {
            // Example: with totalPages 3, scrolling loads pages 2 and 3 and then stops. The page
            // is incremented before loadOrders reads it, and a failed load decrements it again.
            if (activity.currentPage < activity.totalPages) {
                activity.currentPage++
                activity.loadOrders(false)
            }
        }
    }


}
