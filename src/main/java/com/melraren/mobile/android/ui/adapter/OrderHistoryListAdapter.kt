/*
 * Shows order-history rows in a RecyclerView, plus one progress row after the last order while
 * loadingMore is true. Each order row looks up its status and image by SAP order number. It then
 * sets status text and color, item count, date and channel, order and web numbers with search
 * highlighting, and price. A curbside status shows a button that either shows an offline snackbar
 * or starts CurbsideActivity. Tapping a row that has a usable order number reports that number and
 * an account number to the listener.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingListRowBinding
import app.binding.OrderListRowBinding
import app.bulkadd.AndroidResourceProvider
import app.ui.viewholder.OrderSummaryViewHolder
import app.ui.viewholder.ProgressViewHolder
import com.melraren.api.data.orderHistory.OrderHistoryRowInfo
import com.melraren.api.data.orderHistory.OrderStatusData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.CurbsideActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.OrderImage
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.ViewUtils

/**
 * Adapter for the OrderHistoryRowInfo rows, with a loading row at the end while more orders load
 */
class OrderHistoryListAdapter(private val activity: BaseActivity,
                           private val searchTerm: String?,
                           private val orders: List<OrderHistoryRowInfo>,
                           private val defaultAccountNumber: String?,
                           private val statusByOrderNumber: HashMap<String, String>?,
                           private val imageByOrderNumber: HashMap<String, OrderImage>?,
                           private val listener: OnCurbsideActionListener,
                           private val isOffline: Boolean) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater : LayoutInflater = LayoutInflater.from(activity)
    /**
     * Setting this adds or removes the trailing progress row by changing both getItemCount and the
     * view type of the last position.
     */
    var loadingMore = false
    private lateinit var progressViewHolder: ProgressViewHolder

    companion object {}

    override fun getItemCount (): Int {
        // Example: 20 orders with loadingMore true give 21 rows, and the progress row sits at
        // position 20.
        return if (loadingMore) orders.size + 1 else orders.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 is the progress row and type 0 an order row; with 20 orders while loading,
        // position 20 is type 1 and positions 0 to 19 are type 0.
        return if (position == itemCount - 1 && loadingMore) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Recomputing the type picks the same branch that onCreateViewHolder used, so each cast
        // below matches the holder that was created.
        val itemType  = getItemViewType(position)
        if (itemType == 0) {
            val orderViewHolder = holder as OrderSummaryViewHolder
            val order = orders[position]
            val sapOrderNumber  = order.sapOrderNumber
            val status = statusByOrderNumber?.get(sapOrderNumber)
            // A stored OrderImage wins; otherwise one is built from the order's first image URL
            // with no bitmap.
            val image : OrderImage = imageByOrderNumber?.get(sapOrderNumber) ?:
            OrderImage(order.firstImageUrl,null)
            // A bitmap is loaded directly, and the URL is loaded only when there is no bitmap, so
            // exactly one of the two loads runs.
            image.bitmap?.let {
                ImageLoader.loadBitmap(activity,orderViewHolder.orderImage,it)
            }
            if (image.bitmap == null) ImageLoader.loadImage(activity,orderViewHolder.orderImage,image.url)

            // A count of exactly 1 uses the singular string; any other count goes into the plural
            // format, and a null count is shown as 0.
            orderViewHolder.numberOrderItems.text = if (order.groupCount != null && order.groupCount == 1)
                activity.getString(R.string.order_history_single_product) else
                    activity.getString(R.string.order_history_many_products,order.groupCount ?: 0)
            val date = order.formattedOrderDate
            // A missing or empty status shows the unavailable text, but isCurbside and the color
            // choice below still receive the raw status.
            if (status == null || status == "") {
                orderViewHolder.orderStatus.text  =
                    activity.getString(R.string.order_history_unavailable_status)
            } else {
                orderViewHolder.orderStatus.text = status
            }
            // Hiding first resets a recycled row, and the button is shown again only for a
            // curbside status.
            orderViewHolder.startCurbside.visibility = View.GONE
            if (OrderStatusData.isCurbside(status)) {
                orderViewHolder.startCurbside.visibility = View.VISIBLE
                // The click listener is replaced in both branches that show the button, so a shown
                // button never keeps an earlier order's action.
                if (isOffline) {
                    orderViewHolder.startCurbside.setOnClickListener {
                        activity.showOfflineSnackbar(AndroidResourceProvider.getString(
                            R.string.only_available_while_online))
                    }
                } else {
                    // Orders seen by a central purchaser are not treated as belonging to the current login account
                    val isOrderBelongToCurrentLoginAccount = if(UserSingleton.getInstance().userInfo?.isCentralPurchaser == true) {false} else {true}
                    // The extras carry the order number, the will-call branch, the ownership flag
                    // computed once per bind and the image URL chosen above.
                    orderViewHolder.startCurbside.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("SAP_ORDER_NUMBBER",order.sapOrderNumber)
                        bundle.putString("BRANCH_CODE",order.willCallBranch)
                        bundle.putBoolean("IS_ORDER_BELONG_TO_CURRENT_LOGIN_ACCOUNT", isOrderBelongToCurrentLoginAccount)
                        bundle.putString("PRODUCT_IMAGE_URL",image.url)
                        val intent = Intent(activity, CurbsideActivity::class.java)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    }
                }
            } else {
                orderViewHolder.startCurbside.visibility = View.GONE
            }

            // Only these four exact status strings turn the text green; null and every other value
            // stay black.
            val colorId = when(status) {
                "Some Products Picked Up" ->
                    R.color.green
                "Ready for Pickup" ->
                    R.color.green
                "Shipped" ->
                    R.color.green
                "Some Products Ready for Pickup" ->
                    R.color.green
                else -> R.color.black
            }
            val color = ContextCompat.getColor(activity,colorId)
            orderViewHolder.orderStatus.setTextColor(color)

            // A missing date and a missing channel each fall back to their own placeholder string
            // before the text is turned into spanned text.
            orderViewHolder.orderDate.text = TextHelper.toSpanned(
                activity.getString(R.string.order_history_order_date
                        ,date ?: activity.getString(R.string.order_history_placeholder)
                        ,order.orderChannel ?:
                            activity.getString(R.string.ordrer_history_order_type_placeholder)))

            // Order numbers that are blank or contain "null" are not shown
            // For example, "Order null" or a blank number hides the order number and leaves the
            // row without a click action.
            val hasOrderNumber = sapOrderNumber != null
                    && sapOrderNumber.isNotBlank()
                    && ! sapOrderNumber.contains("null",ignoreCase = true)
            // Visibility is set on every bind, so a recycled row hides a number left from an
            // earlier order when this order has none.
            ViewUtils.setViewVisible(orderViewHolder.orderNumber, hasOrderNumber)
            if (hasOrderNumber) {
                orderViewHolder.orderNumber.text = TextHelper.toSpanned(activity.getString(R.string.order_history_order_number ,order.sapOrderNumber ?: ""))
            }
            // With a search term present, matches in the order number text get the highlight
            // color.
            searchTerm?.let {
                TextHelper.highlightText(orderViewHolder.orderNumber,searchTerm,ContextCompat.getColor(activity,R.color.highlight))
            }

            // The web number is shown only when it is non-null and not blank; otherwise its view
            // is hidden.
            if (order.gcomOrderNumber != null && order.gcomOrderNumber!!.isNotBlank()) {
                orderViewHolder.webNumber.visibility = View.VISIBLE
                orderViewHolder.webNumber.text = TextHelper.toSpanned( activity.getString( R.string.order_history_web_number,
                        order.gcomOrderNumber ))
                searchTerm?.let {
                    TextHelper.highlightText(orderViewHolder.webNumber,searchTerm,ContextCompat.getColor(activity,R.color.highlight))
                }
            } else {
                orderViewHolder.webNumber.visibility = View.GONE
            }

            // A null total or the literal "N/A" shows the zero-dollar string instead.
            orderViewHolder.orderPrice.text = if (order.formattedTotalCost != null && order.formattedTotalCost != "N/A") {
                order.formattedTotalCost
            }  else activity.getString(R.string.order_history_zero_dollars)

            // The order's own account number takes precedence over the adapter's default, and the
            // listener gets an empty string if both are null.
            val accountNumber = order.accountNumber ?: defaultAccountNumber
            // A row without a usable order number has its click listener cleared, so a recycled
            // row does not report another order.
            if (hasOrderNumber) {
                orderViewHolder.orderListRowView.setOnClickListener {
                    listener.onCurbsideAction(sapOrderNumber ?: "", accountNumber ?: "")
                }
            } else {
                orderViewHolder.orderListRowView.setOnClickListener(null)
            }
        } else {
            // Binds through the holder passed in.
            (holder as ProgressViewHolder).showProgress()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 builds the progress row and records a holder in progressViewHolder; any other
        // type builds an order row.
        if (viewType == 1) {
            val binding = LoadingListRowBinding.inflate(inflater,parent,false)
            progressViewHolder = ProgressViewHolder(binding)
            return ProgressViewHolder(binding)
        } else {
            val binding = OrderListRowBinding.inflate(inflater,parent,false)
            // Explicit RecyclerView layout params make the order row fill the list width and wrap
            // its height.
            binding.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            return OrderSummaryViewHolder(binding)
        }
    }

    /**
     * The host implements this to handle a tap on an order row and gets non-null strings, empty
     * where a value was missing.
     */
    interface OnCurbsideActionListener {
        fun onCurbsideAction(sapOrderNumber: String, accountNumber: String)
    }

}
