/*
 * Shows the user's shipping addresses as a paged list, or a no-results message when there are
 * none. observeViewModel feeds view model LiveData into renderAddresses. On first render, or when
 * no selection, load or refresh flag is set, renderAddresses builds the adapter and the
 * RecyclerView setup; otherwise it refreshes the existing adapter and clears those flags. Opening
 * the detail or add screen sets a refreshing or loading flag with a page index of 1 or 2, and the
 * result callback reads these to undo the flag on cancel. The scroll listener asks the view model
 * for more pages, and searchActive and the address count drive the options menu.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ShippingAddressesBinding
import app.binding.ShippingAddressesHeaderBinding
import com.melraren.api.data.checkout.AddressOptionData
import com.melraren.api.data.checkout.AddressOptionPaginationData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.AddressOptionsViewModel
import com.melraren.mobile.android.mvvm.viewmodel.ResourceViewModelFactory
import com.melraren.mobile.android.ui.activities.AddNewShippingAddressActivity
import com.melraren.mobile.android.ui.activities.ContactAdminsActivity
import com.melraren.mobile.android.ui.activities.ShippingAddressDetailActivity
import com.melraren.mobile.android.ui.activities.ShippingAddressSearchActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.AddressListAdapter
import com.melraren.mobile.android.ui.adapter.ResettableScrollListener
import com.melraren.mobile.android.util.ShippingAddressHolder
import com.melraren.mobile.android.util.SearchPageUtilsKt.SearchPageHelper
import analytics.AdobeAnalyticsTracker
import shipping.ShippingAddressesContract

class ShippingAddressesActivity : BaseActivity(), ShippingAddressesContract {

    /**
     * Inflated in onCreate before observers are registered, because every observer callback reads
     * views through it.
     */
    private lateinit var viewBinding: ShippingAddressesBinding

    private val viewModel: AddressOptionsViewModel by viewModels { ResourceViewModelFactory() }
    /**
     * Created on the first render that has addresses; isInitialized on it decides whether
     * renderAddresses rebuilds or only refreshes.
     */
    private lateinit var adapter: AddressListAdapter
    /**
     * Mirrors isShipAddressLockedLive; used as the lock state when the view model has no
     * addresses, and hides the search menu item while true.
     */
    private var searchActive = false

    /**
     * One instance is kept for the activity's life, so each rebuild removes it from the
     * RecyclerView before adding it again.
     */
    private val paginationListener = object : ResettableScrollListener() {
        override fun onLoadMore() {
            // Stops paging once the view model reports no further page.
            if (viewModel.hasNextPage()) {
                viewModel.loadNextPage()
            }
        }

        override fun onPreScroll() {}
    }

    private val analytics by lazy {
        AdobeAnalyticsTracker.getInstance()
    }

    /**
     * Page index 1 marks a launch from the detail screen with refreshing set, and 2 a launch from
     * the add screen with loading set. On cancel the matching flag is cleared. Example: add tapped
     * sets loading true and index 2, then the user cancels, so loading becomes false and no reset
     * follows.
     */
    private val addAddressLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (viewModel.pageIndex.value == 1 && result.resultCode == Activity.RESULT_CANCELED) {
                viewModel.setRefreshing(false)
            }

            if (viewModel.pageIndex.value == 2 && result.resultCode == Activity.RESULT_CANCELED) {
                viewModel.setLoading(false)
            }

            // A flag still set here means the screen returned with a result other than cancel, so
            // the listener's counts are reset before viewModel.reset().
            if (viewModel.loading.value == true || viewModel.refreshing.value == true) {
                paginationListener.resetPreviousCount()
                paginationListener.setLoadingComplete()
                viewModel.reset()
            }
        }

    /**
     * Gives the adapter's selection callback access to the same launcher, so detail results reach
     * the callback above.
     */
    val addressLauncher: ActivityResultLauncher<Intent>
        get() = addAddressLauncher

    private val resultsHeader: ShippingAddressesHeaderBinding
        get() = viewBinding.shippingAddressesResultsHeader

    /**
     * Observers touch views, so this must run after viewBinding is inflated in onCreate.
     */
    private fun observeViewModel() {
        viewModel.initialLoadingLive.observe(this) { showProgress(it) }
        viewModel.messages.observe(this) { data -> showSnackbarWithAction(data, false) }
        viewModel.isShipAddressLockedLive.observe(this) { value ->
            searchActive = value
        }
        viewModel.listVisibleLive.observe(this) {
            SearchPageHelper.setViewShown(viewBinding.activityShippingAddressesRecyclerView, it)
        }
        viewModel.paginationDataLive.observe(this) {
            renderAddresses(it)
        }
    }

    /**
     * Locked hides the add button and shows both the contact-admins text and the locked text;
     * unlocked reverses all three.
     */
    private fun showLockState(locked: Boolean) {
        resultsHeader.run {
            addButton.visibility = if (locked) View.GONE else View.VISIBLE
            containAdminText.visibility = if (locked) View.VISIBLE else View.GONE
            lockedText.visibility = if (locked) View.VISIBLE else View.GONE
        }
    }

    /**
     * A null page or one with a null or empty address list takes the no-results branch and sets
     * the stored count to 0.
     */
    private fun renderAddresses(b: AddressOptionPaginationData?) {
        if (b != null && !b.addresses.isNullOrEmpty()) {
            viewBinding.run {
                activityShippingAddressesView.visibility = View.VISIBLE
                activityShippingAddressesRecyclerView.visibility = View.VISIBLE
                activityShippingAddressesNoResultsView.visibility = View.GONE
            }

            // A missing totalCount counts as 0. invalidateOptionsMenu makes the menu be built
            // again, so search visibility follows the new data.
            val numAddresses = b.totalCount ?: 0
            ShippingAddressHolder.setShippingAddressCount(numAddresses)
            invalidateOptionsMenu()
            // Rebuilds the list when no adapter exists yet or no selection, load or refresh is in
            // progress. Otherwise the else branch updates the existing adapter and clears those flags.
            if (!::adapter.isInitialized
                || (viewModel.selectionEnabled.value != true
                && viewModel.loading.value != true
                && viewModel.refreshing.value != true)) {

                // The lock is read only from the first address. Example: isLocked true with
                // lockType "NON_ADMIN_ROLE_LOCKED" hides the add button, while isLocked true with
                // any other type leaves it shown.
                if (!viewModel.addresses.value.isNullOrEmpty()) {
                    // Only these lock types keep non-admin users from adding addresses
                    val data = viewModel.addresses.value?.firstOrNull()?.data
                    val locked = data?.isLocked == true
                        && data?.lockType in listOf(
                            "NON_ADMIN_USER_LOCKED_WITH_OTHERS",
                            "NON_ADMIN_USER_LOCKED",
                            "NON_ADMIN_ROLE_LOCKED"
                        )
                    showLockState(locked)
                } else {
                    // With no addresses in the view model, the lock state falls back to the value
                    // from isShipAddressLockedLive.
                    showLockState(searchActive)
                }

                // The click listener is attached only when the contact-admins text is shown.
                if (resultsHeader.containAdminText.visibility == View.VISIBLE) {
                    resultsHeader.containAdminText.setOnClickListener { openContactAdmins() }
                }

                viewBinding.run {
                    activityShippingAddressesView.visibility = View.VISIBLE
                    activityShippingAddressesRecyclerView.visibility = View.VISIBLE
                }

                // Falls back to an empty list when shippingAddresses has no value.
                adapter = AddressListAdapter(this,
                    viewModel.shippingAddresses.value ?: arrayListOf(),
                    object : AddressListAdapter.OnAddressSelectedListener {
                        override fun onAddressSelected(addressData: AddressOptionData?) {
                            // Refreshing plus page index 1 lets the result callback clear
                            // refreshing if the detail screen is cancelled.
                            viewModel.setRefreshing(true)
                            viewModel.setPageIndex(1)
                            val intent =
                                Intent(
                                    this@ShippingAddressesActivity,
                                    ShippingAddressDetailActivity::class.java
                                ).apply {
                                    putExtra("ADDRESS_ID", addressData?.identifier)
                                    // Sends the total from this page's data, or 0 when it is
                                    // missing.
                                    putExtra("ADDRESS_COUNT", b.totalCount ?: 0)
                                }
                            addressLauncher.launch(intent)
                        }
                    })
                val mLayoutManager = LinearLayoutManager(this)
                paginationListener.setLayoutManager(mLayoutManager)
                viewBinding.run {
                    activityShippingAddressesRecyclerView.layoutManager = mLayoutManager
                    activityShippingAddressesRecyclerView.removeOnScrollListener(paginationListener)
                    activityShippingAddressesRecyclerView.addOnScrollListener(paginationListener)
                    // The divider is added only once, since rebuilds reuse the same RecyclerView.
                    if (activityShippingAddressesRecyclerView.itemDecorationCount == 0) {
                        activityShippingAddressesRecyclerView.addItemDecoration(DividerItemDecoration(this@ShippingAddressesActivity, mLayoutManager.orientation))
                    }
                    activityShippingAddressesRecyclerView.adapter = adapter
                }
                // Marks the list fully loaded when the current page equals the total pages, for
                // example page 3 of 3; page 2 of 3 leaves it open.
                adapter.setAllLoaded(viewModel.page.getValue() == viewModel.totalPages.getValue())
            } else {
                // Refreshes the existing adapter's rows in place. Clearing all three flags means
                // the next render with data takes the rebuild branch again.
                adapter.setAllLoaded(viewModel.page.getValue() == viewModel.totalPages.getValue())
                adapter.notifyDataSetChanged()
                viewModel.setSelectionEnabled(false)
                viewModel.setLoading(false)
                viewModel.setRefreshing(false)
            }
        } else {
            with(viewBinding) {
                activityShippingAddressesRecyclerView.visibility = View.GONE
                activityShippingAddressesNoResultsView.visibility = View.VISIBLE
                ShippingAddressHolder.setShippingAddressCount(0)
                activityShippingAddressesNoResultsView.text =
                    getString(R.string.shipping_addresses_no_results)
            }
        }
    }

    /**
     * Opens the contact-admins screen with MY_ACCOUNT_FLOW set to true.
     */
    private fun openContactAdmins() {
        val intent = Intent(this, ContactAdminsActivity::class.java).apply {
            putExtra("MY_ACCOUNT_FLOW", true)
        }
        startActivity(intent)
    }

    override fun showSingleAddress() {
        resultsHeader.resultsHeaderText.text = getString(R.string.shipping_addresses_header_text_singular)
    }

    override fun showAddressCount(numShippingAddresses: Int) {
        resultsHeader.resultsHeaderText.text = getString(R.string.shipping_addresses_header_text_plural, numShippingAddresses)
    }

    /**
     * When this activity is the task's root, goHomeIfNeeded runs before finishing instead of using
     * the default back behaviour.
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
        viewBinding = ShippingAddressesBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        with(viewBinding.toolbar.toolbar) {
            visibility = View.VISIBLE
            setSupportActionBar(this)
            supportActionBar?.run {
                title = getString(R.string.title_shipping_addresses)
                setDisplayHomeAsUpEnabled(true)
            }
        }

       // Runs after setContentView so the observers can reach the inflated views.
       observeViewModel()

        resultsHeader.run {
            // Loading plus page index 2 lets the result callback clear loading if adding is
            // cancelled.
            addButton.setOnClickListener {
                viewModel.setLoading(true)
                viewModel.setPageIndex(2)
                val intent = Intent(this@ShippingAddressesActivity, AddNewShippingAddressActivity::class.java)
                addAddressLauncher.launch(intent)
            }
        }

        ShippingAddressHolder.register(this)
    }

    // Hide the search icon unless the list has more than five items
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_shipping_addresses_menu, menu)
        // Needs more than five addresses and no active lock. Example: 6 addresses with
        // searchActive false shows the icon, while exactly 5 hides it.
        menu.findItem(R.id.action_search)?.isVisible =
            !searchActive && (viewModel.addresses.value?.size ?: 0) > 5
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow takes the same path as the back button.
            android.R.id.home -> onBackPressed()
            R.id.action_search -> {
                startActivity(Intent(this, ShippingAddressSearchActivity::class.java))
            }
        }
        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The page view is reported on every resume, not only on the first open.
        analytics.trackSimplePage("my account", "shipping addresses")
    }

    companion object
}
