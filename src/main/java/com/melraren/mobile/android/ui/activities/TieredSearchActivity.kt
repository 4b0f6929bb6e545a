/*
 * Shows search results as a two-column grid of category items, with a persistent search bar that
 * opens SearchActivity. start puts the SearchPageData into the private SearchDataStore singleton
 * and passes only the search term in the intent. setupResults reads both, builds a
 * TieredSearchAdapter with a span lookup, fills the header and wires the search bar. onCreate must
 * bind the toolbar search views before it calls setupResults, and onNewIntent runs setupResults
 * again when a SINGLE_TOP launch reuses the screen. Each onResume copies internal search analytics
 * into the tracker's persistent data and sends the tiered search event.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import analytics.AdobeAnalyticsTracker
import app.binding.TieredSearchBinding
import com.melraren.api.data.search.SearchPageData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.adapter.TieredSearchAdapter
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.SearchPageUtilsKt

class TieredSearchActivity : BaseDrawerActivity() {

    /**
     * Read from SearchDataStore in setupResults. When nothing was stored it stays null, and no
     * results, header or search bar click are set up.
     */
    private var searchPageData: SearchPageData? = null
    private var searchTerm: String? = null

    private lateinit var cartIconUtil: CartMenuController
    private lateinit var viewsBinding: TieredSearchBinding

    private lateinit var persistedSearchBar: RelativeLayout
    private lateinit var persistedSearchText: TextView

    /**
     * Creates cartIconUtil first because onCreateOptionsMenu calls attachMenu on it. It also
     * relies on persistedSearchBar and persistedSearchText already being set in onCreate.
     */
    private fun setupResults() {
        cartIconUtil = CartMenuController(
            this,
            R.id.activity_tiered_search_menu_item_search_ks_cart,
            R.id.activity_tiered_search_menu_item_search_cart
        )

        val intentExtras = intentExtras
        searchTerm = intentExtras?.getString("SEARCH_TERM", null)
        // The data comes from the shared store, not the intent, so it is whatever start stored
        // most recently.
        searchPageData = SearchDataStore.getSearchPageData()

        // Show the results
        if (searchPageData != null) {
            val items = searchPageData?.searchResultData?.orderedCategoyBreadth
            val categoryBreadthServiceModels = searchPageData?.searchResultData?.multiLevelCategoriesBreadth
            val multiItemAdapter = TieredSearchAdapter(this, items,
                categoryBreadthServiceModels, false, searchTerm)

            // Gridview layout manager. Span size should always be one to show two items
            // per row, unless the item is a title (in which case span should be 2)
            val manager = GridLayoutManager(this, 2)
            // Type 1 takes the full width of 2. Type 3 takes 1 when multiLevelCategoriesBreadth is
            // non-null and non-empty, and 2 when it is null or empty. Every other type takes 1, so
            // two sit side by side. For example, with an empty breadth list, a type 3 item fills a
            // row on its own.
            manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (multiItemAdapter.getItemViewType(position)) {
                        1 -> 2
                        3 -> {
                            if (searchPageData?.searchResultData?.multiLevelCategoriesBreadth
                                    ?.isEmpty() == false
                            ) 1 else 2
                        }
                        else -> 1
                    }
                }
            })
            viewsBinding.recyclerView.layoutManager = manager
            viewsBinding.recyclerView.adapter = multiItemAdapter

            SearchPageUtilsKt.populateHeader(searchPageData, viewsBinding.groupHeaderMessages, this, Bundle())
            viewsBinding.recyclerView.isFocusable = false
            viewsBinding.tieredSearchLayout.requestFocus()

            // For appearance persistent search bar at the top of the screen to go to
            // Search activity top.
            val searchIntent = Bundle()
            // The bundle carries SEARCH_TERM only for a non-blank term. Otherwise SearchActivity
            // opens with an empty bundle, and the bar text is left unchanged.
            if (!searchTerm.isNullOrBlank()) {
                persistedSearchText.text = searchTerm
                searchIntent.putString("SEARCH_TERM", searchTerm)
            }

            // Make search bar button bring up search screen
            persistedSearchBar.setOnClickListener { v -> onPersistedSearchClick(this, searchIntent, v) }
        }
    }

    /**
     * Handle the click of the search text in the persisted search bar on the screen
     */
    private fun onPersistedSearchClick(activity: TieredSearchActivity, searchIntent: Bundle, v: View) {
        // Check to see if we are in an offline state and flush the error to user if so.
        if (activity.networkManager.isSubscribed() && activity.networkManager
                .currentStatus == NetworkStatus.OFFLINE
        ) {
            // Reached only when the manager is subscribed and its status is OFFLINE. An
            // unsubscribed manager never blocks the navigation below.
            activity.showOfflineSnackbarDefault()
            return
        }

        // Go to search activity
        val intent = FeatureRoutingIntent(activity, SearchActivity::class.java)
        intent.putExtras(searchIntent)
        activity.startActivity(intent)
    }

    /**
     * The tracker is fetched once, on first use, and reused on every later onResume.
     */
    private val tracker by lazy {
        AdobeAnalyticsTracker.getInstance()
    }

    /**
     * Writes into the map from persistentData before trackTieredSearchResults runs, so the values
     * are in place when the event is sent. A field that is null or empty leaves its key untouched,
     * and any earlier value stays.
     */
    private fun trackSearchAnalytics() {
        // Pass in post parameters
        val params = tracker.persistentData


        // Internal Search
        searchPageData?.searchAnalytics
            ?.internalSearch
            ?.let { aSearch ->

                if (aSearch.searchTermType?.isNotEmpty() == true) {
                    params["app.search.termtype"] = aSearch.searchTermType!!
                }
                if (aSearch.searchTermType?.isNotEmpty() == true) {
                    params["app.search.termtype"] = aSearch.searchTermType!!
                }
                if (aSearch.searchTier?.isNotEmpty() == true) {
                    params["app.search.searchtier"] = aSearch.searchTier!!
                }
                if (aSearch.nlsVendor?.statusCode?.isNotEmpty() == true) {
                    params["app.search.vendor"] = aSearch.nlsVendor!!.statusCode!!
                }

                // The product count is converted to Int and then to text, so 24 is sent as "24".
                // When results or the count is null, no value is written.
                aSearch.results
                    ?.numProductsReturned
                    ?.let { num ->
                        params["app.search.productresults"] = num.toInt().toString()
                    }
            }


        // Update Persistent data
        tracker.trackTieredSearchResults()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tiered_search)

        // This binding's root replaces the layout set just above. It must be in place before
        // setupResults uses recyclerView and the header views.
        viewsBinding = TieredSearchBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        // Setup action bar.
        supportActionBar?.let { actionBar ->
            actionBar.setTitle(getString(R.string.product_categories))
            actionBar.setDisplayShowTitleEnabled(true)
        }

        // Get the controlled Melraren navigation bar from action bar
        getToolbarBinding()?.apply {
            // These lateinit fields are set only when getToolbarBinding returns a binding.
            // setupResults reads them whenever search data exists.
            persistedSearchBar = melrarenToolbarPersistedSearchLayout
            persistedSearchText = melrarenToolbarPersistedSearchText
            SearchPageUtilsKt.showView(persistedSearchBar)
        }


        setupResults()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_tiered_search_menu, menu)

        // Hide search always, we use persistent search bar
        val searchItem = menu.findItem(R.id.activity_tiered_search_menu_item_search)
        searchItem.isVisible = false

        // cartIconUtil was created in setupResults during onCreate, which runs before the menu is
        // built.
        cartIconUtil.attachMenu(menu)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, a relaunch while this screen is on top arrives here, and the
     * results are rebuilt from the newly stored data.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setupResults()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.activity_tiered_search_menu_item_search -> {
                startActivity(FeatureRoutingIntent(this, SearchActivity::class.java))
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen sends the tiered search event again.
        trackSearchAnalytics()
    }

    /**
     * Data store for passing the data to this activity.
     */
    private enum class SearchDataStore {
        /**
         * A single enum instance holds the last SearchPageData in memory, so the data does not
         * travel in the intent. Each set overwrites the previous value.
         */
        INSTANCE;

        private var searchPageData: SearchPageData? = null

        companion object {
            fun getSearchPageData(): SearchPageData? = INSTANCE.searchPageData

            fun setSearchPageData(data: SearchPageData?) {
                INSTANCE.searchPageData = data
            }
        }
    }

    companion object {
        fun start(context: Context, searchPageData: SearchPageData, searchTerm: String?) {
            val intent = Bundle()
            val startIntent = Intent(context, TieredSearchActivity::class.java)
            // The data must be stored before startActivity so that setupResults finds it, both in
            // a new instance and through onNewIntent.
            SearchDataStore.setSearchPageData(searchPageData)
            intent.putString("SEARCH_TERM", searchTerm)
            // SINGLE_TOP reuses this activity when it is already on top and delivers onNewIntent
            // instead of creating another instance.
            startIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startIntent.putExtras(intent)
            context.startActivity(startIntent)
        }
    }
}
