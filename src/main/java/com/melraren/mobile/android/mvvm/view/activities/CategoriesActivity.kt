/*
 * Shows a search page's product categories in a two-column grid, or sends the user to another
 * screen when the loaded page is not a category list. onCreate binds the toolbar search views and
 * registers observers on SearchPageViewModel. It then reads the intent extras, which give the view
 * model either a cached SearchPageData or a URL, builds the grid, and asks the view model to
 * search. Category results rebuild categoriesList and refresh the adapter. Errors and no-result
 * signals lead to a results screen, a no-results screen, or a new instance of this activity opened
 * on a redirect URL.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import analytics.AdobeAnalyticsTracker
import app.binding.CategoriesBinding
import com.melraren.api.data.search.SearchPageData
import com.melraren.api.data.search.SearchResultData
import com.melraren.api.util.ApiUrls
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.SearchPageViewModel
import com.melraren.mobile.android.mvvm.viewmodel.SearchPageViewModelFactory
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.NoResultsActivity
import com.melraren.mobile.android.ui.activities.SearchActivity
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.adapter.SectionedCategoryAdapter
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSession2
import model.CategoryListItem

class CategoriesActivity : BaseDrawerActivity() {

    companion object {
        private val TAG = CategoriesActivity::class.java.simpleName
        /**
         * Because this sits in the companion object, it is shared by all instances. The latest
         * readExtras call overwrites it with TAG_IN_BUNDLE, and the redirect observer logs under
         * it.
         */
        private var sTAG = CategoriesActivity::class.java.simpleName
    }

    private lateinit var viewBinding: CategoriesBinding
    private lateinit var cartIconUtil: CartMenuController
    private lateinit var persistedSearchBar: RelativeLayout
    private lateinit var persistedSearchText: TextView
    private var searchPageData: SearchPageData? = null
    /**
     * Set only when a cached page is taken from the bundle. It is given to the adapter's
     * constructor, so it must be settled before setupRecyclerView runs.
     */
    private var hasSearchPageData = false
    private lateinit var newCategoriesAdapter: SectionedCategoryAdapter
    private var searchTerm: String? = null
    private var fromNoSearchResults = false
    /**
     * The adapter holds this same list instance. updateCategories changes it in place and never
     * reassigns it, so the adapter always sees the current rows.
     */
    private val categoriesList = ArrayList<CategoryListItem>()

    private val viewModel: SearchPageViewModel by viewModels { SearchPageViewModelFactory() }

    private fun readExtras() {
        val bundle = intentExtras
        if (null != bundle) {
            //get this activity's TAG
            sTAG =
                bundle.getString("TAG_IN_BUNDLE", CategoriesActivity::class.java.simpleName)

            //get the search term that was passed into the activity
            searchTerm = bundle.getString("SEARCH_TERM", null)

            //Either use the cached SearchPageData object or load the search from the saved url
            if (bundle.containsKey("SEARCH_PAGE_DATA")) {
                // The bundle carries only a long key, produced by cacheSearchPage on the sending
                // side. When both SEARCH_PAGE_DATA and URL are present, the cached page wins and
                // the URL is ignored.
                searchPageData =
                    UserSession2.getInstance().takeSearchPage(bundle.getLong("SEARCH_PAGE_DATA"))
                hasSearchPageData = true
                viewModel.handleSearchPage(searchPageData)
            } else if (bundle.containsKey("URL")) {
                viewModel.updateSearchUrl("" + bundle.getString("URL"))
            }

            if (bundle.containsKey("FROM_NO_SEARCH_RESULTS")) {
                fromNoSearchResults = bundle.getBoolean("FROM_NO_SEARCH_RESULTS")
            }
        }
    }

    /**
     * True only when the view model's URL is non-empty and equals ApiUrls.categoryUrl(this),
     * ignoring case. updateCategories uses it both as an analytics flag and to skip the header
     * row.
     */
    private val isSearchUrlForCurrentStore: Boolean
        get() = !TextUtils.isEmpty(viewModel.searchUrl) && viewModel.searchUrl.equals(
            ApiUrls.categoryUrl(this),
            ignoreCase = true
        )

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(this) { showProgress(it) }
        viewModel.redirectLiveData.observe(this) { redirectUrl ->
            showSnackbarWithAction(redirectUrl, false)
            if (!NoDataConnActivity.launchIfOffline(this, null, null, null)) {
                AppLogger2.logDebug(sTAG, getString(R.string.no_connectivity))
            }
        }

        viewModel.noResultsLiveData.observe(
            this
        ) { hasNoResults ->
            if (true == hasNoResults) {
                // Acts only when the current page has searchResultData; restartWithResults then
                // reopens this screen on that data's redirect URL.
                val searchPageData = viewModel.searchPageLiveData.value
                if (null != searchPageData) {
                    val searchResultData = searchPageData.searchResultData
                    if (null != searchResultData) {
                        restartWithResults(searchResultData)
                    }
                }
            }
        }

        viewModel.categoriesLiveData.observe(
            this
        ) { hasCategories ->
            if (true == hasCategories) {
                //Use the last bread crumb as the title when there is one
                var categoryTitle = getString(R.string.product_categories)
                try {
                    // This holds the list size, not an index. With 3 crumbs it reads item 2, the
                    // last one. With an empty list, get(-1) throws, the catch logs it, and the
                    // title stays product_categories.
                    val breadCrumbItemsIndex =
                        viewModel.searchPageLiveData.value?.breadCrumbData?.breadCrumbItems?.size
                    if (null != breadCrumbItemsIndex) {
                        var breadCrumbTitle =
                            viewModel.searchPageLiveData.value?.breadCrumbData?.breadCrumbItems?.get(
                                breadCrumbItemsIndex - 1
                            )?.displayName
                        if (null != breadCrumbTitle) {
                            categoryTitle = breadCrumbTitle
                        }
                    }
                } catch (e: Exception) {
                    AppLogger2.logError(
                        TAG,
                        "ERROR: " + e.message + " WITH CAUSE: " + e.cause
                    )
                    e.printStackTrace()
                }
                updateCategories(
                    viewModel.categoryItemsLiveData.value,
                    categoryTitle,
                    viewModel.searchPageLiveData.value
                )
            }
        }

        viewModel.errorLiveData.observe(
            this
        ) { hasError ->
            if (true == hasError) {
                // Progress stays visible while the code decides where to route. It is hidden again
                // only on the server-error path.
                setLoadingVisible(true)

                //A known view type decides where the user goes; other view types fall through
                if (null != viewModel.searchPageLiveData.value && null != viewModel.searchPageLiveData.value?.viewType) {
                    if (viewModel.searchPageLiveData.value?.viewType.equals(
                            "searchResults",
                            ignoreCase = true
                        )
                    ) {
                        val newIntent = Intent(this, ProductSearchResultsActivity::class.java)
                        val bundle = Bundle()
                        // The page object is parked in UserSession2 and only its long key travels
                        // in the bundle. A receiver reads it back with takeSearchPage, as
                        // readExtras does.
                        bundle.putLong(
                            "SEARCH_PAGE_DATA",
                            UserSession2.getInstance().cacheSearchPage(viewModel.searchPageLiveData.value)
                        )
                        bundle.putString("URL", viewModel.searchUrl)
                        bundle.putBoolean("FROM_NO_SEARCH_RESULTS", fromNoSearchResults)
                        bundle.putString("SEARCH_TERM", searchTerm)
                        newIntent.putExtras(bundle)
                        startActivity(newIntent)
                        finish()
                        // Returning here stops the redirect and server-error handling below from
                        // running for a screen that is already finishing.
                        return@observe
                    }
                    if (viewModel.searchPageLiveData.value?.viewType.equals(
                            "searchResultsZero",
                            ignoreCase = true
                        )
                    ) {
                        val newIntent = Intent(this, NoResultsActivity::class.java)
                        newIntent.putExtra(
                            "SEARCH_DATA",
                            viewModel.searchPageLiveData.value as Parcelable
                        )
                        startActivity(newIntent)
                        finish()
                        return@observe
                    }
                }

                val searchResultData = viewModel.searchPageLiveData.value?.searchResultData
                // A redirect is followed only when every link down to a non-blank URL is present.
                // Otherwise progress is hidden and a server error dialog is shown.
                if (null != searchResultData
                    && null != searchResultData.searchRedirect
                    && null != searchResultData.searchRedirect?.redirect
                    && !HtmlTextFormatter.isBlank(searchResultData.searchRedirect?.redirect?.url)
                ) {
                    restartWithResults(searchResultData)
                } else {
                    setLoadingVisible(false)
                    showServerErrorDialog(null)
                }
            }
        }
    }

    /**
     * The new instance receives only URL and SEARCH_TERM. It therefore takes the URL branch of
     * readExtras, starts with fromNoSearchResults false, and keeps sTAG as the class name.
     * finish() removes this instance from the back stack.
     */
    private fun restartWithResults(searchResultData: SearchResultData) {
        val newBundle = Bundle()
        newBundle.putString("URL", searchResultData.searchRedirect?.redirect?.url)
        newBundle.putString("SEARCH_TERM", searchTerm)
        val intent = Intent(this, CategoriesActivity::class.java)
        intent.putExtras(newBundle)
        startActivity(intent)
        finish()
    }

    private fun setupRecyclerView() {
        val categoriesRecyclerView = viewBinding.categoriesRecyclerView
        categoriesRecyclerView.setHasFixedSize(true)
        newCategoriesAdapter = SectionedCategoryAdapter(this, categoriesList, hasSearchPageData, searchTerm)

        // With two spans, a view type 0 row fills the width and every other row takes half. For
        // example, a header plus 4 categories lays out as one full row, then two rows of two.
        val gridLayoutManager = GridLayoutManager(this, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                //view type 0 takes the full row
                return if (newCategoriesAdapter.getItemViewType(position) == 0) 2 else 1
            }
        }
        categoriesRecyclerView.layoutManager = gridLayoutManager

        val bodyItemPadding =
            resources.getDimension(R.dimen.bodyItemPaddingLg).toInt()
        categoriesRecyclerView.setPadding(
            bodyItemPadding,
            bodyItemPadding,
            bodyItemPadding,
            bodyItemPadding
        )

        newCategoriesAdapter = SectionedCategoryAdapter(this, categoriesList, hasSearchPageData, searchTerm)
        categoriesRecyclerView.adapter = newCategoriesAdapter

        //START SEARCH DRAWER
        val mBundle = Bundle()

        // mBundle is built once here and captured by the click listener. A later change to
        // searchTerm is not passed on to SearchActivity.
        if (!HtmlTextFormatter.isBlank(searchTerm)) {
            persistedSearchText.text = searchTerm
            mBundle.putString("SEARCH_TERM", searchTerm)
        }

        //If the user clicks the 'persisted search bar', kick off a new intent to open the
        //search activity
        persistedSearchBar.setOnClickListener(
           { view: View? ->
               if (networkManager.isSubscribed() && NetworkStatus.OFFLINE == networkManager.currentStatus) {
                   // The offline snackbar appears only when the network manager is subscribed and
                   // reports OFFLINE. In every other state the search screen opens.
                   showOfflineSnackbar(null)
               } else {
                   val intent: Intent = FeatureRoutingIntent(
                       this, SearchActivity::class.java
                   )
                   intent.putExtras(mBundle)

                   this.startActivity(intent)
               }
           }
        )
        //END SEARCH DRAWER
    }

    /**
     * Each call records a category-page analytics event and then rebuilds the list from scratch.
     * The action bar title is always product_categories; the title argument only labels the header
     * row. Elements that are not CategoryListItem, including nulls, are dropped. For example, 5
     * categories on a non-root URL give 6 rows, with the header at position 0.
     */
    fun updateCategories(categories: List<*>?, title: String?, entity: SearchPageData?) {
        AdobeAnalyticsTracker.getInstance().trackCategoryPage(
            CategoriesActivity::class.java.simpleName, entity, isSearchUrlForCurrentStore, fromNoSearchResults
        )
        categoriesList.clear()
        setActionBarTitle(getString(R.string.product_categories))

        //Header item with the title, unless the search url is the category url
        if (!isSearchUrlForCurrentStore) {
            categoriesList.add(CategoryListItem(null, null, null, null, title))
        }
        if (null != categories) categoriesList.addAll(categories.filterIsInstance<CategoryListItem>())

        // The whole list was replaced, so a full refresh is used rather than item-level
        // notifications.
        newCategoriesAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = CategoriesBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // The title is blanked so the persisted search bar in the toolbar takes its place.
        if (null != supportActionBar) supportActionBar!!.title = ""

        // The two menu ids must exist in activity_categories_menu. attachMenu links them in
        // onCreateOptionsMenu.
        cartIconUtil = CartMenuController(
            this,
            R.id.activity_categories_menu_item_ks_cart,
            R.id.activity_categories_menu_item_cart
        )

        val toolbarView: View? = toolbar

        //Find the persisted search views in the toolbar and show the search bar
        if (null != toolbarView) {
            persistedSearchBar =
                toolbarView.findViewById(R.id.melraren_toolbar_persisted_search_layout)
            persistedSearchText = toolbarView.findViewById(R.id.melraren_toolbar_persisted_search_text)

            persistedSearchBar.visibility = View.VISIBLE
        }

        observeViewModel()
        // readExtras must come before setupRecyclerView, because the adapter is built with
        // hasSearchPageData and searchTerm. onSearchRequested comes last, once the view model has
        // its cached page or URL.
        readExtras()
        setupRecyclerView()
        viewModel.onSearchRequested()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_categories_menu, menu)
        // The menu search item is hidden because the persisted search bar in the toolbar opens
        // search instead.
        menu.findItem(R.id.activity_categories_menu_item_search).isVisible = false
        cartIconUtil.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (R.id.activity_categories_menu_item_search == itemId) {
            startActivity(FeatureRoutingIntent(this, SearchActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Kept as a public entry point; it only forwards to showProgress.
     */
    fun setLoadingVisible(isVisible: Boolean) {
        showProgress(isVisible)
    }
}
