/*
 * Turns search page responses from the server into screen content and navigation. populateHeader
 * builds the message header rows, with bold or clickable terms, and redirectByViewType picks the
 * activity that matches a response's viewType. navigateToSearchUrl fetches a URL, follows server
 * redirects by calling itself again, and then passes the response through redirectByViewType to a
 * SearchResultCallback. Whenever navigateToSearchUrl or redirectByViewType opens another screen,
 * they finish the calling activity, and the callback, if reached, receives null. Smaller helpers
 * build filter summaries and paging URLs, choose a page heading, format quantities and switch view
 * visibility. No state is kept between calls; everything comes from the passed-in data, views and
 * activity.
 */
package com.melraren.mobile.android.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import analytics.AdobeAnalyticsTracker
import app.binding.SolrSearchResultsMessagesHeaderBinding
import app.binding.TieredSearchMessagesHeaderBinding
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.product.Product
import com.melraren.api.data.search.Category
import com.melraren.api.data.search.Message
import com.melraren.api.data.search.SearchNavigationPath
import com.melraren.api.data.search.SearchPageData
import com.melraren.api.util.ApiCallback
import com.melraren.api.util.ApiUrls
import com.melraren.api.util.RetrofitQueue
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity
import com.melraren.mobile.android.mvvm.view.activities.ProductSearchResultsActivity
import com.melraren.mobile.android.ui.activities.CrossCategoryActivity
import com.melraren.mobile.android.ui.activities.CustomCatgActivity
import com.melraren.mobile.android.ui.activities.NoResultsActivity
import com.melraren.mobile.android.ui.activities.TieredSearchActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import retrofit2.Call
import java.net.URLEncoder

/**
 * Helper functions for displaying search page content.
 */
class SearchPageHelper {
    companion object {
        /**
         * Renders the search page messages into the header layout.
         *
         * @param data The search page data to render.
         * @param headerLayout The layout in which the header should appear.
         * @param context The context used to inflate views and resolve resources.
         * @param additionalSearchParams Extra search parameters; not read here.
         */
        @JvmStatic
        fun populateHeader(data: SearchPageData?, headerLayout: LinearLayout, context: Context, additionalSearchParams: Bundle?) {
            // Only zero-result responses get the "you may be interested" text and the
            // all-categories link that are appended after the rows.
            val showOpenCategoryPageLink = "searchResultsZero" == data?.viewType
            // True when the current search URL ends with "/category" or "/category/brand",
            // ignoring case; for example ".../v1/Category/Brand" counts, and a null URL gives
            // false. When true, the first message row is blanked later.
            val isOnCategoryPage =
                data?.searchResultData?.currentSearchUrl?.let { currentSearchUrl ->
                    currentSearchUrl.endsWith("/category/brand", true) ||
                        currentSearchUrl.endsWith("/category", true)
                } ?: false

            val sameViewType = data?.viewType == data?.viewType
            // Whenever multiLevelCategoriesBreadth has entries, the tiered two-line layout
            // replaces all header content and the method returns before the generic row loop runs.
            if (sameViewType && !data?.searchResultData?.multiLevelCategoriesBreadth.isNullOrEmpty()) {
                headerLayout.removeAllViews()
                headerLayout.visibility = View.VISIBLE
                val binding =
                    TieredSearchMessagesHeaderBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, headerLayout, false)
                val view = binding.root
                val textHeader = binding.tieredSearchResultsTextLine1
                // The first and second messages of the first row fill the two placeholders of the
                // format string, with missing ones becoming empty strings, and the result goes
                // through HtmlTextFormatter.toSpanned.
                val message = data?.searchMessage?.messages?.firstOrNull()?.firstOrNull()?.message ?: ""
                textHeader.text = HtmlTextFormatter.toSpanned(
                    context.getString(
                        R.string.no_results_l0_sub_categories_text,
                        message,
                        data?.searchMessage?.messages?.firstOrNull()?.getOrNull(1)?.message ?: ""
                    )
                )
                val textHeader2 = binding.tieredSearchResultsTextLine2
                // Takes the first message of the second row, so a response with only one row
                // leaves this line with null text.
                textHeader2.text = data?.searchMessage?.messages?.getOrNull(1)?.firstOrNull()?.message
                headerLayout.addView(view)
                return
            }
            // Without messages the method returns here, leaving any views and visibility the
            // header already had.
            val messages = data?.searchMessage?.messages ?: return

            headerLayout.removeAllViews()
            headerLayout.visibility = View.VISIBLE
            var layoutParams: LinearLayout.LayoutParams
            // Holds the most recently inflated row view, so its bottom padding can be cleared once
            // the loop ends.
            var textHeader: TextView? = null
            for (x in 0..messages.lastIndex) {
                val row = messages[x]
                // Each row's pieces are trimmed and joined with single spaces; highlighted pieces
                // are also collected so they can be styled after the text is complete.
                var rowText = ""
                val boldedTerms = ArrayList<Message>()
                for (m in row) {
                    if (m.highlighted == true) {
                        boldedTerms.add(m)
                        m.message?.let {
                            rowText += it.trim() + " "
                        }
                    } else {
                        if (m.message != null) {
                            // A lone "." is pulled back against the previous word, so the pieces
                            // "Showing", "drills", "." give "Showing drills. " instead of "Showing
                            // drills . ".
                            if ("." == m.message.trim()) {
                                rowText = rowText.trim() + m.message.trim() + " "
                            } else {
                                rowText += m.message.trim() + " "
                            }
                        }

                    }
                }
                // Drops a two-piece first row whose second piece added nothing after trimming,
                // such as a null or blank message, because only the first piece would then remain.
                if ((x == 0) && (row.size == 2) && (rowText.trim() == row[0]?.message?.trim())) {
                    rowText = ""
                }
                // Rows that end up blank are skipped before any view is inflated for them.
                if (HtmlTextFormatter.isBlank(rowText)) {
                    continue
                }

                // A fresh row view is inflated without attaching it (attachToParent is false); it
                // is added to headerLayout only at the end of this iteration.
                textHeader =
                    SolrSearchResultsMessagesHeaderBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, headerLayout, false).headerText

                // On category pages the first row is cleared, and because the breadcrumb step
                // below is skipped for them, the blank check then drops that row.
                if (x == 0 && isOnCategoryPage) {
                    rowText = ""
                } else {
                    rowText = rowText.trim()
                }
                // For the first row, when the response carries no searchResultData, the last
                // breadcrumb's name is appended as "name." and bolded unless the row already
                // contains it. For example, "Results for" plus "Drills" becomes "Results for
                // Drills.". A null display name matches through contains(""), so nothing is
                // appended.
                if ((x == 0 && !isOnCategoryPage) && data?.searchResultData == null) {
                    data?.breadCrumbData?.breadCrumbItems?.let { breadCrumbItems ->
                        val item = breadCrumbItems.lastOrNull() ?: return@let
                        if (!rowText.contains(item.displayName ?: "")) {
                            rowText = rowText.trim() + " " + item.displayName + "."
                            boldedTerms.add(Message(true, item.displayName, null))
                        }
                    }

                }

                // This prevents empty header spacing on screen
                if (HtmlTextFormatter.isBlank(rowText)) {
                    continue
                }

                // Each span covers only the first occurrence of its term in the row, so a repeated
                // term is styled once, and a term that is not found is left unstyled.
                val outputText = SpannableStringBuilder(rowText)
                for (term in boldedTerms) {
                    val style = StyleSpan(Typeface.BOLD)
                    // On click, the span runs a new search for the term's URL from whichever
                    // activity is current at that moment; the cast requires that activity to be a
                    // BaseActivity.
                    val span =
                        object : ClickableSpan() {
                            override fun onClick(textView: View) {
                                val activity = MelrarenMobileApplication.getInstance().currentActivity
                                SearchNavigator.performSearchWithoutCatalogs(
                                    activity as BaseActivity,
                                    null,
                                    term.url,
                                    false,
                                    false,
                                    false,
                                    object :
                                        SearchNavigator.SearchResultsListener {
                                        override fun onResults(searchPageData: SearchPageData) {

                                        }

                                        override fun onNoResults() {

                                        }
                                    }
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                // Keeps the span's link colour but removes the default underline.
                                ds.isUnderlineText = false
                            }
                        }

                    if (!term.message.isNullOrEmpty()) {
                        // Terms without a URL are only bolded; terms with a URL get the clickable
                        // span instead, which does not add bold.
                        if (HtmlTextFormatter.isBlank(term.url)) {
                            val startIndex = rowText.indexOf(term.message, ignoreCase = false)
                            // The second indexOf gives the same start, so the end is start plus
                            // the term's length. In "Results for Drills." the term "Drills" gives
                            // 12 to 18. A missing term gives a start of -1, which the check below
                            // rejects.
                            val endIndex = rowText.indexOf(term.message, ignoreCase = false) + term.message.length
                            if (startIndex >= 0 && endIndex <= outputText.length) {
                                outputText.setSpan(style, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        } else {
                            val startIndex = rowText.indexOf(term.message, ignoreCase = false)
                            val endIndex = rowText.indexOf(term.message, ignoreCase = false) + term.message.length
                            if (startIndex >= 0 && endIndex <= outputText.length) {
                                outputText.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }

                }

                // The inflated row's params are treated as LinearLayout params; the 15 start
                // margin is in raw pixels, not dp.
                layoutParams = textHeader.layoutParams as LinearLayout.LayoutParams
                layoutParams.marginStart = 15
                // Set the text
                textHeader.text = outputText
                // LinkMovementMethod is required for touches on a ClickableSpan to reach its
                // onClick.
                textHeader.movementMethod = LinkMovementMethod.getInstance()

                headerLayout.addView(textHeader)

            }

            // The two views below are plain TextViews built in code with pixel sizes; they follow
            // the message rows in the header.
            if (showOpenCategoryPageLink) {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val tvResults = TextView(context)
                layoutParams.topMargin = 40
                layoutParams.marginStart = 15
                tvResults.setPadding(15, 15, 15, 20)
                tvResults.setTextSize(15f)
                tvResults.setTextColor(ContextCompat.getColor(context, R.color.black))
                tvResults.layoutParams = layoutParams
                tvResults.text = context.getString(R.string.you_may_be_interested)
                headerLayout.addView(tvResults)

                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val tvCategoryLink = TextView(context)
                tvCategoryLink.setPadding(0, 15, 15, 10)
                tvCategoryLink.setTextSize(15f)
                tvCategoryLink.setTextColor(ContextCompat.getColor(context, R.color.blue))
                layoutParams.weight = 1f
                layoutParams.gravity = Gravity.END
                tvCategoryLink.layoutParams = layoutParams
                tvCategoryLink.setTypeface(null, Typeface.BOLD)
                tvCategoryLink.text = context.getString(R.string.all_product_categories)
                // The link opens the category screen through openCategoryPage, using the context
                // that was given to populateHeader.
                tvCategoryLink.setOnClickListener { v -> openCategoryPage(context, v) }
                tvCategoryLink.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_blue_24dp, 0)
                headerLayout.addView(tvCategoryLink)
            }

            // Clears the bottom padding of the last inflated row, so the header does not end with
            // extra space.
            if (textHeader != null) {
                textHeader.setPadding(textHeader.paddingLeft, textHeader.paddingTop, textHeader.paddingRight, 0)
            }
        }

        /**
         * Helper method to redirect to the activity that corresponds to the viewType
         * of the provided Search Page data.
         *
         * @param activity The activity that initiated the search that might be redirected from
         * @param data             The search page data (API response)
         * @param suppressZeroResults Keeps a zero results page with the caller instead of opening the no results screen.
         * @param useCustomCategory Denotes that the search came from a custom category scenario and remains in that flow.
         * @return The search page data object, or null when the caller is not to show it.
         */
        fun redirectByViewType(
                activity: Activity,
                data: SearchPageData?,
                suppressZeroResults: Boolean,
                useCustomCategory: Boolean) : SearchPageData? {
            // Null data, or data without a viewType, returns null without navigating anywhere.
            data?.viewType ?: return null
            var searchPageData = data
            // A server redirect URL takes priority over viewType. ProductSearchResultsActivity
            // opens with the URL and NLS_REDIRECT extras, and the current activity finishes.
            val linkUrl: String? = data.searchResultData?.searchRedirect?.redirect?.url
            if (!linkUrl.isNullOrBlank()) {
                val extras = Bundle()
                extras.putString("URL", linkUrl)
                extras.putBoolean("NLS_REDIRECT", true)
                val intent = FeatureRoutingIntent(activity, ProductSearchResultsActivity::class.java)
                intent.putExtras(extras)
                activity.startActivity(intent)
                activity.finish()
                return null
            }
            // Only "searchResults" and a suppressed zero-result page return the data. Every other
            // branch returns null, which tells the caller not to show it.
            when (data.viewType) {
                "searchResultsZero" -> if (suppressZeroResults) {
                    return searchPageData
                } else {
                    val intent = Intent(activity, NoResultsActivity::class.java)
                    // The whole response is passed as the Parcelable extra "SEARCH_DATA", and the
                    // current activity then finishes.
                    intent.putExtra("SEARCH_DATA", data as Parcelable)
                    activity.startActivity(intent)
                    activity.finish()
                    searchPageData = null
                }
                "tieredSearch" -> {
                    // In the custom category flow, CustomCatgActivity receives only the current
                    // search URL, not the response; TieredSearchActivity receives the full data.
                    if (useCustomCategory) {
                        val extras = Bundle()
                        extras.putString(
                            "URL",
                            data.searchResultData?.currentSearchUrl
                        )
                        val intent = Intent(activity, CustomCatgActivity::class.java)
                        intent.putExtras(extras)
                        activity.startActivity(intent)
                    } else {
                        TieredSearchActivity.start(
                            activity, data,
                            null
                        )
                    }
                    activity.finish()
                    searchPageData = null
                }
                "crossCategory" -> {
                    // Collects the navigation groups of every content slot.
                    val crossCategoryNavigationGroups =
                        ArrayList<Category>()
                    val contentMap = data.searchResultData?.searchContentData?.contentMap
                    if (contentMap != null) {
                        for ((_, value) in contentMap) {
                            for (section in value) {
                                section.searchNavigationGroups?.orderedNavigationGroups?.let {
                                    crossCategoryNavigationGroups.addAll(it)
                                }
                            }
                        }
                    }
                    // The custom category handling here matches the tiered branch; only the
                    // non-custom target, CrossCategoryActivity, differs.
                    if (useCustomCategory) {
                        val extras = Bundle()
                        extras.putString(
                            "URL",
                            data.searchResultData?.currentSearchUrl
                        )
                        val intent = Intent(activity, CustomCatgActivity::class.java)
                        intent.putExtras(extras)
                        activity.startActivity(intent)
                    } else {
                        CrossCategoryActivity.start(
                            activity,
                            data,
                            null
                        )
                    }
                    activity.finish()
                    searchPageData = null
                }
                "category" -> {
                    // Both targets receive the same "URL" extra; only the activity class depends
                    // on useCustomCategory.
                    if (useCustomCategory) {
                        val extras = Bundle()
                        extras.putString(
                            "URL",
                            data.searchResultData?.currentSearchUrl
                        )
                        val intent = Intent(activity, CustomCatgActivity::class.java)
                        intent.putExtras(extras)
                        activity.startActivity(intent)
                    } else {
                        val extras = Bundle()
                        extras.putString(
                            "URL",
                            data.searchResultData?.currentSearchUrl
                        )
                        val intent = Intent(activity, CategoriesActivity::class.java)
                        intent.putExtras(extras)
                        activity.startActivity(intent)
                    }
                    activity.finish()
                    searchPageData = null
                }
                "searchResults" -> {
                }
                else -> {
                    // An unknown viewType shows a long toast that names it and returns null, but
                    // unlike the other branches it leaves the current activity open.
                    Toast.makeText(
                            activity,
                            data.viewType + " is an unknown viewType.",
                            Toast.LENGTH_LONG)
                            .show()
                    searchPageData = null
                }
            }

            return searchPageData
        }

        /**
         * This performs a server call to retrieve search page data for a given search
         * URL and then either hands that information to the callback or redirects the user to
         * another activity based on the view type returned from the API.
         *
         * @param activity         The activity for which the progress updates will be displayed and where the search result data will be sent.
         * @param searchUrl        The search URL to be requested.
         * @param processSearchResults A class that gets the searchPageData and the url used for the call.
         * @param showLoader       Denotes whether to display a loading dialog while this is happening.
         * @param suppressZeroResults Passed on to [redirectByViewType].
         * @param useCustomCategory Denotes whether the initial search came from a custom category scenario and should remain in the flow.
         */
        fun navigateToSearchUrl(
                activity: Activity,
                searchUrl: String?,
                processSearchResults: SearchResultCallback,
                showLoader: Boolean,
                suppressZeroResults: Boolean,
                useCustomCategory: Boolean) {
            // A null or blank URL returns at once: no progress is shown and the callback is never
            // called.
            if (searchUrl.isNullOrBlank()) {
                return
            }
            var filteredSearchUrl = searchUrl
            // URLs ending in "/v<digit>/category", optionally followed by "?searchOption=...",
            // skip the network call and open a category screen directly, then finish; the callback
            // is not called. For example, ".../v2/category?searchOption=x" matches, while
            // ".../v10/category" does not, because \d matches a single digit.
            if (searchUrl.matches("^.*/v\\d/category$".toRegex()) ||
                    searchUrl.matches("^.*/v\\d/category\\?searchOption=.*$".toRegex())) {
                if (useCustomCategory) {
                    val extras = Bundle()
                    extras.putString("URL", searchUrl)
                    val intent = Intent(activity, CustomCatgActivity::class.java)
                    intent.putExtras(extras)
                    activity.startActivity(intent)
                } else {
                    // This is a special case where we should take the user to the categories activity
                    val extras = Bundle()
                    extras.putString("URL", searchUrl)
                    val intent = Intent(activity, CategoriesActivity::class.java)
                    intent.putExtras(extras)
                    activity.startActivity(intent)
                }
                activity.finish()
                return
            } else if (searchUrl.contains("|+")) {
                filteredSearchUrl = searchUrl.replace(
                    "|+",
                    "|%2B"
                )
            }
            var changedUrl = filteredSearchUrl
            // For brand category URLs, pluses before the first "?" become spaces and any query
            // after it is kept as is; "Power+Tools/category/brand" becomes "Power
            // Tools/category/brand". This branch starts again from searchUrl, so the "|+" rewrite
            // above does not carry into it.
            if (searchUrl.endsWith("/category/brand", ignoreCase = true)) {
                val split: List<String> = Regex("\\?").split(searchUrl, 2)
                changedUrl =
                    if (split.size == 1) {
                        searchUrl.replace("+", " ")
                    } else {
                        split[0].replace("+", " ") + "?" + split[1]
                    }
            }
            // The activity must be a BaseActivity, which supplies the network client, the progress
            // indicator and the error dialog.
            val baseActivity = activity as BaseActivity
            val client = baseActivity.networkClient
            val queue = RetrofitQueue.newInstance()
            // The loader appears only when showLoader is true, and both onSuccess and onError hide
            // it again.
            baseActivity.showProgress(showLoader)
            val call = client.fetchSearchPage(changedUrl)
            queue.enqueue(
                    call,
                    object : ApiCallback<SearchPageData>() {
                        override fun onSuccess(call: Call<*>, searchPageData: SearchPageData) {
                            baseActivity.showProgress(false)
                            baseActivity.run {
                                val orderedNavigationGroups: List<Category> =
                                        searchPageData.searchResultData?.orderedNavigationGroups  ?: emptyList()
                                val redirectUrl: String =
                                    searchPageData.searchResultData?.searchRedirect?.redirect?.url ?: ""
                                // if the orderedNavigationGroups is empty but we have a redirect url then
                                // rerun this request with the given redirect url
                                if (orderedNavigationGroups.isEmpty() && !redirectUrl.isBlank()) {
                                    // The redirect hop reuses every flag, so its callback receives
                                    // the redirect URL as searchUrl instead of the URL that was
                                    // first requested.
                                    navigateToSearchUrl(activity,redirectUrl,processSearchResults,showLoader,suppressZeroResults,useCustomCategory)
                                } else {
                                    // The callback receives the searchUrl that was requested, not
                                    // the rewritten changedUrl, and its data is null whenever
                                    // redirectByViewType navigated away or rejected the viewType.
                                    processSearchResults.onResult(showLoader, redirectByViewType(activity,searchPageData,suppressZeroResults,useCustomCategory), searchUrl)
                                }
                            }
                        }

                        // Any failure hides the loader, shows a generic error dialog and records
                        // the HTTP status with the analytics tracker; the callback is not called.
                        override fun onError(call: Call<*>, httpStatus: Int, errorObject: ErrorObject?, t: Throwable?) {
                            baseActivity.run {
                                showProgress(false)
                                showSimpleDialog(getString(R.string.something_went_wrong))
                                AdobeAnalyticsTracker.getInstance().trackNetworkError(call, httpStatus)
                            }
                        }
                    })
        }

        /**
         * Any null link along the chain gives a new empty list, so callers can always iterate the
         * result.
         */
        fun getNavigationPaths(data: SearchPageData?): List<SearchNavigationPath> =
            (data?.searchResultData?.searchNavigationPaths?.navigationPathStream) ?: ArrayList()

        /**
         * Joins the values of applied refinements as "a, b, ", keeping the trailing separator.
         * DIMENSION paths that carry an elementId are skipped. The technical, visual and
         * refine-keyword types are always added, so "Cordless" and "red" give "Cordless, red, ".
         * Any other type, and a null or empty path list, adds nothing.
         */
        fun buildFilterSummary(
            navigationPaths: List<SearchNavigationPath>,
            searchParams: Bundle?,
            data: SearchPageData?
        ): String {
            val nameBuilder = StringBuilder()
            for (searchNavigationPath in navigationPaths) {
                if (("DIMENSION" == searchNavigationPath.navigationType
                                && !TextUtils.isEmpty(searchNavigationPath.elementId))
                        || (searchParams?.getBoolean("FROM_BARCODE_SCANNER", false) == true &&
                                "KEYWORD" == searchNavigationPath.navigationType)) {
                    continue
                }

                // A DIMENSION path without an elementId counts only if its name matches a
                // displayName in orderedNavigationGroups; null data or missing groups drop it.
                if ("DIMENSION" == searchNavigationPath.navigationType) {
                    if (data != null
                        && data.searchResultData != null
                        && data.searchResultData?.orderedNavigationGroups != null) {
                        if (data.searchResultData?.orderedNavigationGroups!!.isEmpty()) {
                            continue
                        }

                        for (category in data.searchResultData?.orderedNavigationGroups!!) {
                            // The break adds the value once, even when several groups share the
                            // same displayName.
                            if (category.displayName == searchNavigationPath.name) {
                                nameBuilder.append(searchNavigationPath.value).append(", ")
                                break
                            }
                        }
                    }
                } else if ("TECHNICAL_ATTRIBUTE_DIMENSION" == searchNavigationPath.navigationType) {
                    nameBuilder.append(searchNavigationPath.value).append(", ")
                } else if ("REFINE_KEYWORD" == searchNavigationPath.navigationType) {
                    nameBuilder.append(searchNavigationPath.value).append(", ")
                } else if ("VISUAL_ATTRIBUTE_DIMENSION" == searchNavigationPath.navigationType) {
                    nameBuilder.append(searchNavigationPath.value).append(", ")
                }
            }
            return nameBuilder.toString()
        }

        /**
         * Builds the next-page URL from viewMoreUrl by replacing the cursor token with the
         * selected sort key. For example, "/s?q=x&cursorMark=abc" with a sort option
         * "/s?q=x&sortKey=price" and currentSearchUrl "/s?q=x" gives "/s?q=x&&sortKey=price",
         * which the cleanup reduces to "/s?q=x&sortKey=price". A null viewMoreUrl returns null.
         */
        fun buildViewMoreUrl(data: SearchPageData?): String? {
            var viewMoreUrl = data?.searchResultData?.viewMoreUrl
            // Without a next cursor the token is a bare "cursorMark=". The one-argument
            // URLEncoder.encode uses the platform default charset.
            val nextToken = data?.searchPaging?.nextCursorMark?.let {
                "cursorMark=" + URLEncoder.encode(it)
            } ?: "cursorMark="

            var sortKey = ""
            // A sort key is added only when viewMoreUrl has none of its own; it is the selected
            // option's URL with currentSearchUrl removed, ignoring case, which leaves its extra
            // query part.
            if (viewMoreUrl?.contains("sortKey=") == false) {
                val newSortKey = data?.searchPaging?.searchPageSortByOptions?.firstOrNull { it?.isSelected == true }?.url
                val currentSearchUrl = data?.searchResultData?.currentSearchUrl
                if (newSortKey != null && currentSearchUrl != null) {
                    sortKey = newSortKey.replace(currentSearchUrl, "", true)
                }
            }

            if (viewMoreUrl?.endsWith("/category/brand", ignoreCase = true) == true) {
                val split = Regex("\\?").split(viewMoreUrl, 2)
                viewMoreUrl =
                        if (split.size == 1) {
                            viewMoreUrl.replace("+", " ")
                        } else {
                            (split[0].replace("+", " ") + "?"
                                    + split[1])
                        }
            }

            if (viewMoreUrl != null) {
                // The token match ignores case. The doubled "&&" and the "?&" left behind by the
                // swap are then collapsed into single separators.
                return viewMoreUrl.replace(nextToken, sortKey, true)
                        .replace(
                                "&&",
                                "&"
                        )
                        .replace(
                                "?&",
                                "?"
                        )
            }
            return null
        }

        @JvmStatic
        fun getPageHeading(data: SearchPageData?): String? {
            // Only BRAND and CATEGORY pages get a heading, the SEO h1; any other or missing page
            // type gives null.
            return when (data?.pageMeta?.pageType) {
                "BRAND" -> data?.seoElement?.h1
                "CATEGORY" -> data?.seoElement?.h1
                else -> null
            }
        }

        /**
         * Opens the category page, in the custom catalog flow when that scenario applies.
         */
        private fun openCategoryPage(context: Context, view: View) {
            // The target URL always comes from ApiUrls.categoryUrl. Unlike the redirect helpers,
            // this starts the activity from the given context and finishes nothing.
            val extras = Bundle()
            extras.putString("URL", ApiUrls.categoryUrl(context))
            val intent = if (UserSession2.getInstance().isCustomCatalogScenario()) Intent(context, CustomCatgActivity::class.java) else Intent(context, CategoriesActivity::class.java)
            intent.putExtras(extras)
            context.startActivity(intent)
        }

        @JvmStatic
        fun formatQuantity(quantityText: Int, product: Product?): String {
            // "PR" units add "pair" or "pairs" and "PK" units add "pkg." or "pkgs."; the plural is
            // used only above 1, so 0 gives "0 pair" and 3 with PK gives "3 pkgs.". Other or
            // missing units return the bare number.
            var quantityTextToReturn = quantityText.toString()
            if (product != null && product.contentUnit?.code != null && product.contentUnit?.code == "PR") {
                quantityTextToReturn = quantityText.toString() + if (quantityText > 1) " pairs" else " pair"
            } else if (product != null && product.contentUnit?.code != null && product.contentUnit?.code == "PK") {
                quantityTextToReturn = quantityText.toString() + if (quantityText > 1) " pkgs." else " pkg."
            }
            return quantityTextToReturn
        }

        fun AppCompatActivity.addBackCallback(onBackPressed: () -> Unit) {
            // The callback is added enabled and without a lifecycle owner, so it handles every
            // later back press, and the default back action runs only if onBackPressed triggers
            // it.
            onBackPressedDispatcher.addCallback {
                onBackPressed.invoke()
            }
        }


        /**
         * True only when the nav host's child manager has exactly one back stack entry and the
         * last fragment of parentFragmentManager has a class name equal to className. className
         * must be the fully qualified JVM name, as returned by javaClass.name.
         */
        fun isTopFragment(className: String, parentFragmentManager: FragmentManager): Boolean {
            val navHostFragment: Fragment? = parentFragmentManager.findFragmentById(R.id.nav_host_fragment)
            val childFragmentManager: FragmentManager? = navHostFragment?.childFragmentManager
            if (childFragmentManager?.backStackEntryCount == 1) {
                val fragments = parentFragmentManager.fragments
                if (className == fragments.last().javaClass.name) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun invokeCallback(callBack: (Intent) -> Unit, intent: Intent) = callBack.invoke(intent)

        /**
         * VISIBLE shows the view, while hideView uses GONE, which also removes the view's space
         * from the layout.
         */
        fun View.showView() {
            visibility = View.VISIBLE
        }

        fun View.hideView() {
            visibility = View.GONE
        }

        @JvmStatic
        fun View.setViewShown(shouldBeVisible: Boolean) {
            if (shouldBeVisible) {
                showView()
            } else {
                hideView()
            }
        }

        fun View.setGoneOrVisible(shouldBeGone: Boolean) {
            if (shouldBeGone) {
                hideView()
            } else {
                showView()
            }
        }

        /**
         * INVISIBLE hides the view but keeps its space in the layout, unlike hideView.
         */
        fun View.setInvisible() {
            visibility = View.INVISIBLE
        }

        // The same switches called with the view as an argument; other JVM names keep them apart
        // from the extensions.
        @JvmName("showViewOf")
        fun showView(view: View) = view.showView()

        @JvmName("hideViewOf")
        fun hideView(view: View) = view.hideView()

        @JvmName("setViewShownOf")
        fun setViewShown(view: View, shouldBeVisible: Boolean) = view.setViewShown(shouldBeVisible)
    }

    /**
     * Receives the showLoader flag it was called with, the response or null when navigation
     * happened or the viewType was rejected, and the URL requested for that hop.
     */
    interface SearchResultCallback {
        fun onResult(showLoader: Boolean, searchPageData: SearchPageData?, searchUrl: String?)
    }
}
