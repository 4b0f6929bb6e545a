/*
 * Loads the next page of orders when the scroll listener asks for more, using paging state kept on
 * an order-history activity.
 */
package com.melraren.mobile.android.mvvm.view.activities

import androidx.recyclerview.widget.LinearLayoutManager
import com.melraren.mobile.android.ui.adapter.ResettableScrollListener

private class InfiniteScrollListener(
    manager: LinearLayoutManager,
    private val activity: OrderHistoryActivity
) : ResettableScrollListener(manager) {
    override fun onLoadMore() {
        if (activity.currentPage < activity.totalPages) {
            if (!activity.adapter.loadingMore) {
                // The page counter is raised before setPage, so the view model gets the new page.
                // For example, page 2 of 5 becomes 3.
                activity.currentPage++
                activity.showLoadingMore()
                activity.viewModel.setPage(activity.currentPage)
                activity.viewModel.loadOrders()
            }
        }
    }

    override fun onPreScroll() { }
}
