/*
 * Calls onLoadMore when scrolling nears the end of a LinearLayoutManager's items, then stays
 * silent until resetLoading is called. onScrollChanged runs first on every scroll event.
 */
package com.melraren.mobile.android.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener() : RecyclerView.OnScrollListener() {
    private val visibleThreshold = 2
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    private var loading = false
    private var layoutManager: LinearLayoutManager? = null

    constructor(layoutManager: LinearLayoutManager) : this() {
        this.layoutManager = layoutManager
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        onScrollChanged()

        totalItemCount = layoutManager?.itemCount ?: 0
        lastVisibleItem = layoutManager?.findLastVisibleItemPosition() ?: 0
        // With 20 items, loading starts once item 18 is the last visible, since 20 <= 18 + 2.
        // Without a layout manager both values are 0, so the check passes at once.
        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
            onLoadMore()
            loading = true
        }
    }

    fun resetLoading() {
        loading = false
    }

    abstract fun onLoadMore()
    abstract fun onScrollChanged()
}
