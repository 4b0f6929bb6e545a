/*
 * Shows the filter list for a product search result page and reruns the search as the user adds,
 * removes, toggles or refines filters, finally handing a search URL to a listener. The companion's
 * create must supply the listener, the starting search data and the custom-catalog flag, because
 * onCreate closes any instance that still has the no-op listener. onCreateView draws the footer
 * buttons and the list from the starting data, and the adapter's callbacks route each filter
 * action into loadSearchUrlPage or executeSearch. Those pass a callback to
 * SearchPageHelper.navigateToSearchUrl while the progress view is shown, and usable results are
 * stored as latestSearchData and redrawn through showResults. The attribute filter and branch
 * selection screens report back through the two activity-result launchers.
 */
package com.melraren.mobile.android.ui.dialog

import com.melraren.api.data.search.SearchNavigationPath
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProductSearchFilterDialogBinding
import com.melraren.api.data.search.Category
import com.melraren.api.data.search.SearchPageData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.fragments.ProductSearchResultsFilterFragment
import com.melraren.mobile.android.ui.activities.ProductSearchResultsAttributeFilterActivity
import com.melraren.mobile.android.ui.activities.SelectABranchActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.SearchResultsAdapter
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.SearchPageHelper
import com.melraren.mobile.android.util.UrlManager
import com.melraren.mobile.android.util.UrlShortener
import com.melraren.mobile.android.util.UserSingleton
import java.io.Serializable
import session.SessionUtils

/**
 * The injected userSingleton is used only to set the special order flag when no branch
 * availability filter exists.
 */
class ProductSearchResultsFilterDialog(private val userSingleton: UserSingleton = UserSingleton.getInstance()) : BaseDialogFragment() {

    /**
     * Set only by create and never replaced, so it stays the page the dialog opened on and is the
     * baseline for no-change checks.
     */
    private var initialSearchData: SearchPageData? = null
    /**
     * Replaced by each usable search result, and preferred over initialSearchData wherever both
     * are consulted.
     */
    private var latestSearchData: SearchPageData? = null

    /**
     * The four lateinit views are bound in onCreateView, and filtersAdapter is bound by
     * setupFilterList, which onCreateView also calls, so nothing may touch them before the view is
     * created.
     */
    private lateinit var showProductsView: TextView
    private lateinit var clearFiltersView: TextView
    private lateinit var filtersAdapter: SearchResultsAdapter
    private lateinit var progressBar: RelativeLayout

    private lateinit var viewsBinding: ProductSearchFilterDialogBinding
    /**
     * Passed to every executeSearch call and to the attribute filter screen.
     */
    private var customCatalog: Boolean = false

    /**
     * The launchers are registered in property initializers so registration happens while the
     * fragment is constructed, before it is started, as registerForActivityResult requires.
     */
    private val attributeFilterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
        onFilterActivityResult(activityResult)
    }

    /**
     * The result code is ignored, so branch availability is reapplied however the branch screen
     * closes.
     */
    private val branchSelectionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
        onBranchSelectionResult(activityResult)
    }

    /**
     * Fixed once in onCreateView from the starting data; it decides whether showResults keeps both
     * footer buttons on screen or falls back to updateFooterButtons.
     */
    private var filtersEnabled: Boolean = false
    /**
     * Starts as a NoOpListener so calls are harmless until create assigns the real one.
     */
    private var listener: ProductSearchResultsFilterFragment.FilterListener = NoOpListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog window is built.
        setStyle(STYLE_NORMAL, R.style.Theme_MelrarenMobile)
        // A dialog recreated by the system has lost its data and listener (see create), so it is
        // closed.
        if (listener is NoOpListener) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The binding must exist before the footer views are read and before setupFilterList uses
        // its RecyclerView.
        viewsBinding = ProductSearchFilterDialogBinding.inflate(layoutInflater)

        clearFiltersView = viewsBinding.productSearchResultsFilterResetBtn
        showProductsView = viewsBinding.productSearchResultsFiltersShowProductsBtn
        progressBar = viewsBinding.productSearchResultsFiltersProgressView
        // Computed before the footer is drawn; later results use this value and do not recompute
        // it.
        filtersEnabled = hasActiveFilters(initialSearchData)

        // With the starting data the products are already on screen, so dismissOnClick is true and
        // the show-products button just closes the dialog.
        updateFooterButtons(initialSearchData, true)
        setupFilterList(initialSearchData)

        // The close button asks the listener to reset rather than dismissing here.
        viewsBinding.cancelButton.setOnClickListener { view: View -> onCloseClicked(view) }

        return viewsBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Lets a tap outside the dialog cancel it.
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun onFilterActivityResult(result: ActivityResult) {
        applyFilterResult(result.resultCode, result.data)
    }

    private fun onCloseClicked(view: View?) {
        listener.onResetRequested()
    }

    /**
     * Handles the attribute filters selected in the attribute filter Activity.
     *
     * @param resultCode The result code of the finished Activity.
     * @param data Intent containing extras from the finished Activity.
     */
    @Suppress("UselessCallOnNotNull")
    private fun applyFilterResult(resultCode: Int, data: Intent?) {
        // RESULT_OK means a filter option was picked; -2 is handled separately; any other code
        // leaves the dialog unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val selectedOptionUrl = data?.getStringExtra("NEW_SELECTED_FILTER_OPTION_URL")
                val initialUrl = initialSearchData?.searchResultData?.currentSearchUrl
                // With no current URL in the starting data the result is dropped.
                if (initialUrl != null) {
                    // Picking the URL that is already shown redraws from the starting data instead
                    // of searching again.
                    if (initialUrl == selectedOptionUrl) {
                        // No change
                        updateFooterButtons(initialSearchData, true)
                        setupFilterList(initialSearchData)
                    } else {
                        loadSearchUrlPage(selectedOptionUrl)
                    }
                }
            }
            -2 -> {
                // A non-blank URL here is forwarded straight to the listener unless it matches the
                // page already shown.
                val newBaseSearchResultUrl = data?.getStringExtra("NEW_SELECTED_FILTER_OPTION_URL")
                if (null != newBaseSearchResultUrl && !newBaseSearchResultUrl.isBlank()) {
                    val gwwRemoveElementUrl = SearchPageHelper.buildViewMoreUrl(initialSearchData)
                    if (gwwRemoveElementUrl != null) {
                        // gwwRemoveElement is stripped first so a URL that differs only by that
                        // parameter counts as the current page and simply dismisses.
                        val updatedUrl = UrlShortener.removeQueryParams(newBaseSearchResultUrl, "gwwRemoveElement")
                        if (gwwRemoveElementUrl == updatedUrl) {
                            dismiss()
                        } else {
                            listener.onSearchTextChanged(updatedUrl)
                        }
                    }
                } else {
                    // With no URL returned, the outcome depends on whether the latest search still
                    // equals the starting one.
                    var currentUrl = initialSearchData?.searchResultData?.currentSearchUrl
                    if (null != currentUrl && currentUrl == latestSearchData?.searchResultData?.currentSearchUrl) {
                        // The original search results are currently displaying, so just dismiss this dialog
                        dismiss()
                    } else {
                        // Otherwise the latest search is forwarded, or the dialog closes when no
                        // URL can be built from it.
                        currentUrl = SearchPageHelper.buildViewMoreUrl(latestSearchData)
                        if (!currentUrl.isNullOrBlank()) {
                            listener.onSearchTextChanged(currentUrl)
                        } else {
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    /**
     * Passed to each adapter built in setupFilterList; every filter action in the list arrives
     * here.
     */
    private val filterActionListener = object : SearchResultsAdapter.Listener {

        override fun onCategorySelected(category: Category?) {
            val bundle = Bundle()
            bundle.putString("BRANCH_SELECTION_FOR_SEARCH_RESULTS", "")
            bundle.putSerializable("SEARCH_BY_AVAILABILITY_BRANCHES", category)

            // The launched screen's result is not read; onBranchSelectionResult re-derives the
            // filter from the session's selected branch.
            val intent = FeatureRoutingIntent(requireContext(), SelectABranchActivity::class.java)
            intent.putExtras(bundle)

            branchSelectionLauncher.launch(intent)
        }

        override fun onCategoryFiltered(category: Category?, selectedItems: List<SearchNavigationPath>, updatedPageData: SearchPageData?) {
            val intent = Intent(activity, ProductSearchResultsAttributeFilterActivity::class.java)
            var args = Bundle()
            // Defaults to 0 when the page data or its count is missing.
            val totalItems = updatedPageData?.searchResultData?.totalItems?.toInt() ?: 0

            args.putInt("TOTAL_ITEMS_COUNT", totalItems)
            args.putBoolean("IS_CUSTOM_CATALOG", customCatalog)
            args.putSerializable("SELECTED_CATEGORY", category)
            args.putSerializable("APPLIED_FILTER_FOR_SELECTED_CATEGORY", selectedItems as Serializable)

            intent.putExtras(args)
            attributeFilterLauncher.launch(intent)
        }

        override fun onToggleFilter(searchQuery: String?, compoundButton: CompoundButton?) {
            // A toggle from a checkbox uses PpiSearchCallback so the box can be unchecked when
            // nothing is found; without a button it is an ordinary URL load.
            if (compoundButton != null) {
                val callback = PpiSearchCallback(compoundButton)
                executeSearch(searchQuery, callback, true, true, customCatalog)
            } else {
                loadSearchUrlPage(searchQuery)
            }
        }

        override fun onFilterRemoved(removalUrl: String?) {
            loadSearchUrlPage(removalUrl)
        }

        override fun onFilterAdded(searchQuery: String?) {
            loadSearchUrlPage(searchQuery)
        }

        override fun onSearchQuery(refineSearchString: String) {
            // Refines the newest results if any search ran, else the starting page.
            val sourcePage = latestSearchData ?: initialSearchData
            var url: String? = SearchPageHelper.buildViewMoreUrl(sourcePage)
            if (url == null) {
                return
            }
            // Any existing refineSearchString is removed so the parameter is rebuilt once, not
            // appended twice.
            url = UrlShortener.removeQueryParams(url, "refineSearchString")
            // Keep the refine keywords that are already applied
            var searchTerm = refineSearchString
            // Applied REFINE_KEYWORD values are joined with pipes, e.g. typing pipe with brass and
            // valve applied gives pipe|brass|valve.
            for (filter in SearchPageHelper.getNavigationPaths(sourcePage)) {
                if ("REFINE_KEYWORD" == filter.navigationType) {
                    val filterKey = filter.value
                    searchTerm = searchTerm + "|" + filterKey
                }
            }

            // FilterSearchCallback rejects empty or invalid refinements with an alert and keeps
            // the current list.
            val callback = FilterSearchCallback()
            executeSearch(UrlManager.appendEncodedParam(url, "refineSearchString", searchTerm), callback, true, true, customCatalog)
        }
    }

    /**
     * Used by loadSearchUrlPage; a null result or a destroyed view leaves the list and
     * latestSearchData as they were.
     */
    private val searchResultsCallback = object : SearchPageHelper.SearchResultCallback {

        override fun onResult(isSuccess: Boolean, searchPageData: SearchPageData?, searchQuery: String?) {

            if (searchPageData != null && null != view) {
                latestSearchData = searchPageData
                showResults(searchPageData)
            }
            // The wrapper from executeSearch also hides the progress view after this runs.
            SearchPageHelper.hideView(progressBar)
        }
    }

    private fun showResults(searchPageData: SearchPageData?) {

        // When the dialog opened with filters, both buttons stay available and show-products
        // always forwards the new search.
        if (filtersEnabled) {
            showProductsView.visibility = View.VISIBLE

            val totalItems = searchPageData?.searchResultData?.totalItems?.toInt()

            if (totalItems != null) {
                // Chooses singular text only for exactly 1; 0 or 12 use the plural string.
                if (totalItems == 1) {
                    showProductsView.text = getString(R.string.show_product_result, totalItems.toString())
                } else {
                    showProductsView.text = getString(R.string.show_product_results, totalItems.toString())
                }
            }
            // The click captures this result's data, so the URL sent matches what the count shows.
            showProductsView.setOnClickListener { view: View -> onShowResultsClicked(searchPageData, view) }

            if (hasActiveFilters(searchPageData)) {
                clearFiltersView.visibility = View.VISIBLE
                clearFiltersView.setOnClickListener { view: View -> onClearAllFiltersClicked(searchPageData, view) }
            } else {
                clearFiltersView.visibility = View.GONE
            }

        } else {
            // dismissOnClick false: once a new search has run, show-products must forward it
            // instead of closing.
            updateFooterButtons(searchPageData, false)
        }
        // The list is rebuilt with a new adapter for each result.
        setupFilterList(searchPageData)
    }

    private fun onShowResultsClicked(searchPageData: SearchPageData?, @Suppress("UNUSED_PARAMETER") view: View) {
        // buildViewMoreUrl may give null, which is passed on unchanged.
        listener.onSearchTextChanged(SearchPageHelper.buildViewMoreUrl(searchPageData))
    }

    private fun onClearAllFiltersClicked(searchPageData: SearchPageData?, @Suppress("UNUSED_PARAMETER") view: View) {
        // clearAllBCURL comes from the result shown when the button was drawn; a missing value is
        // passed to loadSearchUrlPage as null.
        val paths = searchPageData?.searchResultData?.searchNavigationPaths
        val clearUrl = paths?.clearAllBCURL

        loadSearchUrlPage(clearUrl)
    }

    private fun setupFilterList(searchPageData: SearchPageData?) {
        // A fresh layout manager and adapter are made on every call, replacing the previous ones.
        val layoutManager = LinearLayoutManager(activity)
        val recyclerView = viewsBinding.productSearchResultsFiltersRecyclerView
        recyclerView.setHasFixedSize(false)
        recyclerView.layoutManager = layoutManager
        filtersAdapter = SearchResultsAdapter(activity as Context, searchPageData, filterActionListener)
        recyclerView.adapter = filtersAdapter
        val itemDecoration = DividerItemDecoration(activity, layoutManager.orientation)
        // The count check stops a divider from stacking on each rebuild.
        if (0 == recyclerView.itemDecorationCount) {
            recyclerView.addItemDecoration(itemDecoration)
        }
    }

    private fun updateFooterButtons(searchPageData: SearchPageData?, dismissOnClick: Boolean) {
        // Both buttons appear only when the filter summary is non-blank; otherwise both are hidden
        // and their click handlers removed.
        val hasFilters = hasActiveFilters(searchPageData)
        if (hasFilters) {
            clearFiltersView.visibility = View.VISIBLE
            clearFiltersView.setOnClickListener { view: View -> onClearFiltersClicked(searchPageData, view) }
            showProductsView.visibility = View.VISIBLE

            val totalItems = searchPageData?.searchResultData?.totalItems?.toInt()

            if (totalItems != null) {
                if (totalItems == 1) {
                    showProductsView.text = getString(R.string.show_product_result, totalItems.toString())
                } else {
                    showProductsView.text = getString(R.string.show_product_results, totalItems.toString())
                }
            }
            // Whether the click dismisses or forwards is fixed when the button is drawn.
            showProductsView.setOnClickListener { view: View -> onShowProductsOrDismiss(dismissOnClick, searchPageData, view) }
        } else {
            clearFiltersView.visibility = View.GONE
            clearFiltersView.setOnClickListener(null)
            showProductsView.visibility = View.GONE
            showProductsView.setOnClickListener(null)
        }
    }

    private fun onShowProductsOrDismiss(dismissOnClick: Boolean, searchPageData: SearchPageData?, @Suppress("UNUSED_PARAMETER") view: View) {
        // True only for the starting data, whose products are already showing behind the dialog.
        if (dismissOnClick) {
            dismiss()
        } else {
            listener.onSearchTextChanged(SearchPageHelper.buildViewMoreUrl(searchPageData))
        }
    }

    private fun onClearFiltersClicked(searchPageData: SearchPageData?, clearButton: View) {
        // Hides the clear button at once, before the new search returns.
        clearButton.visibility = View.GONE
        val paths = searchPageData?.searchResultData?.searchNavigationPaths
        val clearUrl = paths?.clearAllBCURL
        loadSearchUrlPage(clearUrl)
    }

    private fun loadSearchUrlPage(searchUrl: String?) {
        // Searches are skipped once the view is gone, so late actions do not reach a destroyed
        // dialog.
        if (null != view) {
            // returnNoSearchResults is false here, unlike the toggle and refine searches.
            executeSearch(searchUrl, searchResultsCallback, true, false, customCatalog)
        }
    }

    private fun onBranchSelectionResult(@Suppress("UNUSED_PARAMETER") result: ActivityResult) {
        applyBranchAvailability()
    }

    /**
     * Check if the branch availability filter option matching the currently selected `branch`
     * is selected and if not, apply the correct one.
     */
    private fun applyBranchAvailability() {
        val activity = getActivity()
        // With no branch selected in the session nothing changes.
        val selectedBranch = SessionUtils.getSelectedBranch(activity)
        if (selectedBranch != null) {
            // Uses the newest results so the check reflects filters applied since opening.
            val searchPageData = latestSearchData ?: initialSearchData
            val availabilityPaths = SearchPageHelper.getNavigationPaths(searchPageData).filter { path -> "Branch Availability" == path.name }
            if (availabilityPaths.isNullOrEmpty()) {
                // Branch Availability is not an available category so apply the special order filter
                userSingleton.setSpecialOrderFlag(true)
                // The adapter is refreshed so the list reflects the new special order flag.
                filtersAdapter.notifyDataSetChanged()
                return
            }

            val branchCode = selectedBranch.branchCode.orEmpty()
            // Only the first Branch Availability path is examined.
            val availabilityPath = availabilityPaths[0]
            // If that path's value already contains the branch code the right filter is applied
            // and nothing is done.
            if (!availabilityPath.value.orEmpty().contains(branchCode)) {

                val branchesFacet = searchPageData?.searchResultData?.orderedNavigationGroups
                    ?.find { group -> "Branch Availability" == group.displayName }

                // The match tests whether the branch code contains the category value, so a value
                // of 15 also matches code B15.
                val branchAvailabilityCategory = branchesFacet?.categoryData?.find { availableBranchCategory ->
                    availableBranchCategory.value?.let { branchCode.contains(it) } == true }

                if (null == branchAvailabilityCategory || null == branchAvailabilityCategory.stats) {
                    // No stats data for this identifier so the branch isn't available, remove the availability filter
                    loadSearchUrlPage(availabilityPath.removalUrl)
                } else {
                    // Apply the availability filter for this branch
                    loadSearchUrlPage(branchAvailabilityCategory.linkUrl)
                }
            }
        }
    }


    /**
     * The hosting activity must be a BaseActivity; the cast fails otherwise.
     */
    private fun executeSearch(url: String?, processSearchResults: SearchPageHelper.SearchResultCallback, firstPage: Boolean, returnNoSearchResults: Boolean, isCustomCatalog: Boolean) {
        SearchPageHelper.showView(progressBar)
        // Wrapping guarantees the progress view is hidden after whichever callback handles the
        // result.
        SearchPageHelper.navigateToSearchUrl(activity as BaseActivity, url, SearchResultsCallbackWrapper(processSearchResults), firstPage, returnNoSearchResults, isCustomCatalog)
    }

    private fun hasActiveFilters(searchPageData: SearchPageData?): Boolean {
        val paths = SearchPageHelper.getNavigationPaths(searchPageData)
        // A filter is active when the summary text built from the navigation paths and the
        // fragment arguments is non-blank.
        val filterSummary = SearchPageHelper.buildFilterSummary(paths, arguments, searchPageData)
        return filterSummary.isNotBlank()
    }

    /**
     * Forwards the search result to the wrapped callback and hides the progress view afterwards.
     */
    private inner class SearchResultsCallbackWrapper(private val mCallback: SearchPageHelper.SearchResultCallback) : SearchPageHelper.SearchResultCallback {
        override fun onResult(isOfflineOnly: Boolean, searchPageData: SearchPageData?, searchUrl: String?) {
            // The wrapped callback runs first, then the progress view is hidden, also for
            // callbacks that do not hide it themselves.
            mCallback.onResult(isOfflineOnly, searchPageData, searchUrl)
            SearchPageHelper.hideView(progressBar)
        }
    }

    private inner class PpiSearchCallback(private val mCheckBox: CompoundButton) : SearchPageHelper.SearchResultCallback {
        override fun onResult(isOfflineOnly: Boolean, searchPageData: SearchPageData?, searchUrl: String?) {
            // A result counts only with data present, a non-empty product list and a view type
            // other than searchResultsZero.
            if (searchPageData != null && !searchPageData.searchResultData?.products.isNullOrEmpty() && "searchResultsZero" != searchPageData.viewType) {
                // A result arriving after the view is gone is dropped without touching the
                // checkbox.
                if (null != view) {
                    latestSearchData = searchPageData
                    showResults(searchPageData)
                }
            } else {
                // No results so undo the checked state
                mCheckBox.isChecked = false
                (getActivity() as? BaseActivity)?.showSimpleDialog(getString(R.string.no_results_found_for_ppi))
            }
        }
    }

    private inner class FilterSearchCallback : SearchPageHelper.SearchResultCallback {
        override fun onResult(isOfflineOnly: Boolean, searchPageData: SearchPageData?, searchUrl: String?) {
            // Also rejects results that report an invalid search within the filter.
            if (searchPageData != null
                && !searchPageData.searchResultData?.products.isNullOrEmpty()
                && searchPageData.searchResultData?.invalidSearchWithInFilter.isNullOrEmpty()
                && "searchResultsZero" != searchPageData.viewType) {
                if (null != view) {
                    latestSearchData = searchPageData
                    showResults(searchPageData)
                }
            } else {
                (getActivity() as? BaseActivity)?.showBasicAlert(
                    getString(R.string.filter_no_results_error_title),
                    getString(R.string.filter_no_results_error_message)
                )
            }
        }
    }

    /**
     * A [com.melraren.mobile.android.mvvm.view.fragments.ProductSearchResultsFilterFragment.FilterListener]
     * instance that does nothing in case this DialogFragment is shown without a listener being set.
     */
    private class NoOpListener : ProductSearchResultsFilterFragment.FilterListener {
        override fun onSearchTextChanged(searchQueryUrl: String?) {}
        override fun onResetRequested() {}
    }

    companion object {

        /**
         * Factory method for creating an instance of this dialog.
         *
         * @param customCatalog Whether the search is run against a custom catalog.
         * @param searchData Search results data for the page this is used on to display the list of available filters.
         * @param listener Set a [com.melraren.mobile.android.mvvm.view.fragments.ProductSearchResultsFilterFragment.FilterListener] to receive a new search query
         * executed from the selected attribute filters.
         * @return A ProductSearchResultsFilterDialog.
         */
        fun create(customCatalog: Boolean, searchData: SearchPageData?, listener: ProductSearchResultsFilterFragment.FilterListener): ProductSearchResultsFilterDialog {
            val fragment = ProductSearchResultsFilterDialog()
            // The values are set on fields, not in arguments, so a dialog rebuilt by the system
            // lacks them and onCreate closes it.
            fragment.listener = listener
            fragment.initialSearchData = searchData
            fragment.customCatalog = customCatalog
            return fragment
        }
    }
}
