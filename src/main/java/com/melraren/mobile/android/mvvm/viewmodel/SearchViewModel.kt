/*
 * Drives a product search screen: it reads search flags and a URL from a Bundle, reuses a cached
 * SearchPageData or fetches one through SearchUseCase, and exposes results, titles, errors and
 * loading flags as LiveData. restoreState should run before loadResults, because loadResults picks
 * between the cached page and a fetch of currentUrl, and restoreState sets both. Each fetched page
 * goes through handleSearchResults, which either replaces the page or appends products to it,
 * records analytics and keeps viewMoreUrl for paging. On a replacing load, redirectToPpi may fetch
 * a "ppi" link through ApiService and then sets redirectState to true, except when that fetch flow
 * throws.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bulkadd.NonNullLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SearchUseCase
import app.bulkadd.SingleLiveEvent
import app.remote.ApiService
import com.melraren.api.data.product.Product
import com.melraren.api.data.search.Category
import com.melraren.api.data.search.CategoryData
import com.melraren.api.data.search.SearchPageData
import com.melraren.api.data.search.SearchResultData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.SearchPageUtils
import com.melraren.mobile.android.util.UrlShortener
import com.melraren.mobile.android.util.UserSingleton
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The bundle argument only seeds arguments; restoreState reads it when called with a null bundle,
 * and loadFromBundle takes its own bundle.
 */
class SearchViewModel(
    bundle: Bundle?,
    private val repository:ApiService,
    private val resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val userSingleton: UserSingleton,
    private val analytics: AdobeAnalyticsTracker,
    val productSearchNetworkExtension: SearchUseCase
): ViewModel() {

    companion object {
        private val TAG = ProductLookupViewModel::class.java.simpleName
        const val PAGE_MAX_SIZE: Int = 8
    }

    /**
     * Carries a URL to fetch and whether its page replaces the current results (true) or appends
     * to them (false).
     */
    class SearchRequest(
        val url:String?,
        val isReplace:Boolean,
    )

    /**
     * Product counts before and after an appended page, for example 8 before and 16 after a page
     * of 8 products is added.
     */
    class ProductCountChange(
        val before: Int,
        val after: Int
    )

    /**
     * Every coroutine this class launches adds this handler, so an uncaught failure in a search or
     * redirect fetch is logged with its message and stack trace.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(
                context: CoroutineContext,
                exception: Throwable,
            ) {
                AppLogger2.logError(
                    TAG,
                    "ERROR: ${exception.message}",
                )

                exception.printStackTrace()
            }
        }

    private val errorMessage = SingleLiveEvent<String>()
    val errorMessageLive: LiveData<String> = errorMessage
    private val resultsTitle = SingleLiveEvent<String>()
    val resultsTitleLive: LiveData<String> = resultsTitle
    private val loadingState = MutableLiveData<Boolean>()
    val loadingStateLive: LiveData<Boolean>
        get() = loadingState
    private val progressState = MutableLiveData<Boolean>()
    val progressStateLive: LiveData<Boolean>
        get() = progressState

    /**
     * Updated only by restoreState when it gets a non-null bundle; restoreState and
     * buildFacetRemovalUrls read it.
     */
    private var arguments: Bundle? = bundle
    /**
     * Stays null until restoreState runs; loadResults falls back to fetching it when no page is
     * cached.
     */
    var currentUrl: String? = null
        private set
    var searchTerm: String? = null
        private set
    private var nlsRedirect: Boolean = false
    private var customCatalog: Boolean = false
    private var searchUrl: String?= null
    /**
     * Read once here and read again in loadFromBundle; redirectToPpi only redirects when it is
     * true.
     */
    private var isLoggedIn: Boolean = userSingleton.hasFirstName()
    private var productCatalog: Int = 0
    /**
     * True only when both the search term and the search URL are non-empty; it gates the first
     * category-tracking branch and redirectToPpi.
     */
    private var hasSearchTermAndUrl: Boolean = false
    var fromNoSearchResults: Boolean = false
        private set
    var viewMoreUrl: String? = null
        private set
    /**
     * Needs a non-blank viewMoreUrl and fewer loaded products than totalItems: with 20 total and 8
     * loaded it returns true, with 20 of 20 loaded it returns false, and a missing page counts
     * both sides as 0, giving false.
     */
    public fun hasMoreResults(): Boolean {
        return  (!this.viewMoreUrl.isNullOrBlank() &&
                (this.searchPageData.value?.searchResultData?.totalItems?.toInt()?: 0) >
                (this.searchPageData.value?.searchResultData?.products?.size?: 0))
    }

    /**
     * Maps each removable facet's display value to the URL that removes it.
     */
    private val _facetRemovalUrls = MutableLiveData<Map<String?, String?>>()
    val facetRemovalUrlsLive: LiveData<Map<String?, String?>> get() = _facetRemovalUrls

    /**
     * Starts at false and is set to true once redirectToPpi has settled whether to redirect.
     */
    private val redirectState = NonNullLiveData(false)
    val redirectStateLive: LiveData<Boolean> get() = redirectState
    private val products = MutableLiveData<List<Product>>()
    val productsLive: LiveData<List<Product>>
        get() = products
    private val searchPageData = MutableLiveData<SearchPageData?>()
    val searchPageDataLive: LiveData<SearchPageData?>
        get() = searchPageData
    private val categorySearchRequests = MutableLiveData<String?>()
    val categorySearchRequestsLive: LiveData<String?>
        get() = categorySearchRequests
    private val searchRequests = MutableLiveData<String?>()
    val searchRequestsLive: LiveData<String?>
        get() = searchRequests
    private val productCount = MutableLiveData<ProductCountChange>()
    val productCountLive: LiveData<ProductCountChange>
        get() = productCount

    /**
     * Refreshes the login flag and the search flags before loadResults, because
     * handleSearchResults and redirectToPpi read hasSearchTermAndUrl from it.
     */
    fun loadFromBundle(bundle: Bundle?) {
        isLoggedIn = userSingleton.hasFirstName()
        searchTerm = bundle?.getString("SEARCH_TERM", null)
        nlsRedirect = bundle?.getBoolean("NLS_REDIRECT", false) ?: false
        customCatalog = bundle?.getBoolean("CUSTOM_CATALOG", false) ?: false
        searchUrl = bundle?.getString("SEARCH_URL", null)
        productCatalog = bundle?.getInt("PRODUCT_CATALOG", 0) ?: 0
        hasSearchTermAndUrl = !searchTerm.isNullOrEmpty() && !searchUrl.isNullOrEmpty()
        loadResults(bundle)
    }

    // released once, on the first restore
    private val loadLatch = CountDownLatch(1)
    /**
     * A null bundle keeps the earlier arguments, so the constructor bundle can still be read.
     */
    fun restoreState(bundle: Bundle?) {
        if (bundle != null) {
            arguments = bundle
        }

        loadingState.value = true
        val url = arguments?.getString("URL")
        val searchPageId = arguments?.getLong("SEARCH_PAGE_DATA") ?: 0L
        fromNoSearchResults = arguments?.getBoolean("FROM_NO_SEARCH_RESULTS") ?: false

        when {
            // A non-zero page id takes the page cached under that id in userSingleton instead of
            // fetching it again.
            searchPageId != 0L -> {
                val searchData = userSingleton.takeSearchPage(searchPageId)
                searchPageData.postValue(searchData)
                loadLatch.countDown()
            }
            // When the URL has changed, the old page is dropped so loadResults fetches the new
            // URL.
            url != currentUrl -> {
                searchPageData.value = null
                loadLatch.countDown()
            }
            else -> loadLatch.countDown()
        }
        // Set only after the comparison above, which needs the previous URL.
        currentUrl = url
        // The latch starts at one, so after the first countDown every later await returns at once.
        // Every branch above counts it down, so this await does not block.
        loadLatch.await()
    }
    /**
     * Rebuilds the whole map on every call, so facets missing from the new page disappear.
     */
    fun buildFacetRemovalUrls(page: SearchPageData?) {
        val urlsMap: MutableMap<String?, String?> = mutableMapOf()

        val pathStream = SearchPageUtils.navigationPathsOf(page)

        // The first matching branch wins, so the two skip cases must stay ahead of the general
        // DIMENSION branch.
        pathStream.forEach { path ->
            when {
                // dimensions that carry an element id are skipped
                path.navigationType == "DIMENSION" &&
                !path.elementId.isNullOrEmpty()
                -> Unit
                //if the search is resulting from a barcode scan, don't show the keyword
                arguments?.getBoolean("FROM_BARCODE_SCANNER", false) == true &&
                        path.navigationType == "KEYWORD"
                        -> Unit
                // A dimension is listed only when a navigation group's displayName equals the path
                // name.
                path.navigationType == "DIMENSION" -> {
                    val category: Category? = page?.searchResultData?.orderedNavigationGroups
                        ?.find { it.displayName.equals(path.name) }

                    if (category != null) {
                        // Branch availability is shown with a prefix: a value of 12 becomes the
                        // key "Branch #12"; any other dimension uses its raw value.
                        val attributeValue =
                            if (path.name == "Branch Availability") {
                                "Branch #${path.value}"
                            } else {
                                path.value
                            }

                        urlsMap[attributeValue] = path.removalUrl

                    }
                }

                // For these three types the raw value is the key; a later path with the same value
                // overwrites the earlier URL.
                listOf(
                    "TECHNICAL_ATTRIBUTE_DIMENSION",
                    "REFINE_KEYWORD",
                    "VISUAL_ATTRIBUTE_DIMENSION"
                ).contains(path.navigationType) -> {
                    urlsMap[path.value] = path.removalUrl
                }
            }
        }

        _facetRemovalUrls.value = urlsMap
    }

    /**
     * With replace true, the title is reset and the shown products are cleared before the new page
     * is applied; otherwise the paging spinner is turned on.
     */
    fun handleSearchResults(replace: Boolean,
                                    page: SearchPageData?,
                                    bundle: Bundle?) {
        if (page != null) {
            val data = page.searchResultData
            if (replace) {
                resultsTitle.setValue(resourceProvider.getString(R.string.results))
                products.value = emptyList()
            } else {
                progressState.setValue(true)
            }
            if(bundle != null) {
                // The barcode is tracked only when the bundle flags a barcode-scanner search; the
                // fetch path passes null and skips this.
                if(bundle.getBoolean("FROM_BARCODE_SCANNER", false)) {
                    val barcode = bundle.getString("barcodevalue")
                    analytics.trackSemanticsSearch(barcode, searchTerm)
                }
            }
            // a category search is tracked when the first path (search term with url)
            // or the last path of the stream is "categories"
            val navPath = data?.searchNavigationPaths?.navigationPathStream
            if (hasSearchTermAndUrl &&
                navPath?.isNotEmpty() == true &&
                navPath.first()?.name == "categories"
            ) {
                analytics.trackCategorySearch(
                    page,
                    hasSearchTermAndUrl,
                    fromNoSearchResults
                )
            } else if (navPath?.isNotEmpty() == true && navPath.last()?.name == "categories") {
                analytics.trackCategorySearch(
                    page,
                    hasSearchTermAndUrl,
                    fromNoSearchResults
                )
            } else {
                analytics.trackSearchResults(page, fromNoSearchResults)
            }
            // Kept for the next page request and for hasMoreResults.
            viewMoreUrl = data?.viewMoreUrl
            val currentSearchUrl = data?.currentSearchUrl
            // Carries the ts_optout flag from the current search URL onto the next-page URL, so
            // paging keeps the same option.
            if (currentSearchUrl?.contains("ts_optout=true") == true) {
                viewMoreUrl = UrlShortener.appendQueryParam(
                    viewMoreUrl,
                    "ts_optout=true"
                )
            }
            val products = data?.products
            // A page with no products sets no page and fires no count change.
            if (!products.isNullOrEmpty()) {
                if (replace) {
                    // A replacing page becomes the current page, then the redirect check runs on
                    // the main thread.
                    viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
                        searchPageData.value = page
                        redirectToPpi(data)
                    }
                } else {
                    // An appended page adds its products to the list held by the current page, so
                    // searchPageData still refers to one growing list; nothing is appended when no
                    // page is held yet.
                    val currentData = searchPageData.value?.searchResultData?.products
                    if (currentData != null) {
                        val before = currentData.size
                        (currentData as MutableList<Any?>).addAll(products)
                        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
                            progressState.value = false
                            productCount.value = ProductCountChange(before, currentData.size)
                            loadingState.setValue(false)
                        }
                    }
                }
            }
        }
    }


    /**
     * Category URLs such as ".../v2/category" or ".../v2/category?searchOption=x" are also
     * published to listeners; a URL that is null or empty starts no fetch.
     */
    private fun dispatchSearchRequest(request:SearchRequest) {
        val url:String? = request.url
        if (!url.isNullOrEmpty()) {
            if (Regex("^.*/v\\d/category$").matches(url) ||
                Regex("^.*/v\\d/category\\?searchOption=.*$").matches(url)) {
                // Custom catalogs send category URLs to categorySearchRequests; all others go to
                // searchRequests.
                if (customCatalog) {
                    categorySearchRequests.value = url
                } else {
                    searchRequests.value = url
                }
            }
            // Every non-empty URL is fetched, whether or not it matched the category patterns
            // above.
            viewModelScope.launch(dispatcher + exceptionHandler) {
                productSearchNetworkExtension.search(url).collect { response ->
                    when(response.status){
                        // A success with no SearchPageData, and any status other than LOADING or
                        // SUCCESS, shows the generic error message.
                        ResourceStatus.LOADING -> loadingState.value = true
                        ResourceStatus.SUCCESS ->
                            (response.data as SearchPageData?)?.let { data ->
                                this@SearchViewModel.handleSearchResults(
                                    request.isReplace,
                                    data,
                                    null
                                )

                            } ?: run { errorMessage.value =
                                resourceProvider.getString(R.string.something_went_wrong) }
                        else -> errorMessage.value =
                            resourceProvider.getString(R.string.something_went_wrong)
                    }
                }
            }
        }
    }

    /**
     * Clears or marks progress right away, before the fetch answers, so the screen reflects the
     * request at once.
     */
    fun requestSearch(
        replace: Boolean,
        url: String?) {
        if(replace) {
            products.value = emptyList()
        } else {
            progressState.setValue(true)
        }
        dispatchSearchRequest(
            SearchRequest(
                url,
                replace
            )
        )

    }

    /**
     * A cached page is shown without any network call; a page is fetched only when none is cached
     * and currentUrl is non-blank; with neither, an error message is shown.
     */
    fun loadResults(bundle: Bundle?) {
        val page = searchPageData.value
        if(page != null) {
            handleSearchResults(true, page, bundle)
        } else if(!currentUrl.isNullOrBlank()) {
            requestSearch(true, currentUrl)
        } else {
            errorMessage.value =
                resourceProvider.getString(R.string.something_went_wrong)
        }
    }

    /**
     * Redirects only for a logged-in user whose search had both a term and a URL; in every other
     * case redirectState is set to true at once.
     */
    fun redirectToPpi(data: SearchResultData?) {
        val redirectUrl =
            if (hasSearchTermAndUrl &&
                this.isLoggedIn &&
                data != null
                ) {
                // the last "ppi" group with a usable link decides the redirect
                var ppiUrl: String? = null
                // Only the first entry of a "ppi" group counts, and only when its linkUrl is not
                // blank.
                data.orderedNavigationGroups?.forEach { category ->
                    if (category.name == "ppi") {
                        val categoryData: List<CategoryData?>? = category.categoryData
                        if (!categoryData.isNullOrEmpty() &&
                            !categoryData[0]?.linkUrl.isNullOrBlank()) {
                            ppiUrl = categoryData[0]?.linkUrl
                        }
                    }
                }
                ppiUrl
            } else {
                null
            }

        if (!redirectUrl.isNullOrBlank()) {
            loadPpiUrlResults(redirectUrl)
        } else {
            redirectState.value = true
        }
    }

    /**
     * Replaces the shown products with those of the page at the ppi link; all statuses that reach
     * collect set redirectState to true.
     */
    private fun loadPpiUrlResults(url: String?) {
        viewModelScope.launch(dispatcher + exceptionHandler) {
            if(url == null) return@launch
            repository
                .fetchDocument(url)
                .catch {
                    loadingState.value = false
                }
                .collect { response: Resource<*> ->
                    when (response.status) {
                        ResourceStatus.LOADING -> {
                            loadingState.value = true
                        }
                        ResourceStatus.SUCCESS -> {
                            (response.data as? ApiSuccessResponse<*>)?.body?.let { body ->
                                (body as SearchPageData).let {
                                    // Copies the products into a new list; a page with no products
                                    // gives an empty list.
                                    val products: MutableList<Product> =
                                        ArrayList(it.searchResultData?.products.orEmpty())
                                    this@SearchViewModel.products.value = products
                                }

                            }
                            this@SearchViewModel.redirectState.value = true
                        }
                        ResourceStatus.ERROR -> {
                            (response.data as? ApiErrorResponse)?.let {
                                analytics.trackSiteError(
                                    it.requestPair,
                                    it.responseCode
                                )
                            }
                            redirectState.value = true
                            errorMessage.value = resourceProvider.getString(R.string.something_went_wrong
                            )
                        }
                        else -> {
                            this@SearchViewModel.redirectState.value = true
                        }
                    }
                }
        }
    }
}
