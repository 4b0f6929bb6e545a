/*
 * Shows a paged list of the user's past orders, with search, sort, filters and shown filter chips,
 * and opens an order's details when a row is tapped. onCreate builds the views, registers the view
 * model as a lifecycle observer, wires the search bar, the sort and filter buttons and the
 * recycler view, then subscribes to the view model's LiveData streams. Each stream drives one part
 * of the screen: items feed the adapter, pages rebuild the filter chips, and error states start a
 * re-authentication that ends in onSessionExpired or onSilentLoginFailed. pendingSapOrderNumber
 * and pendingAccountNumber carry a tapped order from the switch-account dialog to that
 * re-authentication result. A network listener swaps offline views and turns filtering on or off.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melraren.api.data.modernization.orderHistory.OrderHistoryPage
import com.melraren.api.util.ApiServiceFactory
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.OrderHistoryViewModel
import com.melraren.mobile.android.network.NetworkCallback
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.OrderDetailsV2Activity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.ResettableScrollListener
import com.melraren.mobile.android.ui.dialog.FilterOptionsDialogFragment
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.ui.dialog.SortOptionsDialog
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.SearchPageUtils
import com.melraren.mobile.android.util.UserSession
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthenticationCoordinator
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthorizationCallback
import app.auth.SessionManager
import app.binding.ChipWithBorderBinding
import app.binding.ChipWithoutBorderBinding
import databinding.OrderHistoryBinding
import app.lorlador.adapter.OrderHistoryAdapter
import api.endpoints.ConfigService
import analytics.AdobeAnalyticsTracker

class OrderHistoryV2Activity : BaseActivity() {
    private lateinit var viewBinding : OrderHistoryBinding
    /**
     * Created through OrderHistoryViewModel.Factory and scoped to this activity, so the same
     * instance outlives configuration changes.
     */
    private val viewModel : OrderHistoryViewModel by viewModels { OrderHistoryViewModel.Factory }
    private lateinit var adapter : OrderHistoryAdapter
    /**
     * Order number stored when the switch-account dialog is confirmed; onSessionExpired reads it
     * and empties it, and an empty value means no tapped order is waiting.
     */
    private var pendingSapOrderNumber = ""
    /**
     * Account chosen for the switch; set when the dialog opens and passed to loadAccountOrders
     * only when the dialog is confirmed.
     */
    private var pendingAccountNumber = ""
    /**
     * Used by both the toolbar up button and the back callback. While the search box is open it
     * closes search instead of leaving: it clears the text, hides the search views, re-runs
     * onPrepareOptionsMenu and calls retryLastSearch. Otherwise it finishes, calling
     * goHomeIfNeeded first only when this activity is the task root.
     */
    private val homeAction: () -> Unit = {
        if (viewBinding.toolbar.melrarenToolbarSearchBox.isVisible) {
            val searchEditText = viewBinding.toolbar.melrarenToolbarSearchEditText
            val clearButton = viewBinding.toolbar.melrarenToolbarSearchClear

            AppUtils.hideKeyboard(this, searchEditText)
            searchEditText.setText("")
            SearchPageUtils.hideView(clearButton)
            SearchPageUtils.hideView(viewBinding.activityOrderHistorySearchHintView)
            SearchPageUtils.hideView(viewBinding.toolbar.melrarenToolbarSearchBox)
            invalidateOptionsMenu()

            viewModel.retryLastSearch()
        } else {
            if (isTaskRoot) {
                goHomeIfNeeded()
                finish()
            } else {
                finish()
            }
        }
    }

    companion object

    /**
     * Lazy, so it is created on first use, after the activity exists. Only the non-webview
     * sign-out path in the error observer uses it.
     */
    private val configService: ConfigService by lazy {
        ApiServiceFactory.createAnonymousService(this)
    }

    /**
     * Rebuilds the chip row from scratch on each call. The container stays hidden unless at least
     * one of the four groups has chips; if any does, a bold clear-all chip comes first, then the
     * date, channel, account and user groups in that order.
     */
    private fun showAppliedFilterChips() {
        val container = viewBinding.resultsHeader.appliedFiltersView
        val chipGroup = viewBinding.resultsHeader.activityOrderHistoryAppliedFilterChipView

            // Clearing first keeps repeated page emissions from stacking duplicate chips.
            chipGroup.removeAllViews()
            SearchPageUtils.hideView(container)

            val dateRangeChips = dateRangeFilterChips()
            val channelFilterChips = channelFilterChips()
            val accountFilterChips = accountFilterChips()
            val userFilterChips = userFilterChips()

            if (dateRangeChips.isNotEmpty() || channelFilterChips.isNotEmpty()|| accountFilterChips.isNotEmpty() || userFilterChips.isNotEmpty()) {
                SearchPageUtils.showView(container)

                ChipWithoutBorderBinding.inflate(layoutInflater).root.apply {
                    text = getString(R.string.clear_all)
                    setTypeface(null, Typeface.BOLD)
                    setOnClickListener {
                        viewModel.resetFilters()
                    }
                }.run { chipGroup.addView(this) }

                dateRangeChips.forEach { chipGroup.addView(it) }
                channelFilterChips.forEach { chipGroup.addView(it) }
                accountFilterChips.forEach { chipGroup.addView(it) }
                userFilterChips.forEach { chipGroup.addView(it) }
            }
        }

    /**
     * Uses the first selected entry in viewModel.filterOptions and returns a gray label chip
     * followed by its value chip, or an empty list when nothing is selected. Closing the chip
     * changes that list element in place, then resets the applied labels and reloads.
     */
    private fun accountFilterChips(): MutableList<View> {
        val accountChips = mutableListOf<View>()

        val selectedAccountFilter = viewModel.filterOptions.find { it.isSelected == true }
        if (selectedAccountFilter != null) {
            val accountChip = ChipWithBorderBinding.inflate(layoutInflater).root
            accountChip.text = selectedAccountFilter.displayName
            accountChip.setOnCloseIconClickListener {
                selectedAccountFilter.isSelected = false
                viewModel.resetAppliedLabels()
                viewModel.reloadFilters(true)
            }

            val categoryLabelChip = ChipWithoutBorderBinding.inflate(layoutInflater).getRoot()
            categoryLabelChip.text = getString(R.string.account)
            categoryLabelChip.setTextColor(ContextCompat.getColor(this, R.color.gray))
            accountChips.add(categoryLabelChip)
            accountChips.add(accountChip)
        }

        return accountChips
    }


    private fun channelFilterChips(): MutableList<View> {
        // Comparing with true treats a null isSelected as unselected. These chips read
        // viewModel.selectedSortOptions.
        val selectedChannelFilters = viewModel.selectedSortOptions.filter { it.isSelected == true }
        val channelChips = mutableListOf<View>()
        // Returns the label chip, then one closable chip per selected entry. Closing one deselects
        // that entry in place and reloads, without resetting labels as the account chip does.
        if (selectedChannelFilters.isNotEmpty()) {
            val categoryLabelChip = ChipWithoutBorderBinding.inflate(layoutInflater).getRoot()
            categoryLabelChip.text = getString(R.string.order_history_filter_channel)
            categoryLabelChip.setTextColor(ContextCompat.getColor(this, R.color.gray))
            channelChips.add(categoryLabelChip)

            for (filter in selectedChannelFilters) {
                if (filter.isSelected == true) {
                    val filterChip = ChipWithBorderBinding.inflate(layoutInflater).getRoot()
                    filterChip.text = filter.displayName
                    filterChip.setOnCloseIconClickListener {
                        filter.isSelected = false
                        viewModel.reloadFilters(true)
                    }
                    channelChips.add(filterChip)
                }
            }
        }
        return channelChips
    }

    /**
     * Builds chips for the first selected date range, skipping it when its name equals the
     * placeholder text from order_history_filter_dialog_select_date_range.
     */
    private fun dateRangeFilterChips(): MutableList<View> {
        val selectedRange = viewModel.dateRangeOptions.find { it.isSelected == true }
        val dateRangeChips = mutableListOf<View>()
        if (selectedRange != null && selectedRange.displayName != getString(R.string.order_history_filter_dialog_select_date_range)) {
            val dateChip = ChipWithBorderBinding.inflate(layoutInflater).root
            // A range named exactly "Custom Range" shows its formattedDateRange; any other range
            // shows its own display name.
            dateChip.text = if(selectedRange.displayName == "Custom Range"){selectedRange.formattedDateRange}else{selectedRange.displayName} 
            // Closing deselects the range in place, clears all date range selections in the view
            // model, then reloads.
            dateChip.setOnCloseIconClickListener {
                selectedRange.isSelected = false
                viewModel.clearDateRangeSelections()
                viewModel.reloadFilters(true)
            }

            val categoryLabelChip = ChipWithoutBorderBinding.inflate(layoutInflater).getRoot()
            categoryLabelChip.text = getString(R.string.date_range)
            categoryLabelChip.setTextColor(ContextCompat.getColor(this, R.color.gray))
            dateRangeChips.add(categoryLabelChip)
            dateRangeChips.add(dateChip)
        }

        return dateRangeChips
    }
    /**
     * Returns a user label chip plus either one chip per selected user or, past five, a single
     * summary chip. With 5 selected the result is the label and 5 chips; with 6 it is the label
     * and one five_plus_user chip.
     */
    private fun userFilterChips(): MutableList<View> {
        val selectedFilters = viewModel.selectedFilters.filter { it.isSelected == true }
        val userChips = mutableListOf<View>()
        if (selectedFilters.isNotEmpty()) {
            val categoryLabelChip = ChipWithoutBorderBinding.inflate(layoutInflater).getRoot()
            categoryLabelChip.text = getString(R.string.user)
            categoryLabelChip.setTextColor(ContextCompat.getColor(this, R.color.gray))
            userChips.add(categoryLabelChip)

        if(selectedFilters.size > 5){
            val filterChip = ChipWithBorderBinding.inflate(layoutInflater).getRoot()
            filterChip.text = getString(R.string.five_plus_user)
            // The summary chip's close deselects every selected entry in place and clears
            // viewModel.selectedOptions before reloading.
            filterChip.setOnCloseIconClickListener {
                for (filter in selectedFilters) {filter.isSelected = false}
                viewModel.selectedOptions.clear()
                viewModel.reloadFilters(true)
            }
            userChips.add(filterChip)
            // Returning here skips the per-user chips.
            return userChips
        }


            for (filter in selectedFilters) {
                if (filter.isSelected == true) {
                    val filterChip = ChipWithBorderBinding.inflate(layoutInflater).getRoot()
                    filterChip.text = filter.displayName
                    filterChip.setOnCloseIconClickListener {
                        // Unlike the other chips, this one does not change the element itself; it
                        // hands the view model a copy with isSelected false.
                        viewModel.updateFilterOptions(listOf(filter.copy(isSelected = false)))
                        viewModel.reloadFilters(true)
                    }
                    userChips.add(filterChip)
                }
            }
        }
        return userChips
    }

    /**
     * Shared by onSilentLoginFailed and by onSessionExpired when no order is waiting. It also
     * hides the progress shown by the error observer.
     */
    private fun showLoadError() {
        showSimpleDialog(getString(R.string.something_went_wrong))
        showProgress(false)
    }

    private fun setupSearchBar() {
        val searchEditText = viewBinding.toolbar.melrarenToolbarSearchEditText
        val userInfo = UserSession.getInstance().userInfo
        // Personal users (personalUser equal to true) and employees get the non-business hint;
        // every other case, a missing userInfo included, gets the business hint.
        viewBinding.searchHintText.text =
                if ((userInfo != null && userInfo.personalUser == true) || (userInfo != null && userInfo.employee)) {
                    getString(R.string.order_history_and_purchased_product_search_hint_for_non_business_user)
                } else {
                    getString(R.string.order_history_and_purchased_product_search_hint_for_business_user)
                }
        val searchDismiss = viewBinding.toolbar.melrarenToolbarSearchClear

        // The clear button empties the query, brings back the hint view and hides itself.
        searchDismiss.setOnClickListener { view ->
            SearchPageUtils.showView(viewBinding.activityOrderHistorySearchHintView)
            searchEditText.setText("")
            SearchPageUtils.hideView(view)
        }

        // Shows the clear button only while there is text to clear
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // An empty or null text hides the clear button.
                SearchPageUtils.setViewShown(searchDismiss, !s.isNullOrEmpty())
            }
        })
        // Only the IME search action is handled. The text is trimmed before it reaches the view
        // model, so "  1234 " searches for "1234". Returning false for other actions leaves them
        // to default handling.
        searchEditText.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val newQuery = view.editableText.toString().trim()
                viewModel.onSearchQueryChanged(newQuery)
                AppUtils.hideKeyboard(this, view)
                true
            } else {
                false
            }
        }
    }

    /**
     * Does nothing when no user is signed in. Users who are not central purchasers, and central
     * purchasers tapping an order of their own account, go straight to details. Any other order
     * needs a switch of account, confirmed by dialog and refused while offline.
     */
    private fun navigateToOrderDetails(sapOrderNumber: String, orderAcctNum: String) {
        val user = UserSession.getInstance().userInfo
        if (user == null) return

        if (user.isCentralPurchaser) {
            if (orderAcctNum == user.accountNumber) {
                // The same SAP_ORDER_NUMBER extra key is used by every path here and in
                // onSessionExpired that opens the details screen.
                val intent = FeatureRoutingIntent(this, OrderDetailsV2Activity::class.java).apply {
                    putExtra("SAP_ORDER_NUMBER", sapOrderNumber)
                }
                startActivity(intent)
            } else {
                // Offline is blocked only when the network manager is subscribed and reports
                // OFFLINE; otherwise the dialog is shown.
                if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                    showOfflineSnackbar(getString(R.string.only_available_while_online)) // Show error message
                    analytics.trackOfflineToast("Order History List", "Order Link")
                }
                else{
            pendingAccountNumber = orderAcctNum
            MessageDialogFragment.newBuilderWithContext(this)
                    .setTitle(R.string.order_history_switch_accounts_dialog_title)
                    .setMessage(R.string.order_history_switch_accounts_dialog_msg)
                    .setPositiveButton(R.string.order_history_switch_accounts_btn) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        // Only the positive button stores the order number, so cancelling leaves
                        // pendingSapOrderNumber unchanged.
                        pendingSapOrderNumber = sapOrderNumber
                        viewModel.loadAccountOrders(pendingAccountNumber)
                    }
                    .setNegativeButton(R.string.cancel_button, null)
                    .build()
                    .show(supportFragmentManager, "switch account dialog")
        }
            }
        } else {
            val intent = FeatureRoutingIntent(this, OrderDetailsV2Activity::class.java).apply {
                putExtra("SAP_ORDER_NUMBER", sapOrderNumber)
            }
            startActivity(intent)
        }
    }

    /**
     * Long toast, centered, naming the account through R.string.signed_into.
     */
    private fun showSignedInToast(accountName: String) {
        val toast = Toast.makeText(this, getString(R.string.signed_into, accountName), Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Runs on a failure from either re-authentication path. The session is cleared before the
     * error dialog appears.
     */
    override fun onSilentLoginFailed() {
        setSignInPending(false)
        clearSessionFor(this)
        showLoadError()
    }

    /**
     * Both re-authentication paths in the error observer end here. It opens details for
     * pendingSapOrderNumber when an order was tapped.
     */
    override fun onSessionExpired() {
        showProgress(false)
        // With no user the toast still shows, with an empty account name.
        val accountName = UserSession.getInstance().userInfo?.accountName ?: ""
        showSignedInToast(accountName)
        // A list load that failed, rather than a tapped order, shows the error.
        val orderNumber = pendingSapOrderNumber
        // Emptied before branching, so a later re-authentication cannot reopen the same order.
        pendingSapOrderNumber = ""
        if (orderNumber.isEmpty()) return showLoadError()

        val intent = FeatureRoutingIntent(this, OrderDetailsV2Activity::class.java).apply {
            putExtra("SAP_ORDER_NUMBER", orderNumber)
        }
        startActivity(intent)
    }

    /**
     * Sets up a vertical list whose scroll listener asks the view model for the next page, and an
     * adapter whose row taps go to navigateToOrderDetails. scrollListener is first assigned here,
     * which the items observer relies on.
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.layoutManager = layoutManager
        scrollListener = object : ResettableScrollListener(layoutManager) {
            override fun onLoadMore() {
                viewModel.loadNextPage()
            }

            override fun onPreScroll() {}
        }
        viewBinding.recyclerView.addOnScrollListener(scrollListener)

        adapter = OrderHistoryAdapter(this) { sapOrderNumber, orderAcctNum ->
            navigateToOrderDetails(sapOrderNumber, orderAcctNum)
        }
        viewBinding.recyclerView.adapter = adapter

        // The divider is added only when the list has none, so running this again does not stack
        // dividers.
        if (viewBinding.recyclerView.itemDecorationCount == 0) {
            val divider = DividerItemDecoration(this, layoutManager.orientation)
            viewBinding.recyclerView.addItemDecoration(divider)
        }
    }

    /**
     * Every observer is tied to this activity's lifecycle. It must run after setupRecyclerView,
     * because the items observer uses adapter and scrollListener.
     */
    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(this) { isLoading: Boolean -> this.showProgress(isLoading) }

        viewModel.orderItemsLiveData.observe(this) { items: List<BaseListDataType> ->
                    // A first page (a new search, filter or sort) shows from its top.
                    adapter.submitList(items.toMutableList()) { if (viewModel.getCurrentPage() == 1) viewBinding.recyclerView.scrollToPosition(0) }
                    showSearchCaption()
                    // An empty list resets the scroll listener's paging state so that a later
                    // non-empty list can page again.
                    if (items.isEmpty() && this::scrollListener.isInitialized) {
                        scrollListener.setLoadingComplete()
                        scrollListener.resetPreviousCount()
                    }
                }

        // Shows the results list and hides the hint and no-results views; the sort observer below
        // does the reverse.
        viewModel.pageCountLiveData.observe(this) {
                    SearchPageUtils.hideView(viewBinding.activityOrderHistorySearchHintView)
                    SearchPageUtils.hideView(viewBinding.noResultsView)
                    SearchPageUtils.showView(viewBinding.recyclerView)
                    SearchPageUtils.showView(viewBinding.activityOrderHistoryView)
                }

        // Header visibility follows hasValue. A null data leaves the previous text in place.
        viewModel.summaryStateLiveData.observe(this) { summaryState ->
                    SearchPageUtils.setViewShown(
                        viewBinding.resultsHeader.resultsHeaderText,
                        summaryState.hasValue
                    )
                    summaryState.data?.let {
                        viewBinding.resultsHeader.resultsHeaderText.text = it
                    }
                }

        viewModel.summaryLiveData.observe(this) { summary: String? -> this.showSimpleDialog(summary) }

        // Chips are rebuilt only for pages whose orders are not null.
        viewModel.pageLiveData.observe(this) { page: OrderHistoryPage ->
                    if (page.orders != null) {
                        showAppliedFilterChips()
                    }
                }
        // Re-runs onPrepareOptionsMenu so the search action follows isDataLoaded.
        viewModel.filterLiveData.observe(this) { invalidateOptionsMenu() }
        // Switches to the no-results view and hides the list.
        viewModel.sortLiveData.observe(this) {
                    showSearchCaption()
                    SearchPageUtils.hideView(viewBinding.activityOrderHistorySearchHintView)
                    SearchPageUtils.hideView(viewBinding.recyclerView)
                    SearchPageUtils.showView(viewBinding.noResultsView)
                    SearchPageUtils.showView(viewBinding.activityOrderHistoryView)
                }

        viewModel.sortOptionLiveData.observe(this) {
                    // A new dialog is built on each emission, over viewModel.sortOptionsList.
                    val sortOptionsDialogFragment =
                            SortOptionsDialog.newInstance(viewModel.sortOptionsList, object : SortOptionsDialog.SortSelectListener {
                                // The dialog marks the tapped option selected in the same list.
                                override fun onSortSelected() {
                                    // With no option selected, no sort is applied.
                                    viewModel.sortOptionsList.firstOrNull { it.isSelected == true }
                                        ?.let { sortOption -> viewModel.applySortOption(sortOption) }
                                }
                            })
                    sortOptionsDialogFragment.show(
                            supportFragmentManager, sortOptionsDialogFragment.tag)
                }

        viewModel.snackbarLiveData.observe(this) {
                    // The tag check stops repeated emissions from stacking a second filter dialog;
                    // the same tag is used to show it.
                    if (supportFragmentManager.findFragmentByTag("OrderHistoryFilterOptionsDialogFragment") == null) FilterOptionsDialogFragment()
                            .show(supportFragmentManager, "OrderHistoryFilterOptionsDialogFragment")
                }

        // Shows progress, then re-authenticates through the webview coordinator when its feature
        // flag is on, or through SessionManager otherwise. Both paths end in onSessionExpired or
        // onSilentLoginFailed, and both of those hide the progress again.
        viewModel.errorStateLiveData.observe(this) {
                    showProgress(true)
                    if (FeatureFlagsManager.isWebviewAuthenticationEnabled()) {
                        AuthenticationCoordinator.authenticate(this@OrderHistoryV2Activity, object : AuthorizationCallback {
                            override fun onSuccess() = onSessionExpired()
                            override fun onFailure(code: Int, message: String) = onSilentLoginFailed()
                        })
                    } else {
                        SessionManager.signOutAndNotify(
                            this@OrderHistoryV2Activity,
                            configService,
                            false,
                            object : SessionManager.LoginListener {
                                override fun onSuccess() = onSessionExpired()
                                override fun onFailure() = onSilentLoginFailed()
                            }
                        )
                    }
                }

        // Only a true value shows the offline snackbar; false does nothing here.
        viewModel.filterEnabledLiveData.observe(this) { isEnabled ->
                    if (isEnabled) {
                        showOfflineSnackbar()
                    }
                }
    }

    /**
     * The caption is shown with the query formatted into order_history_hint_text whenever
     * searchQuery is not null, and hidden otherwise.
     */
    private fun showSearchCaption() {
        if (viewModel.searchQuery != null) {
            SearchPageUtils.showView(viewBinding.resultsHeader.searchResultsText)
            viewBinding.resultsHeader.searchResultsText.setText(
                    getString(R.string.order_history_hint_text, viewModel.searchQuery)
            )
        } else {
            SearchPageUtils.hideView(viewBinding.resultsHeader.searchResultsText)
        }
    }

    /**
     * Assigned in setupRecyclerView; the items observer checks isInitialized before using it.
     */
    private lateinit var scrollListener: ResettableScrollListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any setup below, all of which
        // reach views through it.
        viewBinding = OrderHistoryBinding.inflate(layoutInflater)

        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.toolbar.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = getString(R.string.page_title_order_history)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        // Registers the view model for this activity's lifecycle events.
        lifecycle.addObserver(viewModel)
        SearchPageUtils.addBackCallback(this, homeAction)
        setupSearchBar()
        viewBinding.resultsHeader.loadSortOptionsButton.setOnClickListener { viewModel.loadSortOptions() }
        viewBinding.resultsHeader.loadSearchResultsButton.setOnClickListener { viewModel.loadUserFilterOptions() }
        setupRecyclerView()
        // Observers come last, after the adapter and scroll listener they use exist.
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.activity_order_history_menu, menu)
        // The search item's visibility is set in onPrepareOptionsMenu, not here.
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Up runs homeAction; search opens the search box unless offline. Every item returns the
     * superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> homeAction()
            R.id.action_search -> {
                val subscribed = networkManager.isSubscribed()

                if (subscribed && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                    showOfflineSnackbar()
                    analytics.trackOfflineToast("Order History List", "Search")
                } else {
                    // Re-runs onPrepareOptionsMenu before the search box is shown.
                    invalidateOptionsMenu()
                    SearchPageUtils.showView(viewBinding.toolbar.melrarenToolbarSearchBox)
                    SearchPageUtils.showView(viewBinding.activityOrderHistorySearchHintView)
                    val searchEditText = viewBinding.toolbar.melrarenToolbarSearchEditText
                    // The edit text is made focusable before requestFocus, which does nothing on a
                    // view that cannot take focus.
                    searchEditText.setFocusable(true)
                    searchEditText.requestFocus()
                    AppUtils.showKeyboard(this, searchEditText)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The search action shows once orders are loaded. Each invalidateOptionsMenu call re-runs
        // this check.
        menu.findItem(R.id.action_search).setVisible(viewModel.isDataLoaded())
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Subscribes under this class's simple name. OFFLINE is handled on every callback; any other
     * status acts only when it differs from lastNetworkStatus, so repeats of the same online
     * status do nothing.
     */
    override fun setupNetworkListener() {
        networkManager.subscribe(
            OrderHistoryV2Activity::class.java.simpleName,
            NetworkCallback { networkStatus ->
                updateSignalStrength(networkStatus)
                when (networkStatus) {
                    NetworkStatus.OFFLINE -> {
                        lastNetworkStatus = networkStatus
                        SearchPageUtils.showView(viewBinding.offlineBanner.root)
                        // Going offline always resets filters, whether or not WiFi is present.
                        viewModel.resetFilters()
                        
                        // With WiFi the list stays and only the chips and filtering are turned
                        // off; without it the whole order view gives way to the offline layout.
                        if (networkManager.hasWifi()) {
                            SearchPageUtils.hideView(viewBinding.resultsHeader.activityOrderHistoryAppliedFilterChipView)
                            viewModel.setFilterEnabled(false)
                        } else {
                            SearchPageUtils.hideView(viewBinding.activityOrderHistoryView)
                            SearchPageUtils.showView(viewBinding.offlineLayout.root)
                        }
                    }
                    else -> {
                        if (networkStatus != lastNetworkStatus) {
                            lastNetworkStatus = networkStatus
                            // After this block the banner and offline layout end hidden, the order
                            // view is shown and filtering is turned back on.
                            SearchPageUtils.showView(viewBinding.offlineBanner.root)
                            SearchPageUtils.showView(viewBinding.activityOrderHistoryView)
                            SearchPageUtils.hideView(viewBinding.offlineLayout.root)
                            SearchPageUtils.hideView(viewBinding.offlineBanner.root)
                            viewModel.setFilterEnabled(true)
                        }
                    }
                }
            }
        )
    }

    /**
     * Created on first use; used for the offline toast events.
     */
    private val analytics: AdobeAnalyticsTracker by lazy { AdobeAnalyticsTracker.getInstance() }
    /**
     * Starts null, so the first callback with a status other than OFFLINE always counts as a
     * change.
     */
    private var lastNetworkStatus: NetworkStatus? = null
}
