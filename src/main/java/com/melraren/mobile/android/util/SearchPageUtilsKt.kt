/*
 * Forwards search page work and view visibility switches to shared helpers, and exposes them as
 * static methods for Java callers through @JvmStatic on the companion. Visibility calls go
 * straight to ViewUtils. Quantity text, callback invocation, header binding, heading lookup and
 * search navigation go to the companion of the package-level SearchPageHelper, held in helper.
 * getSelectedFilterUrl alone reads the data itself and gives null when the data or its result data
 * is null.
 */
package com.melraren.mobile.android.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.melraren.api.data.product.Product
import com.melraren.api.data.search.SearchPageData

/**
 * SearchPageHelper's search page functions and view switches, reached statically from Java and
 * Kotlin under this name.
 */
class SearchPageUtilsKt {

    /**
     * Inside this class this name hides the package-level SearchPageHelper, which is why
     * references to that one are written in full.
     */
    object SearchPageHelper : ViewVisibility

    /**
     * Adds nothing to the package-level interface it extends, so an implementation of it can be
     * passed wherever loadSearchResults expects the package-level type.
     */
    interface SearchResultCallback : com.melraren.mobile.android.util.SearchPageHelper.SearchResultCallback

    companion object {
        /**
         * Spelled out in full because the nested object above shadows the short name here.
         */
        private val helper = com.melraren.mobile.android.util.SearchPageHelper.Companion

        // After a refinement the page's current search URL is the one with the chosen filters.
        fun getSelectedFilterUrl(data: SearchPageData?): String? = data?.searchResultData?.currentSearchUrl

        @JvmStatic
        fun setGoneOrVisible(view: View, shouldBeGone: Boolean) = ViewUtils.setGoneOrVisible(view, shouldBeGone)

        @JvmStatic
        fun showView(view: View) = ViewUtils.showView(view)

        @JvmStatic
        fun show(view: View) = ViewUtils.show(view)

        @JvmStatic
        fun hideView(view: View) = ViewUtils.hideView(view)

        @JvmStatic
        fun hide(view: View) = ViewUtils.hide(view)

        @JvmStatic
        fun setViewShown(view: View, shouldBeVisible: Boolean) = ViewUtils.setViewShown(view, shouldBeVisible)

        @JvmStatic
        fun setVisible(view: View, shouldBeVisible: Boolean) = ViewUtils.setVisible(view, shouldBeVisible)

        @JvmStatic
        fun setViewVisible(view: View, shouldBeVisible: Boolean) = ViewUtils.setViewVisible(view, shouldBeVisible)

        @JvmStatic
        fun showOrHideView(view: View, shouldBeVisible: Boolean) = ViewUtils.showOrHideView(view, shouldBeVisible)

        @JvmStatic
        fun showViewIf(view: View, shouldBeVisible: Boolean) = ViewUtils.showViewIf(view, shouldBeVisible)

        @JvmStatic
        fun productQuantityText(quantity: Int, product: Product?): String = helper.formatQuantity(quantity, product)

        @JvmStatic
        fun invokeCallback(callBack: (Intent) -> Unit, intent: Intent) = helper.invokeCallback(callBack, intent)

        @JvmStatic
        fun populateHeader(data: SearchPageData?, headerLayout: LinearLayout, context: Context, additionalSearchParams: Bundle?) =
            helper.populateHeader(data, headerLayout, context, additionalSearchParams)

        /**
         * Runs the same populateHeader call with the same arguments, so it behaves exactly like
         * populateHeader.
         */
        @JvmStatic
        fun showHeader(data: SearchPageData?, headerLayout: LinearLayout, context: Context, additionalSearchParams: Bundle?) =
            helper.populateHeader(data, headerLayout, context, additionalSearchParams)

        /**
         * Also the plain populateHeader call; no separate no-results step happens here.
         */
        @JvmStatic
        fun bindNoResultsHeader(data: SearchPageData?, headerLayout: LinearLayout, context: Context, additionalSearchParams: Bundle?) =
            helper.populateHeader(data, headerLayout, context, additionalSearchParams)

        @JvmStatic
        fun pageHeading(data: SearchPageData?): String? = helper.getPageHeading(data)

        /**
         * Every argument goes unchanged and in the same order to navigateToSearchUrl. Swapping two
         * of the boolean flags at a call site would still compile.
         */
        @JvmStatic
        fun loadSearchResults(
            activity: Activity,
            searchUrl: String?,
            processSearchResults: com.melraren.mobile.android.util.SearchPageHelper.SearchResultCallback,
            showLoader: Boolean,
            suppressZeroResults: Boolean,
            useCustomCategory: Boolean
        ) = helper.navigateToSearchUrl(activity, searchUrl, processSearchResults, showLoader, suppressZeroResults, useCustomCategory)
    }
}
