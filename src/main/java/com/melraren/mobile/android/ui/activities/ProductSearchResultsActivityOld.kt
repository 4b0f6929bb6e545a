/*
 * Shows a scrolling list of product search results with paging, filter chips, sort and filter
 * dialogs, and an optional header of purchased products. onCreate binds the views, restoreState
 * picks up a cached page id or URL, and initializeScreen reads the intent and calls
 * showInitialContent, which either shows the cached page or asks SearchPageHelper to load the URL.
 * Loaded pages come back through searchPageListener into showResults. A first page is stored in
 * searchPageData, goes through the PPI lookup and then reaches showResultViews. Later pages are
 * appended to the stored product list. The scroll listener, dialogs and chips all feed new URLs
 * back into loadPage.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.product.Product
import com.melraren.api.data.search.SearchNavigationPath
import com.melraren.api.data.search.SearchPageData
import com.melraren.api.data.search.SearchResultData
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity
import com.melraren.mobile.android.mvvm.view.fragments.ProductSearchResultsFilterFragment
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.adapter.SearchResultsScrollListener
import com.melraren.mobile.android.ui.adapter.ProductListAdapter
import com.melraren.mobile.android.ui.adapter.PurchasedProductAdapter
import com.melraren.mobile.android.ui.dialog.BaseDialogFragment
import com.melraren.mobile.android.ui.dialog.ProductSortDialog
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.SearchPageHelper
import com.melraren.mobile.android.util.UrlShortener
import com.melraren.mobile.android.util.UserSingleton
import analytics.AdobeAnalyticsTracker
import app.binding.ActivityProductSearchResultsBinding
import retrofit2.Call
import session.SessionUtils

/**
 * Manages a scrollable feed of product search results in a list,
 * provides options for filtering and sorting.
 */
class ProductSearchResultsActivityOld: BaseDrawerActivity() {

    companion object {
        private val TAG = ProductSearchResultsActivityOld::class.java.simpleName
    }

    /**
     * URL of the first results page. It is written by restoreState, compared there against the
     * incoming URL, and is the only value written to the saved instance state.
     */
    private var url: String? = null
    /**
     * The page being displayed. Its product list is handed to the adapter and grows in place as
     * later pages are appended, so the adapter sees appended items without being rebuilt.
     */
    private var searchPageData: SearchPageData? = null
    /**
     * Link to the next page. showResults sets it from each response, hideResultViews clears it,
     * and paging stops while it is null or blank.
     */
    private var viewMoreUrl: String? = null
    private var searchTerm: String? = null
    private var searchUrl: String? = null
    private var showPrices: Boolean = false
    /**
     * True only when both the SEARCH_TERM and SEARCH_URL extras are non-empty. It gates the PPI
     * lookup and the first category-analytics branch.
     */
    private var hasPersistedSearch: Boolean = false
    private var isNlsRedirect: Boolean = false
    private var isSignedIn: Boolean = false
    private var isCustomCatalog: Boolean = false
    /**
     * Read under the key FROM_NO_SEARCH_RESULTS in restoreState and forwarded to product details
     * under FROM_NO_SEARCH_RESULTS_CATEGORY.
     */
    private var fromNoSearchResults: Boolean = false
    /**
     * Assigned in showResultViews, which also installs the scroll listener that triggers paging,
     * so the progress calls made while paging come after it.
     */
    private lateinit var adapter: ProductListAdapter
    private lateinit var persistedSearchBar: RelativeLayout
    private lateinit var persistedSearchText: TextView
    private var productCatalog: Int = 0
    private lateinit var analytics: AdobeAnalyticsTracker
    private lateinit var cartIconUtil: CartMenuController
    /**
     * Reassigned on every filter-button click. The listener callbacks dismiss through this field,
     * so they act on the most recently created dialog.
     */
    private lateinit var filterDialog: BaseDialogFragment
    private lateinit var viewsBinding: ActivityProductSearchResultsBinding
    /**
     * Deferred so LayoutInflater.from(this) runs on first chip inflation, after the activity has a
     * context, not during construction.
     */
    private val inflaterLazy = lazy { LayoutInflater.from(this) }
    private val inflater: LayoutInflater  get() { return inflaterLazy.value }
    /**
     * Products from the PPI page, shown in the purchased-products header. Cleared whenever a new
     * first page starts loading.
     */
    private val products = mutableListOf<Product>()

    /**
     * Example: totalItems 120, 40 products loaded and a non-blank viewMoreUrl give true. With 120
     * of 120 loaded, a missing total (treated as 0) or a blank link, it gives false.
     */
    private val hasMorePages:  Boolean get() {
        val resultData = searchPageData?.searchResultData
        val total: Int = resultData?.totalItems?.toInt() ?: 0
        val visibleSize: Int = searchPageData?.searchResultData?.products?.size ?: 0
        val viewMore = this.viewMoreUrl
        return if (viewMore != null && viewMore.isNotBlank() && total > visibleSize)
            true else false
    }

    private val productClickHandler = object : ProductListAdapter.OnItemClickListener {
        override fun onItemClicked(position : Int) {
            // The range check means a click position outside the current list does nothing.
            searchPageData?.searchResultData?.products?.let { products ->
                if (position in products.indices ) {
                    val bundle = Bundle()
                    bundle.putString("PRODUCT_SKU", products.get(position).code)
                    bundle.putString("SEARCH_TERM", searchTerm)
                    bundle.putBoolean("FROM_NO_SEARCH_RESULTS_CATEGORY", fromNoSearchResults)
                    val intent = FeatureRoutingIntent(this@ProductSearchResultsActivityOld, IdpActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }
    }

    private val searchPageListener = object : SearchPageHelper.SearchResultCallback {
        // errorType is ignored. A null page reaches showResults, which returns at once.
        override fun onResult(isInitialPage: Boolean, searchPage: SearchPageData?, errorType: String?) {
            showResults(isInitialPage, searchPage)
        }
    }

    private fun initializeScreen() {
        // The session is initialised before the user singleton is read on the next line.
        SessionUtils.initSession(this, null)
        // The user counts as signed in when UserSingleton reports a first name.
        isSignedIn = UserSingleton.getInstance().hasFirstName()

        val intent = intentExtras
        searchTerm = intent?.getString("SEARCH_TERM",null)
        isNlsRedirect = intent?.getBoolean("NLS_REDIRECT",false) ?: false
        isCustomCatalog = intent?.getBoolean("CUSTOM_CATALOG",false) ?: false
        searchUrl = intent?.getString("SEARCH_URL",null)
        productCatalog = intent?.getInt("PRODUCT_CATALOG", 0) ?: 0

        // Example: term "drill" with an empty SEARCH_URL gives false, so the PPI header is never
        // requested.
        hasPersistedSearch = !TextUtils.isEmpty(searchTerm) && !TextUtils.isEmpty(searchUrl)
        analytics = AdobeAnalyticsTracker.getInstance()
        cartIconUtil = CartMenuController(this,
            R.id.activity_product_results_menu_item_search_ks_cart,
            R.id.activity_product_results_menu_item_search_cart)

        // The click listener below captures this bundle. It holds the term only when the term is
        // not blank, otherwise the search screen opens with no extras from it.
        val searchIntentBundle = Bundle()

        // Persisted search functionality
        if (!searchTerm.isNullOrBlank()) {
            persistedSearchText.text = searchTerm
            searchIntentBundle.putString("SEARCH_TERM", searchTerm)
        }

        persistedSearchBar.setOnClickListener {
            // The offline snackbar appears only when the network manager is subscribed and reports
            // OFFLINE. Any other state opens the search screen.
            if (networkManager.isSubscribed() && (networkManager.currentStatus === NetworkStatus.OFFLINE)) {
                showOfflineSnackbarDefault()
            } else {
                val searchIntent = FeatureRoutingIntent(this@ProductSearchResultsActivityOld, SearchActivity::class.java)
                searchIntent.putExtras(searchIntentBundle)
                startActivity(searchIntent)
            }
        }

        // Runs last, because it depends on url and searchPageData from restoreState and on the
        // fields set above.
        showInitialContent()
    }

    /**
     * Shows the cached search page if there is one, otherwise loads the first page from the URL.
     */
    private fun showInitialContent() {
        // Order of preference: the cached page, then a non-blank URL, then an error message. Each
        // branch's let returns Unit, so the elvis chain stops at the first branch taken.
        searchPageData?.let {
            showResults(true, it)
        } ?: url?.takeUnless { it.isBlank() }?.let {
            loadPage(true, it)
        } ?: showError(getString(R.string.something_went_wrong))
    }

    /**
     * The bundle is either the saved instance state, which holds only URL, or the intent extras.
     * After recreation the page id is therefore 0 and the URL comparison decides.
     */
    private fun restoreState(b: Bundle?) {
        val intentUrl = b?.getString("URL")
        // A missing key yields 0, which stands for "no cached page".
        val intentSearchPageDataId = b?.getLong("SEARCH_PAGE_DATA") ?: 0L
        fromNoSearchResults = b?.getBoolean("FROM_NO_SEARCH_RESULTS") ?: false

        if (intentSearchPageDataId != 0L) {
            // A cached search page id was provided, take the cached data from the user session
            searchPageData = UserSingleton.getInstance().takeSearchPage(intentSearchPageDataId)
        }
        else {
            // No user session SearchPage available. If we have URLs to compare, and they are not
            // equal, then we need to clear the cache and rerun the initial search
            val u = url
            // On a new instance url is still null, so any non-null incoming URL clears the page.
            // On onNewIntent, an unchanged URL keeps the current page so it is redisplayed instead
            // of reloaded.
            if (intentUrl != u) {
                searchPageData = null
            }
        }
        // Overwritten unconditionally, even with null, which sends showInitialContent to its error
        // branch when no page is cached either.
        url = intentUrl
    }

    private fun showResults(isInitialPage: Boolean, searchPage: SearchPageData?) {
        if (searchPage == null) {
            return
        }
        val result = searchPage.searchResultData
        // For first page, hide the results views, otherwise show the progress footer
        if (isInitialPage) {
            setActionBarTitle(getString(R.string.results))
            hideResultViews()
        } else {
            startLoading()
        }
        // Barcode analytics fire for every page delivered, including later pages.
        if (intentExtras?.getBoolean("FROM_BARCODE_SCANNER", false) == true) {
            val barCodeValue =  intentExtras?.getString("barcodevalue")
            analytics.trackSemanticsSearch(barCodeValue,searchTerm)
        }
        // Handle Analytics
        val searchNavigationPaths = result?.searchNavigationPaths
        // Null when the response has no navigation stream or an empty one, so the checks below
        // only see non-empty lists.
        val navigationPathStream =
            if (searchNavigationPaths?.navigationPathStream !== null &&
                searchNavigationPaths.navigationPathStream!!.isNotEmpty() && result != null) {
                result.searchNavigationPaths?.navigationPathStream
            } else {
                 null
            }
        val categoriesPathStreamSize: Int = if (navigationPathStream != null)
            navigationPathStream.size else 0

        // Example: with stream [keyword, categories], the first test fails because element 0 is
        // "keyword", and the second passes because the last element is "categories", so category
        // tracking runs. An empty or missing stream leads to trackSearchResults.
        if (hasPersistedSearch && (navigationPathStream !== null) &&

            (navigationPathStream.isNotEmpty() && ("categories" == ((navigationPathStream[0]?.name))))) {

            analytics.trackCategorySearch(searchPage, hasPersistedSearch, fromNoSearchResults)

        } else if ((navigationPathStream !== null) &&
            (navigationPathStream.isNotEmpty()
                && ("categories" == (navigationPathStream[categoriesPathStreamSize - 1]?.name)))) {

            analytics.trackCategorySearch(searchPage, hasPersistedSearch, fromNoSearchResults)
        } else {
            analytics.trackSearchResults(searchPage, fromNoSearchResults)
        }

        // Update current state variables
        viewMoreUrl = result?.viewMoreUrl

        // Carry the ts_optout=true parameter over to the view more link
        result?.currentSearchUrl?.let { currentSearchUrl ->
            if (currentSearchUrl.contains("ts_optout=true")) {
                viewMoreUrl = UrlShortener.appendQueryParam(viewMoreUrl, "ts_optout=true")
            }
        }

        val resultProducts: List<Product>? = result?.products

        // When a first page has no products, nothing further runs, so the views hidden above stay
        // hidden.
        if (result != null && !resultProducts.isNullOrEmpty()) {

            if (isInitialPage) {
                // Only a first page replaces the stored page. Later pages are merged into it
                // below.
                searchPageData = searchPage

                // Load PPI Products and then call showResultViews()
                loadPpiPage(result)
            } else {
                val s = searchPageData?.searchResultData?.products
                // When no page is stored, the appended products are dropped.
                if (s != null) {
                    // Example: 40 existing items and 20 new ones report an insertion at position
                    // 40 with length 20.
                    val startPosition = s.size

                    // Append new results to existing list
                    s.addAll(resultProducts)

                    // Display new results
                    stopLoadingMore()
                    adapter.notifyItemRangeInserted(startPosition, resultProducts.size)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Loads a page of search results from the given URL
     */
    private fun loadPage(initialPage : Boolean, url : String?) {
        // Hide the results if this is the first page, otherwise show only the progress footer
        if (initialPage) {
            hideResultViews()
        } else {
            startLoading()
        }
        // The result arrives asynchronously through searchPageListener and then showResults,
        // carrying initialPage back as isInitialPage.
        SearchPageHelper.navigateToSearchUrl(
            this, url, this.searchPageListener, initialPage, false,
            false
        )
    }

    private fun loadPpiPage(searchResult: SearchResultData?) {
        // Find first page URL for PPI category if there is one
        var ppiPageUrl: String? = null
        // The PPI lookup needs a persisted search and a signed-in user. Otherwise the results are
        // shown directly.
        if (hasPersistedSearch && isSignedIn && searchResult != null) {
            if (searchResult.orderedNavigationGroups != null) {
                // The scan continues through every group, so when several "ppi" groups have a
                // usable first link, the last one wins.
                for (category in searchResult.orderedNavigationGroups!!) {
                    if ("ppi" == category.name) {
                        if (category.categoryData != null && category.categoryData!!.isNotEmpty()) {
                            val firstPageCategoryData = category.categoryData!![0]
                            if (firstPageCategoryData?.linkUrl != null ) {
                                if (!firstPageCategoryData.linkUrl.isNullOrBlank()) {
                                    ppiPageUrl = firstPageCategoryData.linkUrl
                                }
                            }
                        }
                    }
                }
            }
        }
        // Make PPI page call if a URL was found, then show search results
        if (!ppiPageUrl.isNullOrBlank()) {
            // Success and error both end in showResultViews, so a failing PPI call only hides the
            // header and never blocks the results.
            enqueueCall(networkClient.fetchSearchPage(ppiPageUrl),
                object : ApiCallback<SearchPageData>() {

                    override fun onError(call: Call<*>, statusCode: Int, error: ErrorObject?, t: Throwable?) {
                        showResultViews()
                        this@ProductSearchResultsActivityOld.analytics.trackNetworkError(call, statusCode)
                    }
                    override fun onSuccess(call: Call<*>, responseData: SearchPageData) {
                        val data: SearchResultData? = responseData.searchResultData
                        if (data != null) {
                            val ppiProducts = data.products
                            if (ppiProducts != null) {
                                for (p in ppiProducts) {
                                    // Appended to the list that hideResultViews emptied when this
                                    // first page began loading.
                                    products.add(p)
                                    val curListSize = products.size
                                }
                            }
                        }
                        // The header is filled before the results are shown, so both appear
                        // together.
                        updateProductsHeader()
                        showResultViews()
                    }
                })
        } else {
            showResultViews()
        }
    }

    private fun stopLoadingMore() {
        // Only the flag changes. The caller notifies the adapter afterwards.
        this.adapter.showProgress = false
    }

    private fun hideResultViews() {
        viewsBinding.recyclerView.visibility = View.GONE
        viewsBinding.sortFilterFooter.visibility = View.GONE
        viewsBinding.header.purchasedProductsHeader.root.visibility = View.GONE
        viewsBinding.appliedFiltersView.visibility = View.GONE
        // Clearing these stops paging and drops stale PPI items while a new first page loads.
        viewMoreUrl = null
        products.clear()
    }

    /**
     * Runs once per first page and rebuilds the adapter and scroll listener against the current
     * searchPageData each time.
     */
    private fun showResultViews() {
        viewsBinding.recyclerView.visibility = View.VISIBLE
        viewsBinding.sortFilterFooter.visibility = View.VISIBLE
        viewsBinding.header.categoryNameTitle.visibility = View.VISIBLE
        viewsBinding.header.groupHeaderMessages.visibility = View.VISIBLE


        val layoutManager = LinearLayoutManager(this)
        adapter = ProductListAdapter(this, showPrices, productClickHandler, searchPageData)

        val scrollListener = object : SearchResultsScrollListener(layoutManager) {
            override fun onLoadMore() {
                // Scroll-triggered loads are ignored unless hasMorePages confirms a non-blank link
                // and unloaded items.
                if (hasMorePages)
                    loadPage(false, viewMoreUrl)
            }
            override fun onPreScroll() { }
        }

        viewsBinding.recyclerView.also {
            it.layoutManager = layoutManager
            it.setHasFixedSize(true)
            // Earlier listeners are removed first, so repeated calls do not stack several paging
            // triggers.
            it.clearOnScrollListeners()
            it.addOnScrollListener(scrollListener)
            it.adapter = adapter
        }

            viewsBinding.filterButton.setOnClickListener {
                filterDialog =
                    ProductSearchResultsFilterFragment.FACTORY.create(
                        false, this.searchPageData,
                        object : ProductSearchResultsFilterFragment.FilterListener {
                            override fun onSearchTextChanged(newSearchUrl: String?) {

                                // The dialog is closed before the filtered URL is loaded as a new
                                // first page.
                                filterDialog.dialog?.dismiss()
                                loadPage(true, newSearchUrl)
                            }

                            override fun onResetRequested() {
                                filterDialog.dialog?.dismiss()
                            }
                        })
                filterDialog.show(supportFragmentManager, filterDialog.tag)
                // Forces the show transaction to commit immediately instead of later.
                supportFragmentManager.executePendingTransactions()
            }

        viewsBinding.sortButton.setOnClickListener {
            val dialog = ProductSortDialog.FACTORY.create(searchPageData,
                object : ProductSortDialog.SortOptionsUpdateListener {
                    override fun onSortUrlSelected(searchUrl: String?) {
                        // A chosen sort reloads from the first page.
                        loadPage(true, searchUrl)
                    }
                })
            dialog.show(supportFragmentManager, dialog.tag)
        }

        // Display primary content below the header
        viewsBinding.header.groupHeaderMessages.removeAllViews()
        // The header container was emptied just above because this method runs again for every new
        // first page.
        SearchPageHelper.populateHeader(searchPageData, viewsBinding.header.groupHeaderMessages, this, intentExtras)

        val pageHeading: String? = SearchPageHelper.getPageHeading(searchPageData)
        // The heading is hidden when it is blank or equals the product-categories string, ignoring
        // case.
        if (!pageHeading.isNullOrBlank() && !(getString(R.string.product_categories).equals(pageHeading, ignoreCase = true))) {
            viewsBinding.header.categoryNameTitle.visibility = View.VISIBLE
            viewsBinding.header.categoryNameTitle.text = pageHeading
        } else {
            viewsBinding.header.categoryNameTitle.visibility = View.GONE
        }
        populateFilterChips(searchPageData)
    }

    private fun updateProductsHeader() {
        viewsBinding.header.apply {
            if (products.isNotEmpty()) {
                purchasedProductsHeader.root.visibility = View.VISIBLE
                purchasedProductsHeader.viewMoreButton.visibility = View.VISIBLE
                val layoutManager = LinearLayoutManager(this@ProductSearchResultsActivityOld,
                    LinearLayoutManager.HORIZONTAL, false)
                purchasedProductsHeader.recyclerView.layoutManager = layoutManager

                val adapter = PurchasedProductAdapter(this@ProductSearchResultsActivityOld, products,
                    object : PurchasedProductAdapter.OnItemClickListener {
                        override fun onItemClicked(view : View?, position : Int) {
                            val bundle = Bundle()
                            // Indexes the products list as it is when the click happens.
                            bundle.putString("PRODUCT_SKU", products[position].code)
                            bundle.putString("SEARCH_TERM", searchTerm)
                            val intent = FeatureRoutingIntent(
                                this@ProductSearchResultsActivityOld, IdpActivity::class.java)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                    })

                // Opens the full purchased-products screen.
                purchasedProductsHeader.viewMoreButton.setOnClickListener {
                    val intent = Intent(this@ProductSearchResultsActivityOld, PurchasedProductsActivity::class.java)
                    startActivity(intent)
                }
                purchasedProductsHeader.recyclerView.adapter = adapter
            }
            else {
                purchasedProductsHeader.root.visibility = View.GONE
            }
        }
    }
    private fun startLoading() {
        adapter.showProgress = true
        // The notify is posted instead of run directly, so it does not execute inside the scroll
        // callback that started paging.
        viewsBinding.recyclerView.post { adapter.notifyDataSetChanged() }
    }

    private fun populateFilterChips(searchPage: SearchPageData?) {
        val filterPills: List<SearchNavigationPath> =  SearchPageHelper.getNavigationPaths(searchPage)

        viewsBinding.appliedFiltersView.visibility = View.GONE
        viewsBinding.appliedFilterChips.removeAllViews()

        run {
            // The clear-all chip is always added first, so the container holds at least one child.
            val clearAllFiltersChip: Chip = inflater.inflate(R.layout.chip_without_border, null) as Chip
            val clearAllFilterChipText: String = getString(R.string.clear_all)
            val clearAllText = SpannableString(clearAllFilterChipText)
            clearAllText.setSpan(StyleSpan(Typeface.BOLD), 0, clearAllText.length, 0)
            clearAllFiltersChip.text = clearAllText
            clearAllFiltersChip.setOnClickListener {
                // Uses the clear-all URL of the page passed in. A null URL is still handed to
                // loadPage.
                val url = searchPage?.searchResultData?.searchNavigationPaths?.clearAllBCURL
                loadPage(true,url)
            }
            viewsBinding.appliedFilterChips.addView(clearAllFiltersChip)
        }

        for (pillQualifiers in filterPills) {
            val chip: Chip = inflater.inflate(R.layout.chip_with_border, null) as Chip

            // Skip dimension paths that carry an element id
            if ("DIMENSION" == pillQualifiers.navigationType && !TextUtils.isEmpty(pillQualifiers.elementId)) {
                continue
            }
            // Keyword paths are not shown as chips when the screen was opened from the barcode
            // scanner.
            if (intentExtras != null &&
                intentExtras?.getBoolean("FROM_BARCODE_SCANNER", false) == true &&
                "KEYWORD" == pillQualifiers.navigationType) {
                continue
            }

            when {
                "DIMENSION" == pillQualifiers.navigationType -> {

                    // A dimension chip is added only if a navigation group's displayName equals
                    // the path name.
                    val group = searchPage?.searchResultData?.orderedNavigationGroups?.firstOrNull { displayName ->
                        displayName.displayName.equals(pillQualifiers.name)
                    }

                    if (group != null) {
                        // Example: name "Branch Availability" with value "12" produces the label
                        // "Branch #12".
                        chip.text = if ("Branch Availability" == pillQualifiers.name) "Branch #" + pillQualifiers.value else pillQualifiers.value
                        chip.setOnCloseIconClickListener {
                            // Removing a chip loads that filter's removal URL as a new first page.
                            loadPage(true, pillQualifiers.removalUrl)
                        }
                        viewsBinding.appliedFilterChips.addView(chip)
                    }
                }
                "TECHNICAL_ATTRIBUTE_DIMENSION" == pillQualifiers.navigationType -> {
                    chip.text = pillQualifiers.value
                    chip.setOnCloseIconClickListener {
                        loadPage(true, pillQualifiers.removalUrl)
                    }
                    viewsBinding.appliedFilterChips.addView(chip)
                }
                "REFINE_KEYWORD" == pillQualifiers.navigationType -> {
                    chip.text = pillQualifiers.value
                    chip.setOnCloseIconClickListener {
                        loadPage(true, pillQualifiers.removalUrl)
                    }
                    viewsBinding.appliedFilterChips.addView(chip)
                }
                "VISUAL_ATTRIBUTE_DIMENSION" == pillQualifiers.navigationType -> {
                    chip.text = pillQualifiers.value
                    chip.setOnCloseIconClickListener {
                        loadPage(true, pillQualifiers.removalUrl)
                    }
                    viewsBinding.appliedFilterChips.addView(chip)
                }
            }
        }
        // Because the clear-all chip always occupies one slot, a count above 1 means at least one
        // real filter chip exists.
        if (viewsBinding.appliedFilterChips.childCount > 1) {
            viewsBinding.appliedFiltersView.visibility = View.VISIBLE
        } else {
            viewsBinding.appliedFiltersView.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created before the toolbar lookup and before initializeScreen, both of
        // which use views.
        viewsBinding = ActivityProductSearchResultsBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        getToolbarBinding()?.let { toolbar ->
            persistedSearchBar = toolbar.melrarenToolbarPersistedSearchLayout
            persistedSearchText = toolbar.melrarenToolbarPersistedSearchText
            SearchPageHelper.showView(persistedSearchBar)
        }
        // Saved state takes precedence over the intent. It carries only URL.
        restoreState(savedInstanceState ?: intentExtras)
        initializeScreen()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_product_results_menu, menu)
        menu.findItem(R.id.activity_product_results_menu_item_search).apply {
            isVisible = false
        }
        // cartIconUtil was created in initializeScreen, which onCreate runs before the menu is
        // built.
        cartIconUtil.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Runs the same restore-and-initialise sequence as onCreate, using intentExtras.
        restoreState(intentExtras)
        initializeScreen()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.activity_product_results_menu_item_search -> {
                startActivity(FeatureRoutingIntent(this, SearchActivity::class.java))
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so the next PPI lookup uses the current sign-in state.
        isSignedIn = UserSingleton.getInstance().hasFirstName()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the URL is saved, so a recreated screen reloads its first page from this URL, and
        // the cached page and fromNoSearchResults are not carried over.
        outState.putString("URL",url)
        super.onSaveInstanceState(outState)
    }
}
