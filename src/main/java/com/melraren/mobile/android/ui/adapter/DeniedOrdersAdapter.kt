/*
 * Lists denied orders in a RecyclerView and can add a progress footer row at the end while more
 * orders load. Each order row shows the line count, a formatted date, the web order number, the
 * subtotal and the submitter. A placeholder string fills in for missing values. A row is clickable
 * only when it has a non-blank order number, which is passed to OnOrderClickListener. The footer
 * row exists only while setLoadingVisible(true) is in effect, and the caller must notify the
 * adapter after changing it.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DeniedOrderRowBinding
import app.binding.LoadingListRowBinding
import app.ui.viewholder.DeniedOrderViewHolder
import app.ui.viewholder.ProgressViewHolder
import com.melraren.api.data.orderHistory.DeniedOrder
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.UserSingleton
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DeniedOrdersAdapter(private val context: Context, private var orders: List<DeniedOrder>, private val onOrderClickListener: OnOrderClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val VIEW_TYPE_ORDER_ROW = 0
        private const val VIEW_TYPE_PROGRESS_BAR = 1
    }
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * setLoadingVisible only stores this flag and issues no notify call. The footer row appears or
     * disappears only once the caller refreshes the adapter.
     */
    private var loadingVisible = false
    private lateinit var progressViewHolder: ProgressViewHolder
    private val userSession by lazy { UserSingleton.getInstance() }

    fun setLoadingVisible(loadingVisible: Boolean) {
        this.loadingVisible = loadingVisible
    }

    /**
     * With loading on, one extra position is added after the orders. For example, 5 orders give 6
     * items, and position 5 is the footer.
     */
    override fun getItemCount(): Int {
        return if(loadingVisible) {
            orders.size + 1
        } else {
            orders.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position is the footer, and only while loading is on. Every other position
        // maps directly to orders[position].
        return if(position == itemCount -1 && loadingVisible) {
            VIEW_TYPE_PROGRESS_BAR
        } else {
            VIEW_TYPE_ORDER_ROW
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == VIEW_TYPE_ORDER_ROW) {
            val orderHolder: DeniedOrderViewHolder = holder as DeniedOrderViewHolder

            val order: DeniedOrder = orders[position]
            val orderNumber: String? = order.orderNumber
            val placeholder: String = context.getString(R.string.denied_orders_placeholder)

            // A line count of 1 uses the singular string. Any other count, including 0, uses the
            // plural string with that number. A null count is shown as the plural with 0.
            orderHolder.deniedOrderProductCount.text =
                order.orderLines?.let { orderLines ->
                    if (orderLines == 1) {
                        context.getString(R.string.denied_orders_single_product)
                    } else {
                        context.getString(R.string.denied_orders_many_products, orderLines)
                    }
                } ?: context.getString(R.string.denied_orders_many_products, 0)

            // The order date is a timestamp in milliseconds, sent as a string
            val date = order.orderDate?.let { unixTs ->
                Date(unixTs.toLong())
            }
            val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
            var formattedDate = date?.let {
                dateFormat.format(it)
            } ?: ""

            orderHolder.deniedOrderStatus.text = context.getString(R.string.denied_orders_status)
            // The date is formatted as month/day/year in the device locale. A missing date leaves
            // formattedDate empty, so the placeholder is shown.
            if(formattedDate.isNotBlank()) {
                orderHolder.deniedOrderDate.text = formattedDate
            } else {
                orderHolder.deniedOrderDate.text = placeholder
            }

            // A null order number still uses the web-number template, with the placeholder in
            // place of the number.
            if(order.orderNumber != null) {
                orderHolder.deniedOrderWebNumber.text = TextHelper.toSpanned(context.getString(R.string.denied_orders_web_number, order.orderNumber))
            } else {
                orderHolder.deniedOrderWebNumber.text  = TextHelper.toSpanned(context.getString(R.string.denied_orders_web_number, placeholder))
            }

            orderHolder.deniedOrderPrice.text = order.formattedSubtotal ?: context.getString(R.string.denied_orders_null_price)

            // The literal "Me" is replaced by the signed-in user's first and last name from the
            // session. A missing part becomes empty, and trim removes the leftover space, so a
            // first name alone shows just that name.
            if (order.orderedByName != null) {
                if (order.orderedByName == "Me") {
                    val submitterName = "${userSession.userInfo?.firstName ?: ""} ${userSession.userInfo?.lastName ?: ""}"
                    orderHolder.deniedOrderSubmitter.text = TextHelper.toSpanned(context.getString(R.string.denied_orders_submitter, submitterName.trim()))
                } else {
                    orderHolder.deniedOrderSubmitter.text = TextHelper.toSpanned(context.getString(R.string.denied_orders_submitter, order.orderedByName))
                }
            } else {
                orderHolder.deniedOrderSubmitter.text = TextHelper.toSpanned(context.getString(R.string.denied_orders_submitter, placeholder))
            }

            // Rows without a usable order number have their click listener cleared. Otherwise a
            // recycled row would keep the previous order's listener.
            if (orderNumber != null && orderNumber.isNotBlank()) {
                orderHolder.deniedOrderListRowView.setOnClickListener {
                    onOrderClickListener.onOrderClick(orderNumber)
                }
            } else {
                orderHolder.deniedOrderListRowView.setOnClickListener(null)
            }
        } else {
            // Binds through the holder passed in.
            (holder as ProgressViewHolder).showProgress()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view: View

        if (viewType == VIEW_TYPE_PROGRESS_BAR) {
            val binding: LoadingListRowBinding = LoadingListRowBinding.inflate(inflater, parent,false)

            // Kept as the last created progress holder. The returned holder is a separate
            // instance on the same binding.
            progressViewHolder = ProgressViewHolder(binding)

            return ProgressViewHolder(binding)

        } else {
            val binding: DeniedOrderRowBinding = DeniedOrderRowBinding.inflate(inflater, parent,false)

            view = binding.root
            // The row root gets explicit match-parent width and wrap-content height before the
            // holder is created.
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            return DeniedOrderViewHolder(binding)
        }
    }

    /**
     * Receives only non-blank order numbers, because onBindViewHolder attaches the click listener
     * only in that case.
     */
    interface OnOrderClickListener {
        fun onOrderClick(orderNumber: String)
    }
}
