/*
 * Shows the attribute filters for one search category and lets the user refine the search before
 * returning. Starting state comes from the intent. Each attribute tap runs a new search through
 * SearchPageUtilsKt.loadSearchResults, and searchCallback copies the new count, filter URL,
 * category and applied filters into the fields. setupResultsList then rebuilds the button and list
 * from those fields. The show button returns code -2, while back and Up return RESULT_OK; each
 * passes the filter URL only when it is not blank.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.melraren.api.data.search.Category
import com.melraren.api.data.search.SearchNavigationPath
import com.melraren.api.data.search.SearchPageData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.adapter.SearchFilterAdapter
import com.melraren.mobile.android.util.SearchPageUtilsKt
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import app.binding.ProductSearchResultsAttributeFilterBinding
import java.io.Serializable

class ProductSearchResultsAttributeFilterActivity: BaseActivity() {

    companion object {}

    private var totalItemsCount = 0
    /**
     * Null until a search result arrives; while null or blank, no URL extra is sent back.
     */
    private var selectedFilterUrl : String? = null
    private var isCustomCatalog = false

    private lateinit var binding: ProductSearchResultsAttributeFilterBinding
    private var category: Category? = null
    private var searchKeyword = ""
    private var appliedFilters: List<SearchNavigationPath>? = null

    /**
     * An attribute tap starts a new search at that URL; a keyword change is only stored and
     * reaches the adapter on the next list rebuild.
     */
    private val attributeListener = object : SearchFilterAdapter.AttributeClickListener {
        override fun onAttributeSelected(navigationUrl: String?) {
            fetchResults(navigationUrl)
        }

        override fun onKeywordChanged(smartSearchKeyword: String?) {
            searchKeyword = smartSearchKeyword.orEmpty()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProductSearchResultsAttributeFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Missing extras leave the count at 0, the catalog flag false and the category and applied
        // filters null.
        totalItemsCount = intent.getIntExtra("TOTAL_ITEMS_COUNT", 0)
        isCustomCatalog = intent.getBooleanExtra("IS_CUSTOM_CATALOG", false)
        category = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("SELECTED_CATEGORY", Category::class.java)
        } else {
            intent.getSerializableExtra("SELECTED_CATEGORY") as? Category
        }
        appliedFilters = (if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("APPLIED_FILTER_FOR_SELECTED_CATEGORY", Serializable::class.java)
        } else {
            intent.getSerializableExtra("APPLIED_FILTER_FOR_SELECTED_CATEGORY")
        }) as List<SearchNavigationPath>?

        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.toolbar.visibility = View.VISIBLE
        supportActionBar?.let {
            it.title = category?.displayName
            it.setDisplayHomeAsUpEnabled(true)
        }

        // Consume touch events on progress view to avoid passing to underlying views
        binding.progressView.setOnTouchListener { _, _ -> true }
        setupResultsList()
    }

    override fun onBackPressed() {
        binding.productSearchResultsAttributeFilterShowBtn.visibility = View.VISIBLE
        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            // Outside the task root, a non-blank URL goes back with RESULT_OK; otherwise default
            // back handling runs with no result set here.
            if (!selectedFilterUrl.isNullOrBlank()) {
                setResult(RESULT_OK, Intent().also {
                    it.putExtra("NEW_SELECTED_FILTER_OPTION_URL", selectedFilterUrl)
                }
                )
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (!selectedFilterUrl.isNullOrBlank()) {
                setResult(RESULT_OK, Intent().also {
                    it.putExtra("NEW_SELECTED_FILTER_OPTION_URL", selectedFilterUrl)
                })
            }
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private val searchCallback = object : SearchPageUtilsKt.SearchResultCallback {
        override fun onResult(success: Boolean, data: SearchPageData?, message: String?) {
            // A null page (the search moved to another screen or had no view type) keeps the
            // previous count, URL, category and applied filters.
            if (data == null) {
                setupResultsList()
                return
            }
            // With no total the count falls back to 0.
            totalItemsCount = data?.searchResultData?.totalItems ?: 0
            selectedFilterUrl = SearchPageUtilsKt.getSelectedFilterUrl(data)
            // Replaced by the navigation group with the same name, or kept when none matches or
            // there are no groups.
            category = data?.searchResultData?.orderedNavigationGroups?.let {
                it.firstOrNull { category?.name.equals(it.name) }
            } ?: category
            // Runs after the category update, so paths are matched against the new category's
            // display name; a missing path stream sets the applied filters to null.
            appliedFilters = data?.searchResultData?.searchNavigationPaths?.navigationPathStream?.let { paths ->
                ArrayList<SearchNavigationPath>().also { list ->
                    paths.forEach {
                        if (it.name.equals(category?.displayName))
                            list.add(it)
                    }
                }
            }
            setupResultsList()
        }
    }

    private fun fetchResults(url: String?) {
        // While the search runs, the show button does nothing; setupResultsList reattaches its
        // listener when searchCallback runs.
        binding.productSearchResultsAttributeFilterShowBtn.setOnClickListener(null)
        SearchPageUtilsKt.loadSearchResults(this, url, searchCallback, true, false, isCustomCatalog)
    }

    private fun setupResultsList() {
        val layoutManager = LinearLayoutManager(this)
        val selectedCategory = category
        val keyword = searchKeyword
        val filters = appliedFilters
        val count = totalItemsCount

        // Exactly 1 uses the singular string; 0 and anything above 1 use the plural one.
        binding.productSearchResultsAttributeFilterShowBtn.text = when (count) {
            1 -> getString(R.string.show_product_result, count.toString())
            else -> getString(R.string.show_product_results, count.toString())
        }

        // Unlike back and Up, this always sets a result, code -2, even with no URL selected.
        binding.productSearchResultsAttributeFilterShowBtn.setOnClickListener {
            setResult(-2, Intent().also {
                if (!selectedFilterUrl.isNullOrBlank())
                    it.putExtra("NEW_SELECTED_FILTER_OPTION_URL", selectedFilterUrl)
            })
            finish()
        }

        // A new adapter is built on every result, so the list shows the latest category, keyword
        // and filters.
        val adapter = SearchFilterAdapter(this, selectedCategory, keyword, filters, binding.productSearchResultsAttributeFilterShowBtn, attributeListener)

        binding.filterRecyclerView.apply {
            setLayoutManager(layoutManager)
            setAdapter(adapter)
        }
    }
}
