/*
 * Backs a category filter screen. It turns the category's sub-categories into UI rows, filters
 * them locally by a typed query, and on a row click either emits a navigation event or runs a
 * fresh search. State lives in mutable fields (category, navigation paths, query,
 * filteredCategories): the filter step writes them and buildItems reads them, so filtering must
 * run before each rebuild. Nothing is shown until the lifecycle delivers ON_CREATE. Results from
 * fetchResults replace the category and navigation paths, then rebuild the rows and the count
 * text, and everything is published through LiveData.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import app.bulkadd.LoadingCounter
import app.bulkadd.NonNullSingleLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SearchUseCase
import app.bulkadd.SingleLiveEvent
import app.lorlador.adapter.ProductSearchResultsImageData as ImageData
import app.list.holders.ProductSearchResultsAaiFilterData
import app.list.holders.ProductSearchResultsAttributeFilterData
import app.list.holders.ProductSearchResultsVisualFilterData as VisualFilterData
import app.remote.ApiService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.melraren.api.data.search.Category
import com.melraren.api.data.search.CategoryData
import com.melraren.api.data.search.SearchNavigationPath
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.LaunchActivityEventData
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity
import com.melraren.mobile.android.ui.activities.CustomCatgActivity
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.SearchPageUtils
import java.util.Locale
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * CategoryFilterViewModel
 *
 * Behavior notes:
 * - Query filtering never triggers a network call.
 * - Only fetchResults() calls the network.
 * - onItemClick triggers fetchResults when the link can't be resolved to parameters.
 */
class CategoryFilterViewModel(
    isCustomCategory: Boolean,
    totalCount: Int,
    category: Category,
    searchNavigationPaths: List<SearchNavigationPath>,
    repository: ApiService,
    analytics: AdobeAnalyticsTracker,
    resourceProvider: ResourceProvider,
    ioDispatcher: CoroutineDispatcher
) : ViewModel(), LifecycleEventObserver {

    /** ---------------- init values ---------------- */
    private val totalCountLive = totalCount
    /**
     * Reassigned by fetchResults when the search returns a navigation group with the same name;
     * initialize and the filters read whatever value is current.
     */
    private var category = category                         // mutable: may change after search
    private var navigationPaths = searchNavigationPaths     // mutable: may change after search
    private val isCustomCategory = isCustomCategory
    /** ---------------- constants / lookups ---------------- */
    private val hasAaiConfiguration = (category.aaiConfiguration != null)
    /**
     * This flag and the one above are computed once from the constructor's category. Later
     * replacements of category by fetchResults do not change them, so the image-grid versus
     * plain-list choice in buildItems stays fixed.
     */
    private val hasCategoryImages = (category.categoryData?.any { !it.imageUrl.isNullOrBlank() } == true)

    /** ---------------- repository / utils ---------------- */
    private val categoryRepository = SearchUseCase(repository, analytics, resourceProvider)
    private val displayNameLive = SingleLiveEvent<String?>()
    private val loadingCounter = LoadingCounter()
    private val loadingLive = loadingCounter.loading
    /**
     * Catches failures in the fetchResults coroutine; it is keyed with the standard
     * CoroutineExceptionHandler key so the coroutine context finds it.
     */
    private val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler)
    private val ioDispatcher = ioDispatcher
    private val resourceProvider = resourceProvider

    private val itemsLive = NonNullSingleLiveData<List<Any>>(emptyList())
    /**
     * Observers only receive a new list when it is not equal to the previous one, so rebuilding
     * identical rows after a query change emits nothing.
     */
    private val distinctItemsLive = itemsLive.distinctUntilChanged()
    private val resultCountLive = NonNullSingleLiveData<String>("")
    private val navigationEventLive = SingleLiveEvent<LaunchActivityEventData>()

    private val _queryLive = SingleLiveEvent<String>()
    val queryLive: LiveData<String> get() = _queryLive

    fun getItemsLive(): LiveData<List<Any>> = distinctItemsLive
    fun getResultCountLive(): LiveData<String> = resultCountLive
    fun getDisplayNameLive(): LiveData<String?> = displayNameLive
    fun getLoadingLive() = loadingLive


    // Label derived from search metadata; set by fetchResults
    private var label: String = ""
    fun getLabel(): String = label

    /**
     * Stored trimmed; filterByQuery defaults to this value, so fetchResults can re-apply the
     * current query to a new category.
     */
    private var query: String = ""

    /** Single source of truth for filtered categories */
    private val filteredCategories: MutableList<CategoryData> = mutableListOf()

    /** Initialize UI from category metadata WITHOUT network */
    private fun initialize() {
        // Runs on each ON_CREATE; the count text starts from the constructor's total until a
        // search replaces it.
        displayNameLive.value = category.displayName ?: ""
        applyQueryFilter()
        buildItems()
        updateResultCountText(totalCountLive)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_CREATE is handled, so the view model must be added as an observer of a lifecycle
        // before any rows appear.
        if (event == Lifecycle.Event.ON_CREATE) initialize()
    }


    fun onQueryChanged(value: String) {
        // Update the underlying filtered categories then rebuild items - do NOT call network
        filterByQuery(value)
        // buildItems reads the filteredCategories and query that filterByQuery has just set, so
        // this order is required.
        buildItems()
    }

    /**
     * Category item click.
     * Navigates directly when the URL resolves to parameters, otherwise fetches results.
     */
    fun onItemClick(item: ProductSearchResultsAttributeFilterData) {
        // A checked row carries the URL that removes its selection, and an unchecked row carries
        // the URL that applies it.
        val url = if (!item.isChecked) item.linkUrl else item.removalUrl
        // Navigate directly when the URL resolves to parameters
        categoryRepository.buildUrlParams(url)?.let { params ->
            navigationEventLive.postValue(
                LaunchActivityEventData(
                    activityClass = if (isCustomCategory) CustomCatgActivity::class.java else CategoriesActivity::class.java,
                    intentData = params,
                    shouldReplaceCurrentActivity = true
                )
            )
        } ?: run {
            // Otherwise fetch results via network
            fetchResults(url)
        }
    }

    /**
     * Example: input "  Shoe " is stored as "Shoe" and keeps a CategoryData whose value is
     * "Running Shoes". Input of only spaces shows all categories. A null value is matched as an
     * empty string, so it never matches a non-empty query.
     */
    private fun filterByQuery(s: String = query) {
        query = s.trim()
        if (query.isEmpty()) {
            showAllCategories()
        } else {
            val q = query.lowercase(Locale.ROOT)
            setFilteredCategories(
                category.categoryData?.filter { (it.value ?: "").lowercase(Locale.ROOT).contains(q) }
            )
        }
    }

    /**
     * Same matching as filterByQuery, but it reads the stored query without changing it; isBlank
     * also covers a query of spaces.
     */
    private fun applyQueryFilter() {
        if (query.isBlank()) showAllCategories()
        else {
            val q = query.lowercase()
            setFilteredCategories(
                category.categoryData?.filter { (it.value ?: "").lowercase().contains(q) }
            )
        }
    }

    /**
     * Rows are built in a fixed order: an optional image, an optional smart search field, then
     * either one visual grid or one row per category. Posting the list lets this run from the IO
     * coroutine in fetchResults.
     */
    private fun buildItems() {
        val ui = mutableListOf<Any>()

        // 1) AAI Image (if present)
        if (hasAaiConfiguration) {
            val imgVal = category.aaiConfiguration?.educationalWidget?.configMap?.aaImage?.value
            if (!imgVal.isNullOrBlank()) {
                ui += ImageData("https://static.melraren.com/rp/s/is/image/Melraren/$imgVal")
            } else {
                // An image row is added even without an image value whenever AAI configuration
                // exists.
                ui += ImageData()
            }

            // 2) AAI Functional widget (smart search)
            val widget = category.aaiConfiguration?.functionalWidget?.widgetName
            if (widget?.equals("SMARTSEARCH", ignoreCase = true) == true) {
                // The first flag is true when no categories match the query, the second when a
                // query is active.
                ui += ProductSearchResultsAaiFilterData(
                    filteredCategories.isEmpty(),
                    query.isNotBlank(),
                    "${resourceProvider.getString(R.string.search)} ${category.displayName}",
                    query
                )
            }
        }

        // 3) Category list / visual grid
        if (hasCategoryImages) {
            val visual = ArrayList<ProductSearchResultsAttributeFilterData>()
            filteredCategories.forEach { data ->
                val value = data.value ?: ""
                val linkUrl = data.linkUrl ?: ""
                // A category counts as checked when a navigation path has the same value; that
                // path's removalUrl is then the URL used to uncheck it.
                val matched = navigationPaths.find { it.value.equals(data.value) }
                val isChecked = matched != null
                val count = data.stats?.toString() ?: ""
                visual += ProductSearchResultsAttributeFilterData(
                    value, count, isChecked, linkUrl, matched?.removalUrl ?: "", data.imageUrl ?: ""
                )
            }
            ui += VisualFilterData(visual)
        } else {
            filteredCategories.forEach { data ->
                val count = data.stats?.let { " ${resourceProvider.getString(R.string.number_in_parenthesis, it.toInt())}" } ?: ""
                val matched = navigationPaths.find { it.value.equals(data.value) }
                val isChecked = matched != null
                val itemLink = data.linkUrl ?: ""
                val matchedRemoval = matched?.removalUrl ?: ""
                ui += ProductSearchResultsAttributeFilterData(
                    data.value ?: "",
                    count,
                    isChecked,
                    itemLink,
                    matchedRemoval
                )
            }
        }

        itemsLive.postValue(ui)
    }

    private fun showAllCategories() {
        // A null or empty categoryData leaves filteredCategories empty.
        setFilteredCategories(category.categoryData)
    }

    /** Triggered when a clicked category item needs a fresh search.
     * This method launches a coroutine that performs network I/O using ioDispatcher.
     */
    private fun fetchResults(url: String) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        // LOADING turns the indicator on. Every other status turns it off and then either applies
        // the data or, when the data is null, posts the error text.
        categoryRepository.search(url).collect { response ->
            when (response.status) {
                ResourceStatus.LOADING -> loadingCounter.setLoading(true)
                else -> {
                    loadingCounter.setLoading(false)
                    val resp = response.data
                    if (resp != null) {
                        // update label from search metadata
                        label = SearchPageUtils.getLabel(resp) ?: ""

                        // Try to update `category` when backend returns updated nav groups
                        val searchResultData = resp.searchResultData
                        // Only a navigation group whose name equals the current category's name
                        // replaces it, and the current query is then re-applied to the new data.
                        // If none matches, the old category and filter stay.
                        searchResultData?.orderedNavigationGroups
                            ?.find { g -> category.name.equals(g.name) }
                            ?.let {
                                category = it
                                // re-apply filter on new category data
                                filterByQuery()
                            }

                        // update navigation paths
                        navigationPaths = searchResultData?.searchNavigationPaths
                            ?.navigationPathStream
                            ?.filter { it.name.equals(category.displayName, ignoreCase = true) }
                            ?: emptyList()

                        // By this point navigationPaths holds only the paths whose name matches
                        // the display name ignoring case, or none when the response lacks them;
                        // the rows built next read them for their checked state.
                        val total = searchResultData?.totalItems
                        updateResultCountText(total)
                        buildItems()
                    } else {
                        _queryLive.postValue(resourceProvider.getString(R.string.something_went_wrong))
                    }
                }
            }
        }
    }

    private fun setFilteredCategories(list: List<CategoryData>?) {
        // The list is cleared and refilled in place, so buildItems always reads this one instance.
        filteredCategories.clear()
        if (!list.isNullOrEmpty()) filteredCategories.addAll(list)
    }

    private fun updateResultCountText(total: Int?) {
        // A total of 12 is passed both as the plural quantity and as the format argument; 0, a
        // negative number or null posts an empty string, which clears the count text.
        if (total != null && total > 0) {
            val text = resourceProvider.getQuantityString(
                R.plurals.show_product_count,
                total,
                total
            )
            resultCountLive.postValue(text)
        } else {
            resultCountLive.postValue("")
        }
    }

    private inner class ExceptionHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        /**
         * Logs the failure, turns the loading indicator off so it does not stay on, and posts the
         * generic error text to queryLive.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError(
                "ProductSearchResultsAttributeFilterViewModel",
                "ERROR: ${exception.message}"
            )
            exception.printStackTrace()
            loadingCounter.setLoading(false)
            _queryLive.postValue(resourceProvider.getString(R.string.something_went_wrong))
        }
    }
}
