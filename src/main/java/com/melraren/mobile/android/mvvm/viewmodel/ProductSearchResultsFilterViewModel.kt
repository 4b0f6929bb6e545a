/*
 * Drives the search-results filter screen. It holds the current search page, turns that page's
 * navigation groups and applied paths into list rows, and reacts to adapter clicks and returning
 * activity results by loading new pages. Every network load goes through fetchSearchPage, which
 * runs the search on the IO dispatcher and feeds the flow into SearchResultCollector for loading
 * and error handling. A successful page goes to a callback on the main dispatcher, and most
 * callbacks store it in currentSearchPage and call applyCurrentSearch, which refreshes header
 * state and rebuilds the rows. resetSearchPageData is the seed page that reset and result handling
 * compare against and fall back to.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import app.lorlador.adapter.SearchFilterAdapter
import analytics.AdobeAnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.melraren.api.data.search.Category
import com.melraren.api.data.search.SearchNavigationPath
import com.melraren.api.data.search.SearchPageData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.LaunchActivityEventData
import com.melraren.mobile.android.data.searchResults.ProductSearchResultsFilterBranchRowData
import com.melraren.mobile.android.data.searchResults.ProductSearchResultsFilterPreviewPurchaseRowData
import com.melraren.mobile.android.data.searchResults.ProductSearchResultsFilterRowData
import com.melraren.mobile.android.data.searchResults.ProductSearchResultsFilterSearchPathItem
import com.melraren.mobile.android.data.searchResults.ProductSearchResultsFilterSearchPathRowData
import com.melraren.mobile.android.data.searchResults.ProductSearchResultsFilterSelectedBranchRowData
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity
import com.melraren.mobile.android.mvvm.view.activities.ProductSearchResultsAttributeFilterActivity
import com.melraren.mobile.android.ui.activities.CustomCatgActivity
import com.melraren.mobile.android.ui.activities.SelectABranchActivity
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.SearchPageUtils
import com.melraren.mobile.android.util.UrlManager
import com.melraren.mobile.android.util.UrlShortener
import com.melraren.mobile.android.util.UserSession2
import app.bulkadd.LoadingCounter
import app.bulkadd.NonNullSingleLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SearchUseCase
import app.bulkadd.SingleLiveEvent
import app.bulkadd.UserPreferences
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.remote.ApiService
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * ViewModel for the product search results filter screen.
 */
class ProductSearchResultsFilterViewModel(
    private val intentExtras: Bundle?,
    private val userSingleton: UserSession2,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    repository: ApiService,
    analytics: AdobeAnalyticsTracker,
    private val resourceProvider: ResourceProvider,
    private val userPreferencesProvider: UserPreferences,
    private val isCustomCatalog: Boolean,
    private val resetSearchPageData: SearchPageData
) : ViewModel(), SearchFilterAdapter.ClickListener {

    /**
     * Attached to every fetchSearchPage coroutine. It is built with the CoroutineExceptionHandler
     * key, so it fills the handler slot of the coroutine context.
     */
    private val exceptionHandler = ViewModelExceptionHandler(CoroutineExceptionHandler)

    // ────────────────────────────────────────────────────────────────
    //  VALUES / EVENTS EXPOSED TO THE VIEW
    // ────────────────────────────────────────────────────────────────
    private var resetMode = false

    /**
     * Starts as the seed page and is replaced by each load that a caller accepts. Row building,
     * counts and url lookups all read it.
     */
    private var currentSearchPage = resetSearchPageData
    /**
     * Computed once from the seed page at construction. It fixes which branch applyCurrentSearch
     * takes for the life of this view model, whatever later pages contain.
     */
    private val hasHeader: Boolean = hasHeading(resetSearchPageData)

    private val headerVisibilityEvent = SingleLiveEvent<Boolean>()
    val headerVisibility: LiveData<Boolean> = headerVisibilityEvent

    private val totalItemsEvent = SingleLiveEvent<Int?>()
    /**
     * A null count maps to null text. A count such as 3 selects the show_product_count plural for
     * 3 and formats it with 3.
     */
    val totalItemsText: LiveData<String?> = totalItemsEvent.map {
        it?.let { count ->
            resourceProvider.getQuantityString(R.plurals.show_product_count, count, count)
        }
    }

    /**
     * Starts as an empty list, so updatePreviewPurchase can read a non-null value even before the
     * first build.
     */
    private val filterRowsState = NonNullSingleLiveData<List<BaseListDataType>>(emptyList())
    val filterRows: LiveData<List<BaseListDataType>> = filterRowsState                            // filter rows

    private val toastEvent = SingleLiveEvent<String>()
    val toast: LiveData<String> = toastEvent                                         // surface toast messages

    private val errorDialogEvent = SingleLiveEvent<Pair<String, String>>()
    val errorDialog: LiveData<Pair<String, String>> = errorDialogEvent               // error dialogs

    private val clearEvent = SingleLiveEvent<Unit>()
    val clear: LiveData<Unit> = clearEvent                                           // trigger clear events

    private val filterUrlEvent = SingleLiveEvent<String?>()
    val filterUrl: LiveData<String?> = filterUrlEvent                                // trigger search based on url

    private val launchEvent = SingleLiveEvent<LaunchActivityEventData>()
    val launch: LiveData<LaunchActivityEventData> = launchEvent                      // launch internal activities

    /**
     * The collector and the failure path in fetchSearchPage call setLoading on this counter, and
     * the view observes its loading value.
     */
    private val loadingCounter = LoadingCounter()
    val loading: LiveData<Boolean> = loadingCounter.loading                          // surface loading change

    /**
     * Falls back to 0 when the page has no result data or no total.
     */
    fun totalItemCount(): Int {
        return currentSearchPage.searchResultData?.totalItems ?: 0
    }

    // ────────────────────────────────────────────────────────────────
    //  INTERNALS
    // ────────────────────────────────────────────────────────────────
    private val searchUseCase = SearchUseCase(repository, analytics, resourceProvider)

    /**
     * One instance collects the flow of a single fetch. loadingShown records that LOADING was seen
     * and not yet cleared, so the catch in fetchSearchPage can turn the indicator off when the
     * flow throws midway.
     */
    private inner class SearchResultCollector(
        private val onSuccess: (SearchPageData) -> Unit
    ) : FlowCollector<Resource<SearchPageData?>> {
        var loadingShown = false

        override suspend fun emit(value: Resource<SearchPageData?>) {
            when (value.status) {
                // Returns early so the indicator stays on until a later SUCCESS or failure status
                // arrives.
                ResourceStatus.LOADING -> {
                    loadingCounter.setLoading(true)
                    loadingShown = true
                    return
                }
                ResourceStatus.SUCCESS -> {
                    // Only the callback moves to the main dispatcher; the collector itself keeps
                    // running on the IO dispatcher the fetch was launched on.
                    value.data?.let { payload ->
                        withContext(mainDispatcher) { onSuccess(payload) }
                    } ?: run {
                        // A SUCCESS without a payload shows the generic error to the user. It
                        // still falls through to clear loading below.
                        toastEvent.value = resourceProvider.getString(R.string.something_went_wrong)
                    }
                }

                else -> {
                    // Any other status clears loading and shows the generic message without
                    // calling onSuccess.
                    loadingCounter.setLoading(false)
                    loadingShown = false
                    toastEvent.value = resourceProvider.getString(R.string.something_went_wrong)
                    return
                }
            }
            // Reached only after a SUCCESS, with or without a payload.
            loadingCounter.setLoading(false)
            loadingShown = false
        }
    }

    // ────────────────────────────────────────────────────────────────
    //  PUBLIC METHODS
    // ────────────────────────────────────────────────────────────────
    fun fetchSearchPage(url: String, onSuccess: (SearchPageData) -> Unit): Job =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            // Blank urls are a no-op. Callers such as applyBranchFilter and clearAllFilters pass
            // "" for a missing link, which causes no load and no toast.
            if (url.isBlank()) return@launch

            // When buildUrlParams yields params, the url is treated as a category navigation and
            // opens a category screen below instead of searching. Only a null result runs the
            // search.
            val mappedParams = searchUseCase.buildUrlParams(url) ?: run {
                val collector = SearchResultCollector(onSuccess)
                try {
                    searchUseCase.search(url).collect(collector)
                } catch (e: Exception) {
                    // On failure, loading is cleared if it was shown and a toast is raised unless
                    // the coroutine was cancelled. The exception is then rethrown so
                    // exceptionHandler logs it.
                    if (collector.loadingShown) loadingCounter.setLoading(false)
                    if (e !is CancellationException) toastEvent.value = resourceProvider.getString(R.string.something_went_wrong)
                    throw e
                }
                return@launch
            }

            // Custom catalogs open CustomCatgActivity, and all others open CategoriesActivity,
            // with the mapped params as extras.
            val target = if (isCustomCatalog)
                CustomCatgActivity::class.java else CategoriesActivity::class.java

            launchEvent.value = LaunchActivityEventData(target, mappedParams, null, true)
        }

    /* ───── used when the ppi toggle is switched on ───── */
    fun fetchAvailability(url: String, resultHandler: (Boolean) -> Unit) {
        // The page is accepted only when it has at least one product and is not a zero-results
        // view; otherwise currentSearchPage is left unchanged and the handler gets false. The
        // handler is not called at all when the fetch fails or the url maps to a category screen.
        fetchSearchPage(url) { data ->
            val products = data.searchResultData?.products
            if (!products.isNullOrEmpty() && ("searchResultsZero" != data.viewType)) {
                currentSearchPage = data
                applyCurrentSearch()
                resultHandler(true)
            } else {
                resultHandler(false)
            }
        }
    }

    fun applyBranchFilter() {
        // Reconciles the saved branch with the "Branch Availability" filter. Nothing happens when
        // no branch is saved.
        val branch = userPreferencesProvider.getSavedBranch() ?: return

        val searchPage = currentSearchPage
        val branchPath = searchPathsOf(searchPage).firstOrNull { it.name == "Branch Availability" }
        // No branch path is applied yet. Load the link of the availability entry whose value
        // equals the saved branch code, or just refresh the current page when no entry matches.
        if (branchPath == null) {
            val branchData = currentSearchPage.searchResultData
                ?.orderedNavigationGroups
                ?.firstOrNull { it.displayName == "Branch Availability" }
                ?.categoryData
                ?.firstOrNull { it.value == branch.branchCode }

            val linkUrl = branchData?.linkUrl
            if (linkUrl != null) {
                onFilterRemoved(linkUrl)
            } else {
                applyCurrentSearch()
            }
            return
        }

        // A branch path is applied but its value does not contain the saved code. Pick an entry
        // whose value is contained in the saved code: load its link when it has stats, and
        // otherwise load the applied path's removal url. A null url becomes "", which
        // fetchSearchPage ignores.
        if (!branchPath.value.orEmpty().contains(branch.branchCode.orEmpty())) {
            val branchData = searchPage.searchResultData
                ?.orderedNavigationGroups
                ?.firstOrNull { it.displayName == "Branch Availability" }
                ?.categoryData
                ?.firstOrNull { it.value != null && branch.branchCode.orEmpty().contains(it.value) }
            if (branchData?.stats != null) {
                onFilterRemoved(branchData.linkUrl ?: "")
            } else {
                onFilterRemoved(branchPath.removalUrl ?: "")
            }
        }
    }

    /**
     * Matches by exact, case-sensitive path name against the paths of currentSearchPage.
     */
    private fun filterPathsNamed(name: String): List<SearchNavigationPath> {
        return navigationPaths().filter { name == it.name }
    }

    private fun searchPathsOf(data: SearchPageData?): List<SearchNavigationPath> {
        return SearchPageUtils.getNavigationPaths(data)
    }

    private fun searchUrlOf(data: SearchPageData?): String? =
        SearchPageUtils.getSearchUrl(data)

    /**
     * Reads the paths directly from currentSearchPage, whereas searchPathsOf goes through
     * SearchPageUtils and accepts any page.
     */
    private fun navigationPaths(): List<SearchNavigationPath> =
        currentSearchPage.searchResultData?.searchNavigationPaths?.navigationPathStream
            ?: emptyList()

    /**
     * Builds the heading from the page's paths and the intent extras. A blank heading means the
     * header is hidden.
     */
    private fun hasHeading(data: SearchPageData?): Boolean {
        val heading = SearchPageUtils.getHeadingText(
            searchPathsOf(data),
            intentExtras,
            data
        )
        return !heading.isBlank()
    }

    // build rows UI uses
    private fun buildFilterRows() {
        // The first row, with id 1, carries every applied path. Each path uses its value as the
        // label, its removal url as the target, and is flagged when its navigation type is
        // REFINE_KEYWORD.
        val rows = mutableListOf<BaseListDataType>()

        val searchPathItems = navigationPaths().map { path ->
            ProductSearchResultsFilterSearchPathItem(
                isRefinedKeyWord = "REFINE_KEYWORD" == path.navigationType,
                label = path.value ?: "",
                url = path.removalUrl ?: ""
            )
        }
        rows.add(ProductSearchResultsFilterSearchPathRowData(1, searchPathItems))

        // "categories" groups are skipped. "ppi" is kept only for a user with a first name when
        // the page carries PPI widget data. Every other group is kept in its original order.
        val matchingCategories = currentSearchPage.searchResultData?.orderedNavigationGroups.orEmpty()
            .filter { category ->
                when (category.name) {
                    "categories" -> false
                    "ppi" -> UserSession2.getInstance().hasFirstName() && currentSearchPage.searchPpiWidgetData != null
                    else -> true
                }
            }

        matchingCategories.forEach { category ->
            val categoryName = category.name

            val row: BaseListDataType = when (categoryName) {
                "ppi" -> {
                    // The PPI filter counts as applied when a path name equals the group's display
                    // name. isChecked also requires a first name, and showDialog marks users
                    // without one.
                    val matchingPath = navigationPaths().firstOrNull { path ->
                        val displayName = category.displayName
                        displayName != null && displayName == path.name
                    }
                    ProductSearchResultsFilterPreviewPurchaseRowData(
                        categoryName = category.name,
                        isChecked = matchingPath != null && userSingleton.hasFirstName(),
                        linkUrl = category.categoryData?.firstOrNull()?.linkUrl ?: "",
                        removalUrl = matchingPath?.removalUrl.orEmpty(),
                        showDialog = !userSingleton.hasFirstName()
                    )
                }

                "branchAvailability" -> {
                    // Produces one of three branch rows. With no saved branch, the row is plain.
                    // With a saved branch, an entry named by its code and non-null stats give a
                    // selected-branch row; otherwise the row carries the city-and-code label to
                    // mark that no products are at that branch.
                    val branch = userPreferencesProvider.getSavedBranch()
                    if (branch != null) {
                        val branchCode = branch.branchCode ?: ""
                        val branchCity = branch.branchAddress?.city ?: ""
                        val matchingCategoryData =
                            category.categoryData?.firstOrNull { it.name == branchCode }

                        val stats = matchingCategoryData?.stats
                        if (matchingCategoryData != null && stats != null) {
                            val quantity: Int = stats.toInt()

                            val matchingPath = navigationPaths().firstOrNull { path ->
                                val displayName = category.displayName
                                displayName != null && displayName == path.name
                            }

                            // The label is branch_name_and_num filled with the city and then the
                            // code. The stats go through AppUtils.formatLargeNumber, and isChecked
                            // means a path matches the group's display name.
                            val branchData: ProductSearchResultsFilterSelectedBranchRowData =
                                ProductSearchResultsFilterSelectedBranchRowData(
                                    specificBranch = resourceProvider.getFormattedString(
                                        R.string.branch_name_and_num,
                                        branchCity,
                                        branchCode
                                    ),
                                    statistics = AppUtils.formatLargeNumber(stats),
                                    isChecked = matchingPath != null,
                                    linkUrl = matchingCategoryData.linkUrl ?: "",
                                    removalUrl = matchingPath?.removalUrl.orEmpty()
                                )

                            ProductSearchResultsFilterBranchRowData(
                                categoryName = category.name.orEmpty(),
                                branchCategory = category,
                                selectedBranch = branchData
                            )
                        } else {
                            val selectedCells: String = resourceProvider.getFormattedString(
                                R.string.branch_name_and_num,
                                branchCity,
                                branchCode
                            )
                            ProductSearchResultsFilterBranchRowData(
                                categoryName = category.name.orEmpty(),
                                branchCategory = category,
                                noProductAtSelectedBranch = selectedCells
                            )
                        }
                    } else {
                        ProductSearchResultsFilterBranchRowData(
                            categoryName = category.name.orEmpty(),
                            branchCategory = category
                        )
                    }
                }

                else -> {
                    // Generic groups get a subtitle from the heading of the paths with the same
                    // name. A non-blank heading loses its last two characters, so a 10-character
                    // heading shows its first 8.
                    val displayName: String = category.displayName ?: ""
                    val matchingSearchPaths =
                        filterPathsNamed(displayName)
                    val fullHeading = SearchPageUtils.getHeadingText(
                        matchingSearchPaths,
                        null,
                        currentSearchPage
                    )
                    ProductSearchResultsFilterRowData(category.displayName ?: "",
                        category,
                        if (fullHeading.isBlank()) null else fullHeading.substring(
                            0,
                            fullHeading.length - 2
                        ))
                }

            }
            rows.add(row)
        }

        // Publishes the whole list at once; updatePreviewPurchase later edits this same published
        // value.
        filterRowsState.value = rows
    }


    /**
     * When the seed page had a header, only the count and header visibility are refreshed from
     * currentSearchPage. Otherwise setCurrentSearch recomputes both from the heading. Either way
     * resetMode is cleared and the rows are rebuilt, so callers must assign currentSearchPage
     * first.
     */
    private fun applyCurrentSearch() {
        if (hasHeader) {
            this.resetMode = false
            totalItemsEvent.value = totalItemCount()
            headerVisibilityEvent.value = hasHeading(currentSearchPage)
        } else {
            this.resetMode = false
            setCurrentSearch(currentSearchPage)
        }
        buildFilterRows() // apply update to filter header
    }

    private fun setCurrentSearch(data: SearchPageData?) {
        // A null page falls back to an empty SearchPageData, while the heading test still uses the
        // argument. A hidden header also sets the count text to null.
        this.currentSearchPage = data ?: SearchPageData()
        if (hasHeading(data)) {
            headerVisibilityEvent.value = true
            totalItemsEvent.value = totalItemCount()
        } else {
            headerVisibilityEvent.value = false
            totalItemsEvent.value = null
        }
    }

    /**
     * Swaps the first PPI row in place for a copy with the new checked state, keeping its
     * position. When there is no PPI row, nothing is published.
     */
    private fun updatePreviewPurchase(enabled: Boolean) {
        val updated = filterRowsState.value.toMutableList()
        val originalItem = updated.filterIsInstance<ProductSearchResultsFilterPreviewPurchaseRowData>().firstOrNull()
        originalItem?.let { row ->
            val updatedRow = row.copy(isChecked = enabled)
            val insertIdx = updated.indexOf(row)
            updated.removeAt(insertIdx); updated.add(insertIdx, updatedRow)
            filterRowsState.value = updated
        }
    }

    fun clearAllFilters() {
        // The clear-all breadcrumb url is loaded through onFilterRemoved, and a missing url
        // becomes "", which is skipped. The header is hidden right away, before any load finishes.
        val clearAllURL = currentSearchPage.searchResultData?.searchNavigationPaths?.clearAllBCURL ?: ""
        onFilterRemoved(clearAllURL)
        headerVisibilityEvent.value = false
    }

    fun onClearClicked() {
        // In reset mode a clear event is emitted. Otherwise the view gets the current page's
        // search url to run.
        if (resetMode) {
            clearEvent.clearValue()
        } else {
            filterUrlEvent.value = searchUrlOf(currentSearchPage)
        }
    }

    fun resetFilters() {
        // Shows the seed page again without a network call. Reset mode makes a later clear click
        // emit a clear event rather than a search url.
        resetMode = true
        setCurrentSearch(resetSearchPageData)
        buildFilterRows()
    }

    fun handleFilterResult(resultCode: Int, intent: Intent?) {
        // Handles the attribute-filter screen's result. seedUrl is the seed page's current url,
        // and the selected-option extra defaults to "".
        val seedUrl = resetSearchPageData.searchResultData?.currentSearchUrl
        val newSelectedFilterOptionUrl = intent?.getStringExtra("NEW_SELECTED_FILTER_OPTION_URL") ?: ""

        when (resultCode) {
            -2 -> {
                // Result code -2 with a url: gwwRemoveElement is stripped and the result compared
                // with the seed page's search url. Equal means the screen is already on that page;
                // different triggers a search on the stripped url. Nothing happens when the seed
                // page has no search url.
                if (newSelectedFilterOptionUrl.isNotBlank()) {
                    val oldUrl = searchUrlOf(resetSearchPageData)
                    if (oldUrl != null) {
                        val newUrl = UrlShortener.removeQueryParams(newSelectedFilterOptionUrl, "gwwRemoveElement")
                        // no change in the url: we are already on this page
                        if (oldUrl == newUrl) {
                            clearEvent.clearValue()
                        } else {
                            filterUrlEvent.value = newUrl
                        }
                    }
                } else {
                    // Result code -2 without a url: when the seed and current urls differ, the
                    // current search url is run again, or a clear event is emitted if that url is
                    // blank.
                    val currentUrl = currentSearchPage.searchResultData?.currentSearchUrl
                    // test if we are at the seed page (same page)
                    if (seedUrl != null && seedUrl == currentUrl) {
                        clearEvent.clearValue()
                    } else {
                        val currentSearchUrl = searchUrlOf(currentSearchPage)
                        // otherwise apply the current search url
                        if (!currentSearchUrl.isNullOrBlank()) {
                            filterUrlEvent.value = currentSearchUrl
                        } else {
                            clearEvent.clearValue()
                        }
                    }
                }
            }
            // An OK result whose url equals the seed url restores the seed page locally, and any
            // other url is loaded. With no seed url nothing happens. Result codes other than -2
            // and OK are ignored.
            Activity.RESULT_OK -> {
                seedUrl?.let { seed ->
                    if (seed == newSelectedFilterOptionUrl) {
                        resetMode = true
                        setCurrentSearch(resetSearchPageData)
                        currentSearchPage = resetSearchPageData
                        buildFilterRows()
                    } else {
                        onFilterRemoved(newSelectedFilterOptionUrl)
                    }
                }
            }
        }
    }

    companion object {}

    // ────────────────────────────────────────────────────────────────
    //  INTERFACE tie-ins
    // ────────────────────────────────────────────────────────────────

    override fun onSearchPathSelected(refineSearchString: String) {
        // The refine string is the trimmed new term followed by each applied refine-keyword value,
        // joined by "|". For example, " drill " with applied "cordless" and "18v" gives
        // "drill|cordless|18v". Nothing loads when the page has no search url.
        val currentSearchPage = currentSearchPage

        // Start with the new search query from the UI
        var newKeywordSearch = refineSearchString.trim()
        // Get the base URL without the refineSearchString param
        val searchUrl = searchUrlOf(currentSearchPage) ?: return
        // Drops the existing refineSearchString so the rebuilt one replaces it instead of being
        // added alongside it.
        val baseUrl = UrlShortener.removeQueryParams(searchUrl, "refineSearchString")

        // Append the values of the refine keyword paths already applied
        val pathValues = searchPathsOf(currentSearchPage)
        for(path in pathValues) {
            if ("REFINE_KEYWORD" == path.navigationType) {
                newKeywordSearch += "|" + path.value
            }
        }

        // Construct the new URL using the updated search string
        val url = UrlManager.appendParameter(baseUrl, "refineSearchString", newKeywordSearch)
        // The new page is accepted only with products, no invalidSearchWithInFilter text and no
        // zero-results view. Otherwise the error dialog shows and currentSearchPage stays as it
        // was.
        fetchSearchPage(url) { searchPageData ->
            val searchResultData = searchPageData.searchResultData

            val products = searchResultData?.products ?: emptyList()
            val invalidSearchWithInFilter = searchResultData?.invalidSearchWithInFilter

            // empty product list, invalid search within the filter or a zero results page: show the error
            if (products.isEmpty() || (!invalidSearchWithInFilter.isNullOrEmpty()) || ("searchResultsZero" == searchPageData.viewType)) {
                val errorMessage =
                    (resourceProvider.getString(R.string.filter_no_results_error_title) to
                            resourceProvider.getString(R.string.filter_no_results_error_message))
                errorDialogEvent.value = errorMessage
            } else {
                this@ProductSearchResultsFilterViewModel.currentSearchPage = searchPageData
                applyCurrentSearch()
            }
        }
    }

    override fun onCategorySelected(category: Category?) {
        val currentBranchCode = userPreferencesProvider.getSavedBranch()?.branchCode
        // The current branch code is null when no branch is saved.
        // BRANCH_SELECTION_FOR_SEARCH_RESULTS is passed with an empty value; null extras are left out.
        val launchData = LaunchActivityEventData(
            SelectABranchActivity::class.java,
            mapOf(
                "BRANCH_SELECTION_FOR_SEARCH_RESULTS" to "",
                "SEARCH_BY_AVAILABILITY_BRANCHES" to category,
                "RTA_CHANGE_BRANCH_CODE" to currentBranchCode
            ).filterValues { it != null } as Map<String, Any>
        )
        launchEvent.value = launchData
    }

    override fun onBranchSelected(url: String) {
        // The page is stored before deciding. When it has no navigation groups but has a redirect
        // url, that url is loaded the same way, and each redirected page repeats the check.
        fetchSearchPage(url) { searchPageData ->
            currentSearchPage = searchPageData

            val searchResultData = currentSearchPage.searchResultData
            val groups = searchResultData?.orderedNavigationGroups.orEmpty()
            val searchRedirectUrl =
                searchResultData?.searchRedirect?.redirect?.url ?: ""

            // no navigation groups but a redirect: follow the redirect
            if (groups.isEmpty() && searchRedirectUrl.isNotBlank()) {
                onBranchSelected(searchRedirectUrl)
            } else {
                applyCurrentSearch()
            }
        }
    }

    /**
     * Passes the total count, the catalog flag, the chosen group and the applied paths for that
     * group to the attribute screen. Path names match the group display name ignoring case, so
     * "Brand" matches a path named "brand".
     */
    override fun onFilterRowSelected(searchResultsFilter: ProductSearchResultsFilterRowData) {
        // invoked when user clicks on a grouped category
        val totalItemsCount = currentSearchPage.searchResultData?.totalItems ?: 0

        val navigationPaths = searchPathsOf(currentSearchPage)
        val appliedFiltersForSelectedCategory =
            navigationPaths.filter { (searchResultsFilter.category.displayName ?: "").equals(it.name, ignoreCase = true) }

        val data = LaunchActivityEventData(
            ProductSearchResultsAttributeFilterActivity::class.java,
            mapOf(
                "TOTAL_ITEMS_COUNT" to totalItemsCount,
                "IS_CUSTOM_CATALOG" to isCustomCatalog,
                "SELECTED_CATEGORY" to searchResultsFilter.category,
                "APPLIED_FILTER_FOR_SELECTED_CATEGORY" to appliedFiltersForSelectedCategory
            )
        )
        launchEvent.value = data
    }

    // PPI: the row is already in the view, just update it.
    override fun onPreviewPurchaseToggled(productSearchData: ProductSearchResultsFilterPreviewPurchaseRowData, isChecked: Boolean) {
        // Acts only when the state really changes, and the row is updated at once before any load.
        // Users flagged for the dialog get a sign-in toast and the row is turned back off. Turning
        // the toggle on loads the PPI link and keeps the check only if fetchAvailability finds
        // products; turning it off loads the removal url.
        if (productSearchData.isChecked != isChecked) {
            updatePreviewPurchase(isChecked)

            val ppiSearchUrl = productSearchData.linkUrl

            if (!productSearchData.showDialog) {
                if (isChecked) {
                    fetchAvailability(ppiSearchUrl) { hasPpiData ->
                        updatePreviewPurchase(hasPpiData)
                        if (!hasPpiData) {
                            toastEvent.value =
                                resourceProvider.getString(R.string.no_results_found_for_ppi)
                        }
                    }
                } else {
                    onFilterRemoved(productSearchData.removalUrl)
                }
            } else {
                toastEvent.value = resourceProvider.getString(R.string.ppi_signin_message)
                updatePreviewPurchase(false)
            }
        }
    }

    // Remove filters from the search header
    override fun onFilterRemoved(url: String) {
        // Loads any url and accepts the resulting page whatever it contains. Other methods use it
        // to apply links too, not only to remove filters.
        fetchSearchPage(url) { searchPageData ->
            currentSearchPage = searchPageData
            applyCurrentSearch()
        }
    }

    /**
     * Registered under the CoroutineExceptionHandler key. It only logs the message and prints the
     * stack trace, so a failed fetch changes no state beyond what the catch in fetchSearchPage
     * already did.
     */
    class ViewModelExceptionHandler(
        key: CoroutineContext.Key<*>
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("ProductSearchResultsFilterViewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }

    }
}
