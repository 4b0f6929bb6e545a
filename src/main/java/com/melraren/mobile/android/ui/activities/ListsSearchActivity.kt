/*
 * Lets the user search lists by typing into a toolbar search box and shows the matches page by
 * page in a RecyclerView. Each edit that leaves at least two trimmed characters stores the query
 * and its words, then calls loadPage(true), which resets paging and enqueues a typeahead request.
 * TypeAheadCallback fills the shared results list and either rebuilds the recycler or appends
 * rows. Scrolling near the end makes InfiniteScrollListener fetch the next page while one remains.
 * The nested callback and listener reach straight into the activity's private fields, so results,
 * searchTerms, currentPage and pageCount are state shared by all of them.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.api.data.lists.TypeAheadList
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.lists.ListsTypeAheadPage
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.ResettableScrollListener
import com.melraren.mobile.android.ui.adapter.TypeAheadListsAdapter
import com.melraren.mobile.android.util.AppUtils
import app.binding.ListsSearchedBinding
import retrofit2.Call

class ListsSearchActivity : BaseActivity() {
    private lateinit var mSearchBox: View
    private lateinit var mSearchClear: View
    private lateinit var mSearchExitText: EditText
    private lateinit var mTypeAheadRecyclerView: RecyclerView
    private lateinit var mNoTypeaheadResultsView: View
    private lateinit var mAdapter: TypeAheadListsAdapter

    private lateinit var mDividerItemDecoration: DividerItemDecoration

    /**
     * Kept so setupTypeAheadRecycler can detach the previous listener before adding a new one;
     * without that, every new query would stack another listener, and each would call onLoadMore.
     */
    private var mScrollListener: InfiniteScrollListener? = null

    private lateinit var viewsBinding: ListsSearchedBinding

    /**
     * currentPage starts at 1 and pageCount at 0, so onLoadMore does nothing until a response
     * reports a count. With pageCount 3, scrolling loads pages 2 and 3 and then stops.
     */
    private var currentPage: Int = 1
    private var pageCount: Int = 0

    private var searchQuery: String = ""

    /**
     * Holds the words of the trimmed query and is handed to each new adapter together with
     * searchQuery.
     */
    private var searchTerms: MutableList<String> = ArrayList()

    /**
     * Passed to each new adapter and then changed in place by the callback, so later pages are
     * appended to this same instance.
     */
    private val results: MutableList<TypeAheadList> = ArrayList()


    private fun showLoadingIndicator() {
        mAdapter.setFavoredOnly(true)
    }

    /**
     * A first page clears all paging state and hides both views until the response decides which
     * one to show. A later page only flips the adapter flag through showLoadingIndicator, and it
     * relies on mAdapter already existing.
     */
    private fun loadPage(firstPage: Boolean) {
        if (firstPage) {
            mTypeAheadRecyclerView.visibility = View.GONE
            mNoTypeaheadResultsView.visibility = View.GONE
            results.clear()
            currentPage = 1
            pageCount = 0
        } else {
            showLoadingIndicator()
        }

        // The callback captures firstPage, so the same response shape is handled either as a reset
        // or as an append.
        enqueueCall(
            networkClient.searchListsTypeahead(
                searchQuery,
                currentPage,
                16,
                false
            ),
            TypeAheadCallback(firstPage, this)
        )

    }

    class TypeAheadCallback(private val firstPage: Boolean, private val activity: ListsSearchActivity) :
        ApiCallback<Any>() {

        /**
         * The generic result is cast to ListsTypeAheadPage before any handling.
         */
        override fun onSuccess(call: Call<*>, result: Any?) {
            onPageLoaded(call, result as ListsTypeAheadPage)
        }

        fun onPageLoaded(call: Call<*>, listsTypeAheadPage: ListsTypeAheadPage) {
            // pageCount changes only when the response carries a value; otherwise the previous
            // count stays.
            listsTypeAheadPage.pageCount?.toInt()?.let {
                activity.pageCount = it
            }

            // A null or empty item list shows the no-results view only for the first page. For a
            // later page the rows already shown stay.
            if (listsTypeAheadPage.items.isNullOrEmpty()) {
                if (firstPage) {
                    activity.results.clear()
                    activity.searchTerms.clear()
                    activity.mNoTypeaheadResultsView.visibility = View.VISIBLE
                    activity.mTypeAheadRecyclerView.visibility = View.GONE
                } else {
                    activity.hideLoadingIndicator()
                }

                return
            }
            // A first page with items replaces the results, swaps the visible views and builds a
            // fresh adapter and listener.
            if (firstPage) {
                activity.results.clear()
                activity.mNoTypeaheadResultsView.visibility = View.GONE
                activity.mTypeAheadRecyclerView.visibility = View.VISIBLE
                activity.results.addAll(listsTypeAheadPage.items)
                activity.setupTypeAheadRecycler()
            } else {
                // The insert range is taken from the old size. Example: 16 rows shown and 16
                // arrive, so the range starts at 16 with a count of 16.
                val currentSize = activity.results.size
                activity.results.addAll(listsTypeAheadPage.items)
                activity.hideLoadingIndicator()
                activity.mAdapter.notifyItemRangeInserted(currentSize, activity.results.size - currentSize)
                activity.mAdapter.notifyDataSetChanged()
            }

        }

        /**
         * On a failed later page the adapter flag is reset before the dialog appears; a failed
         * first page leaves both views hidden.
         */
        override fun onError(call: Call<*>, code: Int, errorObject: ErrorObject?, throwable: Throwable?) {
            if (!firstPage) {
                activity.hideLoadingIndicator()
            }
            activity.showSimpleDialog(activity.getString(R.string.something_went_wrong))
        }

    }

    private fun hideLoadingIndicator() {
        mAdapter.setFavoredOnly(false)
    }

    /**
     * The isInitialized check is needed because the first call has no decoration yet. Removing the
     * old one before adding a new one keeps the dividers from stacking across queries.
     */
    private fun setupTypeAheadRecycler() {
        if (::mDividerItemDecoration.isInitialized) {
            mTypeAheadRecyclerView.removeItemDecoration(mDividerItemDecoration)
        }
        mTypeAheadRecyclerView.visibility = View.VISIBLE
        val mLayoutManager = LinearLayoutManager(this)
        mAdapter = TypeAheadListsAdapter(
            this,
            results,
            object: TypeAheadListsAdapter.OnListClickListener{
                override fun onItemClick(identifier: String, listName: String) {
                    val bundle = Bundle()
                    bundle.putString("LIST_PK", identifier)
                    bundle.putString("LIST_NAME", listName)
                    // The list identifier and name travel as extras under LIST_PK and LIST_NAME,
                    // and this screen finishes after opening the details.
                    startActivity(Intent(this@ListsSearchActivity, ListDetailsActivity::class.java).putExtras(bundle))
                    finish()
                }
            },
            searchTerms, searchQuery)
        // Each rebuild pairs a new layout manager with a new scroll listener, so the listener's
        // scroll tracking starts over for the new result set.
        val scrollListener = InfiniteScrollListener(mLayoutManager, this)
        mTypeAheadRecyclerView.setLayoutManager(mLayoutManager)
        mTypeAheadRecyclerView.setHasFixedSize(false)
        mScrollListener?.let { mTypeAheadRecyclerView.removeOnScrollListener(it) }
        mScrollListener = scrollListener
        mTypeAheadRecyclerView.addOnScrollListener(scrollListener)
        mDividerItemDecoration = DividerItemDecoration(this, mLayoutManager.orientation)
        mTypeAheadRecyclerView.addItemDecoration(mDividerItemDecoration)
        mTypeAheadRecyclerView.setAdapter(mAdapter)
    }

    class InfiniteScrollListener(manager: LinearLayoutManager, private val activity: ListsSearchActivity) : ResettableScrollListener(manager) {

        override fun onLoadMore() {
            // currentPage is advanced before loadPage reads it, so the request asks for the next
            // page. Once currentPage reaches pageCount, scrolling sends no more requests.
            if (activity.currentPage < activity.pageCount) {
                activity.currentPage += 1
                activity.loadPage(false)
            }
        }

        override fun onPreScroll() {}
    }

    private fun setupSearchBox() {
        mSearchBox.visibility = View.VISIBLE
        mSearchExitText.setHint(getString(R.string.lists_search_field_hint))

        // Clears the query, the text and all results, so no stale rows return when the list is
        // shown again.
        mSearchClear.setOnClickListener { view ->
            searchQuery = ""
            mSearchExitText.setText("")
            mSearchClear.visibility = View.GONE
            mTypeAheadRecyclerView.visibility = View.GONE
            mNoTypeaheadResultsView.visibility = View.GONE
            results.clear()
            searchTerms.clear()
        }

        mSearchExitText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Every change that passes the length check sends a fresh first-page request, so each
            // keystroke restarts paging at page 1.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val searchText = charSequence.toString()
                if (searchText.isNotBlank()) {
                    mSearchClear.visibility = View.VISIBLE
                } else {
                    mSearchClear.visibility = View.GONE
                }

                val trimmedText = searchText.trim()
                searchTerms.clear()
                // Search only once at least two characters have been typed
                if (trimmedText.isNotBlank() && trimmedText.length >= 2) {
                    // The split is on single spaces, so repeated spaces leave empty entries; for
                    // example, "red  car" gives ["red", "", "car"].
                    searchTerms.addAll(trimmedText.split(" "))
                    searchQuery = trimmedText
                    loadPage(true)
                } else {
                    // Text that is empty or one character long after trimming hides both views and
                    // drops the results.
                    mTypeAheadRecyclerView.visibility = View.GONE
                    mNoTypeaheadResultsView.visibility = View.GONE
                    results.clear()
                    searchTerms.clear()
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // The keyboard opens at once so typing can start without tapping the field.
        AppUtils.showKeyboard(this, mSearchExitText)
    }

    //onCreate implementation
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = ListsSearchedBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        val toolbar = viewsBinding.toolbar.toolbar
        mSearchBox = viewsBinding.toolbar.melrarenToolbarSearchBox
        mSearchClear = viewsBinding.toolbar.melrarenToolbarSearchClear
        mSearchExitText = viewsBinding.toolbar.melrarenToolbarSearchEditText
        mTypeAheadRecyclerView = viewsBinding.activityListsSearchedRecyclerView
        mNoTypeaheadResultsView = viewsBinding.activityListsSearchedNoResults
        toolbar.visibility = View.VISIBLE
        setSupportActionBar(toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.setContentInsetStartWithNavigation(0)
        val actionBar = supportActionBar

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.toolbar_close)
        }

        setupSearchBox()
        // Gives the recycler a layout manager before any results arrive; setupTypeAheadRecycler
        // later replaces it.
        mTypeAheadRecyclerView.setLayoutManager(LinearLayoutManager(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home button shows a close icon and acts like back.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
