/*
 * Lists pending orders, with one extra loading row at the end while showLoading is set. Each order
 * row shows the first product's image, the order line count, the order date with a source label
 * chosen by pendingOrderType, who submitted the order and who must approve it, its web number and
 * an optional program name. The price line combines the subtotal with the time since the order:
 * elapsedSinceOrder measures that time, elapsedParts reduces it to a single unit, and formatPrice
 * builds the text. Tapping a row reports the order to OnOrderClickListener only when the order has
 * a non-blank order number.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PendingOrderRowBinding
import app.ui.viewholder.OrderListViewHolder
import com.melraren.api.data.oms.OmsOrder
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.TextHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PendingOrdersAdapter(
    private val context: Context,
    private val pendingOrderType: String,
    private var pendingOrders: List<OmsOrder>,
    private val listener: OnOrderClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var showLoading = false
    /**
     * Holds the binding from the latest onCreateViewHolder call and is overwritten by each new
     * order row; binding always works through the holder passed to onBindViewHolder.
     */
    private lateinit var viewBinding: PendingOrderRowBinding
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * orderDate is read as epoch milliseconds and subtracted from the current time. A null date
     * gives 0, which elapsedParts reports as 0 seconds, and a future date gives a negative value.
     */
    private fun elapsedSinceOrder(order: OmsOrder): Long {
        val orderDate = order.orderDate?.toLong()
        return if (orderDate != null) {
            Date().time - orderDate
        }
        else {
            0
        }
    }

    /**
     * Formats the value with grouping and two decimals, so 1234.5 becomes "1,234.50" under a
     * locale that groups with commas. It then fills the price string with that value, the count
     * and the unit; for any count other than 1 the unit gets an "s", so "Day" becomes "Days".
     */
    private fun formatPrice(priceValue: Double?, number: Int, type: String?): Spanned {
        val priceText = String.format("%,.02f", priceValue)
        val text = if (number == 1) {
            context.getString(R.string.pending_orders_order_price, priceText, 1, type)
        }
        else {
            context.getString(R.string.pending_orders_order_price, priceText, number, "$type" + "s")
        }
        return TextHelper.toSpanned(text)
    }

    // determine the elapsed time since order creation and return it within a pair
    private fun elapsedParts(elapsedTime: Long): Pair<Int, String> {
        // Integer division truncates each unit, and the largest non-zero unit wins, in the order
        // year, month, week, day, hour, minute, second. Months are weeks / 4 and years are days /
        // 365, so 28 days reports 1 Month. Example: 10 days (864,000,000 ms) gives 1 week, 10
        // days, 0 months and 0 years, so the result is (1, "Week").
        val weeks = (elapsedTime / (7 * 24 * 60 * 60 * 1000)).toInt()
        val days = (elapsedTime / (24 * 60 * 60 * 1000)).toInt()
        val years = days / 365
        val months = weeks / 4

        return if (years != 0) {
            Pair(years, "Year")
        }
        else if (months != 0) {
            Pair(months, "Month")
        }
        else if (weeks != 0) {
            Pair(weeks, "Week")
        }
        else if (days != 0) {
            Pair(days, "Day")
        }
        else {
            // Hours, minutes and seconds are computed only when the elapsed time is under a day.
            // Negative times also end up here, because division truncates toward zero; minus two
            // hours gives (-2, "Hour").
            var hours = (elapsedTime / (60 * 60 * 1000)).toInt()
            if (hours != 0) {
                Pair(hours, "Hour")
            }
            else {
                val minutes = (elapsedTime / (60 * 1000)).toInt()

                if (minutes != 0) {
                    Pair(minutes, "Minute")
                }
                else {
                    // Under a minute, the seconds count is returned even when it is 0.
                    val seconds = (elapsedTime / (1000)).toInt()
                    Pair(seconds, "Second")
                }
            }
        }
    }

    /**
     * Stores the flag and reassigns the current list to itself. Neither this method nor
     * setPendingOrders calls a notify method, so the rows on screen change only when the
     * RecyclerView is refreshed.
     */
    fun setShowLoading(showLoading: Boolean) {
        this.showLoading = showLoading
        setPendingOrders(pendingOrders)
    }

    fun setPendingOrders(pendingOrders: List<OmsOrder>) {
        this.pendingOrders = pendingOrders
    }

    override fun getItemCount(): Int {
        // The loading row adds one position after the last order: 3 orders give 4 rows while
        // loading.
        return if (showLoading) pendingOrders.size + 1 else pendingOrders.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position while loading is type 1; with 3 orders and loading, position 3 is
        // the loading row and positions 0 to 2 are orders.
        return if (position == itemCount -1 && showLoading) {
            1
        }
        else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            val orderListViewHolder = holder as OrderListViewHolder
            val pendingOrder = pendingOrders[position]
            val productList = pendingOrder.products
            val placeholderText = context.getString(R.string.pending_orders_placeholder)
            val orderedByName = pendingOrder.orderedByName
            val currentApproverName = pendingOrder.currentApproverName

            // The count text comes from orderLines, not from the size of products, and exactly 1
            // uses the singular string. With no products the image is loaded with null and the
            // plural string is given 0.
            if (!productList.isNullOrEmpty()) {
                with(productList.firstOrNull()) {
                    ImageLoader.loadImage(context, orderListViewHolder.orderImage, this?.pictureUrl)
                }
                when (pendingOrder.orderLines) {
                    1 -> {
                        orderListViewHolder.numberOrderItems.text = context.getString(R.string.order_history_single_product)
                    }
                    else -> {
                        orderListViewHolder.numberOrderItems.text = context.getString(R.string.order_history_many_products, pendingOrder.orderLines)

                    }
                }
            }
            else {
                ImageLoader.loadImage(context, orderListViewHolder.orderImage, null)
                orderListViewHolder.numberOrderItems.text = context.getString(R.string.order_history_many_products, 0)
            }

            // Dates are shown as month/day/year in the device locale. A null date leaves the
            // string empty, which later drops the date from the order date text.
            val orderDateMillis = pendingOrder.orderDate?.toLong()
            val dateString: String = if (orderDateMillis != null) {
                val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                val orderDate = Date(orderDateMillis)
                simpleDateFormat.format(orderDate)
            } else {
                ""
            }

            val calendar = Calendar.getInstance()
            val currentTimeMillis = Date()
            calendar.timeInMillis = currentTimeMillis.time
            val timeElapsed = elapsedSinceOrder(pendingOrder)
            val (elapsedTime, elapsedType) = elapsedParts(timeElapsed)
            // This value uses the device locale explicitly and feeds only the Year and fallback
            // texts, which show the subtotal without an elapsed count.
            val formattedOrderValue =
                String.format(Locale.getDefault(), "%,.02f",
                    pendingOrder.subtotal
                )
            // Every unit except Year goes through formatPrice with the elapsed count; Year uses
            // its own string with only the formatted subtotal.
            when (elapsedType) {
                "Minute" -> {
                    orderListViewHolder.orderPrice.text = formatPrice(pendingOrder.subtotal, elapsedTime, "Minute")
                }
                "Second" -> {
                    orderListViewHolder.orderPrice.text = formatPrice(pendingOrder.subtotal, elapsedTime, "Second")
                }
                "Day" -> {
                    orderListViewHolder.orderPrice.text = formatPrice(pendingOrder.subtotal, elapsedTime, "Day")
                }
                "Hour" -> {
                    orderListViewHolder.orderPrice.text = formatPrice(pendingOrder.subtotal, elapsedTime, "Hour")
                }
                "Week" -> {
                    orderListViewHolder.orderPrice.text = formatPrice(pendingOrder.subtotal, elapsedTime, "Week")
                }
                "Year" -> {
                    val text = context.getString(R.string.pending_orders_order_price_years, formattedOrderValue)
                    orderListViewHolder.orderPrice.text = TextHelper.toSpanned(text)
                }
                "Month" -> {
                    orderListViewHolder.orderPrice.text = formatPrice(pendingOrder.subtotal, elapsedTime, "Month")
                }
                else -> {
                    orderListViewHolder.orderPrice.text = context.getString(R.string.pending_orders_order_price_placeholder, formattedOrderValue)
                }
            }

            with(orderListViewHolder) {
                // LORLADOR orders get the lorlador source text. Every other type gets the
                // melraren text.
                orderDate.text = if (dateString.isNotBlank()) {
                     when (pendingOrderType) {
                         "LORLADOR" -> TextHelper.toSpanned(context.getString(R.string.order_history_order_date, dateString, context.getString(R.string.pending_orders_via_lorlador)))
                         else -> TextHelper.toSpanned(context.getString(R.string.order_history_order_date, dateString, context.getString(R.string.pending_orders_via_melraren)))
                    }
                } else {
                    // With a blank date, the text is only the source label.
                    when (pendingOrderType) {
                        "LORLADOR" -> TextHelper.toSpanned(context.getString(R.string.pending_orders_via_lorlador))
                        else -> TextHelper.toSpanned(context.getString(R.string.pending_orders_via_melraren))
                    }
                }

                // A null submitter or approver name falls back to the placeholder string.
                orderSubmittedBy.text = TextHelper.toSpanned(
                    context.getString(
                        R.string.pending_orders_order_submitted_by,
                        orderedByName ?: placeholderText
                    )
                )
                orderAssignedTo.text = TextHelper.toSpanned(
                    context.getString(
                        R.string.pending_orders_order_assigned_to,
                        currentApproverName ?: placeholderText
                    )
                )

                val orderNumber = pendingOrder.orderNumber
                orderNumber.let {
                    orderListViewHolder.orderNumber.text = TextHelper.toSpanned(context.getString(R.string.pending_orders_web_number, it ?: placeholderText))
                }

                // Reset to hidden first because holders are recycled; the program row shows only
                // when ksProgramName is non-null and non-empty.
                lorladorProgram.visibility = View.GONE
                pendingOrder.ksProgramName?.let {
                    if (it.isNotEmpty()) {
                        lorladorProgram.visibility = View.VISIBLE
                        lorladorProgram.text = TextHelper.toSpanned(context.getString(R.string.pending_orders_ks_program_name, pendingOrder.ksProgramName))
                    }
                }

                // A blank or null order number clears the click listener, so a recycled row does
                // not keep reporting the order it showed before.
                orderNumber.let {
                    if (!it.isNullOrBlank()) {
                        orderListViewHolder.orderListRowView.setOnClickListener {
                            listener.onOrderSelected(pendingOrder)
                        }
                    }
                    else {
                        orderListViewHolder.orderListRowView.setOnClickListener(null)
                    }
                }

            }
        }
    }

    override
    /**
     * View type 1 inflates the loading row. Any other type inflates an order row binding without a
     * parent and gives its root full width and wrapped height.
     */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = inflater.inflate(R.layout.loading_list_row, parent, false)
            OrdersLoadingViewHolder(view)
        } else {
            viewBinding = PendingOrderRowBinding.inflate(inflater)
            with(viewBinding.root) {
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            }
            OrderListViewHolder(viewBinding)
        }
    }

    /**
     * Receives the order whose row was tapped; rows without an order number never call it.
     */
    interface OnOrderClickListener {
        fun onOrderSelected(selectedOrder: OmsOrder)
    }

    /**
     * Loading rows carry no data and are skipped by onBindViewHolder.
     */
    class OrdersLoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object
}
