package app.bulkadd

import analytics.AdobeAnalyticsTracker
import app.remote.ApiService
import com.melraren.api.data.search.SearchPageData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow

/**
 * Runs searches through the [repository] and maps the responses to [Resource]s of [SearchPageData].
 * Search errors are sent to the [analytics] tracker.
 */
class SearchUseCase(
    private val repository: ApiService,
    private val analytics: AdobeAnalyticsTracker,
    private val resourceProvider: ResourceProvider
) {

    /**
     * Search using the given [url]. If the search response contains an error, it is sent to Adobe Analytics.
     *
     * @param url the URL of the search
     * @return Flow of [Resource] of [SearchPageData], or an empty flow when [url] is null or blank
     */
    suspend fun search(url: String?): Flow<Resource<SearchPageData>> {
        // Null or blank URLs never reach the repository; collectors see completion with no items.
        if (url.isNullOrBlank()) {
            return emptyFlow()
        }

        var requestUrl: String = url
        if (requestUrl.contains("|+")) {
            requestUrl = requestUrl.replace("|+", "|%2B")
        }

        if (requestUrl.startsWith("/category/brand", ignoreCase = true)) {
            val parts = requestUrl.split("\\?".toRegex(), limit = 2)
            if (parts.size == 1) {
                // no query, just path
                requestUrl = requestUrl.replace("+", " ")
            } else if (parts.size >= 2) {
                requestUrl = parts[0].replace("+", " ") + "?" + parts[1].toString()
            }
        }

        val flow = repository.fetchDocument(requestUrl)
        return SearchResultFlow(flow)
    }

    /**
     * Returns a map holding [url] under the "URL" key when it points at a versioned category endpoint,
     * otherwise null.
     *
     * @param url the URL to check
     * @return the map with the URL, or null
     */
    fun buildUrlParams(url: String): Map<String, String>? {
        // Example: "/api/v2/category" and "/api/v2/category?searchOption=x" match.
        // "/api/v10/category" does not, because \d takes one digit, and a query starting with any
        // other key fails too.
        return if (Regex("^.*/v\\d/category$").matches(url) || Regex("^.*/v\\d/category\\?searchOption=.*$").matches(url)) {
            mapOf("URL" to url)
        } else {
            null
        }
    }

    /**
     * A Flow that performs some tracking and error handling before passing the result to whoever is collecting.
     *
     * @property source the source content this flow will utilize.
     */
    inner class SearchResultFlow(private val source: Flow<Resource<*>>) : Flow<Resource<SearchPageData>> {
        /**
         * Each upstream item yields exactly one emitted Resource, in the same order; LOADING
         * carries no data.
         */
        override suspend fun collect(collector: FlowCollector<Resource<SearchPageData>>) {
            source.collect { result ->
                val resource: Resource<SearchPageData> = when (result.status) {
                    ResourceStatus.LOADING -> Resource.loading()

                    // A payload that is not an ApiSuccessResponse, or has a null body, becomes the
                    // generic error; a non-null body of another type makes the cast throw.
                    ResourceStatus.SUCCESS -> {
                        // SUCCESS STATE
                        val body = (result.data as? ApiSuccessResponse<*>)?.body as SearchPageData?
                        if (body != null) {
                            Resource.success(body)
                        } else {
                            Resource.error(resourceProvider.getString(R.string.something_went_wrong), null)
                        }
                    }

                    // ERROR AND EMPTY GO HAND IN HAND
                    ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                        // TRACK THE ERROR
                        val errorResponse = result.data as? ApiErrorResponse
                        // Only ApiErrorResponse payloads are tracked; other ERROR or EMPTY results
                        // emit the same generic message without analytics.
                        if (errorResponse != null) {
                            analytics.trackSiteError(errorResponse.requestPair, errorResponse.responseCode)
                        }
                        Resource.error(resourceProvider.getString(R.string.something_went_wrong), null)
                    }
                }
                // emit suspends until the downstream collector takes the item, so a slow collector
                // holds back the source.
                collector.emit(resource)
            }
        }
    }
}
