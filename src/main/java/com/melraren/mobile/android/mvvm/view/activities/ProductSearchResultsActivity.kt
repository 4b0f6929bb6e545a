/*
 * Shows product search results through a SearchViewModel built from the launching intent's extras.
 * onCreate creates the view model, binds the layout, finds the toolbar's persisted search bar and
 * subscribes to the view model's LiveData streams before restoring its state and setting up the
 * search bar. A redirect emission builds the results list, the sort and filter buttons and the
 * header from searchPageDataLive. Filter, sort, clear-all and chip actions all send URLs back
 * through requestSearch. Search-request emissions start another screen and finish this one, while
 * item taps open the product detail screen with SKU and search term extras.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityProductSearchResultsBinding
import app.binding.CategoryGroupHeaderBinding
import com.google.android.material.chip.Chip
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.fragments.ProductSearchResultsFilterFragment
import com.melraren.mobile.android.mvvm.viewmodel.BundleViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.SearchViewModel
import com.melraren.mobile.android.ui.activities.CustomCatgActivity
import com.melraren.mobile.android.ui.activities.PurchasedProductsActivity
import com.melraren.mobile.android.ui.activities.SearchActivity
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.adapter.SearchResultsScrollListener
import com.melraren.mobile.android.ui.adapter.ProductListAdapter
import com.melraren.mobile.android.ui.adapter.PurchasedProductAdapter
import com.melraren.mobile.android.ui.dialog.BaseDialogFragment
import com.melraren.mobile.android.ui.dialog.ProductSortDialog
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.SearchPageHelper
import com.melraren.mobile.android.network.NetworkStatus
import session.SessionUtils

class ProductSearchResultsActivity : BaseDrawerActivity() {
    /**
     * Assigned in onCreate before any observer is registered, so every observer callback and setup
     * method can use it.
     */
    private lateinit var viewBinding: ActivityProductSearchResultsBinding

    /**
     * Read from viewBinding on every access rather than stored, so it can only be used after
     * onCreate has assigned viewBinding.
     */
    private val headerBinding: CategoryGroupHeaderBinding
        get() = viewBinding.header

    /**
     * Created on the first chip inflation and reused for every later rebuild of the applied-filter
     * chips.
     */
    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(this)
    }

    /**
     * Nothing in this class assigns it, so it stays false; it is passed as the second argument to
     * each ProductListAdapter.
     */
    private var showBorder = false

    /**
     * Stays null until a redirect runs setupResultsView; the progress and count observers use safe
     * calls, so emissions before then change nothing.
     */
    private var adapter: ProductListAdapter? = null

    /**
     * Reassigned on each filter button click before the dialog is shown, so the listener callbacks
     * dismiss the most recently shown dialog.
     */
    private lateinit var filterDialog: BaseDialogFragment
    private lateinit var viewModel: SearchViewModel
    /**
     * Read from the launching intent in onCreate and forwarded in the extras of every product
     * detail launch made by itemClickListener.
     */
    private var crossReferencedProduct = false

    /**
     * These two are assigned only when the toolbar view is found; setupPersistedSearch reads both
     * without a check.
     */
    private lateinit var persistedSearchBar: RelativeLayout
    private lateinit var persistedSearchText: TextView
    /**
     * Built in onCreate and again on every setupPersistedSearch call, so onCreateOptionsMenu
     * attaches whichever instance was created last.
     */
    private lateinit var cartIconUtil: CartMenuController


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The factory gets the launch extras, and ViewModelProvider returns the same instance for
        // this activity across configuration changes.
        val factory = BundleViewModelFactory(intentExtras)
        viewModel =
                androidx.lifecycle.ViewModelProvider( this, factory ).get(
                    SearchViewModel::class.java )

        viewBinding = ActivityProductSearchResultsBinding.inflate(layoutInflater)
        setContentView( R.layout.activity_product_search_results )
        // The binding's root becomes the visible content, so every viewBinding reference points at
        // views that are on screen.
        setContentView(viewBinding.root)

        // Get the cross referenced product boolean from the intent that made this activity
        crossReferencedProduct = intent.getBooleanExtra("CROSS_REFERENCED_PRODUCT", false)

        // Get persisted bar views from the toolbar
        findViewById<View>(R.id.melraren_toolbar)?.let { toolbar ->
            persistedSearchBar = toolbar.findViewById(R.id.melraren_toolbar_persisted_search_layout)
            persistedSearchText = toolbar.findViewById(R.id.melraren_toolbar_persisted_search_text)
            SearchPageHelper.showView(persistedSearchBar)
        }

        // We want to manage our action bar
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Takes the ids of the two cart menu items; it is linked to the inflated menu in
        // onCreateOptionsMenu.
        cartIconUtil = CartMenuController(
            this,
            R.id.activity_product_results_menu_item_search_ks_cart,
            R.id.activity_product_results_menu_item_search_cart
        )
        // Observe the ViewModel, then restore its state
        observeViewModel()
        // Passes null rather than a saved bundle; onNewIntent calls restoreState with intentExtras
        // instead.
        viewModel.restoreState(null)
        // This reads persistedSearchBar and persistedSearchText, which are assigned only when
        // melraren_toolbar is non-null, so the toolbar must exist before this runs.
        setupPersistedSearch()
    }

    /**
     * Every observer is bound to this activity's lifecycle, so LiveData stops delivering to it
     * once the activity is destroyed.
     */
    private fun observeViewModel() {

        viewModel.loadingStateLive.observe( this ) { isLoading ->
            showProgress(isLoading)
        }

        // When the value is true, the flag is set and a full refresh is posted to the list's
        // message queue, so it runs on a later main-thread pass and not inside this callback;
        // false or null only clears the flag.
        viewModel.progressStateLive.observe( this ) { show ->
            if (show == true) {
                adapter?.showProgress = true
                viewBinding.activityProductSearchResultsRecyclerView.post { adapter?.notifyDataSetChanged() }
            } else adapter?.showProgress = false
        }

        viewModel.errorMessageLive.observe( this ) { error ->
            showSnackbarWithAction(error, false)
        }

        // Each key becomes a chip label and each value becomes the URL searched when that chip is
        // closed.
        viewModel.facetRemovalUrlsLive.observe( this ) { map ->
            updateAppliedFilters( map )
        }

        // A null or empty list is ignored, so the purchased-products section keeps whatever state
        // it had.
        viewModel.productsLive.observe( this ) { products ->
            if (products.isNullOrEmpty()) {
                return@observe
            } else {
                // These are PPI items
                val ppiItems = products
                showPurchasedProducts( ppiItems )
            }
        }

        // A false value does nothing; only true rebuilds the results view.
        viewModel.redirectStateLive.observe( this ) { redirect ->
            if (redirect) {
                // A redirect builds the results list and filter chips from the current
                // searchPageDataLive value.
                setupResultsView()
                viewModel.buildFacetRemovalUrls( viewModel.searchPageDataLive.value )
            }
        }

        viewModel.resultsTitleLive.observe( this ) { _title ->
            setActionBarTitle( _title )
        }

        // The emitted value carries before and after; a range insertion and then a full refresh
        // are both sent to the list adapter, if one exists.
        viewModel.productCountLive.observe( this ) { changes ->
            adapter?.notifyItemRangeInserted(changes.before, changes.after)
            adapter?.notifyDataSetChanged()
        }

        // A non-null URL is passed as the "URL" extra, and this activity finishes, so going back
        // skips it.
        viewModel.categorySearchRequestsLive.observe( this ) { searchUrl ->
            if (searchUrl == null) {
                return@observe
            } else {
                val extras  = Bundle()
                extras.putString( "URL", searchUrl )
                val intent = Intent(this, CustomCatgActivity::class.java)
                intent.putExtras(extras)
                startActivity(intent)
                finish()
            }
        }

        // Same handoff as the category request, but the URL goes to CategoriesActivity.
        viewModel.searchRequestsLive.observe( this ) { searchUrl ->
            if (searchUrl == null) {
                return@observe
            } else {
                val extras  = Bundle()
                extras.putString( "URL", searchUrl )
                val intent = Intent(this, CategoriesActivity::class.java)
                intent.putExtras(extras)
                startActivity(intent)
                finish()
            }
        }

    }

    /**
     * With a non-empty list, the results RecyclerView gets a horizontal layout manager and a
     * PurchasedProductAdapter; an empty list only hides the section.
     */
    private fun showPurchasedProducts( ppiProducts: List<Product> ) {
        if (!ppiProducts.isNullOrEmpty()) {
            SearchPageHelper.showView(headerBinding.purchasedProductsLayout.purchasedProductsView)
            viewBinding.activityProductSearchResultsRecyclerView.apply {
                layoutManager = LinearLayoutManager(
                    this@ProductSearchResultsActivity,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                // Inside apply this assigns the RecyclerView's own adapter, not the activity's
                // field.
                adapter = PurchasedProductAdapter(
                    this@ProductSearchResultsActivity,
                    ppiProducts
                ) { _, position ->
                    val bundle = Bundle().apply {
                        // The position indexes the captured list, for example position 2 sends the
                        // code of the third purchased product.
                        putString( "PRODUCT_SKU", ppiProducts!![position].code )
                        putString( "SEARCH_TERM", viewModel.searchTerm )
                    }
                    val intent = FeatureRoutingIntent( this@ProductSearchResultsActivity, IdpActivity::class.java )
                    intent.putExtras(bundle)
                    this@ProductSearchResultsActivity.startActivity(intent)
                }
            }
            headerBinding.purchasedProductsLayout.viewAllButton.setOnClickListener {
                startActivity(Intent(this@ProductSearchResultsActivity,
                    PurchasedProductsActivity::class.java))
            }
            // Clears the activity's ProductListAdapter reference, so the progress and count
            // observers stop notifying a list adapter.
            adapter = null
        } else {
            SearchPageHelper.hideView(headerBinding.purchasedProductsLayout.purchasedProductsView)
        }
    }

    /**
     * Rebuilds the chip group from scratch on every emission: hide it, remove all chips, add the
     * clear-all chip first, then add one bordered chip per map entry.
     */
    private fun updateAppliedFilters(chips: Map<String?, String?>) {
        SearchPageHelper.hideView(viewBinding.activityProductSearchResultsAppliedFiltersView)
        viewBinding.appliedFilterChips.removeAllViews()
        val clearChip = inflater.inflate(R.layout.chip_without_border, null) as Chip
        val clearAllText = getString(R.string.clear_all)
        val spannableString = SpannableString(clearAllText)
        // A bold span covers the whole string, from index 0 to its length, with no span flags.
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, spannableString.length, 0)
        clearChip.text = spannableString
        clearChip.setOnClickListener {
            // Clear-all searches clearAllBCURL when navigation paths exist; otherwise it calls
            // requestSearch with a null URL.
            var logicalRefinementUrl: String? = null
            if (viewModel.searchPageDataLive.value?.searchResultData?.searchNavigationPaths != null) {
                logicalRefinementUrl = viewModel.searchPageDataLive.value?.searchResultData?.searchNavigationPaths?.clearAllBCURL
            }
            viewModel.requestSearch(true, logicalRefinementUrl)
        }
        viewBinding.appliedFilterChips.addView(clearChip)
        for (entry in chips.entries) {
            val filterChip = inflater.inflate(R.layout.chip_with_border, null) as Chip
            filterChip.text = entry.key
            filterChip.setOnCloseIconClickListener {
                viewModel.requestSearch(true, entry.value)
            }
            viewBinding.appliedFilterChips.addView(filterChip)
        }
        // The count includes the clear-all chip, so an empty map gives 1 and hides the row, while
        // two filters give 3 and show it.
        if (viewBinding.appliedFilterChips.childCount > 1) SearchPageHelper.showView(viewBinding.activityProductSearchResultsAppliedFiltersView) else SearchPageHelper.hideView(viewBinding.activityProductSearchResultsAppliedFiltersView)
        showProgress(false)
    }

    /**
     * Runs from onCreate and onNewIntent; it reattaches the session, rebuilds the cart controller,
     * loads the view model from intentExtras and points the search bar at the current term.
     */
    private fun setupPersistedSearch() {
        val searchText: String?
        SessionUtils.attach(this,  null)
        cartIconUtil = CartMenuController( this, R.id.activity_product_results_menu_item_search_ks_cart,
            R.id.activity_product_results_menu_item_search_cart )
        viewModel.loadFromBundle( intentExtras )
        var bundle = Bundle()
        // A null or blank term leaves the bar's previous text and sends an empty bundle to the
        // search screen.
        searchText = intentExtras?.getString("SEARCH_TERM", null)
        if (!searchText.isNullOrBlank()){
            persistedSearchText.text = searchText
            bundle.putString("SEARCH_TERM", searchText)
        }

        // Persisted search bar opens the search page, unless the app is offline
        persistedSearchBar.setOnClickListener {
            // The offline dialog appears only when the network manager is subscribed and reports
            // OFFLINE; any other state opens the search page with the current term.
            if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                showOfflineDialog()
            } else {
                val intent = FeatureRoutingIntent(this@ProductSearchResultsActivity, SearchActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * Runs on every true redirect and creates a new ProductListAdapter over the searchPageDataLive
     * value at that moment.
     */
    private fun setupResultsView() { //called from redirectStateLive in observeViewModel
        // Show recyclerview
        // Set the adapter
        SearchPageHelper.showView(viewBinding.activityProductSearchResultsRecyclerView)
        SearchPageHelper.showView(viewBinding.activityProductSearchResultsSortFilterFooter)
        SearchPageHelper.showView(viewBinding.activityProductSearchResultsAppliedFiltersView)
        val layoutManager = LinearLayoutManager(this)
        adapter = ProductListAdapter(
            this@ProductSearchResultsActivity,
            showBorder,
            itemClickListener,
            viewModel.searchPageDataLive.value
        )

        // Loads more only while hasMoreResults is true, passing false as the first argument,
        // unlike the filter, sort and chip paths, which pass true.
        val endlessScrollListener: SearchResultsScrollListener = object : SearchResultsScrollListener(layoutManager) {
            override fun onLoadMore() {
                if (viewModel!!.hasMoreResults()) {
                    viewModel!!.requestSearch(false, viewModel!!.viewMoreUrl)
                }
            }

            override fun onPreScroll() {}
        }

        viewBinding.activityProductSearchResultsRecyclerView.layoutManager = layoutManager
        viewBinding.activityProductSearchResultsRecyclerView.setHasFixedSize(true)
        viewBinding.activityProductSearchResultsRecyclerView.addOnScrollListener(endlessScrollListener)
        viewBinding.activityProductSearchResultsRecyclerView.adapter = adapter

        // The fragment is created from the page data current at click time, not at setup time, so
        // it reflects later searches.
        viewBinding.filterButton.setOnClickListener {
            val filterFragment = object : ProductSearchResultsFilterFragment.FilterListener {
                override fun onSearchTextChanged(url: String?) {
                    filterDialog.dialog?.dismiss()
                    // Dismisses the dialog first, then runs the search for the URL chosen in the
                    // filter.
                    viewModel!!.requestSearch(true, url)
                }

                override fun onResetRequested() {
                    filterDialog.dialog?.dismiss()
                }
            }.let {
                ProductSearchResultsFilterFragment.FACTORY.create(
                    false,
                    viewModel!!.searchPageDataLive.value,
                    it
                )
            }
            filterDialog = filterFragment
            filterDialog.show( supportFragmentManager, filterDialog.getTag() )
            // Runs the pending show transaction now, so the dialog is attached before this click
            // handler returns.
            supportFragmentManager.executePendingTransactions()
        }

        viewBinding.sortButton.setOnClickListener {
            val sortDialog = object : ProductSortDialog.SortOptionsUpdateListener {
                override fun onSortUrlSelected(url: String?) {
                    // A chosen sort option starts a search with the first argument true, the same
                    // as a filter change.
                    viewModel.requestSearch(true, url)
                }
            }.let { ProductSortDialog.FACTORY.create( viewModel!!.searchPageDataLive.value,it ) }
            sortDialog.show( supportFragmentManager, sortDialog.getTag() )
        }

        // Old header messages are removed first, so repeated redirects do not stack messages.
        headerBinding.groupHeaderMessages.removeAllViews()

        SearchPageHelper.populateHeader(
            viewModel.searchPageDataLive.value,
            headerBinding.groupHeaderMessages,
            this@ProductSearchResultsActivity,
            intentExtras
        )

        val pageHeading: String? = SearchPageHelper.getPageHeading (viewModel.searchPageDataLive.value)

        // The heading is hidden when it is null or blank, or when it appears in the
        // product_categories string text in any letter case; otherwise it is shown as the category
        // title.
        if (pageHeading.isNullOrBlank() || getString(R.string.product_categories).contains(
                pageHeading,
                ignoreCase = true
            )) {
            SearchPageHelper.hideView(headerBinding!!.categoryNameTitle)
        } else {
            SearchPageHelper.showView(headerBinding!!.categoryNameTitle)
            headerBinding!!.categoryNameTitle.text = pageHeading
        }

    }

    /**
     * Built when the activity is constructed, but it reads viewModel only on a click, which comes
     * after onCreate has assigned it.
     */
    private val itemClickListener = object : ProductListAdapter.OnItemClickListener {
        override fun onItemClicked(position: Int) {
            // Open the product detail page for the clicked product
            val products =
                viewModel.searchPageDataLive.value?.searchResultData?.products ?: return
            // Positions outside the current list are ignored, for example position 5 with five
            // products returns without opening anything.
            if (position < 0 || position >= products.size) {
                return
            }
            val bundle = Bundle()
            bundle.putString("PRODUCT_SKU", products[position].code)
            bundle.putString("SEARCH_TERM", viewModel.searchTerm)
            bundle.putBoolean("CROSS_REFERENCED_PRODUCT", crossReferencedProduct)
            val intent = FeatureRoutingIntent(this@ProductSearchResultsActivity,
                IdpActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)

        }
    }

    /**
     * After inflating the menu, the cart controller gets the menu so it can find its two cart
     * items by id.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_product_results_menu, menu)
        cartIconUtil.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.activity_product_results_menu_item_search ) {
            // Opens the search screen without extras, unlike the persisted search bar, which
            // passes the current term.
            startActivity( FeatureRoutingIntent( this, SearchActivity::class.java ) )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Restores the view model from intentExtras and then redoes the search bar setup, which
        // also reloads the view model from those extras.
        viewModel.restoreState(intentExtras)
        setupPersistedSearch()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Only the view model's current URL is saved under "URL", before the superclass adds its
        // own state.
        outState.putString("URL", viewModel.currentUrl)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private val TAG = ProductSearchResultsActivity::class.java.simpleName
    }
}
