/*
 * Shows the signed-in user's orders as a paged list that is fed by a view model and refetched when
 * search text, filters, sort or network state change. The view model's LiveData observers append
 * each page into orderRows and merge status and detail maps, and the adapter reads these
 * collections by reference. Before each new query, resetSearch or the filter handlers clear this
 * state, and needsReload makes the next fetching signal build a fresh adapter. Personal-order
 * users filter through a sheet backed by local option lists. Other users use a dialog that flips
 * flags on the view model's option lists, and applyFilters commits those flags. Tapping a card
 * opens order details, and central purchasers may first switch accounts and sign in again.
 */
package com.melraren.mobile.android.mvvm.view.activities

import analytics.AdobeAnalyticsTracker
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.orderHistory.OrderHistoryDateRangeFilterOption
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.api.data.orderHistory.OrderHistoryRowInfo
import com.melraren.api.util.ApiCallback
import com.melraren.api.util.ApiServiceFactory
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.OrderHistoryViewModel2
import com.melraren.mobile.android.mvvm.viewmodel.OrderHistoryViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthorizationCallback as AuthenticationCallback
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthenticationCoordinator
import com.melraren.mobile.android.network.NetworkCallback
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.network.NetworkStatusRegistry
import com.melraren.mobile.android.ui.activities.OrderDetailsV2Activity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.OrderHistoryListAdapter
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.ui.dialog.OrderHistoryFilterDialog
import com.melraren.mobile.android.ui.dialog.OrderHistoryFilterDialogFragment
import com.melraren.mobile.android.ui.dialog.SortOptionsDialog
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.KeyboardUtil
import com.melraren.mobile.android.util.OrderImage
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.ViewUtilsObject
import app.binding.ChipWithBorderBinding
import app.binding.ChipWithoutBorderBinding
import app.binding.OrderHistoryBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import api.endpoints.ConfigService
import app.auth.SessionManager

/**
 * Activity listing the user's order history.
 */
class OrderHistoryActivity : BaseActivity() {

  //region Members
  //region View Related Members
  private lateinit var viewsBinding: OrderHistoryBinding
  /**
   * Rebuilt by setupRecyclerView for each new query. It holds orderRows and both SAP maps by
   * reference, so changes to those collections show up after a notify call.
   */
  private lateinit var adapter: OrderHistoryListAdapter
  /**
   * Reassigned on every showFilterDialog call. The listener callbacks read it back to dismiss the
   * dialog, look up its buttons and refresh its list.
   */
  private lateinit var filterDialog: OrderHistoryFilterDialog

  /**
   * Created on the first setupRecyclerView call and reused by every later rebuild.
   */
  private lateinit var dividerItemDecoration: DividerItemDecoration
  /**
   * Set by the network callback. While true, sort, filter and search only show the offline
   * snackbar, the header shows a bare count, and totalCount comes from the rows received rather
   * than the server total.
   */
  private var offline: Boolean = false

  /**
   * Progress function handed over by the filter sheet. The next order result calls it once with
   * false and the new total, then clears it.
   */
  private var filterProgressCallback: ((showProgress: Boolean, totalRecords: Int) -> Any?)? = null
  //endregion View Related Members

  //region Network Related Members
  private lateinit var authApi: ConfigService
  /**
   * Together with orderAcctNum, set just before the switch-accounts dialog opens.
   * fetchOrderDetailsForAccount reads the account and onSessionExpired reads the order, so both
   * are read only after a card tap has assigned them.
   */
  private lateinit var orderDetailSap: String
  private var currentAccountNumber: String? = null
  private lateinit var orderAcctNum: String
  //endregion Network Related Members

  private val viewModel by viewModels<OrderHistoryViewModel2> { OrderHistoryViewModelFactory() }
  private val analytics by lazy { AdobeAnalyticsTracker.getInstance() }
  /**
   * True after a committed search or filter change. The fetching observer then starts inserts from
   * zero instead of appending. Leaving search mode with back refetches an unsearched list only
   * while this is still true.
   */
  private var filtersChanged: Boolean = false
  private var searchMenuItem: MenuItem? = null
  /**
   * Last committed search, set only through resetSearch. The editor action ignores text equal to
   * it when case is ignored.
   */
  private var searchText = ""
  /**
   * While true, the next fetching signal builds a new adapter, and the scroll listener requests no
   * further pages. It starts true so the first result builds the list.
   */
  private var needsReload: Boolean = true

  /**
   * One-based and mirrored into the view model before each fetch. Every reset puts it back to 1.
   */
  private var pageNumber = 1
  private var pageOffset = 0
  /**
   * Number of records for the current query. Paging stops once orderRows.size reaches it, and
   * resetSearch sets it to 0.
   */
  private var totalCount = 0

  /**
   * Rows of every page loaded so far for the current query, in arrival order. Observers only
   * append, and resets clear it.
   */
  private var orderRows: MutableList<OrderHistoryRowInfo> = mutableListOf()
  /**
   * Keyed by SAP order number. Emissions are merged in with putAll, and only resetSearch clears
   * it.
   */
  private val rowsBySapOrder: LinkedHashMap<String, String> = LinkedHashMap()
  private val detailsBySapOrder: LinkedHashMap<String, OrderImage> = LinkedHashMap()
  /**
   * Each item-filter emission is appended and nothing here clears it. Only its emptiness is read.
   */
  private val channelOptionsLoaded = mutableListOf<OrderHistoryFilterOption?>()
  private val channelFilterOptions = mutableListOf<OrderHistoryFilterOption>()
  /**
   * Index 0 always holds the select-a-date-range placeholder that the options observer inserts.
   * clearAllFilters and the date chip close action re-select that entry.
   */
  private val dateRangeFilterOptions = mutableListOf<OrderHistoryDateRangeFilterOption>()

  // used to track insertion position for pagination vs. replace() for filter change
  private var insertPosition = 0

  //
  // coroutine exception handler
  //
  private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
    setupSearchView()
    // The search box is still wired here because a throw from loadInitialData skips the
    // setupSearchView call in onCreate. The error toast also hides progress.
    showError()
  }

  //
  // order history listener - card click listener
  //
  private val orderListener = object: OrderHistoryListAdapter.OnCurbsideActionListener {
    // Users who are not central purchasers go straight to details. A central purchaser goes
    // straight there only when the order's account equals their own. Otherwise they get a snackbar
    // while offline, or a dialog offering to switch accounts while online. For example, a central
    // purchaser on account A who taps an order of account B while online sees the switch dialog.
    override fun onCurbsideAction(sapOrderNumber: String, orderAcctNum: String) {
      // Prefers the cached singleton user and falls back to the view model. If both are null the
      // tap does nothing.
      var user = UserSingleton.getInstance().userInfo
      if (user == null) {
        user = viewModel.getUserInfo()
      }
      user?.let {
        if (it.isCentralPurchaser) {
          if (orderAcctNum == it.accountNumber) {
            val detailsPage = FeatureRoutingIntent(this@OrderHistoryActivity,
                OrderDetailsV2Activity::class.java)
            detailsPage.putExtra("SAP_ORDER_NUMBER", sapOrderNumber)

            this@OrderHistoryActivity.startActivity(detailsPage)
          } else if (offline) {
            this@OrderHistoryActivity.showOfflineSnackbar(this@OrderHistoryActivity.getString(R.string.only_available_while_online))
          } else {
            // Kept for after the switch, because the sign-in round trip ends in onSessionExpired,
            // which has no other way to know the order.
            orderDetailSap = sapOrderNumber
            this@OrderHistoryActivity.orderAcctNum = orderAcctNum
            val listener = DialogInterface.OnClickListener { dialog, _ ->
              dialog?.dismiss()
              // Starts the account switch and re-authentication, which later opens details for the
              // stored order.
              fetchOrderDetailsForAccount()
            }
            MessageDialogFragment.newBuilderWithContext(
                this@OrderHistoryActivity).setTitle(R.string.order_history_switch_accounts_dialog_title).setMessage(R.string.order_history_switch_accounts_dialog_msg).setPositiveButton(R.string.order_history_switch_accounts_btn, listener).setNegativeButton(R.string.cancel_button, null).create()
                .showDialog(this@OrderHistoryActivity.supportFragmentManager, "switch account dialog")
          }
        } else {
          val detailsPage = FeatureRoutingIntent(this@OrderHistoryActivity,
              OrderDetailsV2Activity::class.java)
          detailsPage.putExtra("SAP_ORDER_NUMBER", sapOrderNumber)
          this@OrderHistoryActivity.startActivity(detailsPage)
        }
      }
    }
  }
  //endregion Members

  //region LifeCycle Methods
  override fun onCreate(savedInstanceState: Bundle?) {
    // Inflates the binding, installs the toolbar and its up arrow, then registers observers before
    // the initial load begins, so the results of that load reach the list.
    super.onCreate(savedInstanceState)

    viewsBinding = OrderHistoryBinding.inflate(layoutInflater)
    setContentView(viewsBinding.root)
    setSupportActionBar(viewsBinding.toolbar.toolbar)
    supportActionBar?.let {
      it.title = getString(R.string.page_title_order_history)
      it.setDisplayHomeAsUpEnabled(true)
    }

    observeViewModel()
    // load initial data, then wire up the search box (on the main thread: it touches the views;
    // the view model moves its requests to IO itself)
    lifecycleScope.launch(exceptionHandler) {
      viewModel.loadInitialData()
      // Runs only after loadInitialData has returned, so the hint text can use the user type that
      // the load provides.
      setupSearchView()
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.activity_order_history_menu, menu)
    return super.onCreateOptionsMenu(menu)
  }

  /**
   * Home acts like back. Search opens the toolbar search box in place of the menu item, unless the
   * screen is offline.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        onBackPressed()
      }
      R.id.action_search -> {
        if (offline) {
          showOfflineSnackbar()
          analytics.trackOfflineToast("Order History List", "Search")
        } else {
          // Kept so that onBackPressed can make the search icon visible again when it closes the
          // box.
          searchMenuItem = item
          item.isVisible = false
          ViewUtilsObject.showView(viewsBinding.toolbar.melrarenToolbarSearchBox)
          ViewUtilsObject.showView(viewsBinding.activityOrderHistorySearchHintView)
          // The search edit text lives inside the toolbar's search box, so it is looked up by id
          // rather than through the binding.
          val searchEditText = findViewById<View>(R.id.melraren_toolbar_search_edit_text) as EditText
          searchEditText.isFocusable = true
          searchEditText.requestFocus()
          KeyboardUtil.showKeyboard(this, searchEditText)
        }
      }
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * While the search box is open, back only closes it, clears its text and restores the search
   * icon. If a search had been committed, the search is reset to empty and orders are refetched.
   */
  override fun onBackPressed() {
    // if search menu is visible, nav through search
    if (viewsBinding.toolbar.melrarenToolbarSearchBox.visibility == View.VISIBLE) {
      val searchEditText = findViewById<View>(R.id.melraren_toolbar_search_edit_text) as EditText
      val clearSearchView = findViewById<View>(R.id.melraren_toolbar_search_clear)
      KeyboardUtil.hideKeyboard(this, searchEditText)
      searchEditText.setText("")
      ViewUtilsObject.hideView(clearSearchView)
      ViewUtilsObject.hideView(viewsBinding.activityOrderHistorySearchHintView)
      ViewUtilsObject.hideView(viewsBinding.toolbar.melrarenToolbarSearchBox)
      searchMenuItem?.isVisible = true

      if (filtersChanged) {
        filtersChanged = false
        resetSearch("")
        viewModel.fetchOrders()
        showProgress(false)
      }
    } else {
      // A task-root screen would otherwise exit the app, so it first goes home when needed and
      // then finishes.
      if (isTaskRoot) {
        // if this is the top level close activity and go to home page
        goHomeIfNeeded()
        finish()
      } else {
        super.onBackPressed()
      }
    }
  }

  /**
   * Runs on every resume. It renews the auth service that the sign-out path in
   * fetchOrderDetailsForAccount uses and hides the offline banner unless the network reports
   * offline.
   */
  override fun onResume() {
    super.onResume()
    authApi = ApiServiceFactory.getMelrarenAuthApi(this)

    if (NetworkMonitor.getCurrentStatus() != NetworkStatus.OFFLINE) {
      val offlineBanner = viewsBinding.activityOrderHistoryView.findViewById<View>(R.id.order_history_offline_banner)
      ViewUtilsObject.hideView(offlineBanner)
    }

    // setOnClickListener replaces any earlier listener, so whichever ran last, this method or the
    // option observers, decides where a sort or filter tap goes.
    viewsBinding.resultsHeader.sortView.setOnClickListener {
      if (offline) {
        showOfflineSnackbar()
        analytics.trackOfflineToast("Order History List", "Sort")
      } else {
        showSortDialog()
      }
    }
    viewsBinding.resultsHeader.filterView.setOnClickListener {
      if (offline) {
        showOfflineSnackbar()
        analytics.trackOfflineToast("Order History List", "Filter")
      } else {
        showFilterDialog()
      }
    }

    // A page view is tracked on every resume, not just on first display.
    analytics.trackSimplePage("my account", "order history")
  }
  //endregion LifeCycle Methods

  //region Network Callback Handling
  override fun setupNetworkListener() {
    // Subscribes under this class's simple name. Going offline with wifi clears the rows and
    // refetches in offline mode. Going offline without wifi swaps in the offline layout.
    networkManager.subscribe(OrderHistoryActivity::class.java.simpleName, object : NetworkCallback {
      override fun onNetworkChange(networkStatus: NetworkStatus) {
        if (networkStatus === NetworkStatus.OFFLINE) {
          ViewUtilsObject.showView(viewsBinding.activityOrderHistoryView.findViewById<View>(R.id.order_history_offline_banner))
          if (networkManager.hasWifi()) {
            ViewUtilsObject.hideView(viewsBinding.resultsHeader.activityOrderHistoryAppliedFilterChipView)
            orderRows.clear()
            offline = true
            viewModel.fetchOrders()
          } else {
            offline = true
            ViewUtilsObject.hideView(viewsBinding.activityOrderHistoryView)
            ViewUtilsObject.showView(viewsBinding.offlineLayout.root)
          }
        } else {
          // On reconnect, a reload happens only if the screen was offline, judged by the banner or
          // the flag. It keeps the current search text and reloads the initial data. The flag is
          // cleared only after this check has read it.
          if (viewsBinding.activityOrderHistoryView.findViewById<View>(R.id.order_history_offline_banner).visibility == View.VISIBLE || offline) {
            resetSearch(searchText)
            viewModel.loadInitialData()
          }
          ViewUtilsObject.showView(viewsBinding.activityOrderHistoryView)
          ViewUtilsObject.hideView(viewsBinding.offlineLayout.root)
          ViewUtilsObject.hideView(viewsBinding.activityOrderHistoryView.findViewById<View>(R.id.order_history_offline_banner))
          offline = false
        }
      }
    })
  }
  //endregion Network Callback Handling

  //region Recyclerview Setup and LiveData Observers
  private fun setupRecyclerView() {
    // Builds a new adapter that captures the current search text and offline flag at construction,
    // then wires paging on scroll.
    val linearLayoutManager = LinearLayoutManager(this@OrderHistoryActivity)

    adapter = OrderHistoryListAdapter(this@OrderHistoryActivity, searchText, orderRows, currentAccountNumber, rowsBySapOrder, detailsBySapOrder, orderListener, offline)

    with(viewsBinding.recyclerView) {
      layoutManager = linearLayoutManager
      setHasFixedSize(false)
      addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          super.onScrollStateChanged(recyclerView, newState)
          // request the next page once the last loaded row is in view
          if (newState == RecyclerView.SCROLL_STATE_IDLE && !needsReload && orderRows.size < totalCount &&
              linearLayoutManager.findLastVisibleItemPosition() >= orderRows.size - 1) {
            // Paging example: with totalCount 45, 20 rows loaded and last visible position 19,
            // scrolling stops and page 2 is requested. At 45 rows no further request is made.
            showLoadingMore()
            pageNumber++
            viewModel.setPageNumber(pageNumber)
            viewModel.fetchOrders()
          }
        }
      })
      adapter = this@OrderHistoryActivity.adapter

      if (!::dividerItemDecoration.isInitialized) {
        dividerItemDecoration = DividerItemDecoration(this@OrderHistoryActivity,
            linearLayoutManager.orientation)
      }
      addItemDecoration(dividerItemDecoration)
    }
  }

  /**
   * The refresh is posted so that it runs after the current scroll callback returns rather than
   * inside it.
   */
  private fun showLoadingMore() {
    adapter.loadingMore = true
    viewsBinding.recyclerView.post {
      adapter.notifyDataSetChanged()
    }
  }

  /**
   * Only clears the flag. The fetching observer's own notify calls redraw the list without the
   * indicator.
   */
  private fun hideLoadingMore() {
    adapter.loadingMore = false
  }

  /**
   * Wires every LiveData the screen uses. Order results append rows and set the header, the map
   * emissions merge into the SAP maps, option emissions rebind sort and filter taps, and fetching
   * and refresh signals decide whether to rebuild, refresh or empty the list.
   */
  private fun observeViewModel() {
    viewModel.orderResultLiveData.observe(this) { orderData ->
      orderData?.payload?.orderHistoryRowInfo?.let {
        // Rows are appended, never replaced. Every new query must clear orderRows first, or old
        // rows stay ahead of the new ones.
        orderRows.addAll(it)
      }

      // Offline results carry no usable total, so the size of this emission becomes the total,
      // which also stops paging after it.
      if (offline) {
        orderData?.payload?.orderHistoryRowInfo?.let {
          totalCount = it.size
        }
      } else {
        totalCount = orderData?.payload?.totalRecordCount ?: 0
      }

      val hasActiveOrderBy: Boolean = viewModel.orderByOptions.isNotEmpty()
      val activeItemFilter = if (offline) "" else viewModel.selectedItemFilter.displayName
      var byName = ""
      val recordCount = orderData?.payload?.totalRecordCount ?: 0

      // set header text
      val resultsHeaderText = viewsBinding.activityOrderHistoryView.findViewById<LinearLayout>(R.id.order_history_results_header)
          .findViewById<TextView>(R.id.order_history_results_header_text)
      // Offline or personal-order screens show a count only. Otherwise one of four strings is
      // picked, by whether the count is exactly 1 and whether any order-by options exist. For
      // example, a count of 1 with no order-by options names the item filter. byName ends as the
      // display name of the last selected order-by option.
      resultsHeaderText.text = if (offline || viewModel.personalOrders) {
        getString(R.string.order_history_number_of_orders_only, orderData?.payload?.totalRecordCount)
      } else {
        viewModel.orderByOptions.forEach { selectedOption ->
          if (selectedOption.isSelected == true) {
            byName = selectedOption.displayName.toString()
          }
        }
        if (recordCount == 1) {
          if (hasActiveOrderBy) {
            getString(R.string.order_history_single_order_by_filtered, byName)
          } else {
            getString(R.string.order_history_single_order_via_filtered, activeItemFilter)
          }
        } else {
          if (hasActiveOrderBy) {
            getString(R.string.order_history_many_orders_by_filtered, recordCount, byName)
          } else {
            getString(R.string.order_history_many_orders_via_filtered, recordCount, activeItemFilter)
          }
        }
      }
      ViewUtilsObject.showView(viewsBinding.activityOrderHistoryView)
      ViewUtilsObject.showView(viewsBinding.activityOrderHistoryView.findViewById<View>(R.id.activity_order_history_recycler_view))

      // Tells the filter sheet the query finished, then drops the callback so later pages don't
      // call it again.
      filterProgressCallback?.let { showProgress ->
        showProgress(false, totalCount)
        filterProgressCallback = null
      }
    }

    viewModel.orderStatusLiveData.observe(this) { map ->
      map?.let {
        // Cast without checking. The map is assumed to hold string keys and values.
        @Suppress("UNCHECKED_CAST")
        rowsBySapOrder.putAll(it as Map<String, String>)
      }
    }

    // persist order details so it can be referenced by click event
    viewModel.setByDetailsLiveData.observe(this) { map ->
      @Suppress("UNCHECKED_CAST")
      map?.let { detailsBySapOrder.putAll(it as Map<String, OrderImage>) }
    }

    viewModel.totalPagesLiveData.observe(this) { index ->
      pageOffset = index
    }

    // initial load
    viewModel.dateRangeOptionsLiveData.observe(this) { liveOptions ->
      dateRangeFilterOptions.clear()
      // The list is rebuilt on each emission with the selected placeholder first, holding no
      // dates, followed by the server options.
      dateRangeFilterOptions.add(OrderHistoryDateRangeFilterOption(getString(R.string.order_history_filter_dialog_select_date_range),
          true, null, null))
      dateRangeFilterOptions.addAll(liveOptions)

      // The placeholder guarantees the list is non-empty here, so this always passes and filter
      // taps go straight to the sheet.
      if (dateRangeFilterOptions.isNotEmpty()) {
        viewsBinding.resultsHeader.filterView.setOnClickListener {
          if (offline) {
            showOfflineSnackbar()
          } else {
            showFilterSheet()
          }
        }
      }
    }

    // Rebinds the sort tap once any item-filter options have arrived.
    viewModel.itemFilterOptionsLiveData.observe(this) { liveOptions ->
      channelOptionsLoaded.addAll(liveOptions)
      if (channelOptionsLoaded.isNotEmpty()) {
        viewsBinding.resultsHeader.sortView.setOnClickListener {
          if (offline) {
            showOfflineSnackbar()
          } else {
            showSortDialog()
          }
        }
      }
    }

    // A second observer on the same LiveData, so both run for each emission. This one replaces the
    // channel options that the filter sheet and the chips read.
    viewModel.itemFilterOptionsLiveData.observe(this) { liveFilterOptions ->
      channelFilterOptions.clear()
      channelFilterOptions.addAll(liveFilterOptions)
      if (channelFilterOptions.isNotEmpty()) {
        viewsBinding.resultsHeader.filterView.setOnClickListener {
          if (offline) {
            showOfflineSnackbar()
          } else {
            showFilterSheet()
          }
        }
      }
    }

    viewModel.loadingLiveData.observe(this) { loading ->
      showProgress(loading)
    }

    // Three cases. A new query builds a fresh adapter and chips. A filter change with an existing
    // adapter restarts inserts at 0 and redraws. Otherwise a page was appended. Example: 20 rows
    // plus a 20-row second page leaves insertPosition at 40.
    viewModel.fetchingLiveData.observe(this) { fetching ->
      if (fetching == true) {
        if (needsReload) { // new query: build a fresh adapter
          setupRecyclerView()
          updateAppliedFilterChips()
          needsReload = false
        } else if (filtersChanged) {
          insertPosition = 0
          updateAppliedFilterChips()
          adapter.notifyDataSetChanged()
          hideLoadingMore()
          filtersChanged = false
        } else {
          adapter.notifyItemRangeInserted(insertPosition, totalCount)
          adapter.notifyDataSetChanged()
          hideLoadingMore()
          insertPosition = orderRows.size
        }
      }
    }

    // An update signal empties the list. Users who are not on personal orders see a no-results
    // message naming the date range in months.
    viewModel.refreshLiveData.observe(this) { needsUpdate ->
      if (needsUpdate == true) {
        orderRows.clear()
        if (::adapter.isInitialized) {
          adapter.notifyDataSetChanged()
        }
        updateAppliedFilterChips()
        filtersChanged = false
        if (!viewModel.personalOrders) {
          ViewUtilsObject.hideView(viewsBinding.recyclerView)
          ViewUtilsObject.showView(viewsBinding.noResultsView)
          // Codes not listed here, including none, fall back to 36. For example, PAST_18_MO gives
          // 18.
          val months = when (viewModel.selectedDateRangeFilter.code) {
            "PAST_12_MO" -> 12
            "PAST_18_MO" -> 18
            "PAST_24_MO" -> 24
            "PAST_30_MO" -> 30
            "PAST_6_MO" -> 6
            else -> 36
          }
          viewsBinding.noResultsView.text = getString(R.string.order_history_no_results, months)
        }
      }
    }
  }
  //endregion Recyclerview Setup and LiveData Observers

  //region UI/View Interaction Methods
  private fun setupSearchView() {

    // Business users, meaning neither personal nor employee, get their own hint text. Listeners
    // are attached only when the clear button exists in the layout.
    val searchEditText = findViewById<View>(R.id.melraren_toolbar_search_edit_text) as EditText
    val clearSearchView = findViewById<View>(R.id.melraren_toolbar_search_clear)

    val searchHintString = if (!viewModel.isPersonalUser && !viewModel.isEmployee) {
      getString(R.string.order_history_and_purchased_product_search_hint_for_business_user)
    } else getString(R.string.order_history_and_purchased_product_search_hint_for_non_business_user)

    viewsBinding.searchHintText.text = searchHintString

    if (clearSearchView != null) {
      clearSearchView.setOnClickListener {
        searchEditText.setText("")
        ViewUtilsObject.hideView(clearSearchView)
        ViewUtilsObject.showView(viewsBinding.activityOrderHistorySearchHintView)
      }
      searchEditText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
          // clear button only shows while there is text to clear
          if (s.isNullOrEmpty()) {
            ViewUtilsObject.hideView(clearSearchView)
          } else {
            ViewUtilsObject.showView(clearSearchView)
          }
        }
      })

      searchEditText.setOnEditorActionListener { v, actionId, _ ->

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          val text = v.editableText.toString()
          // A search is committed only if it is at least 2 characters and differs from the current
          // search when case is ignored. For example, with ab current, typing AB does nothing, and
          // a single character is ignored.
          if (!TextUtils.isEmpty(text) && !text.equals(searchText, ignoreCase = true) && text.length >= 2) {
            filtersChanged = true
            ViewUtilsObject.hideView(viewsBinding.activityOrderHistorySearchHintView)
            resetSearch(text)
            viewModel.fetchOrders()
          }
          // The search action is consumed even when the text is rejected.
          return@setOnEditorActionListener true
        }
        // return true if the listener has consumed the event
        return@setOnEditorActionListener false
      }
    }

    // just calling setOnClickListener isn't enough to consume the touch
    viewsBinding.activityOrderHistorySearchHintView.setOnTouchListener { _, _ -> true } // consume all touch events
  }

  /**
   * Opens the sheet used for personal orders. An update sets needsReload so the result builds a
   * new adapter and shows progress against the old total. The list restarts at page 1, but
   * searchText and the SAP maps are kept, unlike resetSearch.
   */
  private fun showFilterSheet() {
    filterProgressCallback = null

    with(OrderHistoryFilterDialogFragment.newInstance(dateRangeFilterOptions,
        channelFilterOptions, totalCount,
        object : OrderHistoryFilterDialogFragment.FilterOptionsUpdateListener {
          override fun onFilterOptionsUpdated(showProgress: (Boolean, Int) -> Unit) {
            this@OrderHistoryActivity.needsReload = true
            showProgress(true, totalCount)
            filterProgressCallback = showProgress

            filtersChanged = true
            orderRows.clear()
            pageNumber = 1
            viewModel.setPageNumber(pageNumber)
            viewModel.fetchOrders()
          }
        })) {
      show(supportFragmentManager, tag)
    }
  }

  /**
   * Show the filter dialog for my orders
   */
  private fun showFilterDialog() {
    // Personal orders use the sheet instead. For other users the dialog flips isSelected on the
    // view model's option lists, and applyFilters compares those flags against the committed
    // selections.
    if (viewModel.personalOrders) {
      showFilterSheet()
      return
    }
    filterDialog = OrderHistoryFilterDialog.newInstance(viewModel.cpAccountOptions, viewModel.dateRangeOptions, viewModel.itemFilterOptions, viewModel.orderByOptions, viewModel.allOrderByOptions, "history", object : OrderHistoryFilterDialog.OnFilterOptionsUpdateListener {
      override fun onFilterOptionsChanged(clearAll: Boolean) {

        // Clear all dismisses the dialog and refetches only if the selections differ from the
        // committed ones.
        if (clearAll) {
          filterDialog.dialog?.dismiss()

          if (applyFilters(true)) {
            resetSearch(searchText)
            viewModel.fetchOrders()
          }

        } else {
          //Check, if actual modification is done.
          if (applyFilters(false)) {
            // The buttons appear only once the pending selection differs from the committed one.
            // Clear restores the committed flags, and show orders commits them and refetches.
            val clearAllButton = filterDialog.dialog?.findViewById<TextView>(R.id.order_history_filter_clear_filters_btn)
            val showOrdersButton = filterDialog.dialog?.findViewById<TextView>(R.id.order_history_filter_show_orders_btn)

            clearAllButton?.let { ViewUtilsObject.showView(it) }
            showOrdersButton?.let { ViewUtilsObject.showView(it) }
            filterDialog.refreshAdapter(false)
            with(clearAllButton) {

              this?.setOnClickListener {
                resetFilterSelections()
                filterDialog.refreshAdapter(true)
              }
            }
            with(showOrdersButton) {
              this?.setOnClickListener {
                filterDialog.dialog?.dismiss()
                applyFilters(true)
                resetSearch(searchText)
                viewModel.fetchOrders()
              }
            }
          } else {
            //Refresh list for original state.
            filterDialog.refreshAdapter(true)
          }
        }
      }
    })
    filterDialog.show(supportFragmentManager, filterDialog.tag)
    // Forces the show transaction through so that dialog exists before its cancel button is looked
    // up.
    supportFragmentManager.executePendingTransactions()
    // Cancel puts every option flag back to the committed selection before closing.
    filterDialog.dialog?.findViewById<ImageView>(R.id.order_history_filter_cancel_btn)?.setOnClickListener {
      // Cancel
      resetFilterSelections()
      filterDialog.dialog?.dismiss()
    }
  }

  /**
   * Shows a toast naming the account the user is signed into.
   */
  private fun showSignedInToast(accountName: String) {
    // Shows the account name in a centred long toast. If the toast reports no view, the text
    // alignment is left unchanged.
    val toast = Toast.makeText(this, getString(R.string.signed_into, accountName), Toast.LENGTH_LONG)
    // Center the text on the toast
    toast.setGravity(Gravity.CENTER, 0, 0)
    val view = toast.view
    val textView = view?.findViewById<TextView>(android.R.id.message)
    textView?.gravity = Gravity.CENTER
    toast.show()
  }

  private fun showSortDialog() {
    with(SortOptionsDialog.newInstance(viewModel.sortOptions, object : SortOptionsDialog.SortSelectListener {
      override fun onSortSelected() {
        // The dialog must leave at least one option selected, or first throws. A refetch happens
        // only when the selected object is a different instance from the committed one.
        val option = viewModel.sortOptions.first { it.isSelected == true }
        if (viewModel.selectedSortOption !== option) {
          // set the one selected
          viewModel.selectedSortOption = option
          resetSearch(searchText)
          viewModel.fetchOrders()
        }
      }
    })) {
      show(supportFragmentManager, tag)
    }
  }

  /**
   * Asks the server to switch to the stored account. On success it signs in again, through the
   * webview flow when its flag is on and otherwise through sign-out, and the outcome arrives in
   * onSessionExpired or onSilentLoginFailed.
   */
  private fun fetchOrderDetailsForAccount() {
    showProgress(true)
    enqueueCall(networkClient.switchAccount(orderAcctNum), object : ApiCallback<ResponseBody>() {
      override fun onError(call: Call<*>?, statusCode: Int, errorObject: ErrorObject?, throwable: Throwable?) {
        // Covers network and server errors alike, and also hides the progress shown above.
        showError()
      }

      override fun onSuccess(call: Call<*>, entity: ResponseBody) {
        if (FeatureFlagsManager.isWebviewAuthenticationEnabled()) {
          AuthenticationCoordinator.authenticate(this@OrderHistoryActivity, object : AuthenticationCallback {
            override fun onFailure(statusCode: Int, error: String) {
              onSilentLoginFailed()
            }

            override fun onSuccess() {
              onSessionExpired()
            }
          })
        } else {
          SessionManager.signOutAndNotify(this@OrderHistoryActivity, authApi, false, object : SessionManager.LogoutCallback {
            override fun onSuccess() {
              onSessionExpired()
            }

            override fun onFailure() {
              onSilentLoginFailed()
            }
          })
        }
      }
    })
  }

  /**
   * Pairs the generic error toast with hiding progress, so every error path also ends the spinner.
   */
  private fun showError() {
    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
    showProgress(false)
  }

  /**
   * Reached after the account switch signs in again. It announces the account, using an empty name
   * when none is cached, and opens the order saved before the switch.
   */
  override fun onSessionExpired() {
    setSignInPending(false)
    val userInfo = UserSingleton.getInstance().userInfo
    val accountName = userInfo?.accountName ?: ""

    showSignedInToast(accountName)
    val intent = FeatureRoutingIntent(this@OrderHistoryActivity, OrderDetailsV2Activity::class.java)
    intent.putExtra("SAP_ORDER_NUMBER", orderDetailSap)
    startActivity(intent)
  }

  /**
   * Clears the pending sign-in and the session for this screen before reporting the failure.
   */
  override fun onSilentLoginFailed() {
    setSignInPending(false)
    clearSessionFor(this)
    showError()
  }
  //endregion UI/View Interaction Methods

  //region OrderHistoryComponentMethods

  private fun resetSearch(searchString: String) {
    // Puts the activity and view model back to page 1 with the given search, empty rows and empty
    // SAP maps, and hides the list. Callers must follow it with fetchOrders, whose fetching signal
    // rebuilds the adapter because needsReload is now set.
    pageNumber = 1
    viewModel.setPageNumber(1)
    searchText = searchString
    viewModel.setSearchText(searchString)

    orderRows.clear()
    viewModel.clearOrderData()
    rowsBySapOrder.clear()
    viewModel.clearOrderStatusData()
    detailsBySapOrder.clear()
    viewModel.clearSetByDetailsData()

    needsReload = true // force creation of new adapter

    pageOffset = 0
    totalCount = 0

    ViewUtilsObject.hideView(viewsBinding.activityOrderHistoryView)
    ViewUtilsObject.hideView(viewsBinding.noResultsView)
    ViewUtilsObject.hideView(viewsBinding.recyclerView)
  }

  /**
   * Only for personal orders. It rebuilds the chip group in order: clear all, then the date label
   * and date chip, then the channel label and channel chips. With no date chip and no channel
   * chips the section stays hidden and empty.
   */
  private fun updateAppliedFilterChips() {
    if (viewModel.personalOrders) {
      val appliedFiltersLayout = viewsBinding.resultsHeader.activityOrderHistoryAppliedFiltersView
      val appliedFilterChipGroup = viewsBinding.resultsHeader.activityOrderHistoryAppliedFilterChipView

      // date range, channel list
      val selectedDateRange = dateRangeFilterOptions.find { it.isSelected == true }
      val channelChips = mutableListOf<Chip>()

      appliedFilterChipGroup.removeAllViews()

      // hide the filters view while updating chips
      ViewUtilsObject.hideView(appliedFiltersLayout)

      var dateRangeChipView: Chip? = null
      if (selectedDateRange?.displayName != getString(R.string.order_history_filter_dialog_select_date_range)) {
        dateRangeChipView = ChipWithBorderBinding.inflate(layoutInflater).root
        dateRangeChipView.let { view -> // requires non-null chip view
          view.text = if (selectedDateRange?.displayName == "Custom Range") selectedDateRange.formattedDateRange else selectedDateRange?.displayName
          view.setOnCloseIconClickListener {
            // Closing the date chip re-selects the placeholder and runs a full reset that keeps
            // the search text.
            selectedDateRange?.isSelected = false
            dateRangeFilterOptions[0].isSelected = true
            filtersChanged = true

            // remove the selected chip view and kick off new query
            resetSearch(searchText)
            viewModel.fetchOrders()
          }
        }
      }

      channelFilterOptions.forEach { channelFilterOption ->
        if (channelFilterOption.isSelected == true) {
          val chipView = ChipWithBorderBinding.inflate(layoutInflater).root
          chipView.text = channelFilterOption.displayName
          // Clears rows and refetches from page one, keeping the current search text.
          chipView.setOnCloseIconClickListener  {
            channelFilterOption.isSelected = false
            filtersChanged = true
            orderRows.clear()
            pageNumber = 1
            viewModel.setPageNumber(pageNumber)

            viewModel.fetchOrders()
          }
          channelChips.add(chipView)
        }
      }

      // The layout was hidden above, so returning here leaves no chip section on screen.
      if (dateRangeChipView == null && channelChips.isEmpty()) {
        return
      }

      ViewUtilsObject.showView(appliedFiltersLayout)

      ChipWithoutBorderBinding.inflate(layoutInflater).root.let { clearAllChip ->
        clearAllChip.text = getString(R.string.clear_all)
        clearAllChip.setTypeface(null, Typeface.BOLD)
        clearAllChip.setOnClickListener {
          clearAllFilters()
        }
        appliedFilterChipGroup.addView(clearAllChip)
      }
      dateRangeChipView?.let {
        ChipWithoutBorderBinding.inflate(layoutInflater).root.let { dateRangeLabelChip ->
          dateRangeLabelChip.text = getString(R.string.order_history_filter_dialog_header_date_range)
          dateRangeLabelChip.setTextColor(ContextCompat.getColor(this, R.color.gray))
          appliedFilterChipGroup.addView(dateRangeLabelChip)
        }
        appliedFilterChipGroup.addView(it)
      }
      if (channelChips.isNotEmpty()) {
        ChipWithoutBorderBinding.inflate(layoutInflater).root.let { channelLabelChip ->
          channelLabelChip.text = getString(R.string.order_history_filter_channel)
          channelLabelChip.setTextColor(ContextCompat.getColor(this, R.color.gray))
          appliedFilterChipGroup.addView(channelLabelChip)
        }
        channelChips.forEach { appliedFilterChipGroup.addView(it) }
      }
    }
  }

  /**
   * Requires the date options observer to have run, since index 0 must exist. It deselects
   * everything, re-selects the placeholder and clears the search.
   */
  private fun clearAllFilters() {
    dateRangeFilterOptions.forEach { dateRangeOption -> dateRangeOption.isSelected = false }
    channelFilterOptions.forEach { it.isSelected = false}
    dateRangeFilterOptions[0].isSelected = true // 'Select a Date Range' option added for empty state for personal users

    resetSearch("")
    viewModel.fetchOrders()
  }

  /**
   * Restores the filter selections to the filters currently applied.
   */
  private fun resetFilterSelections() {
    // Undoes uncommitted dialog edits by moving each group's isSelected flag back to the view
    // model's committed option. Each non-empty list must hold one selected option, or first
    // throws.
    if (viewModel.cpAccountOptions.isNotEmpty()) {
      // get the selected order filters
      val selectedAccountFilter = viewModel.cpAccountOptions.first { it.isSelected == true }
      if (selectedAccountFilter !== viewModel.selectedAccountFilter) {
        selectedAccountFilter.isSelected = false
        viewModel.selectedAccountFilter?.isSelected = true
      }
    }
    if (viewModel.orderByOptions.isNotEmpty()) {
      // get the selected order filters
      val selectedOrderByFilter = viewModel.orderByOptions.first { it.isSelected == true }
      // The order-by flags are always swapped. When the selection differed, the list is also
      // restored from allFilterOptions, the snapshot taken by applyFilters.
      selectedOrderByFilter.isSelected = false
      viewModel.selectedUserFilter.isSelected = true

      if (selectedOrderByFilter !== viewModel.selectedUserFilter) {
        viewModel.orderByOptions.clear()
        viewModel.orderByOptions.addAll(viewModel.allFilterOptions)
      }
    }
    if (viewModel.itemFilterOptions.isNotEmpty()) {
      // get the selected order filters
      val selectedItemFilter = viewModel.itemFilterOptions.first { it.isSelected == true }
      if (selectedItemFilter !== viewModel.selectedItemFilter) {
        selectedItemFilter.isSelected = false
        viewModel.selectedItemFilter.isSelected = true
      }
    }
    if (viewModel.dateRangeOptions.isNotEmpty()) {
      // get the selected order filters
      val selectedDateRangeFilter = viewModel.dateRangeOptions.first { it.isSelected == true }
      if (selectedDateRangeFilter !== viewModel.selectedDateRangeFilter) {
        selectedDateRangeFilter.isSelected = false
        viewModel.selectedDateRangeFilter.isSelected = true
      }
    }
  }

  /**
   * Returns true if any group's selected option is a different instance from its committed one.
   * Commits happen only when applySelections is true. For example, changing only the date range
   * returns true, and passing false leaves the view model unchanged.
   */
  private fun applyFilters(applySelections: Boolean): Boolean {
    var isModified = false
    if (viewModel.cpAccountOptions.isNotEmpty()) {
      // get the selected order filters
      val selectedAccountFilter = viewModel.cpAccountOptions.first { it.isSelected == true }
      if (selectedAccountFilter !== viewModel.selectedAccountFilter) {
        if (applySelections) {
          viewModel.selectedAccountFilter = selectedAccountFilter
        }
        isModified = true
      }
    }
    if (viewModel.orderByOptions.isNotEmpty()) {
      // get the selected order filters
      val selectedOrderByFilter = viewModel.orderByOptions.first { it.isSelected == true }
      if (selectedOrderByFilter !== viewModel.selectedUserFilter) {
        if (applySelections) {
          viewModel.selectedUserFilter = selectedOrderByFilter
          // Snapshots the committed order-by list so that resetFilterSelections can restore it
          // later.
          viewModel.allFilterOptions.clear()
          viewModel.allFilterOptions.addAll(viewModel.orderByOptions)
        }
        isModified = true
      }
    }
    if (viewModel.itemFilterOptions.isNotEmpty()) {
      // get the selected order filters
      val selectedItemFilter = viewModel.itemFilterOptions.first { it.isSelected == true }
      if (selectedItemFilter !== viewModel.selectedItemFilter) {
        if (applySelections) {
          viewModel.selectedItemFilter = selectedItemFilter
        }
        isModified = true
      }
    }
    if (viewModel.dateRangeOptions.isNotEmpty()) {
      // get the selected order filters
      val selectedDateRangeFilter = viewModel.dateRangeOptions.first { it.isSelected == true }
      if (selectedDateRangeFilter !== viewModel.selectedDateRangeFilter) {
        if (applySelections) {
          viewModel.selectedDateRangeFilter = selectedDateRangeFilter
        }
        isModified = true
      }
    }

    return isModified
  }
  //endregion OrderHistoryComponentMethods

  companion object
}
