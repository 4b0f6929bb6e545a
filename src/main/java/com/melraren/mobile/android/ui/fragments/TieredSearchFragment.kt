/*
 * Shows a search results page as a two-column grid of category tiles, with a block of header
 * messages above it. The page data is either taken back from UserSession2 by a long id found in
 * the saved state or the arguments, or fetched from the URL passed in the arguments. onCreate
 * restores the data, onCreateView renders it if present, and onActivityCreated sets the API client
 * and fetches only when nothing was restored. onSaveInstanceState hands the page to UserSession2
 * and stores only the returned id, and the nested span lookup decides which grid items fill a
 * whole row.
 */
package com.melraren.mobile.android.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import analytics.AdobeAnalyticsTracker
import api.endpoints.CommerceApi
import app.binding.UpdatedTieredSearchViewBinding
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.search.SearchPageData
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity
import com.melraren.mobile.android.ui.adapter.TieredSearchAdapter
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UiUtils
import com.melraren.mobile.android.util.UserSession2
import com.melraren.mobile.android.util.searchPageHelper
import retrofit2.Call

class TieredSearchFragment : BaseCatalogFragment() {

    /**
     * Read from the arguments in onCreate; when it is null, requestSearchPage does nothing.
     */
    private var tieredSearchUrl: String? = null
    private var searchTerm: String? = null
    /**
     * Assigned in onActivityCreated from the activity's network client, so requestSearchPage must
     * not run before that or the lateinit access throws.
     */
    private lateinit var api: CommerceApi

    companion object {

        private val TAG: String = "TieredSearchFragment"
        private val SCREEN_PATH: String = "android/TieredSearch"

        fun getLogTag(): String = TAG

        @JvmStatic
        fun newInstance(bundle: Bundle): TieredSearchFragment {
            val fragment = TieredSearchFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onCreate from UserSession2 or in onSuccess after a fetch; null here means there is
     * nothing to render yet and makes onActivityCreated fetch.
     */
    private var searchPageData: SearchPageData? = null

    private lateinit var viewBinding: UpdatedTieredSearchViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tieredSearchUrl = arguments?.getString("TIERED_SEARCH_URL")
        searchTerm = arguments?.getString("SEARCH_TERM")
        // Saved state wins over the arguments, so after recreation the id written by
        // onSaveInstanceState is used instead of the one first passed in.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            val searchPageId = bundle.getLong("SEARCH_PAGE_DATA")
            searchPageData = UserSession2.getInstance().takeSearchPage(searchPageId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) : View {
        viewBinding = UpdatedTieredSearchViewBinding.inflate(inflater, container, false)
        // Copied to a local so the null check smart-casts the mutable property.
        val localSearchPageData = searchPageData
        if (localSearchPageData != null) {
            // When nothing was restored the view is returned empty and is filled later by
            // onSuccess.
            renderSearchPage(localSearchPageData)
        }
        return viewBinding.root
    }

    private fun renderSearchPage(searchPage: SearchPageData) {

        // Both lists are null when searchResultData is null, and they are passed to the adapter as
        // they are.
        val categoryBreadth = searchPage.searchResultData?.orderedCategoyBreadth
        val multiLevelCatBreadth = searchPage.searchResultData?.multiLevelCategoriesBreadth
        val adapter = TieredSearchAdapter(mBaseActivity, categoryBreadth, multiLevelCatBreadth, true, searchTerm)

        // Two spans per row; MultiLevelSpanSizeLookup lets some items take both.
        val layoutManager = GridLayoutManager(mBaseActivity, 2)
        layoutManager.spanSizeLookup = MultiLevelSpanSizeLookup(adapter, searchPage)

        val recyclerView = viewBinding.customCtlgTieredSearchRecyclerView

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        val headerMessages = viewBinding.customCtlgGroupHeaderMessages
        // The header is populated with a new empty Bundle rather than the fragment's arguments.
        searchPageHelper.populateHeader(searchPage, headerMessages, mBaseActivity, Bundle())

        // Focus is moved to the outer layout rather than left on the grid.
        recyclerView.isFocusable = false
        viewBinding.tieredSearchViewLayout.requestFocus()

    }

    /**
     * Fetches the page at tieredSearchUrl through enqueueRequest and renders it on success; with a
     * null URL no request is made.
     */
    private fun requestSearchPage() {
        val url = tieredSearchUrl
        if (url != null){
            enqueueRequest(api.fetchSearchPage(url), object: ApiCallback<SearchPageData>() {

                override fun onError(call: Call<*>?, responseCode: Int, errorObject: ErrorObject?, t: Throwable?) {

                    // The error is tracked before the active check, so it is recorded even when
                    // the fragment is already gone.
                    AdobeAnalyticsTracker.getInstance().trackNetworkError(call, responseCode)
    
                    // The response can arrive after the fragment stopped being active; returning
                    // early keeps the code below from touching its activity and views.
                    if (!UiUtils.isFragmentActive(this@TieredSearchFragment)) {
                        return
                    }
    
                    mBaseActivity.setViewVisible(null, false)
    
                    // The server error dialog is shown only when launchIfOffline returns true;
                    // otherwise only a debug line is logged.
                    val connectivity = NoDataConnActivity.launchIfOffline(activity, this@TieredSearchFragment, 1, null)
                    if (connectivity) {
                        mBaseActivity.showServerErrorDialog(null)
                    } else {
                        AppLogger2.logDebug(TAG, "no connectivity")
                    }
                }
    
                override fun onSuccess(call: Call<*>?, searchPageData: SearchPageData) {
    
                    if (!UiUtils.isFragmentActive(this@TieredSearchFragment)) {
                        return
                    }
    
                    val analyticsName = mBaseActivity.getAnalyticsName()
                    // True when the name is null or contains TAG: a null name gives null != false,
                    // which renders, while a name without TAG gives false and the response is
                    // dropped.
                    if (analyticsName?.contains(TAG) != false) {
                        this@TieredSearchFragment.searchPageData = searchPageData
                        renderSearchPage(searchPageData)
                    }
    
                }            
    
            })    
        }
        
    }

    // Reloads the search page whenever a launched activity returns a result.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        requestSearchPage()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?): Unit {
        super.onActivityCreated(savedInstanceState)
        // Must come before requestSearchPage, which reads api.
        api = mBaseActivity.networkClient
        if (searchPageData == null) {
            requestSearchPage()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the id goes into the bundle, not the page itself; onCreate passes it back to
        // takeSearchPage. A null page is handed over too.
        val searchPageId = UserSession2.getInstance().cacheSearchPage(searchPageData)
        outState.putLong("SEARCH_PAGE_DATA", searchPageId)
        super.onSaveInstanceState(outState)
    }

    /**
     * Maps each adapter view type to how many of the grid's two spans it takes.
     */
    class MultiLevelSpanSizeLookup(
        private val adapter: TieredSearchAdapter,
        private val searchPage: SearchPageData?
    ) : GridLayoutManager.SpanSizeLookup() {
        // View type 1 always spans the full row; view type 3 only when there are no multi-level categories.
        override fun getSpanSize(position: Int): Int {

            // Every view type other than 1 and 3 takes one span, so two such items share a row.
            return when (adapter.getItemViewType(position)) {
                1 -> 2
                3 -> {
                    // A null searchPage or a null searchResultData also counts as empty, so type 3
                    // then fills the whole row.
                    if (searchPage?.searchResultData?.multiLevelCategoriesBreadth.isNullOrEmpty())
                        2
                    else
                        1
                }
                else -> 1
            }
        }
    }
}
