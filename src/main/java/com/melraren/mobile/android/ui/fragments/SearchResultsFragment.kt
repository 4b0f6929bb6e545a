/*
 * Shows product search results. A search URL from the arguments, or a page handed in through
 * showSearchPage, goes through handleSearchPage, which logs analytics, keeps the "view more" URL
 * and stores the first page in searchPage. It then optionally fetches a second "ppi" result set
 * for the purchased-products strip before showResults builds the list, dialogs, header and filter
 * chips. Scrolling near the end asks for the next page and appends its products to the stored
 * first page. Filter, sort, clear-all and chip removal each start a fresh first-page request,
 * which hides the views and clears the purchased list until the new page arrives.
 */
package com.melraren.mobile.android.ui.fragments

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentProductSearchResultsBinding
import analytics.AdobeAnalyticsTracker
import api.endpoints.CommerceApi
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.product.Product
import com.melraren.api.data.search.Category
import com.melraren.api.data.search.SearchPageData
import com.melraren.api.data.search.SearchResultData
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity
import com.melraren.mobile.android.mvvm.view.fragments.ProductSearchResultsFilterFragment
import com.melraren.mobile.android.ui.activities.PurchasedProductsActivity
import com.melraren.mobile.android.ui.adapter.ProductListAdapter
import com.melraren.mobile.android.ui.adapter.PurchasedProductAdapter
import com.melraren.mobile.android.ui.adapter.ResettableScrollListener
import com.melraren.mobile.android.ui.dialog.BaseDialogFragment
import com.melraren.mobile.android.ui.dialog.ProductSortDialog
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.SearchPageUtils
import com.melraren.mobile.android.util.UrlShortener
import com.melraren.mobile.android.util.UserSingleton
import retrofit2.Call

class SearchResultsFragment : BaseCatalogFragment() {
    /**
     * View references cached from the binding in onCreateView; every other method expects them to
     * be set, so none may run before the view exists.
     */
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mFilterSortLayout: LinearLayout
    private lateinit var mFilterButtton: TextView
    private lateinit var mSortButtton: TextView
    private lateinit var mSearchResultHeaderLayout: LinearLayout
    private lateinit var mPurchasedProductsLayout: LinearLayout
    private lateinit var mPurchasedProductsRecyclerView: RecyclerView
    private lateinit var mAppliedFilterLayout: LinearLayout
    private lateinit var mAppliedFilterChipView: ChipGroup
    private lateinit var mSearchResultHeaderMessages: LinearLayout
    private lateinit var mAnalytics: AdobeAnalyticsTracker

    /**
     * Rebuilt on each showResults call; loading more pages updates this adapter in place rather
     * than creating a new one.
     */
    private lateinit var mAdapter: ProductListAdapter
    private lateinit var mFilterDialog: BaseDialogFragment
    private lateinit var api: CommerceApi
    /**
     * URL of the next page; cleared by hideResults, reset from each page received, and required by
     * hasResults before more pages are loaded.
     */
    private var viewMoreUrl: String? = null

    /**
     * True only when both a search term and a search URL came in the arguments; gates
     * category-search analytics and the purchased-products fetch.
     */
    private var hasSearchTerms = false
    /**
     * Set from whether the current user has a first name; the purchased-products fetch also
     * requires this.
     */
    private var featureEnabled = false
    private var showPrices = false

    private var searchTerm: String? = null
    private var searchUrl: String? = null
    private var initialUrl: String? = null

    /**
     * First page of the current search; products from later pages are appended to its product
     * list, so it always holds every product loaded so far.
     */
    private var searchPage: SearchPageData? = null
    private var nlsRedirect = false
    private var customCatalog = false
    private var productCatalog = 0
    /**
     * Products from the "ppi" request; cleared by hideResults on each new first page and shown in
     * the horizontal strip by updatePurchasedProducts.
     */
    private val purchasedProducts: MutableList<Product> = ArrayList<Product>()
    private lateinit var viewsBinding: FragmentProductSearchResultsBinding
    private var fromNoSearchResults = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without a parent; the returned root is attached by the fragment framework.
        viewsBinding = FragmentProductSearchResultsBinding.inflate(layoutInflater)
        mRecyclerView = viewsBinding.fragmentProductSearchResultsRecyclerView
        mFilterSortLayout = viewsBinding.fragmentProductSearchResultsSortFilterFooter
        mFilterButtton = viewsBinding.fragmentProductResultsFilterButton
        mSortButtton = viewsBinding.fragmentProductResultsSortButton
        mSearchResultHeaderLayout = viewsBinding.header.activityProductSearchResultsHeaderView
        mPurchasedProductsLayout = viewsBinding.header.purchasedProducts.purchasedProductsView
        mPurchasedProductsRecyclerView = viewsBinding.header.purchasedProducts.purchasedProductsRecyclerView
        mAppliedFilterLayout = viewsBinding.fragmentProductSearchResultsAppliedFiltersView
        mAppliedFilterChipView = viewsBinding.fragmentProductSearchResultsAppliedFilterChipView
        mSearchResultHeaderMessages = viewsBinding.header.groupHeaderMessages

        return viewsBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        api = mBaseActivity.networkClient
        mAnalytics = AdobeAnalyticsTracker.getInstance()
        // Read once per activity creation, so a change to the user's name later does not affect
        // this fragment.
        featureEnabled = UserSingleton.getInstance().hasFirstName()

        val arguments = arguments
        if (arguments != null) {
            searchTerm = arguments.getString("SEARCH_TERM", null)
            nlsRedirect = arguments.getBoolean("NLS_REDIRECT", false)
            customCatalog = arguments.getBoolean("CUSTOM_CATALOG", false)
            searchUrl = arguments.getString("SEARCH_URL", null)
            productCatalog = arguments.getInt("PRODUCT_CATALOG", 0)
            initialUrl = arguments.getString("URL")
            fromNoSearchResults = arguments.getBoolean("FROM_NO_SEARCH_RESULTS", false)
        }
        // Both values must be non-empty; a term without a URL leaves this false.
        hasSearchTerms = !TextUtils.isEmpty(searchTerm) && !TextUtils.isEmpty(searchUrl)

        // Runs only after the arguments are read, because the request URL and flags come from
        // them.
        loadInitialPage()
    }

    /**
     * Routes every page returned by SearchPageUtils, first or later, into handleSearchPage; the
     * URL it reports is not used.
     */
    private val searchCallback: SearchPageUtils.SearchResultCallback = object : SearchPageUtils.SearchResultCallback {
        override fun onResult(firstPage: Boolean, payload: SearchPageData?, url: String?) {
            handleSearchPage(firstPage, payload)
        }
    }

    /**
     * A non-blank initial URL wins and starts a network request; otherwise an already stored page
     * is redisplayed, and with neither nothing loads.
     */
    private fun loadInitialPage() {
        if (!initialUrl.isNullOrBlank()) {
            requestSearchPage(true, initialUrl)
        } else if (searchPage != null) {
            handleSearchPage(true, searchPage)
        }
    }

    private fun hideAdapterLoading() {
        mAdapter.showProgress = false
    }

    /**
     * A null payload is ignored, leaving the views as they were. A first page hides everything and
     * is only shown once fetchPpiProducts finishes; a later page turns on the list's loading row
     * until the products are appended.
     */
    private fun handleSearchPage(firstPage: Boolean, payload: SearchPageData?) {
        if (payload == null) return
        val searchResultData = payload.searchResultData
        if (firstPage) {
            hideResults()
        } else {
            showLoadingState()
        }
        // Barcode launches also log the scanned value alongside the search term.
        if (arguments != null && arguments!!.getBoolean(
                "FROM_BARCODE_SCANNER",
                false
            )
        ) {
            val upcCode = arguments?.getString("barcodevalue")
            mAnalytics.trackSemanticsSearch(upcCode, searchTerm)
        }

        val navigationPaths = searchResultData?.searchNavigationPaths?.navigationPathStream
        // Only read again when the first read gave no paths
        val fallbackNavigationPaths =
            if (navigationPaths.isNullOrEmpty()) searchResultData?.searchNavigationPaths?.navigationPathStream else navigationPaths

        // Category analytics fires only for a term search whose first navigation path is named
        // "categories"; every other case is logged as plain search results.
        if (hasSearchTerms && !fallbackNavigationPaths.isNullOrEmpty() && "categories" == fallbackNavigationPaths.firstOrNull()?.name) {
            mAnalytics.trackCategorySearch(payload, hasSearchTerms, fromNoSearchResults)
        } else {
            mAnalytics.trackSearchResults(payload, fromNoSearchResults)
        }

        viewMoreUrl = searchResultData?.viewMoreUrl
        // Carries the opt-out query parameter from the current page onto the next-page URL, so
        // later pages keep the same setting.
        if (searchResultData?.currentSearchUrl != null && searchResultData.currentSearchUrl!!.contains(
                "ts_optout=true"
            )) viewMoreUrl = UrlShortener.appendQueryParam(viewMoreUrl, "ts_optout=true")
        val products = searchResultData?.products
        // A page with no products is dropped here: on a first page the views stay hidden and
        // searchPage keeps its earlier value.
        if (products != null && products.isNotEmpty()) {
            if (firstPage) {
                searchPage = payload
                fetchPpiProducts(searchResultData)
            } else if (searchPage != null && searchPage!!.searchResultData != null && searchPage!!.searchResultData!!.products != null) {
                // Products are appended after the current end. For example, with 24 products
                // already stored and 24 new ones, items 24 to 47 are reported as inserted.
                val insertionIndex = searchPage!!.searchResultData!!.products!!.size
                searchPage!!.searchResultData!!.products!!.addAll(products)
                hideAdapterLoading()
                mAdapter.notifyItemRangeInserted(insertionIndex, products.size)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Looks up the tapped product in the stored page; a position outside the list sends a null SKU
     * instead of crashing.
     */
    private val productClickListener: ProductListAdapter.OnItemClickListener = object : ProductListAdapter.OnItemClickListener {
        override fun onItemClicked(position: Int) {
            val navigationInformation = Bundle()
            val products = searchPage?.searchResultData?.products
            val product = if (products != null && position in products.indices) products[position] else null
            navigationInformation.putString("PRODUCT_SKU", product?.code)
            navigationInformation.putString("SEARCH_TERM", searchTerm)
            val intent = FeatureRoutingIntent(mBaseActivity, IdpActivity::class.java)
            intent.putExtras(navigationInformation)
            startActivity(intent)
        }
    }

    /**
     * More pages exist only when a non-blank next URL is present and the server total exceeds the
     * loaded count. For example, a total of 48 with 24 loaded gives true, and after the second
     * page gives 48 of 48 and false.
     */
    private fun hasResults(): Boolean {
        val totalItems = searchPage?.searchResultData?.totalItems?.toInt() ?: 0
        val productCount = searchPage?.searchResultData?.products?.size ?: 0
        val url = viewMoreUrl
        return url != null && !url.isBlank() && totalItems > productCount
    }

    /**
     * Populate applied filters
     */
    private fun updateAppliedFilters(searchPage: SearchPageData?) {
        // Clears the old chips first so repeated calls do not stack them; without an activity
        // nothing is added and the row stays hidden.
        val searchPaths = SearchPageUtils.getNavigationPaths(searchPage)
        mAppliedFilterLayout.visibility = View.GONE
        mAppliedFilterChipView.removeAllViews()
        if (activity == null) {
            return
        }
        val inflater = activity!!.layoutInflater ?: return
        // The bold "clear all" chip always goes first and reloads the page at the clear-all URL as
        // a new first page.
        val view = inflater.inflate(R.layout.chip_without_border, null)
        val chip = view as Chip
        val clearAllStr = getString(R.string.clear_all)
        val ss = SpannableString(clearAllStr)
        val boldSpan = StyleSpan(Typeface.BOLD)
        ss.setSpan(boldSpan, 0, ss.length, 0)
        chip.text = ss
        chip.setOnClickListener(View.OnClickListener {
            val clearAllURL = searchPage?.searchResultData?.searchNavigationPaths?.clearAllBCURL
            requestSearchPage(true, clearAllURL)
        })
        mAppliedFilterChipView.addView(chip)
        for (path in searchPaths) {
            val chipView = inflater.inflate(R.layout.chip_with_border, null)
            val borderChip = chipView as Chip
            // Dimension paths carrying an element id get no chip.
            if ("DIMENSION" == path.navigationType && !TextUtils.isEmpty(path.elementId)) {
                continue
            }
            // For barcode searches the keyword path is hidden, since the search term there comes
            // from the scan.
            if (arguments != null && arguments!!.getBoolean(
                    "FROM_BARCODE_SCANNER",
                    false
                ) && "KEYWORD" == path.navigationType
            ) {
                continue
            }
            // A dimension chip is added only when an ordered navigation group has a display name
            // equal to the path name; unmatched dimensions produce no chip.
            if ("DIMENSION" == path.navigationType) {
                var requiredCategory: Category? = null
                val navigationGroups = searchPage?.searchResultData?.orderedNavigationGroups
                if (navigationGroups != null) {
                    for (category in navigationGroups) {
                        if (category.displayName.equals(path.name)) {
                            requiredCategory = category
                            break
                        }
                    }
                }
                if (requiredCategory != null) {
                    // Branch filters get a prefix, so a value of "12" shows as "Branch #12".
                    borderChip.text = if ("Branch Availability" == path.name) "Branch #" + path.value
                    else path.value
                    // Closing any filter chip loads that path's removal URL as a new first page.
                    borderChip.setOnCloseIconClickListener(View.OnClickListener {
                        requestSearchPage(
                            true,
                            path.removalUrl
                        )
                    })
                    mAppliedFilterChipView.addView(borderChip)
                }
            } else if ("TECHNICAL_ATTRIBUTE_DIMENSION" == path.navigationType) {
                borderChip.text = path.value
                borderChip.setOnCloseIconClickListener(View.OnClickListener {
                    requestSearchPage(
                        true,
                        path.removalUrl
                    )
                })
                mAppliedFilterChipView.addView(borderChip)
            } else if ("REFINE_KEYWORD" == path.navigationType) {
                borderChip.text = path.value
                borderChip.setOnCloseIconClickListener(View.OnClickListener {
                    requestSearchPage(
                        true,
                        path.removalUrl
                    )
                })
                mAppliedFilterChipView.addView(borderChip)
            } else if ("VISUAL_ATTRIBUTE_DIMENSION" == path.navigationType) {
                borderChip.text = path.value
                borderChip.setOnCloseIconClickListener(View.OnClickListener {
                    requestSearchPage(
                        true,
                        path.removalUrl
                    )
                })
                mAppliedFilterChipView.addView(borderChip)
            }
        }
        // The clear-all chip is always child 0, so the row shows only when at least one real
        // filter chip was added.
        if (mAppliedFilterChipView.childCount > 1) mAppliedFilterLayout.visibility = View.VISIBLE
        else mAppliedFilterLayout.visibility = View.GONE
    }

    /**
     * Runs before every first-page load, so stale results, the next-page URL and purchased
     * products do not mix with the new search.
     */
    private fun hideResults() {
        mRecyclerView.visibility = View.GONE
        mFilterSortLayout.visibility = View.GONE
        mSearchResultHeaderLayout.visibility = View.GONE
        mAppliedFilterLayout.visibility = View.GONE
        viewMoreUrl = null
        purchasedProducts.clear()
    }

    /**
     * An empty list hides the strip. Otherwise a horizontal list is set up whose taps open the
     * product detail screen with that product's SKU and the search term.
     */
    private fun updatePurchasedProducts() {
        if (purchasedProducts.isEmpty()) {
            mPurchasedProductsLayout.visibility = View.GONE
            return
        }
        mPurchasedProductsLayout.visibility = View.VISIBLE
        mPurchasedProductsRecyclerView.layoutManager = LinearLayoutManager(
            mBaseActivity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        val purchasedProductAdapter =
            PurchasedProductAdapter(mBaseActivity, purchasedProducts) { view, position ->
                val navigationInformation = Bundle()
                navigationInformation.putString(
                    "PRODUCT_SKU",
                    purchasedProducts[position].code
                )
                navigationInformation.putString("SEARCH_TERM", searchTerm)
                val intent = FeatureRoutingIntent(mBaseActivity, IdpActivity::class.java)
                intent.putExtras(navigationInformation)
                startActivity(intent)
            }
        viewsBinding.header.purchasedProducts.viewAllPurchasedProducts.setOnClickListener(
            View.OnClickListener {
                startActivity(
                    Intent(
                        mBaseActivity, PurchasedProductsActivity::class.java
                    )
                )
            }
        )

        mPurchasedProductsRecyclerView.adapter = purchasedProductAdapter
    }

    /**
     * Hides the current results for a first page, or shows the list's loading row for a later
     * page, before asking SearchPageUtils to load the URL; the answer comes back through
     * searchCallback.
     */
    private fun requestSearchPage(firstPage: Boolean, url: String?) {
        if (firstPage) hideResults() else showLoadingState()
        SearchPageUtils.navigateToSearchUrl(
            mBaseActivity,
            url, searchCallback, firstPage, false,
            true
        )
    }

    /**
     * Only term searches by users with the feature flag look for the "ppi" group. Every group is
     * checked, so when several "ppi" groups have a non-blank first link, the last one's URL is
     * used.
     */
    private fun fetchPpiProducts(payload: SearchResultData?) {
        var ppiSearchUrl: String? = null
        val navigationGroups = if (hasSearchTerms && featureEnabled) payload?.orderedNavigationGroups else null
        if (navigationGroups != null) {
            for (category in navigationGroups) {
                if ("ppi" == category.name) {
                    val categoryData = category.categoryData
                    if (!categoryData.isNullOrEmpty() &&
                        !categoryData.firstOrNull()?.linkUrl.isNullOrBlank()
                    ) {
                        ppiSearchUrl = categoryData.firstOrNull()?.linkUrl
                    }
                }
            }
        }
        if (!ppiSearchUrl.isNullOrBlank()) {
            enqueueRequest(
                api.fetchSearchPage(ppiSearchUrl),
                object : ApiCallback<SearchPageData>() {
                    // The main results are shown only after this request answers, whether it
                    // succeeds or fails, so the list and the purchased strip appear together.
                    override fun onSuccess(call: Call<*>, payload: SearchPageData) {
                        val ppiSearchResult = payload.searchResultData
                        if (ppiSearchResult != null && ppiSearchResult.products != null) {
                            for (product in ppiSearchResult.products) {
                                purchasedProducts.add(product)
                            }
                        }
                        showResults()
                        updatePurchasedProducts()
                    }

                    override fun onError(
                        call: Call<*>, statusCode: Int, errorObject: ErrorObject?,
                        t: Throwable?,
                    ) {
                        showResults()
                        mAnalytics.trackNetworkError(call, statusCode)
                    }
                },
            )
        } else {
            // With no purchased-products URL, the results show at once and the strip keeps
            // whatever visibility it had.
            showResults()
        }
    }

    private fun showLoadingState() {
        // The refresh is posted so that it does not run while the RecyclerView is in the middle of
        // a layout or scroll pass.
        mAdapter.showProgress = true
        mRecyclerView.post({ mAdapter.notifyDataSetChanged() })
    }

    private fun showResults() {
        mRecyclerView.visibility = View.VISIBLE
        mFilterSortLayout.visibility = View.VISIBLE
        mSearchResultHeaderLayout.visibility = View.VISIBLE
        // The adapter is given the stored page itself, so products appended later are visible to
        // it after the notify calls.
        mAdapter = ProductListAdapter(mBaseActivity, showPrices, productClickListener, searchPage)
        val layoutManager = LinearLayoutManager(mBaseActivity, RecyclerView.VERTICAL, false)
        val scrollListener: ResettableScrollListener = object : ResettableScrollListener(layoutManager) {
            // Fires near the end of the list; without another page (see hasResults) scrolling does
            // nothing.
            override fun onLoadMore() {
                if (hasResults()) {
                    requestSearchPage(false, viewMoreUrl)
                }
            }

            override fun onPreScroll() {
            }
        }
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.addOnScrollListener(scrollListener)
        mRecyclerView.setAdapter(mAdapter)

        mFilterButtton.setOnClickListener(View.OnClickListener {
            // A reset only closes the dialog, while a changed search closes it and loads the new
            // URL as a fresh first page.
            mFilterDialog = ProductSearchResultsFilterFragment.create(true, searchPage, object : ProductSearchResultsFilterFragment.FilterListener {
                override fun onResetRequested() {
                    mFilterDialog.dialog?.dismiss()
                }

                override fun onSearchTextChanged(url: String?) {
                    mFilterDialog.dialog?.dismiss()
                    requestSearchPage(true, url)
                }
            })
            val manager = fragmentManager
            if (manager != null) {
                mFilterDialog.show(manager, mFilterDialog.tag)
                // Makes the dialog transaction run right away instead of on a later pass.
                manager.executePendingTransactions()
            }
        })

        mSortButtton.setOnClickListener(View.OnClickListener {
            val manager = fragmentManager
            val sortDialog = ProductSortDialog.create(searchPage, object : ProductSortDialog.SortOptionsUpdateListener {
                override fun onSortUrlSelected(sortedUrl: String?) {
                    // A chosen sort reloads from the sorted URL as a new first page.
                    requestSearchPage(true, sortedUrl)
                }
            })

            if (manager != null) sortDialog.show(manager, sortDialog.tag)
        })
        // Old header messages are removed first because populateHeader adds views into this
        // container.
        mSearchResultHeaderMessages.removeAllViews()
        SearchPageUtils.populateHeader(
            searchPage, mSearchResultHeaderMessages,
            mBaseActivity, arguments
        )
        updateAppliedFilters(searchPage)
    }

    /**
     * True when no initial URL was given or no page with products has been stored yet.
     */
    val isSearchUnavailable: Boolean
        get() {
            return initialUrl.isNullOrBlank() || searchPage == null
        }

    /**
     * Lets a caller supply an already loaded page; it goes through the same first-page handling as
     * a network result.
     */
    fun showSearchPage(searchPage: SearchPageData) {
        this.handleSearchPage(true, searchPage)
    }

    companion object {
        private const val TAG = "ProductSearchResultsFragment"

        private const val SCREEN_PATH: String = "android/ProductSearchResults"

        @JvmStatic
        fun newInstance(bundle: Bundle): SearchResultsFragment {
            val resultsFragment = SearchResultsFragment()
            resultsFragment.arguments = bundle
            return resultsFragment
        }
    }
}
