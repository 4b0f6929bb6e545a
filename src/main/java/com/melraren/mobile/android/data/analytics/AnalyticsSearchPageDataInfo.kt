/*
 * Condenses search page data into analytics fields. create follows the nullable chain from page to
 * search result to navigation paths. It keeps the whole path list, the internal search term type
 * and the first path's value. Wherever a link in the chain is null, it uses an empty list or an
 * empty string.
 */
package com.melraren.mobile.android.data.analytics

import com.melraren.api.data.search.SearchNavigationPath
import com.melraren.api.data.search.SearchPageData
import com.melraren.api.data.search.SearchResultData
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

data class AnalyticsSearchPageDataInfo(
    @JvmField  val navigationPaths: List<SearchNavigationPath>,
    @JvmField  val digitalDataInternalSearchTermType: String = "",
    @JvmField  val navigationPathsFirstValue: String = ""
) {
    companion object {

        @JvmStatic
        fun create(searchPageData: SearchPageData?): AnalyticsSearchPageDataInfo {
            val searchResultData: SearchResultData? = searchPageData?.searchResultData

            // The path list is read twice from the same chain. firstOrNull stops an empty list
            // from throwing, so when there are no paths the first value is an empty string.
            return AnalyticsSearchPageDataInfo(
                    searchResultData
                            ?.searchNavigationPaths
                            ?.navigationPathStream
                            .orEmpty(),

                    searchPageData
                            ?.digitalData
                            ?.internalSearch
                            ?.searchTermType
                            .orEmpty(),

                    searchResultData
                            ?.searchNavigationPaths
                            ?.navigationPathStream
                            ?.firstOrNull()
                            ?.value.orEmpty()
            )
        }
    }
}
