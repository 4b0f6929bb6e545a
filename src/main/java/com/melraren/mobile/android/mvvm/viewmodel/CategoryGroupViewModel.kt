/*
 * Loads category groups in two independent ways and exposes the results and failures as LiveData.
 * A URL posted through updateSearchQuery drives categories, which switches to a new repository
 * LiveData for each URL. Calling search instead launches a coroutine that collects the suggestions
 * flow. SearchCollector turns each emitted Resource into a group list on groups or a message on
 * error, and reports failed requests to analytics. Uncaught failures in that coroutine reach
 * CategoryErrorHandler, which only logs them.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.category.group.CategoryGroupData
import com.melraren.api.data.category.group.L0CategoriesGroupResultsData
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import analytics.AdobeAnalyticsTracker
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.ApiService
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CategoryGroupViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val repository: ApiService,
    private val resourceProvider: ResourceProvider,
    private val adobeAnalytics: AdobeAnalyticsTracker
) : ViewModel() {
    /**
     * Added to the launch context in search, so an uncaught exception from the request or its
     * collection is logged here instead of reaching the thread's default handler.
     */
    private val exceptionHandler = CategoryErrorHandler()
    private val searchQuery = MutableLiveData<String>()

    /**
     * Each new URL swaps in a fresh source from fetchGroupsLiveData, and values from the previous
     * URL's source stop reaching observers. Nothing is fetched until categories has an active
     * observer.
     */
    internal val categories = searchQuery.switchMap { url ->
        fetchGroupsLiveData(url)
    }
    val publicCategories = categories
    private val mutableGroups = SingleLiveEvent<List<CategoryGroupData>>()
    val groups: LiveData<List<CategoryGroupData>> = mutableGroups
    private val mutableError = SingleLiveEvent<String>()
    val error: LiveData<String> = mutableError

    /**
     * Returns the launched Job. Each call starts a separate collection, so overlapping calls can
     * both write to groups and error.
     */
    fun search(searchOption: String) =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            val response = repository.getSearchSuggestions(searchOption)
            response.collect(SearchCollector(this))
        }

    fun updateSearchQuery(url: String) {
        searchQuery.postValue(url)
    }

    // observeUrl fetches the category groups, so its data is that response
    @Suppress("UNCHECKED_CAST")
    private fun fetchGroupsLiveData(url: String) =
        repository.observeUrl(url) as LiveData<Resource<ApiResponse<L0CategoriesGroupResultsData>>>

    private inner class SearchCollector(
        private val scope: CoroutineScope
    ) : FlowCollector<Resource<Any?>> {
        override suspend fun emit(response: Resource<Any?>) {
            handleResponse(response)
        }

        // SUCCESS with a non-null body publishes the groups. SUCCESS without a body, ERROR and
        // EMPTY all publish the same generic message. Any other status, such as LOADING, is
        // ignored.
        private suspend fun handleResponse(response: Resource<Any?>) = when (response.status) {
            ResourceStatus.SUCCESS -> {
                // The as? cast checks only the ApiSuccessResponse class because the list type is
                // erased; data of any other class gives a null body and the error branch.
                val body =
                    (response.data as? ApiSuccessResponse<List<CategoryGroupData>>)?.body
                if (body != null) {
                    mutableGroups.value = body
                } else {
                    mutableError.value = resourceProvider.getString(R.string.something_went_wrong)
                }
            }
            ResourceStatus.ERROR -> {
                val body =
                    (response.data as? ApiErrorResponse)
                // Analytics is reported only when data is an ApiErrorResponse, but the message
                // below is published either way.
                body?.let {
                    trackCategoryRequest(it.requestPair, it.responseCode)
                }
                mutableError.value = resourceProvider.getString(R.string.something_went_wrong)
            }
            ResourceStatus.EMPTY -> {
                val body =
                    (response.data as? ApiErrorResponse)
                body?.let {
                    trackCategoryRequest(it.requestPair, it.responseCode)
                }
                mutableError.value = resourceProvider.getString(R.string.something_went_wrong)
            }
            else -> {}
        }

    }

    fun trackEvent(categoryName: String?, categoryCode: String?,position:Int) {
        adobeAnalytics.trackNavigationCategory(
            categoryName,
            categoryCode, position
        )
        Log.d(
            CATEGORY_GROUP_VIEW_MODEL,
            "messageforlo $categoryName"
        )
    }

    /**
     * Reports a failed request's pair and response code as a site error; SearchCollector calls it
     * for ERROR and EMPTY responses.
     */
    fun trackCategoryRequest(
        requestPair: Pair<*, *>, status: Int
    ) {
        adobeAnalytics.trackSiteError(requestPair, status)
    }

    companion object {
        private const val CATEGORY_GROUP_VIEW_MODEL = "L0CategoriesGroupViewModel"
    }

    /**
     * Logs the exception message under the view model's tag and prints the stack trace; nothing is
     * retried or published to error.
     */
    private class CategoryErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError(CATEGORY_GROUP_VIEW_MODEL, "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }

}
