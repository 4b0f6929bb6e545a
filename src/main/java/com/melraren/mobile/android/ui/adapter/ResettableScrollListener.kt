package com.melraren.mobile.android.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Implementation of the RecyclerViewOnScrollListener class to create an endless scroll
 */
abstract class ResettableScrollListener : RecyclerView.OnScrollListener {
    private var previousItemCount = 0 // The total number of items in the dataset after the last load
    private var loading = true // True if we are still waiting for the last set of data to load.
    private var layoutManager: LinearLayoutManager? = null

    constructor() {}
    constructor(layoutManager: LinearLayoutManager?) {
        this.layoutManager = layoutManager
    }

    abstract fun onLoadMore()
    abstract fun onPreScroll()

    fun resetPreviousCount() {
        previousItemCount = 0
    }

    /**
     * This sets loading to true, so onLoadMore stays silent until the item count exceeds
     * previousItemCount.
     */
    fun setLoadingComplete() {
        loading = true
    }

    fun setLayoutManager(layoutManager: LinearLayoutManager?) {
        this.layoutManager = layoutManager
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView,dx, dy)

        onPreScroll()
        val visibleItemCount = recyclerView.getChildCount()
        // Without a layout manager the total is 0, which never exceeds the recorded count, so
        // nothing loads until setLayoutManager is called.
        val totalItemCount = layoutManager?.getItemCount() ?: 0
        val firstVisibleItem = layoutManager?.findFirstVisibleItemPosition() ?: 0
        if (loading) {
            // Any growth past the recorded count ends the wait. After resetPreviousCount, a list
            // rebuilt from zero counts as growth again.
            if (totalItemCount > previousItemCount) {
                loading = false
                previousItemCount = totalItemCount
            }
        }
        // For example, with 40 items and 8 visible, this fires once the first visible index
        // reaches 24.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleItemCount)) {
            onLoadMore()
            loading = true
        }
    }
}
