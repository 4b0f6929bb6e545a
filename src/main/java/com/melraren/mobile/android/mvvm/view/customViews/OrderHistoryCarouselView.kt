/*
 * Shows a horizontal list of past orders under a banner that can act as an accordion. expand and
 * collapse set the expanded flag and switch between a loading state and a hidden body. Each of the
 * three show methods fills the list only while expanded, so a caller must expand before delivering
 * data. Cached data reuses the adapter held in the adapter field, data with image URLs replaces
 * that adapter, and order histories go to a separate adapter type. Clicks are only forwarded
 * through onViewAllClick and onToggleClick; the view never toggles itself.
 */
package com.melraren.mobile.android.mvvm.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.melraren.api.data.modernization.orderHistory.OrderHistory
import com.melraren.api.data.orderHistory.OrderHistoryRowInfo
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.OrderHistoryCarouselCachedData
import com.melraren.mobile.android.data.OrderHistoryCarouselData
import com.melraren.mobile.android.ui.adapter.OrderHistoryAdapter
import com.melraren.mobile.android.ui.adapter.BffOrderHistoryAdapter
import com.melraren.mobile.android.util.SearchPageUtils
import app.binding.HomeMyOrderHistoryBinding
import androidx.appcompat.content.res.AppCompatResources

class OrderHistoryCarouselView(context: Context, isAttrs: AttributeSet) : LinearLayout(context, isAttrs) {

    /**
     * Set by showCachedData or showData and reused by showCachedData; showOrderHistories puts its
     * own adapter on the list without touching this field.
     */
    private var adapter: OrderHistoryAdapter? = null

    /**
     * Gate for the show methods: data that arrives while this is false is dropped.
     */
    private var expanded: Boolean = false
    private val binding = HomeMyOrderHistoryBinding.inflate(LayoutInflater.from(context), this, true)

    var onViewAllClick: () -> Unit = {}
    /**
     * Only forwards the banner click; the owner decides whether to call expand or collapse.
     */
    var onToggleClick: ()-> Unit = {}

    /**
     * The setter runs only on assignment, so until then banner visibility is whatever the layout
     * declares.
     */
    var carouselInAnAccordion: Boolean = true
    set(value) {
        field = value
        SearchPageUtils.setGoneOrVisible(binding.homeMyOrderHistoryNonExpandableBanner, carouselInAnAccordion)
        SearchPageUtils.setViewShown(binding.orderHistoryExpandableBanner, carouselInAnAccordion)
        // Whenever set to false, the body opens at once, with no toggle click needed.
        if(!carouselInAnAccordion) expand()
    }

    init {
        binding.homeMyOrderHistoryViewAll.setOnClickListener { onViewAllClick() }
        binding.homeMyOrderHistoryViewAllExpandable.setOnClickListener { onViewAllClick() }
        binding.orderHistoryExpandableBanner.setOnClickListener { onToggleClick() }
    }


    private fun setProgressVisible(isVisible: Boolean) {
        SearchPageUtils.setViewShown(binding.progressBar, isVisible)
        SearchPageUtils.setViewShown(binding.dotProgressBar, isVisible)
    }

    /**
     * Outside accordion mode only the flag changes and the body stays visible, yet later show
     * calls are ignored until expand runs.
     */
    fun collapse() {
        expanded = false

        if(carouselInAnAccordion) {
            binding.expandOrderHistoryArrow.setImageDrawable(
                AppCompatResources.getDrawable(context, R.drawable.ic_baseline_keyboard_arrow_down_24)
            )
            SearchPageUtils.hideView(binding.noOrderHistoryLayout)
            SearchPageUtils.hideView(binding.homeMyOrderHistoryContent)
        }
    }

    fun expand() {
        expanded = true
        if(carouselInAnAccordion) binding.expandOrderHistoryArrow.setImageDrawable(
            AppCompatResources.getDrawable(context, R.drawable.ic_baseline_keyboard_arrow_up_24)
        )
        // Puts the body into a loading state, with the list and view-all link hidden and progress
        // shown, until a show method replaces it.
        SearchPageUtils.hideView(binding.noOrderHistoryLayout)
        SearchPageUtils.showView(binding.homeMyOrderHistoryContent)
        SearchPageUtils.hideView(binding.homeMyOrderHistoryViewAllExpandable)
        SearchPageUtils.hideView(binding.homeMyOrderHistoryRecyclerView)
        setProgressVisible(true)
    }

    fun showCachedData(data: OrderHistoryCarouselCachedData?, onRowClicked: (OrderHistoryRowInfo)-> Unit) {
        // Ignores data unless expanded, so a result that arrives after collapse cannot reopen the
        // body.
        if (!expanded) return

        // Example: null data with accordion on shows the empty-history layout and hides the
        // content; non-null data hides the empty layout and shows the list.
        SearchPageUtils.setViewShown(binding.noOrderHistoryLayout, data == null && carouselInAnAccordion)
        SearchPageUtils.setViewShown(binding.homeMyOrderHistoryViewAllExpandable, carouselInAnAccordion)
        SearchPageUtils.showView(binding.homeMyOrderHistoryRecyclerView)
        SearchPageUtils.setViewShown(binding.homeMyOrderHistoryContent, data != null)
        setProgressVisible(false)

        data?.let {data ->
            val orderHistoryRowInfoItems = data.orderHistoryRowInfoItems
            val orderItemImageMap = data.orderItemImageMap
            val orderStatusMap = data.orderStatusMap
            val currentAdapter = adapter
            // An existing adapter, even one built from URLs by showData, is switched to bitmaps
            // and refilled in place.
            if (currentAdapter != null) {
                currentAdapter.setUseBitmaps(true)
                currentAdapter.setOrders(orderHistoryRowInfoItems)
                currentAdapter.setStatuses(orderStatusMap.present())
                currentAdapter.setBitmaps(orderItemImageMap.present())
            } else {
                // A layout manager is set only together with the first adapter; later cached
                // updates keep the existing one.
                binding.homeMyOrderHistoryRecyclerView.layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false
                )

                adapter = OrderHistoryAdapter(
                    context = context,
                    initialOrders = orderHistoryRowInfoItems,
                    initialStatus = orderStatusMap.present(),
                    imageUrlMap = null,
                    bitmapMap = orderItemImageMap.present(),
                    useBitmaps = true,
                    listener = { orderHistoryRowInfo: OrderHistoryRowInfo -> onRowClicked(orderHistoryRowInfo) }
                )
            }
            // The adapter is attached only when the list does not already show it, so an adapter
            // already set keeps its scroll position.
            if (binding.homeMyOrderHistoryRecyclerView.adapter !== adapter) binding.homeMyOrderHistoryRecyclerView.adapter =
                adapter
            adapter?.notifyDataSetChanged()
        }
    }

    fun showData(data: OrderHistoryCarouselData?, onRowClicked: (OrderHistoryRowInfo)-> Unit) {
        if (!expanded) return

        SearchPageUtils.setViewShown(binding.noOrderHistoryLayout, data == null && carouselInAnAccordion)
        SearchPageUtils.setViewShown(binding.homeMyOrderHistoryViewAllExpandable, carouselInAnAccordion)
        SearchPageUtils.showView(binding.homeMyOrderHistoryRecyclerView)
        SearchPageUtils.setViewShown(binding.homeMyOrderHistoryContent, data != null)
        setProgressVisible(false)

        // Unlike cached data, each call builds a new layout manager and adapter, so any scroll
        // position is lost and the field now holds a URL-based adapter.
        if (data != null) {
            binding.homeMyOrderHistoryRecyclerView.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = OrderHistoryAdapter(
                context = context,
                initialOrders = data.orderHistoryRowInfoItems,
                initialStatus = data.orderStatusMap.present(),
                imageUrlMap = data.orderItemImageMap.present(),
                bitmapMap = null,
                useBitmaps = false,
                listener = { orderHistoryRowInfo: OrderHistoryRowInfo -> onRowClicked(orderHistoryRowInfo) }
            )
            binding.homeMyOrderHistoryRecyclerView.adapter = adapter
        }
    }

    fun showOrderHistories(orderHistories: List<OrderHistory>?, onRowClicked: (OrderHistory) -> Unit) {
        if (!expanded) return

        SearchPageUtils.setViewShown(binding.noOrderHistoryLayout, orderHistories == null && carouselInAnAccordion)
        SearchPageUtils.setViewShown(binding.homeMyOrderHistoryViewAllExpandable, carouselInAnAccordion)
        SearchPageUtils.showView(binding.homeMyOrderHistoryRecyclerView)
        SearchPageUtils.setViewShown(binding.homeMyOrderHistoryContent, orderHistories != null)
        setProgressVisible(false)
        // These orders use BffOrderHistoryAdapter; the adapter field keeps whatever it held
        // before, and a later showCachedData reuses that.
        if (orderHistories != null) {
            binding.homeMyOrderHistoryRecyclerView.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            binding.homeMyOrderHistoryRecyclerView.adapter = BffOrderHistoryAdapter(
                context = context,
                orders = orderHistories,
                listener = { orderHistoryData: OrderHistory -> onRowClicked(orderHistoryData) }
            )
        }
    }

    // Entries without a value are left out, so the adapter only sees orders it has data for.
    private fun <V : Any> Map<String, V?>.present(): Map<String, V> =
        mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}
