/*
 * Loads a search page from a URL and maps it into LiveData states the screen observes: loading,
 * error, no results, a redirect message, the page itself and category items. fetchSearchPage may
 * add a custom catalog option to the URL, then collects the repository flow. On success it stores
 * the page and calls loadCategoriesFromSearch, which reads that stored page back to pick no
 * results, categories or error. onSearchRequested reuses a stored page that has search results, or
 * refetches from searchUrl, which updateSearchUrl must set first. The Boolean states pass through
 * distinctUntilChanged, so observers see only changes.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.bulkadd.NonNullLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import model.CategoryListItem
import app.remote.ApiService
import com.melraren.api.data.search.ProductCategory
import com.melraren.api.data.search.Redirect
import com.melraren.api.data.search.SearchPageData
import com.melraren.api.data.user.SearchOptionLabel
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.UserSession2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

class SearchPageViewModel(
    private val dispatcher : CoroutineDispatcher,
    private val repository: ApiService,
    private val resourceProvider: ResourceProvider,
    private val userSingleton: UserSession2,
    private val analytics: AdobeAnalyticsTracker
) : ViewModel() {

    /**
     * Added to both launched coroutines so their uncaught exceptions are logged.
     */
    private val exceptionHandler = SearchExceptionHandler()

    /**
     * Only updateSearchUrl changes this, because fetchSearchPage shadows it with a local.
     */
    var searchUrl: String = ""
        private set


    /**
     * Starts false and is set only to true here, once category items are published.
     */
    private val _categories = NonNullLiveData(false)
    val categoriesLiveData: LiveData<Boolean> = _categories.distinctUntilChanged()


    private val _redirect = SingleLiveEvent<String>()
    val redirectLiveData: LiveData<String> = _redirect

    private val _noResults = NonNullLiveData(false)
    val noResultsLiveData: LiveData<Boolean> = _noResults.distinctUntilChanged()

    private val _searchPage = SingleLiveEvent<SearchPageData>()
    val searchPageLiveData: LiveData<SearchPageData> = _searchPage

    private val _categoryItems = SingleLiveEvent<List<CategoryListItem>>()
    val categoryItemsLiveData: LiveData<List<CategoryListItem>> = _categoryItems


    private val _error = NonNullLiveData(false)
    val errorLiveData: LiveData<Boolean> = _error.distinctUntilChanged()

    /**
     * Starts true, so the screen shows loading before any fetch.
     */
    private val _loading = NonNullLiveData(true)
    val loadingLiveData: LiveData<Boolean> = _loading.distinctUntilChanged()

    fun fetchSearchPage(Url: String) = viewModelScope.launch(dispatcher + exceptionHandler) {
        var searchUrl: String = Url
        _loading.value = true

        // Only signed-in custom catalog users get an option. Label 1 wins, and label 2 is used
        // only when label 1 or its option is null.
        if (userSingleton.hasFirstName() && userSingleton.isCustomCatalogUser) {
            val customCatalogSessionDO =userSingleton.userInfo?.customCatalogSessionDO

            val searchOptionLabel1: SearchOptionLabel? = customCatalogSessionDO?.searchOptionLabel1
            val searchOptionLabel2: SearchOptionLabel? = customCatalogSessionDO?.searchOptionLabel2

            if (searchOptionLabel1 != null && searchOptionLabel1.searchOption != null) {
                searchUrl = AppUtils.addCustomCatalogToURL(searchUrl, searchOptionLabel1.searchOption)
            } else if (searchOptionLabel2 != null && searchOptionLabel2.searchOption != null) {
                searchUrl = AppUtils.addCustomCatalogToURL(searchUrl, searchOptionLabel2.searchOption)
            }
        }

        // If the flow throws, the categories are rebuilt from whatever page is stored. Example:
        // when a first fetch fails, the stored page is null, its view type never matches
        // "category", and so error becomes true and loading false.
        repository.fetchDocument(searchUrl)
            .catch { loadCategoriesFromSearch() }
            .collect { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> {
                    _loading.value = true
                }

                ResourceStatus.SUCCESS -> {
                    // Unwrap ApiSuccessResponse
                    val body = (resource.data as? ApiSuccessResponse<*>)?.body as SearchPageData?
                    if (body != null) {
                        _searchPage.value = body
                    } else {
                        // A missing body posts the generic message but still falls through to the
                        // category load below.
                        _redirect.value = resourceProvider.getString(R.string.something_went_wrong)
                    }
                    // This launches separately on Main, so it reads the page stored above when it
                    // runs.
                    loadCategoriesFromSearch()
                }

                ResourceStatus.ERROR -> {
                    val err = resource.data as? ApiErrorResponse
                    // Only an ApiErrorResponse payload is sent to analytics, and the user sees the
                    // generic message either way.
                    if (err != null) analytics.trackSiteError(err.requestPair, err.responseCode)
                    _loading.value = false
                    _redirect.value = resourceProvider.getString(R.string.something_went_wrong)
                }

                else -> {
                    _loading.value = false
                    _redirect.value = resourceProvider.getString(R.string.something_went_wrong)
                }
            }
        }
    }

    /**
     * A page that has search results is reused without network. With no page and a blank URL,
     * nothing happens.
     */
    fun onSearchRequested() {
        if (_searchPage.value?.searchResultData != null) {
            handleSearchPage(_searchPage.value)
        }else if(searchUrl.isNotBlank()){
            fetchSearchPage(searchUrl)
        }
    }

    fun updateSearchUrl(urlString: String) {
        searchUrl = urlString
    }

     /**
      * This appends to existing items rather than replacing them. Example: with 3 items shown, a
      * category page with 2 categories publishes 5, and a repeat call publishes 7.
      */
     fun handleSearchPage(data: SearchPageData?) {
        val categoryData = ArrayList<CategoryListItem>()
        _categoryItems.value?.let { categoryData.addAll(it) }

        if (data != null) {
            if ("category".equals(data.viewType, ignoreCase = true)) {
                if (data.productCategories != null) {
                    data.productCategories.forEach { productCategory ->
                        categoryData.add(
                            CategoryListItem(
                                code = productCategory.code,
                                name = productCategory.name,
                                imageUrl = productCategory.pictureUrl,
                                url = productCategory.searchUrl,
                                sectionTitle = null,
                            ),
                        )
                    }

                    // An empty category list still publishes the unchanged items and sets
                    // categories true.
                    _categoryItems.value = categoryData
                    _categories.value = true

                }
            }
        }

        // Loading is cleared for every input, null included.
        _loading.value = false
    }


    companion object {
        /**
         * Read by the nested exception handler.
         */
        private val TAG: String = SearchPageViewModel::class.java.simpleName
    }

    /**
     * Always runs on Main, whatever dispatcher was injected.
     */
    private fun loadCategoriesFromSearch() = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {

        val current = _searchPage.value

        val searchRedirect: Redirect? = current?.searchResultData?.searchRedirect?.redirect
        val url: String? = searchRedirect?.url

        // A redirect URL only flags no results. No navigation happens here.
        if (!url.isNullOrBlank()) {
            _loading.value = false
            _noResults.value = true
        } else {
            // No redirect; look for category nodes
            val linearLayoutCategories = ArrayList<CategoryListItem>()

            // The nullable equals treats a null page or view type as not a category.
            val isCategoryType = current?.viewType.equals("category", ignoreCase = true)
            val hasProductCategories = current?.productCategories != null

            if (isCategoryType) {
                if (hasProductCategories) {
                    val list: List<ProductCategory>? = _searchPage.value?.productCategories
                    list?.let { categories ->
                        for (category in categories) {
                            // This destructures by position. Reordering ProductCategory's
                            // properties would change which fields fill code, name, pictureUrl and
                            // categorySearchUrl.
                            val (_, code, _, _, _, _, name, _, pictureUrl, _, _, categorySearchUrl) = category
                            linearLayoutCategories.add(
                                CategoryListItem(
                                    code = code,
                                    name = name,
                                    imageUrl = pictureUrl,
                                    url = categorySearchUrl,
                                    sectionTitle = null
                                )
                            )
                        }
                    }
                }

                // A category page with no categories posts nothing, so loading and error keep
                // their current values.
                if (linearLayoutCategories.size > 0) {
                    _categoryItems.value = linearLayoutCategories
                    _categories.value = true
                    _loading.value = false
                }
            } else {
                // Only a page that is not a category and has no redirect becomes an error.
                _error.value = true
                _loading.value = false
            }
        }

    }


    private class SearchExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError(TAG, "ERROR: ${exception.message}")
            exception.printStackTrace()
        }


    }

}
