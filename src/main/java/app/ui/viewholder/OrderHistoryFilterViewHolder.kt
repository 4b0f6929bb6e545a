/*
 * Holds the check image and value text of one order-history filter row. Both are taken from the
 * binding when the holder is created.
 */
package app.ui.viewholder

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrderHistorySelectFilterValueRowBinding

class OrderHistoryFilterViewHolder(private val binding: OrderHistorySelectFilterValueRowBinding) :
  RecyclerView.ViewHolder(binding.root) {
  val checkImageView: ImageView = binding.checkImageView
  val orderHistoryFilterValue: TextView = binding.orderHistoryFilterValue
}
