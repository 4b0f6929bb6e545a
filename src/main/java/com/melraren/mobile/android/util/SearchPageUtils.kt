package com.melraren.mobile.android.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.melraren.api.data.search.SearchNavigationPath
import com.melraren.api.data.search.SearchPageData
import com.melraren.mobile.android.util.SearchPageHelper.Companion.addBackCallback

/**
 * SearchPageHelper under the name the search screens and view models use.
 */
object SearchPageUtils : ViewVisibility {

    interface SearchResultCallback : SearchPageHelper.SearchResultCallback

    fun getNavigationPaths(data: SearchPageData?) = SearchPageHelper.getNavigationPaths(data)

    // As SearchPageHelper's View.setGoneOrVisible, true hides the view.
    override fun setGoneOrVisible(view: View, shouldBeVisible: Boolean) = setViewShown(view, !shouldBeVisible)

    fun navigationPaths(data: SearchPageData?) = SearchPageHelper.getNavigationPaths(data)

    fun navigationPathsOf(data: SearchPageData?) = SearchPageHelper.getNavigationPaths(data)

    fun getHeadingText(navigationPaths: List<SearchNavigationPath>, searchParams: Bundle?, data: SearchPageData?) =
        SearchPageHelper.buildFilterSummary(navigationPaths, searchParams, data)

    fun getSearchUrl(data: SearchPageData?): String? = data?.searchResultData?.currentSearchUrl

    // The attribute filter screen hands this back as the selected filter option's URL.
    fun getLabel(data: SearchPageData?): String? = getSearchUrl(data)

    // A filter option's check mark shows only while the option is selected.
    fun setSelectionState(checkView: View, selected: Boolean) = setViewShown(checkView, selected)

    fun resetSelectionState(checkView: View) = hideView(checkView)

    fun joinNames(navigationPaths: List<SearchNavigationPath>, searchParams: Bundle?, data: SearchPageData?) =
        SearchPageHelper.buildFilterSummary(navigationPaths, searchParams, data)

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

    // A search page's toolbar (the shell's action bar) is shown while the page loads.
    fun setupToolbar(toolbar: View) = showView(toolbar)
}
