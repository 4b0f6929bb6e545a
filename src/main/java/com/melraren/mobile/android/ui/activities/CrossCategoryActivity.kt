/*
 * Shows search results as a grid of categories, using SearchPageData that is passed in memory
 * rather than through the intent. start stores the data in PendingSearchHolder and launches the
 * activity single-top. onCreate and onNewIntent both call populateResults, which builds the
 * adapter, header and search bar from the stored data, or from the data kept across a
 * configuration change. onRetainCustomNonConfigurationInstance returns the last data shown, so a
 * recreated activity can rebuild the same screen. Tapping the persisted search bar opens
 * SearchActivity with the current term unless the network manager reports offline.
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
import app.binding.CrossCategoryBinding
import com.melraren.api.data.search.SearchPageData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.adapter.SearchCategoryAdapter
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.SearchPageHelper

class CrossCategoryActivity : BaseDrawerActivity() {

    companion object {
        fun start(context: Context, searchPageData: SearchPageData, searchTerm: String?) {
            val bundle = Bundle()
            val intent = Intent(context, CrossCategoryActivity::class.java)

            // The "SEARCH_TERM" key must match the one read in populateResults and the one passed
            // on to SearchActivity; a null term is stored as null.
            bundle.putString("SEARCH_TERM", searchTerm)
            // The search page data is handed over in memory instead of through the intent extras
            PendingSearchHolder.storeSearchData(searchPageData)

            // If this activity is already on top, the running one receives onNewIntent instead of
            // a new copy starting, and rebuilds from the newly stored data.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Set in onCreate before populateResults reads it.
     */
    private lateinit var viewsBinding: CrossCategoryBinding

    private var searchTerm: String? = null
    private var searchPageData: SearchPageData? = null
    /**
     * These two views are assigned only when getToolbarBinding returns a binding; populateResults
     * uses both when data is present.
     */
    private lateinit var persistedSearchBar: RelativeLayout
    private lateinit var persistedSearchText: TextView
    private lateinit var cartIconUtil: CartMenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewsBinding = CrossCategoryBinding.inflate(layoutInflater)
        setContentView(viewsBinding!!.root)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(this.getString(R.string.product_categories))
            actionBar.setDisplayShowTitleEnabled(true)
        }

        val searchBinding = getToolbarBinding()
        searchBinding?.let {
            persistedSearchBar = it.melrarenToolbarPersistedSearchLayout
            persistedSearchText = it.melrarenToolbarPersistedSearchText
            SearchPageHelper.showView(persistedSearchBar)
        }

        populateResults()
    }

    /**
     * takeSearchData clears the holder, so each stored value is used once. The shown data is kept
     * across a configuration change. When nothing is stored or kept, the list, header and search
     * bar click listener stay as they were.
     */
    private fun populateResults() {
        // onCreateOptionsMenu attaches the menu to this controller, so it must be created here
        // first; each populateResults call, including from onNewIntent, replaces it.
        cartIconUtil = CartMenuController(this,
            R.id.activity_cross_category_menu_item_ks_cart,
            R.id.activity_cross_category_menu_item_cart)

        // searchTerm becomes null when there are no extras or no term under the key.
        val extras = getIntentExtras()
        searchTerm = extras?.getString("SEARCH_TERM", null)

        (PendingSearchHolder.takeSearchData()
            ?: lastCustomNonConfigurationInstance as? SearchPageData)?.let { searchPage ->
            searchPageData = searchPage
            // The adapter's item view types drive the span lookup below, so both must use the same
            // adapter.
            val adapter = SearchCategoryAdapter(this, searchPage, false, searchTerm)

            // Two spans per row: ordinary items sit two side by side.
            val gridLayoutManager = GridLayoutManager(this, 2)
            gridLayoutManager.setSpanSizeLookup(object :
                GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View types 1 and 3 take the full row
                    return when (adapter.getItemViewType(position)) {
                        // For example, an item of type 1 gets 2 of 2 spans and fills the row,
                        // while a type 2 item gets 1 span and shares the row.
                        1, 3 -> 2
                        else -> 1
                    }
                }
            })

            viewsBinding.crossCategoryRecyclerView.apply {
                layoutManager = gridLayoutManager
                this.adapter = adapter
            }

            // The header gets a new empty Bundle, so it receives no search term.
            SearchPageHelper.populateHeader(searchPage, viewsBinding.groupHeaderMessages, this, Bundle())

            // The list is made not focusable and the outer layout takes focus, so initial focus
            // lands on the container rather than inside the grid.
            viewsBinding.crossCategoryRecyclerView.isFocusable = false
            viewsBinding.crossCategoryLayout.requestFocus()

            val bundle = Bundle()
            // A blank term such as "  " is skipped: the bar text stays unchanged and
            // SearchActivity opens with no term.
            if (!searchTerm.isNullOrBlank()) {
                persistedSearchText.text = searchTerm
                bundle.putString("SEARCH_TERM", searchTerm)
            }

            // The listener keeps this bundle; a later populateResults call replaces both listener
            // and bundle.
            persistedSearchBar.setOnClickListener { onPersistedSearchClick(bundle, it) }
        }
    }

    private fun onPersistedSearchClick(bundle: Bundle, v: View) {
        // The snackbar appears only when the network manager is subscribed and reports OFFLINE;
        // any other state opens search.
        if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
            showOfflineSnackbarDefault()
        } else {
            FeatureRoutingIntent(this, SearchActivity::class.java).apply {
                putExtras(bundle)
                startActivity(this)
            }
        }
    }

    // region ActionBar
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_cross_category_menu, menu)

        val searchMenu = menu.findItem(R.id.activity_cross_category_menu_item_search)
        // The search item is inflated but hidden; searching goes through the persisted search bar
        // instead.
        searchMenu.isVisible = false

        cartIconUtil.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reruns the whole setup so the data stored by the latest start call is shown.
        populateResults()
    }

    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onRetainCustomNonConfigurationInstance(): Any? = searchPageData

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.activity_cross_category_menu_item_search -> {
                // Unlike the persisted bar, this opens search without passing the current term.
                startActivity(FeatureRoutingIntent(this, SearchActivity::class.java))
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }
    // endregion

    // region PendingSearchHolder
    private enum class PendingSearchHolder {
        /**
         * A single enum constant gives one process-wide slot; a second storeSearchData before a
         * take overwrites the earlier value.
         */
        INSTANCE;

        private var searchPageData: SearchPageData? = null

        companion object {
            fun storeSearchData(value: SearchPageData?) {
                INSTANCE.searchPageData = value
            }

            /**
             * Reading also clears the slot, so a second call returns null until data is stored
             * again.
             */
            fun takeSearchData(): SearchPageData? {
                val value = INSTANCE.searchPageData
                INSTANCE.searchPageData = null
                return value
            }
        }
    }
    // endregion
}
