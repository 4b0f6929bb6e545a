package com.melraren.mobile.android.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Implementation of the RecyclerViewOnScrollListener class to create an endless scroll
 */
abstract class SearchResultsScrollListener : RecyclerView.OnScrollListener {
    private var previousTotal = 0 // The total number of items in the dataset after the last load
    private var loading = true // True if we are still waiting for the last set of data to load.
    private var layoutManager: LinearLayoutManager? = null

    constructor() {}
    constructor(layoutManager: LinearLayoutManager) {
        this.layoutManager = layoutManager
    }

    abstract fun onLoadMore()
    abstract fun onPreScroll()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView,dx, dy)

        onPreScroll()
        val visibleItemCount = recyclerView.getChildCount()
        // With no layout manager the total stays 0, so loading never clears and onLoadMore is
        // never called.
        val totalItemCount = layoutManager?.getItemCount() ?: 0
        val firstVisibleItem = layoutManager?.findFirstVisibleItemPosition() ?: 0
        if (loading) {
            // Loading only ends once the count is at least two past the last recorded total. For
            // example, with previousTotal at 20, the count must reach 22 or more.
            if (totalItemCount > previousTotal + 1) {
                loading = false
                previousTotal = totalItemCount
            }
        }
        // For example, with 50 items and 10 visible, this fires once firstVisibleItem reaches 30.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleItemCount) {
            onLoadMore()
            loading = true
        }
    }
}
