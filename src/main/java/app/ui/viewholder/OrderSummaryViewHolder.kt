/*
 * Exposes an order-list row's views, including its startCurbside and webNumber texts, through
 * getters that read the binding each time instead of storing the views.
 */
package app.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrderListRowBinding

/**
 * The binding stays private, so callers reach its views only through the getters below.
 */
class OrderSummaryViewHolder(private val binding: OrderListRowBinding) :
  RecyclerView.ViewHolder(binding.root) {

  val numberOrderItems: TextView
    get() = binding.numberOrderItems

  val orderDate: TextView
    get() = binding.orderDate

  val orderImage: ImageView
    get() = binding.orderImage

  val orderNumber: TextView
    get() = binding.orderNumber

  val orderPrice: TextView
    get() = binding.orderPrice

  val orderStatus: TextView
    get() = binding.orderStatus

  val orderListRowView: View
    get() = binding.orderListRowView

  val startCurbside: TextView
    get() = binding.startCurbside

  val webNumber: TextView
    get() = binding.webNumber
}
