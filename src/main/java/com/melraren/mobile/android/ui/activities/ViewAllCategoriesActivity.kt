/*
 * Shows a two-column grid of categories passed in through the launching intent, under a toolbar
 * with a persisted search bar. onCreate inflates the layout, sets up the action bar, and reads
 * each optional extra into the fields. It shows the title and page text views only when their
 * extras exist. setupContent must run after that, because it reads categories, isCustomCatalog,
 * searchTerm and toolBarBinding, which are all set there. Tapping the search bar opens
 * SearchActivity and passes the search term on when it is not blank.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.api.data.search.BasicCategoryData
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ActivityViewAllCategoriesBinding
import app.binding.ToolbarPersistedSearchBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.CategoryAdapter
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.ViewUtils

class ViewAllCategoriesActivity : BaseActivity() {
    /**
     * Stays null when the intent carries no category list, and the adapter receives it as it is.
     */
    private var categories: List<BasicCategoryData>? = null
    private var categoryName: String? = null
    private var pageText: String? = null
    private var isCustomCatalog = false
    private var searchTerm: String? = null
    private lateinit var persistedSearchBar: RelativeLayout
    private lateinit var persistedSearchText: TextView
    private lateinit var viewsBinding: ActivityViewAllCategoriesBinding
    private lateinit var toolBarBinding: ToolbarPersistedSearchBinding

    /**
     * The lateinit search bar views are assigned first thing here, so any use of them before this
     * call throws; it must follow the intent parsing in onCreate.
     */
    private fun setupContent() {
        toolBarBinding.apply {
            persistedSearchBar = melrarenToolbarPersistedSearchLayout
            persistedSearchText = melrarenToolbarPersistedSearchText
        }
        ViewUtils.showView(persistedSearchBar)
        // This bundle stays empty when the term is null or blank, so SearchActivity then opens
        // with no extras; a term of "  " is neither shown nor passed.
        val bundle = Bundle()
        searchTerm?.takeIf { it.isNotBlank() }?.let {
            persistedSearchText.text = searchTerm
            bundle.putString("SEARCH_TERM", searchTerm)
        }
        persistedSearchBar.setOnClickListener {
            // SearchActivity opens except when a network is reported available while the status is
            // OFFLINE; in that one case the offline snackbar shows instead.
            if (!networkManager.isNetworkAvailable || networkManager.currentStatus != NetworkStatus.OFFLINE) {
                val intent = FeatureRoutingIntent(this, SearchActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            } else {
                showOfflineSnackbar()
            }
        }
        // The adapter gets the same catalog flag and search term that this screen read from its
        // intent.
        val adapter = CategoryAdapter(
            this,
            categories,
            isCustomCatalog,
            searchTerm
        )
        // Two columns per row, so five categories fill three rows, with one item in the last.
        val layoutManager = GridLayoutManager(this, 2)
        val categoryRecyclerView = viewsBinding.recyclerView
        categoryRecyclerView.layoutManager = layoutManager
        categoryRecyclerView.adapter = adapter
        categoryRecyclerView.isFocusable = false
        categoryRecyclerView.requestFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = ActivityViewAllCategoriesBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)
        toolBarBinding = viewsBinding.subCategoriesGroupToolbar
        setSupportActionBar(viewsBinding.subCategoriesGroupToolbar.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.product_categories)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // Each extra is read only when present, so a missing one leaves its field at null or
        // false.
        if (intent.hasExtra("CATEGORIES_DATA")) {
            categories = intent.getParcelableArrayListExtra("CATEGORIES_DATA")
        }
        // The title view becomes visible only when a name is supplied; otherwise it keeps its
        // layout visibility.
        if (intent.hasExtra("CATEGORIES_NAME_DATA")) {
            categoryName = intent.getStringExtra("CATEGORIES_NAME_DATA")
            viewsBinding.title.visibility = View.VISIBLE
            viewsBinding.title.text = categoryName
        }
        if (intent.hasExtra("CATEGORIES_PAGE_TEXT_DATA")) {
            pageText = intent.getStringExtra("CATEGORIES_PAGE_TEXT_DATA")
            viewsBinding.pageText.visibility = View.VISIBLE
            viewsBinding.pageText.text = pageText
        }
        if (intent.hasExtra("IS_CUSTOM_CATALOG")) {
            isCustomCatalog = intent.getBooleanExtra("IS_CUSTOM_CATALOG", false)
        }
        if (intent.hasExtra("SEARCH_TERM")) {
            searchTerm = intent.getStringExtra("SEARCH_TERM")
        }
        setupContent()
    }

    /**
     * The search item is inflated but hidden, so the persisted search bar is the visible way into
     * search on this screen.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_view_all_categories_menu, menu)
        menu.findItem(R.id.activity_view_all_categories_menu_item_search).isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Home calls onBackPressed and then still falls through to the base class; the search item
     * opens SearchActivity without the current search term, unlike the search bar.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            R.id.activity_view_all_categories_menu_item_search -> {
                val intent = FeatureRoutingIntent(this, SearchActivity::class.java)
                startActivity(intent)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private val TAG = ViewAllCategoriesActivity::class.java.simpleName
    }
}
