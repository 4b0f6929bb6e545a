/*
 * Shows one category group as a two-column grid of subcategories, loaded from the URL in the
 * launch intent. onCreate sets up the toolbar search bar and reads the URL. bindViewModel then
 * registers UiStateHandler on the view model's categories and asks for that URL. Each state that
 * arrives shows the progress bar, fills the grid, or hides the content and shows an error dialog.
 * onNewIntent keeps the same observer and only requests the new URL, while the cart controller
 * built in bindViewModel is attached to the menu later in onCreateOptionsMenu.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.SubCategoriesGroupBinding
import com.melraren.api.data.category.group.L0CategoriesGroupResultsData
import com.melraren.api.data.category.group.SubCategoryPageData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.mvvm.viewmodel.CategoryGroupViewModel
import com.melraren.mobile.android.mvvm.viewmodel.CategoryViewModelFactory
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.SearchActivity
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.adapter.SubCategoryGroupAdapter
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.FeatureRoutingIntent

internal class L0SubCategoriesGroupActivity : BaseDrawerActivity() {

    private val viewModel: CategoryGroupViewModel by viewModels { CategoryViewModelFactory() }

    private lateinit var cartIconUtil: CartMenuController

    private lateinit var l0CategoriesGroupUrl: String

    private lateinit var persistedSearchBar: RelativeLayout
    private lateinit var persistedSearchText: TextView

    private lateinit var viewsBinding: SubCategoriesGroupBinding

    /**
     * Needs persistedSearchBar and l0CategoriesGroupUrl assigned first; both are lateinit, so
     * reading them unset throws. It adds an observer and starts a load for the current URL, so it
     * runs once, from onCreate.
     */
    private fun bindViewModel() {
        // Built here, before any menu exists; onCreateOptionsMenu calls attachMenu on it, so this
        // assignment must run first.
        cartIconUtil =  CartMenuController(this, R.id.activity_l0_categories_group_menu_item_ks_cart, R.id.activity_l0_categories_group_menu_item_cart)

        val data = Bundle()

        persistedSearchBar.setOnClickListener {
            // The snackbar shows only when the network manager reports a network but its current
            // status is OFFLINE; every other combination opens search.
            if (this.networkManager.isNetworkAvailable && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                showOfflineSnackbarDefault()
            } else {
                val intent = FeatureRoutingIntent(this, SearchActivity::class.java)
                intent.putExtras(data)
                startActivity(intent)
            }
        }

        // Registered before the load starts, so handleState receives each state the view model
        // publishes for the requested URL.
        viewModel.categories.observe(this, UiStateHandler()::handleState)
        viewModel.updateSearchQuery(l0CategoriesGroupUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = SubCategoriesGroupBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        supportActionBar?.run {
            title = getString(R.string.product_categories)
            setDisplayHomeAsUpEnabled(true)
        }

        intent.getStringExtra("LO_SUB_CATEGORIES_GROUP_URL")?.let {l0CategoriesGroupUrl = it}

        toolbar?.let {toolbar ->
            this@L0SubCategoriesGroupActivity.persistedSearchBar = toolbar.findViewById(R.id.melraren_toolbar_persisted_search_layout)
            this@L0SubCategoriesGroupActivity.persistedSearchText = toolbar.findViewById(R.id.melraren_toolbar_persisted_search_text)
            this@L0SubCategoriesGroupActivity.persistedSearchBar.visibility = View.VISIBLE
        }

        // Runs last because it reads the URL and the search bar views set just above.
        bindViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_l0_categories_group_menu, menu)
        val searchMenuItem = menu.findItem(R.id.activity_l0_categories_group_menu_item_search)
        // The menu's search entry stays hidden; search is reached through the persisted toolbar
        // bar instead.
        searchMenuItem.isVisible = false
        cartIconUtil.attachMenu(menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls, such as the group-ID lookup in handleState, see
        // this intent rather than the launch one.
        setIntent(intent)
        // Without the extra, the previous URL is kept and loaded again.
        intent.getStringExtra("LO_SUB_CATEGORIES_GROUP_URL")?.let { l0CategoriesGroupUrl = it }
        // The observer and cart menu bound in onCreate stay; only the new URL is loaded.
        viewModel.updateSearchQuery(l0CategoriesGroupUrl)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the search item is handled here; it opens SearchActivity without extras and
        // consumes the event.
        return if(item.itemId == R.id.activity_l0_categories_group_menu_item_search) {
            startActivity(FeatureRoutingIntent(this, SearchActivity::class.java))
            return true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Maps each Resource state from the view model onto the progress bar, the content layout and
     * the dialogs; it keeps no state of its own.
     */
    private inner class UiStateHandler {

        fun handleState(uiState: Resource<*>) {
            when (uiState.status) {
                ResourceStatus.SUCCESS -> {
                    showProgress(false)
                    (uiState.data as ApiResponse<*>?)?.run {
                        when (this) {
                            is ApiSuccessResponse -> {
                                (body as L0CategoriesGroupResultsData?).run {
                                    // Null when the body or any link in the chain is null; the
                                    // adapter receives it as is.
                                    val categoryList: List<SubCategoryPageData>? = this?.categoryPageData?.categories
                                    val categoryAdapter = SubCategoryGroupAdapter(this@L0SubCategoriesGroupActivity, categoryList, false)
                                    // Two columns: for example, with view types 1, 0, 0 the first
                                    // item fills a whole row and the next two share one row.
                                    GridLayoutManager(this@L0SubCategoriesGroupActivity, 2).apply {
                                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                                            // Items of view type 1 take up both columns
                                            override fun getSpanSize(position: Int): Int {
                                                return if (categoryAdapter.getItemViewType(position) == 1) {
                                                    2
                                                } else {
                                                    1
                                                }
                                            }
                                        }
                                        // The layout manager is set before the adapter, so the
                                        // first layout already uses these span rules.
                                        viewsBinding.subCategoriesRecyclerView.layoutManager = this
                                    }
                                    viewsBinding.subCategoriesRecyclerView.adapter = categoryAdapter

                                    viewsBinding.subCategoriesRecyclerView.isFocusable = false
                                    viewsBinding.subCategoriesRecyclerView.requestFocus()
                                    viewsBinding.subCategoriesGroupTitle.text = this?.categoryPageData?.name
                                    viewsBinding.subCategoriesGroupLayout.visibility = View.VISIBLE

                                    // The ID comes from the activity's current intent, not from
                                    // the response.
                                    val subCatId = intent.getStringExtra("LO_SUB_CATEGORIES_GROUP_ID")
                                    val categoryGroupName = this?.categoryPageData?.name
                                    // Categories plus all of their subcategories
                                    var subCatCountWSubcategory = categoryList?.size ?: 0
                                    // For example, 3 categories holding 2, null and 4
                                    // subcategories give 3 + 2 + 0 + 4 = 9; a null category list
                                    // gives 0.
                                    this?.categoryPageData?.categories?.forEach { count -> subCatCountWSubcategory += count.subcategories?.size ?: 0 }
                                    viewModel.trackEvent(categoryGroupName, subCatId, subCatCountWSubcategory)
                                }
                            }

                            is ApiErrorResponse -> {
                                viewsBinding.subCategoriesGroupLayout.visibility = View.GONE
                                // Reports the failed request and its response code before the
                                // dialog; the content stays hidden.
                                viewModel.trackCategoryRequest(this.requestPair, this.responseCode)
                                showSimpleDialog(getString(R.string.something_went_wrong))
                            }
                        }
                    }
                }
                ResourceStatus.LOADING -> {
                    // Hiding the layout here keeps results from an earlier URL off screen while
                    // the next load runs.
                    viewsBinding.subCategoriesGroupLayout.visibility = View.GONE
                    this@L0SubCategoriesGroupActivity.showProgress(true)                }
                // Unlike the ApiErrorResponse branch, this path makes no tracking call.
                ResourceStatus.ERROR -> {
                    showProgress(false)
                    viewsBinding.subCategoriesGroupLayout.visibility = View.GONE
                    showSimpleDialog(getString(R.string.something_went_wrong))
                }
                // No categories came back: the request is over and the content stays hidden.
                ResourceStatus.EMPTY -> showProgress(false)
            }
        }
    }

    companion object {
        private val TAG = L0SubCategoriesGroupActivity::class.java.simpleName
        const val spacing = 8
    }
}
