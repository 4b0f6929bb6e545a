package com.melraren.mobile.android.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.melraren.api.data.search.SearchPageData
import com.melraren.mobile.android.util.SearchPageHelper.Companion.addBackCallback

/**
 * SearchPageHelper under the name the search screens and view models use.
 */
object SearchPageUtils : ViewVisibility {

    interface SearchResultCallback : SearchPageHelper.SearchResultCallback

    fun getNavigationPaths(data: SearchPageData?) = SearchPageHelper.getNavigationPaths(data)

    fun navigationPaths(data: SearchPageData?) = SearchPageHelper.getNavigationPaths(data)

    fun navigateToSearchUrl(
        activity: Activity,
        searchUrl: String?,
        processSearchResults: SearchPageHelper.SearchResultCallback,
        showLoader: Boolean,
        suppressZeroResults: Boolean,
        useCustomCategory: Boolean
    ) = SearchPageHelper.navigateToSearchUrl(activity, searchUrl, processSearchResults, showLoader, suppressZeroResults, useCustomCategory)

    fun populateHeader(data: SearchPageData?, headerLayout: LinearLayout, context: Context, additionalSearchParams: Bundle?) =
        SearchPageHelper.populateHeader(data, headerLayout, context, additionalSearchParams)

    fun addBackCallback(activity: AppCompatActivity, onBackPressed: () -> Unit) = activity.addBackCallback(onBackPressed)
}
