/*
 * Shows a paged list of pending orders for one order type, with filter and sort choices supplied
 * by the server. onCreate reads the type, builds the view and calls loadFilterOptions. On success
 * that call fills the option lists, marks the first option of each as selected, then calls
 * loadOrders for page one. The filter and sort dialogs flip isSelected on the same option objects
 * held here; applyFilters, revertFilterSelection and the sort callback compare those flags by
 * reference with the committed selections and reload from page one only when they differ. More
 * pages come from PendingOrdersScrollListener, which raises pageNumber until it reaches
 * totalPages, and opening an order through cancelLauncher reloads the list when that screen
 * returns RESULT_OK.
 */
package com.melraren.mobile.android.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.oms.OmsOrder
import com.melraren.api.data.oms.OmsPendingOrderPagination
import com.melraren.api.data.pendingOrders.OmsPendingOrderParameters
import com.melraren.api.data.pendingOrders.OrderFilterType
import com.melraren.api.data.pendingOrders.PendingOrderFilterOption
import com.melraren.api.data.pendingOrders.PendingOrderFilterOptions
import com.melraren.api.data.pendingOrders.PendingOrderSortOption
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.PendingOrdersAdapter
import com.melraren.mobile.android.ui.adapter.ResettableScrollListener
import com.melraren.mobile.android.ui.dialog.PendingOrderFilterDialog
import com.melraren.mobile.android.ui.dialog.PendingOrderSortDialog
import com.melraren.mobile.android.util.UserSession2
import analytics.AdobeAnalyticsTracker
import app.binding.PendingOrdersBinding
import retrofit2.Call

/**
 * Lists one kind of pending order, chosen by the PENDING_ORDER_TYPE extra ("STANDARD", "LORLADOR"
 * or "STANDARD_REJECTED"), with server-driven filter and sort options and pages loaded on scroll.
 */
class PendingOrdersActivity : BaseActivity() {
    /**
     * The PENDING_ORDER_TYPE value, which picks the options request, the request's
     * OrderFilterType, the title, the header wording and the cart mode on tap. If onCreate finds
     * no extra it stays unset, and its first read throws.
     */
    private lateinit var pendingOrderType: String
    private lateinit var adapter: PendingOrdersAdapter
    /**
     * Kept so setupRecyclerView can remove the previous divider before adding a new one; otherwise
     * each reset would stack another divider.
     */
    private var itemDecoration: DividerItemDecoration? = null
    /**
     * Reassigned on each showFilterDialog call; the listener and button handlers read whichever
     * instance is current.
     */
    private lateinit var filterDialog: PendingOrderFilterDialog
    /**
     * Page count from the last response. It is reset to 0 at the start of every full reload, so
     * the scroll listener requests nothing more until the first page answers.
     */
    private var totalPages: Int = 0
    private lateinit var viewsBinding: PendingOrdersBinding
    /**
     * Fetched on first use, which is the first onResume.
     */
    private val tracker by lazy { AdobeAnalyticsTracker.getInstance() }
    /**
     * Committed order filter used in requests and for header and cart-mode choices. It is replaced
     * by the first server option when the server returns any, and compared by reference with
     * whichever option is flagged as selected.
     */
    private var selectedOrderFilter: PendingOrderFilterOption =
        PendingOrderFilterOption("My Orders", true, "MY_ORDERS")
    /**
     * Committed submitted-to choice. Its key is sent as submittedTo unless the order filter is one
     * of the two pending-my-action keys.
     */
    private var selectedSubmittedToFilter: PendingOrderFilterOption =
        PendingOrderFilterOption("Everyone", true, "")
    /**
     * Committed sort whose column and order keys go into every request; replaced by the first
     * server sort option when any are returned.
     */
    private var selectedSortOption: PendingOrderSortOption = PendingOrderSortOption(
        "Newest On Top", true, "DATE_ORDERED", "DESCENDING"
    )
    /**
     * These option lists are filled on each loadFilterOptions call and handed by reference to the
     * dialogs, which change only the isSelected flags on their entries.
     */
    private val orderFilterOptions: ArrayList<PendingOrderFilterOption> = ArrayList()
    private val submittedToFilterOptions: ArrayList<PendingOrderFilterOption> = ArrayList()
    private val sortOptions: ArrayList<PendingOrderSortOption> = ArrayList()
    /**
     * Snapshot of the submitted-to list as last committed; revertFilterSelection copies it back
     * into submittedToFilterOptions.
     */
    private val appliedSubmittedToOptions: ArrayList<PendingOrderFilterOption> = ArrayList()
    /**
     * Dialog sections keyed by header text. LinkedHashMap keeps insertion order, so the order-type
     * section, added first on load, comes before the submitted-to section.
     */
    private val filterSections: LinkedHashMap<String, ArrayList<PendingOrderFilterOption>> = LinkedHashMap()
    private val appliedFilterOptions: ArrayList<PendingOrderFilterOption> = ArrayList()
    /**
     * 1-based page index sent with each request. The scroll listener raises it, and a failed
     * next-page request lowers it again.
     */
    private var pageNumber: Int = 1
    /**
     * Orders gathered across pages. The adapter is given this same list, so appending here and
     * notifying the adapter shows the new rows.
     */
    private val orders: ArrayList<OmsOrder> = ArrayList()

    /**
     * Registered as a property initializer because the result API requires registration before the
     * activity starts. Used to open an order and react to the screen's result.
     */
    private val cancelLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult -> onCancelOrderResult(result) }

    /**
     * On RESULT_OK the list reloads from page one. If the returned intent also carries a
     * confirmation message, a snackbar shows it. Any other result code changes nothing.
     */
    private fun onCancelOrderResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            loadOrders(true)
            val data = result.data
            if (data != null) {
                val confirmationMsg = data.getStringExtra("OMS_CANCEL_ORDER_CONFIRMATION_MSG")
                if (confirmationMsg != null) {
                    this.showSnackbarWithAction(confirmationMsg, false)
                }
            }
        }
    }

    /**
     * Shows the adapter's loading row during a next-page request. The refresh is posted because
     * this runs from a scroll callback, and posting defers it until the RecyclerView has finished
     * that pass.
     */
    private fun showLoading() {
        adapter.setShowLoading(true)

        viewsBinding.recyclerView.post { adapter.notifyDataSetChanged() }
    }

    /**
     * Only clears the flag; callers notify the adapter themselves after changing the list.
     */
    private fun hideLoading() {
        adapter.setShowLoading(false)
    }

    /**
     * Undoes picks the filter dialog made but did not commit. The dialog flips isSelected on the
     * shared objects, so the flagged option is compared by reference with the committed one, and
     * the flags are swapped back when they differ.
     */
    private fun revertFilterSelection() {
        if (orderFilterOptions.isNotEmpty()) {
            // first throws NoSuchElementException unless some option is flagged; loadFilterOptions
            // flags one when it fills the list.
            val destroyedOption = orderFilterOptions.first { it.isSelected == true }
            if (destroyedOption !== selectedOrderFilter) {
                destroyedOption.isSelected = false
                selectedOrderFilter.isSelected = true
            }
        }
        // With a pending-my-action order filter, loadOrders sends no submittedTo, so the
        // submitted-to section is dropped from the dialog. For any other filter the section is put
        // back and its flags are reverted the same way.
        if ("ALL_PENDING_MY_ACTION" == selectedOrderFilter.orderFilterKey ||
            "LORLADOR_ORDERS_PENDING_MY_ACTION" == selectedOrderFilter.orderFilterKey
        ) {
            filterSections.remove(getString(R.string.pending_order_filter_dialog_header_submitted_to))
        } else {
            val facetLabel =
                getString(R.string.pending_order_filter_dialog_header_submitted_to)
            // The map holds this same list object, so the clear and addAll below also change the
            // section's contents.
            filterSections[facetLabel] = submittedToFilterOptions
            if (submittedToFilterOptions.isNotEmpty()) {
                val destroyedOption = submittedToFilterOptions.first { it.isSelected == true }
                if (destroyedOption !== selectedSubmittedToFilter) {
                    destroyedOption.isSelected = false
                    selectedSubmittedToFilter.isSelected = true
                }
            }
        }
        // Refills the list in place from appliedSubmittedToOptions, its contents at the last
        // commit.
        submittedToFilterOptions.clear()
        submittedToFilterOptions.addAll(appliedSubmittedToOptions)
    }

    /**
     * Returns whether the flagged order or submitted-to option differs by reference from the
     * committed one. When applyFilters is true it also commits the flagged options and takes new
     * snapshots. Example: with options A and B, B flagged and A committed, it returns true, and
     * when applying it makes B the committed filter. With false it only reports, which the dialog
     * listener uses to decide whether to reveal its clear and show-orders buttons.
     */
    private fun applyFilters(applyFilters: Boolean): Boolean {
        var filterApplied = false
        if (orderFilterOptions.isNotEmpty()) {
            val storedOption = orderFilterOptions.first { it.isSelected == true }
            if (storedOption !== selectedOrderFilter) {
                filterApplied = true
                if (applyFilters) {
                    selectedOrderFilter = storedOption
                }
            }
        }
        if (submittedToFilterOptions.isNotEmpty()) {
            val storedOption = submittedToFilterOptions.first { it.isSelected == true }
            if (storedOption !== selectedSubmittedToFilter) {
                filterApplied = true
                if (applyFilters) {
                    selectedSubmittedToFilter = storedOption
                }
            }
        }
        // Snapshots are taken only on commit, so revertFilterSelection returns to the last applied
        // state rather than to the last pick.
        if (applyFilters) {
            appliedSubmittedToOptions.clear()
            appliedFilterOptions.clear()
            appliedSubmittedToOptions.addAll(submittedToFilterOptions)
            appliedFilterOptions.addAll(submittedToFilterOptions)
        }
        return filterApplied
    }

    /**
     * Fetches filter and sort options for pendingOrderType, rebuilds every option list and section
     * from them, then starts the first orders load. Everything is cleared first so a repeated call
     * does not duplicate entries.
     */
    private fun loadFilterOptions() {
        orderFilterOptions.clear()
        submittedToFilterOptions.clear()
        sortOptions.clear()
        appliedSubmittedToOptions.clear()
        appliedFilterOptions.clear()
        filterSections.clear()
        this.showProgress(true)
        // An unknown order type leaves orderType uninitialized and fails on access.
        lateinit var orderType: String
        // Maps the intent value to the lowercase value passed to getPendingOrderFilterOptions.
        when (pendingOrderType) {
            "STANDARD" -> orderType = "standard"
            "LORLADOR" -> orderType = "lorlador"
            "STANDARD_REJECTED" -> orderType = "rejected"
        }
        enqueueCall(
            networkClient.getPendingOrderFilterOptions(orderType),
            object : ApiCallback<PendingOrderFilterOptions>() {
                // On failure no orders are requested; the progress indicator is hidden and a
                // generic error dialog is shown.
                override fun onError(
                    call: Call<*>, code: Int, errorObject: ErrorObject?, throwable: Throwable?
                ) {
                    this@PendingOrdersActivity.showProgress(false)
                    this@PendingOrdersActivity.showSimpleDialog(getString(R.string.something_went_wrong))
                }

                override fun onSuccess(
                    call: Call<*>, pendingOrderFilterOptions: PendingOrderFilterOptions
                ) {
                    this@PendingOrdersActivity.showProgress(false)
                    val orderTypeFilterOptions =
                        pendingOrderFilterOptions.pendingOrderTypeFilterOptions
                    // With no order-type options, the filter button and divider are hidden and no
                    // order-type section is added. selectedOrderFilter then keeps its default
                    // MY_ORDERS option.
                    if (orderTypeFilterOptions == null || orderTypeFilterOptions.isEmpty()) {
                        viewsBinding.resultsHeader.filterButton.visibility = View.GONE
                        viewsBinding.resultsHeader.filterDivider.visibility = View.GONE
                    } else {
                        // New option objects start unselected. The first is then flagged and
                        // committed, so the server's first option becomes the default.
                        for (option in orderTypeFilterOptions) {
                            orderFilterOptions.add(
                                PendingOrderFilterOption(
                                    option.description, false, option.code
                                )
                            )
                        }
                        val orderFilter = orderFilterOptions.first()
                        orderFilter.isSelected = true
                        selectedOrderFilter = orderFilter
                        val orderTypeFacetLabel =
                            getString(R.string.pending_order_filter_dialog_header_order_type)
                        // Inserted before the submitted-to section, which gives it first place in
                        // the map's order.
                        filterSections[orderTypeFacetLabel] = orderFilterOptions
                    }
                    val submittedToFilterResponses =
                        pendingOrderFilterOptions.submittedToFilterOptions
                    if (submittedToFilterResponses != null &&
                        submittedToFilterResponses.isNotEmpty()
                    ) {
                        // Each option object goes into the working list, the applied list and the
                        // revert snapshot, so all three share the same instances and isSelected
                        // flags.
                        for (submittedToResponse in submittedToFilterResponses) {
                            val submittedToFilterOption = PendingOrderFilterOption(
                                submittedToResponse.description, false, submittedToResponse.code
                            )
                            submittedToFilterOptions.add(submittedToFilterOption)
                            appliedFilterOptions.add(submittedToFilterOption)
                            appliedSubmittedToOptions.add(submittedToFilterOption)
                        }
                        val submittedToFilterOption = submittedToFilterOptions.first()
                        submittedToFilterOption.isSelected = true
                        selectedSubmittedToFilter = submittedToFilterOption
                    }
                    // Sort options follow the same pattern: copied unselected, then the first is
                    // flagged and committed. With none returned, the default newest-first sort by
                    // DATE_ORDERED descending stays.
                    val sortFilterResponse = pendingOrderFilterOptions.pendingOrderSortFilterOptions
                    if (sortFilterResponse != null && !sortFilterResponse.isEmpty()) {
                        for (sortResponse in sortFilterResponse) {
                            val sortOption = PendingOrderSortOption(
                                sortResponse.description, false, sortResponse.sortField, sortResponse.sortOrder
                            )
                            sortOptions.add(sortOption)
                        }
                        val sortOption = sortOptions.first()
                        sortOption.isSelected = true
                        selectedSortOption = sortOption
                    }
                    // Orders load only after the options arrive, so the first request uses the
                    // server's default selections.
                    this@PendingOrdersActivity.loadOrders(true)
                }
            })
    }

    /**
     * Requests one page of orders. With reset true it starts over at page one: the list is
     * cleared, every result view is hidden and the full-screen progress shows. With reset false it
     * asks for pageNumber and shows the adapter's loading row. The success callback builds the
     * header only on reset and appends rows in both cases.
     */
    private fun loadOrders(reset: Boolean) {
        if (reset) {
            this.showProgress(true)
            // Result views stay hidden until the response decides whether the list or the
            // no-results view shows.
            pageNumber = 1
            totalPages = 0
            orders.clear()
            viewsBinding.ordersView.visibility = View.GONE
            viewsBinding.noResultsView.visibility = View.GONE
            viewsBinding.recyclerView.visibility = View.GONE
        } else {
            this.showLoading()
        }
        // For the two pending-my-action keys submittedTo is sent as null; for any other key the
        // committed submitted-to key is sent.
        val submittedTo: String?
        if (!"ALL_PENDING_MY_ACTION".equals(selectedOrderFilter.orderFilterKey) &&
            !"LORLADOR_ORDERS_PENDING_MY_ACTION".equals(selectedOrderFilter.orderFilterKey)
        ) {
            submittedTo = selectedSubmittedToFilter.orderFilterKey
        } else {
            submittedTo = null
        }
        // For LORLADOR, any filter key other than the three fixed ones is sent as lastOrderType,
        // and the key is left out of OrderFilterType. For example, key "X" gives lastOrderType "X"
        // and orderTypeBasedOnInput null. Key "MY_ORDERS" gives null and "MY_ORDERS".
        val lastOrderType: String? =
            if ("LORLADOR" == this.pendingOrderType &&
                "LORLADOR_ORDERS_PENDING_MY_ACTION" != selectedOrderFilter.orderFilterKey &&
                "MY_ORDERS" != selectedOrderFilter.orderFilterKey &&
                "ALL_PENDING_LORLADOR_ORDERS_ON_ACCOUNT" != selectedOrderFilter.orderFilterKey
            ) {
                selectedOrderFilter.orderFilterKey
            } else {
                null
            }
        // For STANDARD and STANDARD_REJECTED, lastOrderType is always null, so the filter key
        // always goes into OrderFilterType.
        val orderTypeBasedOnInput =
            if (lastOrderType.isNullOrBlank()) selectedOrderFilter.orderFilterKey else null
        val filterType = OrderFilterType(pendingOrderType, orderTypeBasedOnInput)
        val filterTypes = ArrayList<OrderFilterType>()
        filterTypes.add(filterType)
        val userInfo = UserSession2.getInstance()
        // A label is sent only for custom-catalog users with a non-empty label1Option; for
        // everyone else it is null.
        val label =
            if (userInfo.isCustomCatalogUser && !TextUtils.isEmpty(userInfo.label1Option)) {
                userInfo.label1Option
            } else {
                null
            }
        // The page size is fixed at 16 orders per request, together with the 1-based pageNumber.
        val orderParams = OmsPendingOrderParameters(
            filterTypes,
            lastOrderType,
            submittedTo,
            selectedSortOption.sortColumnKey,
            selectedSortOption.sortOrderKey,
            pageNumber,
            16,
            true,
            label
        )
        // The feature flag picks the lite search call. Both calls take the same parameters and
        // return the same pagination type, so one callback serves either.
        val call =
            if (FeatureFlagsManager.FeatureFlag.ANDROID_PENDING_ORDER_LIST_LITE.isEnabled()) {
                networkClient.searchPendingOrdersLite(orderParams)
            } else {
                networkClient.searchPendingOrders(orderParams)
            }

        enqueueCall(
            call,
            (object : ApiCallback<OmsPendingOrderPagination>() {
                // When a next page fails, the loading row is removed and pageNumber is stepped
                // back, so the next scroll past the end asks for the same page again. A failed
                // reset leaves every result view hidden behind the error dialog.
                override fun onError(
                    call: Call<*>?, code: Int, errorObject: ErrorObject?, throwable: Throwable?
                ) {
                    if (!reset) {
                        this@PendingOrdersActivity.hideLoading()
                        adapter.notifyDataSetChanged()
                        --this@PendingOrdersActivity.pageNumber
                    }
                    this@PendingOrdersActivity.showProgress(false)
                    this@PendingOrdersActivity.showSimpleDialog(getString(R.string.something_went_wrong))
                }

                override fun onSuccess(
                    call: Call<*>?, omsPendingOrderPagination: OmsPendingOrderPagination
                ) {
                    var headerText: String?
                    viewsBinding.ordersView.visibility = View.VISIBLE
                    // A missing totalPages keeps the previous count. After a reset that count is
                    // 0, so no further pages load.
                    val totalPages = omsPendingOrderPagination.totalPages
                    if (totalPages != null) {
                        this@PendingOrdersActivity.totalPages = totalPages.toInt()
                    }
                    val pendingOrders = omsPendingOrderPagination.pendingOrders
                    val totalOrders = omsPendingOrderPagination.totalOrders
                    // The header and the choice between list and no-results view change only on a
                    // reset; a next page just appends.
                    if (reset) {
                        this@PendingOrdersActivity.showProgress(false)
                        headerText = ""
                        // An empty first page shows the no-results view. The header uses the
                        // many-orders format with a count of 0.
                        if (pendingOrders == null || pendingOrders.isEmpty()) {
                            viewsBinding.recyclerView.visibility = View.GONE
                            viewsBinding.noResultsView.visibility = View.VISIBLE
                            // The type and filter key pick the header label. A STANDARD key
                            // outside the three listed, or an unknown type, leaves the header as
                            // an empty string.
                            when (pendingOrderType) {
                                "STANDARD" -> when (selectedOrderFilter.orderFilterKey) {
                                    "ALL_PENDING_MY_ACTION" -> headerText = getString(
                                        R.string.pending_orders_many_orders_filtered,
                                        *arrayOf<Any>(
                                            0,
                                            getString(R.string.pending_orders_my_action_filtered)
                                        )
                                    )

                                    "MY_ORDERS" -> headerText = getString(
                                        R.string.pending_orders_many_orders_filtered,
                                        *arrayOf<Any>(
                                            0,
                                            getString(R.string.pending_orders_my_submitted_filtered)
                                        )
                                    )

                                    "ALL_PENDING_STANDARD" -> headerText = getString(
                                        R.string.pending_orders_many_orders_filtered,
                                        *arrayOf<Any>(
                                            0,
                                            getString(R.string.pending_orders_all_pending_filtered)
                                        )
                                    )
                                }

                                "LORLADOR" -> when (selectedOrderFilter.orderFilterKey) {
                                    "MY_ORDERS" -> headerText = getString(
                                        R.string.pending_orders_many_orders_filtered,
                                        *arrayOf<Any>(
                                            0,
                                            getString(R.string.pending_orders_my_submitted_filtered)
                                        )
                                    )

                                    "LORLADOR_ORDERS_PENDING_MY_ACTION" -> headerText = getString(
                                        R.string.pending_orders_many_orders_filtered,
                                        *arrayOf<Any>(
                                            0,
                                            getString(R.string.pending_orders_my_action_filtered)
                                        )
                                    )

                                    "ALL_PENDING_LORLADOR_ORDERS_ON_ACCOUNT" -> headerText = getString(
                                        R.string.pending_orders_many_orders_filtered,
                                        *arrayOf<Any>(
                                            0,
                                            getString(R.string.pending_orders_all_pending_filtered)
                                        )
                                    )

                                    else -> headerText = getString(
                                        R.string.pending_orders_many_orders_filtered, *arrayOf<Any?>(
                                            0, selectedOrderFilter.orderFilterKey
                                        )
                                    )
                                }

                                "STANDARD_REJECTED" -> headerText = getString(
                                    R.string.pending_orders_many_orders_filtered,
                                    *arrayOf<Any>(
                                        0,
                                        getString(R.string.pending_orders_returned_filtered)
                                    )
                                )
                            }

                            viewsBinding.resultsHeader.orderCountText.text = headerText
                            viewsBinding.noResultsView.text =
                                getString(R.string.pending_orders_no_results)
                        } else {
                            viewsBinding.noResultsView.visibility = View.GONE
                            viewsBinding.recyclerView.visibility = View.VISIBLE
                            // The singular format is used only when the server reports exactly one
                            // order. A null or any other count uses the plural format, with the
                            // count passed through as given.
                            val format = if (totalOrders != null && totalOrders == 1) {
                                R.string.pending_orders_single_order_filtered
                            } else {
                                R.string.pending_orders_many_orders_filtered
                            }
                            // A LORLADOR filter outside the fixed keys shows its raw key as the
                            // label.
                            when (pendingOrderType) {
                                "STANDARD" -> when (selectedOrderFilter.orderFilterKey) {
                                    "ALL_PENDING_MY_ACTION" -> headerText = getString(
                                        format,
                                        *arrayOf<Any?>(
                                            totalOrders,
                                            getString(R.string.pending_orders_my_action_filtered)
                                        )
                                    )

                                    "MY_ORDERS" -> headerText = getString(
                                        format,
                                        *arrayOf<Any?>(
                                            totalOrders,
                                            getString(R.string.pending_orders_my_submitted_filtered)
                                        )
                                    )

                                    "ALL_PENDING_STANDARD" -> headerText = getString(
                                        format,
                                        *arrayOf<Any?>(
                                            totalOrders,
                                            getString(R.string.pending_orders_all_pending_filtered)
                                        )
                                    )
                                }

                                "LORLADOR" -> when (selectedOrderFilter.orderFilterKey) {
                                    "MY_ORDERS" -> headerText = getString(
                                        format,
                                        *arrayOf<Any?>(
                                            totalOrders,
                                            getString(R.string.pending_orders_my_submitted_filtered)
                                        )
                                    )

                                    "LORLADOR_ORDERS_PENDING_MY_ACTION" -> headerText = getString(
                                        format,
                                        *arrayOf<Any?>(
                                            totalOrders,
                                            getString(R.string.pending_orders_my_action_filtered)
                                        )
                                    )

                                    "ALL_PENDING_LORLADOR_ORDERS_ON_ACCOUNT" -> headerText = getString(
                                        format,
                                        *arrayOf<Any?>(
                                            totalOrders,
                                            getString(R.string.pending_orders_all_pending_filtered)
                                        )
                                    )

                                    else -> headerText = getString(
                                        format, *arrayOf<Any?>(
                                            totalOrders, selectedOrderFilter.orderFilterKey
                                        )
                                    )
                                }

                                "STANDARD_REJECTED" -> headerText = getString(
                                    format, *arrayOf<Any?>(
                                        totalOrders,
                                        getString(R.string.pending_orders_returned_filtered)
                                    )
                                )
                            }

                            viewsBinding.resultsHeader.orderCountText.text = headerText
                        }
                    }
                    // pos is the list size before appending. For example, it is 16 after one full
                    // page, so a full second page is reported as inserted at positions 16 to 31.
                    if (pendingOrders != null && !pendingOrders.isEmpty()) {
                        val pos = this@PendingOrdersActivity.orders.size
                        this@PendingOrdersActivity.orders.addAll(pendingOrders)
                        // On reset a new adapter is built around orders; on a next page the
                        // existing adapter is told about the rows.
                        if (reset) {
                            this@PendingOrdersActivity.setupRecyclerView()
                        } else {
                            this@PendingOrdersActivity.hideLoading()
                            adapter.notifyItemRangeInserted(pos, pendingOrders.size)
                            adapter.notifyDataSetChanged()
                        }
                    } else if (!reset) {
                        this@PendingOrdersActivity.hideLoading()
                        adapter.notifyDataSetChanged()
                    }
                }
            }))
    }

    /**
     * Builds a new adapter over orders with a click handler that opens the order, and replaces the
     * RecyclerView's layout manager, scroll listener and divider. It runs only after a reset that
     * returned orders. That is also where the scroll listener gets installed, so next-page loads
     * and showLoading always find an adapter.
     */
    private fun setupRecyclerView() {
        if (itemDecoration != null) {
            viewsBinding.recyclerView.removeItemDecoration(itemDecoration!!)
        }
        val layoutManager = LinearLayoutManager(this)
        adapter = PendingOrdersAdapter(this, this.pendingOrderType, orders,
            object : PendingOrdersAdapter.OnOrderClickListener {
                // Picks a cart mode from the order type and filter key, and switches to the
                // submitted mode when the current user submitted the order. It then launches the
                // matching cart screen through cancelLauncher.
                override fun onOrderSelected(omsOrder: OmsOrder) {
                    // Unmatched type or filter leaves cartType uninitialized and fails on access.
                    lateinit var cartType: CartActivity.CartMode
                    when (pendingOrderType) {
                        "STANDARD_REJECTED" -> {
                            cartType = CartActivity.CartMode.MY_RETURNED_ORDER
                        }

                        "LORLADOR" -> {
                            // For LORLADOR, every key other than MY_ORDERS and the
                            // pending-my-action key, including any key sent as lastOrderType,
                            // opens as another user's pending order.
                            cartType = when (selectedOrderFilter.orderFilterKey) {
                                "MY_ORDERS" -> CartActivity.CartMode.MY_SUBMITTED_ORDER
                                "LORLADOR_ORDERS_PENDING_MY_ACTION" -> CartActivity.CartMode.PENDING_MY_ACTION_ORDER
                                else -> CartActivity.CartMode.OTHER_USER_PENDING_ACTION_ORDER
                            }
                        }

                        "STANDARD" -> {
                            when (selectedOrderFilter.orderFilterKey) {
                                "ALL_PENDING_MY_ACTION" -> cartType = CartActivity.CartMode.PENDING_MY_ACTION_ORDER
                                "MY_ORDERS" -> cartType = CartActivity.CartMode.MY_SUBMITTED_ORDER
                                "ALL_PENDING_STANDARD" -> cartType = CartActivity.CartMode.OTHER_USER_PENDING_ACTION_ORDER
                            }
                        }
                    }

                    val userSession = UserSession2.getInstance()
                    // An order shown as another user's is treated as the user's own submission
                    // when its submitter key equals the session user's key. For example, an
                    // ALL_PENDING_STANDARD row submitted by this user opens in
                    // ReadOnlyCartActivity.
                    if (cartType == CartActivity.CartMode.OTHER_USER_PENDING_ACTION_ORDER &&
                        omsOrder.orderSubmitterPK == userSession.userInfo?.hybrisPkId
                    ) {
                        cartType = CartActivity.CartMode.MY_SUBMITTED_ORDER
                    }

                    val bundle = Bundle().apply {
                        putParcelable("CART_TYPE", cartType)
                        putString("ORDER_CODE", omsOrder.orderNumber)
                    }

                    // Own submissions open in ReadOnlyCartActivity. All other modes open
                    // CartActivity with IS_OMS_FLOW set to true.
                    val intent = if (cartType == CartActivity.CartMode.MY_SUBMITTED_ORDER) {
                        Intent(this@PendingOrdersActivity, ReadOnlyCartActivity::class.java)
                    } else {
                        bundle.putBoolean("IS_OMS_FLOW", true)
                        Intent(this@PendingOrdersActivity, CartActivity::class.java)
                    }.apply { putExtras(bundle) }

                    // Launched for a result so that onCancelOrderResult can reload the list and
                    // show any confirmation message.
                    cancelLauncher.launch(intent)
                }
            })

        val recyclerView = viewsBinding.recyclerView
        recyclerView.layoutManager = layoutManager
        // Cleared first so only one listener is active. Without this, each reset would add another
        // listener and request pages more than once.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(
            PendingOrdersScrollListener(
                layoutManager, this
            )
        )
        recyclerView.adapter = adapter

        val divider = DividerItemDecoration(this, layoutManager.orientation)
        itemDecoration = divider
        recyclerView.addItemDecoration(divider)
    }

    /**
     * Opens the filter dialog over the shared option lists. The submitted-to section is put back
     * on every open, so it appears even after revertFilterSelection removed it.
     */
    private fun showFilterDialog() {
        val facetLabel = getString(R.string.pending_order_filter_dialog_header_submitted_to)
        filterSections[facetLabel] = submittedToFilterOptions
        filterDialog = PendingOrderFilterDialog.newInstance(
            appliedFilterOptions, filterSections,
            object : PendingOrderFilterDialog.FilterOptionsUpdateListener {
                // applyClicked closes the dialog, commits the flagged options, and reloads only if
                // something changed. Otherwise the dialog is reporting a pick without applying. If
                // that pick differs from the committed state, the clear and show-orders buttons
                // are revealed and wired; if not, refreshFilterList is called with true.
                override fun onFilterOptionsUpdated(applyClicked: Boolean) {
                    if (applyClicked) {
                        filterDialog.dialog?.dismiss()
                        if (applyFilters(true)) {
                            loadOrders(true)
                        }
                    } else {
                        if (applyFilters(false)) {
                            val clearFiltersBtn = filterDialog.dialog?.findViewById<TextView>(
                                R.id.pending_orders_filter_clear_filters_btn
                            )
                            val showOrdersBtn = filterDialog.dialog?.findViewById<TextView>(
                                R.id.pending_orders_filter_show_orders_btn
                            )
                            clearFiltersBtn?.visibility = View.VISIBLE
                            showOrdersBtn?.visibility = View.VISIBLE
                            filterDialog.refreshFilterList(false)
                            clearFiltersBtn?.setOnClickListener {
                                // Clear reverts to the committed selection and keeps the dialog
                                // open, without reloading.
                                revertFilterSelection()
                                filterDialog.refreshFilterList(true)
                            }
                            showOrdersBtn?.setOnClickListener {
                                // Commits and reloads from page one without checking again whether
                                // anything changed.
                                filterDialog.dialog?.dismiss()
                                applyFilters(true)
                                loadOrders(true)
                            }
                        } else filterDialog.refreshFilterList(true)
                    }
                }
            })
        filterDialog.show(supportFragmentManager, filterDialog.tag)
        // show commits the fragment transaction asynchronously. Running it now creates the dialog,
        // so the findViewById below can reach the cancel button.
        supportFragmentManager.executePendingTransactions()
        val cancelFilterBtn = filterDialog.dialog?.findViewById<ImageView>(
            R.id.pending_orders_filter_cancel_btn
        )
        // Cancel reverts uncommitted picks before closing, so the shared flags match the committed
        // selection the next time the dialog opens.
        cancelFilterBtn?.setOnClickListener {
            revertFilterSelection()
            filterDialog.dialog?.dismiss()
        }
    }

    /**
     * The sort dialog flags the chosen entry on the shared sortOptions. The callback finds that
     * entry and reloads from page one only when it differs by reference from the committed sort.
     */
    private fun showSortDialog() {
        val sortDialog = PendingOrderSortDialog.newInstance(
            sortOptions,
            object :
                PendingOrderSortDialog.SortSelectListener {
                override fun onSortSelected() {
                    val newSelectedSortOption = sortOptions.first { it.isSelected == true }
                    if (selectedSortOption !== newSelectedSortOption) {
                        selectedSortOption = newSelectedSortOption
                        loadOrders(true)
                    }
                }
            })
        sortDialog.show(supportFragmentManager, sortDialog.tag)
    }

    /**
     * When this is the only activity in its task, goHomeIfNeeded runs and the activity finishes;
     * otherwise the default back handling applies.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Reads the type, inflates the binding, sets the title by type, and starts loadFilterOptions
     * last, because its callbacks touch views from the binding.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pendingOrderType = intent.getStringExtra("PENDING_ORDER_TYPE")
        if (pendingOrderType != null) {
            this.pendingOrderType = pendingOrderType
        }

        viewsBinding = PendingOrdersBinding.inflate(
            this.layoutInflater
        )
        setContentView(viewsBinding.root)
        val toolbar = viewsBinding.toolbar.toolbar
        toolbar.visibility = View.VISIBLE
        setSupportActionBar(toolbar)
        val supportActionBar = this.supportActionBar
        if (supportActionBar != null) {
            when (this.pendingOrderType) {
                "STANDARD" -> supportActionBar.title =
                    getString(R.string.standard_pending_order_type)

                "LORLADOR" -> supportActionBar.title =
                    getString(R.string.lorlador_pending_order_type)

                "STANDARD_REJECTED" -> {
                    // Returned orders hide the filter controls from the start; loadFilterOptions
                    // can also hide them for other types when no order-type options come back.
                    supportActionBar.title = getString(R.string.returned_pending_order_type)
                    viewsBinding.resultsHeader.filterButton.visibility = View.GONE
                    viewsBinding.resultsHeader.filterDivider.visibility = View.GONE
                }
            }

            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        loadFilterOptions()
    }

    /**
     * The toolbar up arrow goes through onBackPressed, so the task-root handling applies; the
     * superclass result is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this@PendingOrdersActivity.onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Click handlers are set again on each resume. A page view is tracked for each of the three
     * known types, and any other type tracks nothing.
     */
    override fun onResume() {
        super.onResume()

        viewsBinding.resultsHeader.sortButton.setOnClickListener { showSortDialog() }
        viewsBinding.resultsHeader.filterButton.setOnClickListener { showFilterDialog() }
        when (pendingOrderType) {
            "STANDARD" -> {
                tracker.trackSimplePage("my account", "standard pending orders")
            }
            "LORLADOR" -> {
                tracker.trackSimplePage("my account", "lorlador pending orders")
            }
            "STANDARD_REJECTED" -> {
                tracker.trackSimplePage("my account", "returned pending orders")
            }
        }
    }

    /**
     * Requests the next page when onLoadMore is called. Example: with totalPages 3, pages 2 and 3
     * load and then loading stops, since 3 < 3 fails. During a reset totalPages is 0, so nothing
     * loads until the first page answers. pageNumber is raised before the request, and a failure
     * lowers it again.
     */
    private class PendingOrdersScrollListener(
        layoutManager: LinearLayoutManager?,
        private val activity: PendingOrdersActivity
    ) : ResettableScrollListener(layoutManager) {
        public override fun onLoadMore() {
            if (activity.pageNumber < activity.totalPages) {
                ++activity.pageNumber
                activity.loadOrders(false)
            }
        }

        public override fun onPreScroll() {
        }
    }

    companion object
}
