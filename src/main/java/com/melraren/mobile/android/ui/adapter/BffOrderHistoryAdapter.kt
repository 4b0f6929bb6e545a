/*
 * Binds a list of order history entries to cards in a RecyclerView and handles two kinds of taps.
 * onCreateViewHolder inflates a card binding, and OrderViewHolder keeps its views.
 * onBindViewHolder fills those views from the order at that position: it picks the first usable
 * product image, sets the status text and colour, and attaches the click handlers. A tap on a card
 * goes through onItemClick to the listener passed to the constructor, but only for orders with a
 * non-blank sapOrderNumber. A tap on the curbside label goes through openCurbsidePickup, which
 * starts CurbsideActivity with the order number and image URL as extras.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrderHistoryCardBinding
import com.melraren.api.data.modernization.orderHistory.OrderHistory
import com.melraren.api.data.orderHistory.OrderStatusData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.CurbsideActivity
import com.melraren.mobile.android.util.ImageLoader

/**
 * This class defines an adapter that defines the view of an order history item.
 */
class BffOrderHistoryAdapter(
    context: Context,
    orders: List<OrderHistory>,
    listener: (OrderHistory) -> Unit
) :
    RecyclerView.Adapter<BffOrderHistoryAdapter.OrderViewHolder>() {

    /**
     * Used to inflate rows, resolve strings and colours, load images and start CurbsideActivity.
     */
    private val context: Context
    private val orders: List<OrderHistory>
    private val listener: (OrderHistory) -> Unit

    init {
        this.context = context
        this.orders = orders
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding: OrderHistoryCardBinding =
            OrderHistoryCardBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        return OrderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        var hasCurbside: Boolean = false
        // Counts every order in the list on each bind, not just this row. Any count above zero
        // means every row lays out a curbside label slot, either shown or invisible.
        val curbOrders = orders.stream().filter { order -> OrderStatusData.isCurbside(order.orderStatus) }.count();
        if (curbOrders >0) {
            hasCurbside = true;
        }
        val orderData = orders[position]
        val orderStatus = orderData.orderStatus
        var imageUrl: String? = null
        // Picks the first product whose imageUrl is neither null nor blank. A null product list
        // counts as empty. With no usable product, imageUrl stays null. For products with image
        // URLs null, "" and "a.png", the result is "a.png".
        imageLoaded@ for (product in orderData.products.orEmpty()) {
            val productImageUrl = product.imageUrl
            if ((productImageUrl != null) && !productImageUrl.isBlank()) {
                imageUrl = productImageUrl
                break@imageLoaded
            }
        }
        // The loader is called on every bind, with null when no product had an image URL.
        if (imageUrl != null) {
            ImageLoader.loadImage(context, holder.orderImageView, imageUrl)
        } else {
            ImageLoader.loadImage(context, holder.orderImageView, null)
        }
        holder.itemCountView.text = orderData.formattedProductCount
        // A null status shows the unavailable-status string, and that case also falls to black
        // text below.
        holder.orderStatusView.text =
            if (orderStatus != null) orderStatus else context.getString(R.string.order_history_unavailable_status)
        // Exact, case-sensitive match: only "Shipped" turns green, while "shipped" or null get
        // black. The colour is set on both paths because the holder may be recycled from a green
        // row.
        if ("Shipped" == orderStatus) {
            holder.orderStatusView.setTextColor(ContextCompat.getColor(
                context,
                R.color.green
            ))
        } else {
            holder.orderStatusView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
        }
        holder.orderDateView.setText(orderData.formattedOrderDate)
        // Invoice views are hidden on every bind, and this adapter never fills them.
        holder.invoiceNumberView.visibility = View.GONE
        holder.invoiceLabelView.setVisibility(View.GONE)
        holder.orderNumberView.setText(orderData.sapOrderNumber)

        // Check if the order's data is loaded.
        val sapOrderNumber = orderData.sapOrderNumber
        // A card is clickable only when sapOrderNumber has non-whitespace text. Null, "" and "  "
        // all leave it without a click handler.
        val isDataLoaded =
            sapOrderNumber != null && !sapOrderNumber.isBlank()
        if (isDataLoaded) {
            holder.itemView.setOnClickListener { v -> onItemClick(this, orderData, v) }
        } else {
            // Clearing the handler matters for recycled holders, which would otherwise keep the
            // listener bound to an earlier order.
            holder.itemView.setOnClickListener(null)
        }
        // hide the curbside view by default
        holder.startCurbsideView.visibility = View.GONE
        // There are three outcomes. If no order in the list is curbside, the label stays GONE. If
        // this order is curbside, the label is shown with a tap handler. If another order is
        // curbside, the label is INVISIBLE, which keeps its space in the layout unlike GONE. For
        // statuses ["Shipped", a curbside status], row 0 gets the invisible label and row 1 the
        // visible one.
        if (hasCurbside == true) {
            if (OrderStatusData.isCurbside(orderStatus)) {
                holder.startCurbsideView.text = context.getString(R.string.start_curbside_pickup)
                holder.startCurbsideView.visibility = View.VISIBLE
                holder.startCurbsideView.setOnClickListener { v ->
                    openCurbsidePickup(
                        orderData,
                        imageUrl,
                        this,
                        v
                    )
                }
            } else {
                holder.startCurbsideView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Looks up the card's views from the binding once per holder, so binds reuse them.
     */
    class OrderViewHolder(viewsBinding: OrderHistoryCardBinding) :
        RecyclerView.ViewHolder(viewsBinding.getRoot()) {
        val orderStatusView: TextView
        val orderNumberView: TextView
        val orderDateView: TextView
        val invoiceNumberView: TextView
        val invoiceLabelView: TextView
        val orderImageView: ImageView
        val itemCountView: TextView
        val startCurbsideView: TextView

        init {
            orderStatusView = viewsBinding.orderStatus
            orderNumberView = viewsBinding.orderNumber
            orderDateView = viewsBinding.orderedDate
            invoiceNumberView = viewsBinding.invoiceNumbber
            invoiceLabelView = viewsBinding.invoiceLabel
            orderImageView = viewsBinding.orderImage
            itemCountView = viewsBinding.numberOrderItems
            startCurbsideView = viewsBinding.startCurbside
        }
    }

    override fun getItemCount(): Int {
        return orders.size
    }

    companion object {
        /**
         * Puts the order number and the chosen image URL, which may be null, into string extras
         * under the keys shown. It then starts CurbsideActivity from the adapter's context.
         */
        private fun openCurbsidePickup(
            orderData: OrderHistory,
            imageUrl: String?,
            orderHistoryAdapter: BffOrderHistoryAdapter,
            view: View
        ) {
            val dataBundle: Bundle = Bundle()
            dataBundle.putString("SAP_ORDER_NUMBBER", orderData.sapOrderNumber)
            dataBundle.putString("PRODUCT_IMAGE_URL", imageUrl)
            val curbsideIntent: Intent =
                Intent(orderHistoryAdapter.context, CurbsideActivity::class.java)
            curbsideIntent.putExtras(dataBundle)
            orderHistoryAdapter.context.startActivity(curbsideIntent)
        }

        /**
         * Hands the bound order to the listener given to the constructor.
         */
        private fun onItemClick(
            orderHistoryAdapter: BffOrderHistoryAdapter,
            orderData: OrderHistory,
            view: View
        ) {
            orderHistoryAdapter.listener.invoke(orderData)
        }
    }
}
