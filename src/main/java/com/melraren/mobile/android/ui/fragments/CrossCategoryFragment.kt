/*
 * Shows a search page for a category as a two-column grid under a header. The page data either
 * comes ready, through a long key in the arguments that is exchanged at UserSingleton, or is
 * fetched from the category URL through CommerceApi once the activity exists. Whichever arrives
 * first, the view or the data, the other fills it in: onCreateView populates from data already
 * held, and the load callback populates a view that already exists. Network errors are tracked for
 * analytics and end in an offline screen or a server-error dialog.
 */
package com.melraren.mobile.android.ui.fragments

import analytics.AdobeAnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import api.endpoints.CommerceApi
import app.binding.UpdatedCrossCategoryViewBinding
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.search.SearchPageData
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity
import com.melraren.mobile.android.ui.adapter.SearchCategoryAdapter
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.SearchPageHelper
import com.melraren.mobile.android.util.UiUtils
import com.melraren.mobile.android.util.UserSingleton
import retrofit2.Call

@Suppress("Unused")
class CrossCategoryFragment : BaseCatalogFragment() {
    private var categoryUrl: String? = null
    private var searchPageData: SearchPageData? = null
    private var searchTerm: String? = null
    private lateinit var api: CommerceApi
    private lateinit var viewBinding: UpdatedCrossCategoryViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categoryUrl = arguments?.getString("CROSS_CATEGORY_URL")
        searchTerm = arguments?.getString("SEARCH_TERM")
        // The key is read only when it is present, because getLong would otherwise return 0 for a
        // missing key.
        if (arguments?.containsKey("SEARCH_PAGE_DATA") == true) {
            arguments?.getLong("SEARCH_PAGE_DATA")?.let { sKey ->
                searchPageData = UserSingleton.getInstance().takeSearchPage(sKey)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The api field is set here, so loadCrossCategoryData must not run before this point, or
        // reading the lateinit field throws.
        api = mBaseActivity.networkClient
        // A fetch happens only when no page data was passed in through the arguments.
        if (searchPageData == null) {
            loadCrossCategoryData()
        }
    }

    private fun loadCrossCategoryData() {
        // Without a category URL nothing is requested and the view stays empty.
        val theCategoryUrl = categoryUrl ?: return
        val api = this.api
        val request = api.fetchSearchPage(theCategoryUrl)
        enqueueRequest(request, object : ApiCallback<SearchPageData>() {
            override fun onSuccess(call: Call<*>, result: SearchPageData) {
                onSearchPageLoaded(call, result)
            }

            fun onSearchPageLoaded(
                call: Call<*>,
                searchPageData: SearchPageData,
            ) {
                if (!UiUtils.isFragmentActive(this@CrossCategoryFragment)) {
                    return
                }

                val activity = mBaseActivity
                val analyticsPath = activity.getAnalyticsName()
                val tag = CrossCategoryFragment.tag
                // A result is kept only when the activity has no analytics name or its name
                // contains the tag CrossCategoryFragment. Otherwise the result is dropped.
                if (analyticsPath != null) {
                    if (!analyticsPath.contains(tag)) {
                        return
                    }
                }
                // The field is set here, and a view that already exists is filled from it.
                this@CrossCategoryFragment.searchPageData = searchPageData
                if (view != null) {
                    populateView(searchPageData)
                }
            }

            override fun onError(
                call: Call<*>,
                errorCode: Int,
                error: ErrorObject?,
                cause: Throwable?,
            ) {
                // Tracking comes before the active check, so the error is recorded even when the
                // fragment is gone.
                AdobeAnalyticsTracker.getInstance().trackNetworkError(call, errorCode)
                if (!UiUtils.isFragmentActive(this@CrossCategoryFragment)) {
                    return
                }
                mBaseActivity.setViewVisible(null, false)
                // When this call returns false the method logs and stops. Only when it returns
                // true is the server-error dialog shown.
                if (!NoDataConnActivity.launchIfOffline(
                        activity,
                        this@CrossCategoryFragment, 1, null
                    )
                ) {
                    AppLogger2.logDebug(CrossCategoryFragment.tag, "no connectivity")
                    return
                }
                mBaseActivity.showServerErrorDialog(null)
            }

        }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = UpdatedCrossCategoryViewBinding.inflate(inflater, container, false)
        searchPageData?.let { populateView(it) }

        return viewBinding.root
    }

    private fun populateView(searchPageData: SearchPageData) {
        // Builds a new adapter and grid on every call, so a reload replaces the whole list.
        run {
            val adapter = SearchCategoryAdapter(
                mBaseActivity,
                searchPageData,
                true,
                searchTerm,
            )
            val lk = viewBinding.customCtlgCrossCategoryRecyclerView.apply {
                layoutManager = GridLayoutManager(mBaseActivity, 2).apply {
                    setSpanSizeLookup(CrossCategorySpanSizeLookup(adapter))
                }
                setAdapter(adapter)
            }

            SearchPageHelper.populateHeader(
                searchPageData,
                viewBinding.customCtlgGroupHeaderMessages,
                mBaseActivity,
                Bundle()
            )
            // The list is made non-focusable and the outer layout asks for focus, so focus starts
            // on the layout rather than inside the grid.
            lk.isFocusable = false
            viewBinding.crossCategoryViewLayout.requestFocus()
        }
    }

    // View types 1 and 3 take the whole row of the two-column grid.
    class CrossCategorySpanSizeLookup(private val adapter: SearchCategoryAdapter) :
        GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (adapter.getItemViewType(position)) {
                // For example, an item of type 3 spans both columns, while an item of type 0 gets
                // one column and shares the row.
                1, 3 -> 2
                else -> 1
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reloads the page on any result, whatever the request code or result code.
        loadCrossCategoryData()
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Used both as the log tag and as the text that the activity's analytics name must
         * contain.
         */
        val tag: String
            get() = TAG
        private val TAG: String = "CrossCategoryFragment"
        private val analyticsPath: String = "android/CrossCategory"

        @JvmStatic
        fun newInstance(arguments: Bundle): CrossCategoryFragment {
            val fragment = CrossCategoryFragment()
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
