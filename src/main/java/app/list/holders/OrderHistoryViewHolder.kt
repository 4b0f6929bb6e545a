/*
 * Shows one order in an order history list and routes its taps. bindData fills the row's views
 * only from an OrderHistoryV2ListItem and ignores any other BaseListDataType. On each bind it sets
 * the visibility, colour and click listeners, so a recycled row keeps nothing from its previous
 * order. A tap on the row goes to the onOrderClicked callback from the constructor, with the
 * order's sapOrderNumber and customerAccountNumber. A tap on the curbside text starts
 * CurbsideActivity directly, with the order's data packed into intent extras.
 */
package app.list.holders

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.OrderHistoryV2Curbside
import com.melraren.mobile.android.data.OrderHistoryV2ListItem
import com.melraren.mobile.android.mvvm.view.activities.CurbsideActivity
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.SearchPageUtilsKt
import app.binding.OrderListRowBinding

/**
 * [BaseFilterViewHolder] that represents a row of order history data
 */
class OrderHistoryViewHolder(private val viewBinding: OrderListRowBinding,
                             private val onOrderClicked: ((SapOrderNumber: String, OrderAcctNum: String) -> Unit))
    : BaseFilterViewHolder(viewBinding.root) {
    private val orderListRowView: LinearLayout = viewBinding.orderListRowView
    private val orderImage: ImageView = viewBinding.orderImage
    private val numberOrderItems: TextView = viewBinding.numberOrderItems
    private val orderStatus: TextView = viewBinding.orderStatus
    private val orderDate: TextView = viewBinding.orderDate
    private val orderNumber: TextView = viewBinding.orderNumber
    private val webNumber: TextView = viewBinding.webNumber
    private val orderPrice: TextView = viewBinding.orderPrice
    private val startCurbside: TextView = viewBinding.startCurbside
    private val context: Context = viewBinding.root.context

    private fun startCurbsideActivity(orderData: OrderHistoryV2ListItem, curbside: OrderHistoryV2Curbside,
                                      @Suppress("UNUSED_PARAMETER") item: OrderHistoryViewHolder,
                                      @Suppress("UNUSED_PARAMETER") view: View) {
        // The extras are carried under these exact string keys, so whatever reads the intent must
        // use the same spellings.
        val bundle = Bundle()
        bundle.apply {
            putString("SAP_ORDER_NUMBBER", orderData.sapOrderNumber)
            putString("BRANCH_CODE", curbside.branchCode)
            putBoolean("IS_ORDER_BELONG_TO_CURRENT_LOGIN_ACCOUNT", curbside.isOrderBelongToCurrentLoginAccount)
            putString("PRODUCT_IMAGE_URL", orderData.thumbnailUrl)
        }
        val intent = Intent(context, CurbsideActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    private fun notifyOrderClicked(holder: OrderHistoryViewHolder, sapOrderNumber: String,
                                 orderAcctNum: String, @Suppress("UNUSED_PARAMETER") view: View) {
        // Forwards to the constructor callback with the SAP order number and customer account
        // number that were captured when the row was bound.
        holder.onOrderClicked(sapOrderNumber, orderAcctNum)
    }

    /**
     * Binds data to the row
     *
     * @param baseListDataType Data to bind to the row
     */
    override fun bindData(baseListDataType: BaseListDataType) {
        if (baseListDataType is OrderHistoryV2ListItem) {
            // The image is shown when either a URL or a bitmap exists; with both null it is hidden
            // and no load is started.
            val show = baseListDataType.thumbnailUrl != null || baseListDataType.thumbnailBitmap != null
            SearchPageUtilsKt.setVisible(orderImage, show)

            when {
                // A URL wins over a bitmap: when both are set, only the URL is loaded.
                baseListDataType.thumbnailUrl != null -> ImageLoader.loadImage(context, orderImage, baseListDataType.thumbnailUrl.toString())
                else -> baseListDataType.thumbnailBitmap?.let { ImageLoader.loadBitmap(context, orderImage, it) }
            }

            numberOrderItems.text = baseListDataType.numberOfOrderItems
            orderStatus.text = baseListDataType.orderStatus
            SearchPageUtilsKt.setVisible(startCurbside, baseListDataType.curbside != null)

            // The listener captures this order and its curbside data; binding a recycled row that
            // has curbside data replaces it.
            if (baseListDataType.curbside != null) {
                baseListDataType.curbside?.let { curbside ->
                    startCurbside.setOnClickListener { startCurbsideActivity(baseListDataType, curbside, this, it) }
                }
            }

            // The colour is set on every bind, in both cases, so a recycled row that showed a
            // shipped order in green turns black again.
            orderStatus.setTextColor(
                ContextCompat.getColor(context,
                    (if (baseListDataType.isOrderStatusShipped) R.color.green else R.color.black)))
            orderDate.text = HtmlTextFormatter.toSpanned(baseListDataType.orderDateHtml)
            orderNumber.text = HtmlTextFormatter.toSpanned(baseListDataType.orderNumberHtml)
            // Blank means empty or only whitespace; in that case the web number is hidden and its
            // text is not updated, since it cannot be seen.
            SearchPageUtilsKt.setVisible(webNumber, baseListDataType.orderConfirmationNumberHtml.isNotBlank())
            if (baseListDataType.orderConfirmationNumberHtml.isNotBlank()) {
                webNumber.text = HtmlTextFormatter.toSpanned(baseListDataType.orderConfirmationNumberHtml)
            }
            orderPrice.text = baseListDataType.orderPrice

            val sapOrderNumber = baseListDataType.sapOrderNumber
            val customerAccountNumber = baseListDataType.customerAccountNumber
            // A blank SAP order number, such as "" or "  ", makes the row inert: the listener is
            // removed and clickability cleared, so a recycled row never reports the previous
            // order's number.
            if (sapOrderNumber.isNotBlank()) {
                orderListRowView.setOnClickListener { notifyOrderClicked(this, sapOrderNumber, customerAccountNumber, it)
                }
            } else {
                orderListRowView.setOnClickListener(null)
                orderListRowView.isClickable = false
            }
        }
    }
}
