/*
 * Binds order-history cards in a RecyclerView from private copies of orders, statuses, image URLs
 * and bitmaps, where the last three are keyed by SAP order number. The set methods replace those
 * copies but never notify the adapter, so the caller must notify it before the list redraws.
 * Binding fills each card's status, number, date, invoice, image and item count. Tapping a card
 * calls the listener, and the curbside button starts CurbsideActivity. When hasMore is true, the
 * last position is drawn as a progress row instead of an order.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingListRowBinding
import app.binding.OrderHistoryCardBinding
import app.ui.viewholder.ProgressViewHolder
import com.melraren.api.data.orderHistory.HistoryQueryData
import com.melraren.api.data.orderHistory.OrderHistoryRowInfo
import com.melraren.api.data.orderHistory.OrderStatusData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.CurbsideActivity
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.SearchPageUtilsKt

class OrderHistoryAdapter(
        private val context: Context,
        initialOrders: List<OrderHistoryRowInfo>,
        initialStatus: Map<String, String>,
        imageUrlMap: Map<String, String>?,
        bitmapMap: Map<String, Bitmap>?,
        private var useBitmaps: Boolean,
        private val listener: (OrderHistoryRowInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    companion object {

        // First page of the user's own orders from the past 12 months, newest first
        fun createDefaultQuery(): HistoryQueryData {
            return HistoryQueryData(
                null,
                false,
                null,
                "PAST_12_MO",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                "ALL",
                null,
                null,
                "MY_ORDERS",
                1,
                8,
                null,
                null,
                null,
                "DATE_ORDERED",
                "DESCENDING"
            )
        }

        /**
         * Starts CurbsideActivity from the adapter's context, passing the order number and this
         * row's image URL, which may be null, as extras. The key strings must match what
         * CurbsideActivity reads. The view argument is not used.
         */
        private fun openCurbside(orderData: OrderHistoryRowInfo, productImageUrl : String?, adapter: OrderHistoryAdapter, view: View) {
            val bundle = Bundle()
            bundle.putString("SAP_ORDER_NUMBBER", orderData.sapOrderNumber)
            bundle.putString("PRODUCT_IMAGE_URL", productImageUrl)
            val orderDetailIntent = Intent(adapter.context, CurbsideActivity::class.java)
            orderDetailIntent.putExtras(bundle)
            adapter.context.startActivity(orderDetailIntent)
        }

        private fun onOrderClick(adapter: OrderHistoryAdapter, orderData: OrderHistoryRowInfo, view: View) {
            adapter.listener(orderData)
        }

    }

    /**
     * Each collection is copied so that later set calls never change the caller's collections.
     * Null maps start out empty.
     */
    private val orders = initialOrders.toMutableList()
    private val statuses = initialStatus.toMutableMap()
    private val imageUrls = imageUrlMap?.toMutableMap() ?: mutableMapOf()
    private val bitmaps = bitmapMap?.toMutableMap() ?: mutableMapOf()
    /**
     * This starts false, and only while it is true does getItemViewType return the progress type.
     */
    private var hasMore = false
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Assigned in onCreateViewHolder for view type 1. RecyclerView creates a holder before binding
     * it, so the property is set before the progress branch reads it.
     */
    private lateinit var progressViewHolder: ProgressViewHolder

    fun setBitmaps(newBitmaps : Map<String, Bitmap>) {
        bitmaps.clear()
        bitmaps.putAll(newBitmaps)
    }

    fun setOrders(newOrders : List<OrderHistoryRowInfo>) {
        orders.clear()
        orders.addAll(newOrders)
    }

    fun setStatuses(newStatuses : Map<String, String>) {
        statuses.clear()
        statuses.putAll(newStatuses)
    }

    /**
     * The progress row takes the place of the last order rather than being added after it. With 8
     * orders and hasMore true, position 7 shows progress.
     */
    override fun getItemCount(): Int = orders.size

    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1 && hasMore) {
            1
        } else {
            0
        }
    }

    /**
     * This changes only rows bound later. Already visible cards keep their images until they are
     * rebound.
     */
    fun setUseBitmaps(useBitmapsIn: Boolean) {
        useBitmaps = useBitmapsIn
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            // Checked across all statuses, so the button appears only if at least one order in the
            // list is curbside and this order is curbside too.
            val shouldShowCurbside = statuses.values.any { OrderStatusData.isCurbside(it) }
            // View type 0 is always created as an OrderViewHolder in onCreateViewHolder, so this
            // cast holds.
            holder as OrderViewHolder
            val orderData = orders[position]
            val sapOrderNumber = orderData.sapOrderNumber
            // A null or blank status falls back to the unavailable string.
            val status = statuses[sapOrderNumber]
            val imageUrl = imageUrls[sapOrderNumber]
            
            if (status != null && status.isNotBlank()) {
                holder.orderStatus.text = status
            } else {
                holder.orderStatus.text = context.getString(R.string.order_history_unavailable_status)
            }
            
            // Only the exact, case-sensitive text "Shipped" is green. Every other status,
            // including a missing one, is black.
            holder.orderStatus.setTextColor(
                    if (status == "Shipped")
                        ContextCompat.getColor(context, R.color.green)
                    else
                        ContextCompat.getColor(context, R.color.black)
            )
            holder.orderNumber.text = orderData.sapOrderNumber
            holder.orderedDate.text = orderData.formattedOrderDate
            
            val customerInvoiceNumber = orderData.customerInvoiceNumbers?.firstOrNull()
            // Only the first invoice number is used. A null list, an empty list or a blank first
            // entry hides both the number and its label.
            val shouldShowInvoiceNumber = !customerInvoiceNumber .isNullOrBlank()
            
            if (shouldShowInvoiceNumber)
                holder.invoiceNumber.text = orderData.customerInvoiceNumbers?.firstOrNull() ?: ""

            SearchPageUtilsKt.setViewShown(holder.invoiceNumber, shouldShowInvoiceNumber)
            SearchPageUtilsKt.setViewShown(holder.invoiceLabel, shouldShowInvoiceNumber)

            // Holders are recycled, so the click listener is set again or cleared on every bind.
            // Without that, a reused card could open curbside for an earlier order.
            if (shouldShowCurbside && OrderStatusData.isCurbside(status)) {
                holder.startCurbside.visibility = View.VISIBLE
                holder.startCurbside.setOnClickListener { view -> openCurbside(orderData, imageUrl, this, view) }
            } else {
                holder.startCurbside.visibility = View.GONE
                holder.startCurbside.setOnClickListener(null)
            }

            // A missing bitmap shows the unavailable picture, as a missing URL does.
            if (useBitmaps) {
                val bitmap = bitmaps[sapOrderNumber]
                if (bitmap != null)
                    ImageLoader.loadBitmap(context, holder.orderImage, bitmap)
                else
                    ImageLoader.loadImage(context, holder.orderImage, null)
            }
            else {
                if (imageUrl != null)
                    ImageLoader.loadImage(context, holder.orderImage, "https:$imageUrl")
                else
                    ImageLoader.loadImage(context, holder.orderImage, null)
            }

            // A count of exactly 1 uses the singular string. Any other count uses the plural
            // format, so a null count shows 0 and a count of 3 shows 3.
            val itemCount = orderData.groupCount
            val itemCountString = if (itemCount != null && itemCount.toInt() == 1)
                context.getString(R.string.order_history_single_product)
            else
                context.getString(R.string.order_history_many_products, orderData.groupCount ?: 0)

            holder.numberOrderItems.text = itemCountString

            // A card with a null or blank order number gets no click action, and its old listener
            // is removed.
            if (sapOrderNumber != null && sapOrderNumber.isNotBlank())
                holder.itemView.setOnClickListener { view -> onOrderClick(this, orderData, view) }
            else
                holder.itemView.setOnClickListener(null)

        } else {
            // The progress field wraps the same binding as the holder returned for type 1, so
            // showProgress affects this row's views.
            progressViewHolder.showProgress()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val progressBinding = LoadingListRowBinding.inflate(inflater, parent, false)
            // The field and the returned holder are separate objects built over one binding, which
            // is why the bind step can use the field.
            progressViewHolder = ProgressViewHolder(progressBinding)
            ProgressViewHolder(progressBinding)
        } else {
            val viewBinding = OrderHistoryCardBinding.inflate(inflater, parent, false)
            OrderViewHolder(viewBinding)
        }
    }

    /**
     * Caches the card's views from the binding so that each bind can set them directly.
     */
    class OrderViewHolder(viewsBinding: OrderHistoryCardBinding)
        : RecyclerView.ViewHolder(viewsBinding.getRoot()) {
        val orderStatus: TextView = viewsBinding.orderStatus
        val orderNumber: TextView = viewsBinding.orderNumber
        val orderedDate: TextView = viewsBinding.orderedDate
        val invoiceNumber: TextView = viewsBinding.invoiceNumbber
        val invoiceLabel: TextView = viewsBinding.invoiceLabel
        val orderImage: ImageView = viewsBinding.orderImage
        val numberOrderItems: TextView = viewsBinding.numberOrderItems
        val startCurbside: TextView = viewsBinding.startCurbside
    }
}
