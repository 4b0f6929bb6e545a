/*
 * Caches the views of a pending-order row as fields read from its binding at construction. The
 * binding itself is not stored, so only these views can be reached through the holder.
 */
package app.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.PendingOrderRowBinding

/**
 * Internal, so only code in this module can create or reference it.
 */
internal class OrderListViewHolder(viewBinding: PendingOrderRowBinding) : RecyclerView.ViewHolder(viewBinding.root) {
  val orderListRowView: View = viewBinding.orderRow
  val orderImage: ImageView = viewBinding.orderImage
  val numberOrderItems: TextView = viewBinding.numberOrderItems
  val orderPrice: TextView = viewBinding.orderPrice
  val orderDate: TextView = viewBinding.orderDate
  val orderSubmittedBy: TextView = viewBinding.orderSubmittedBy
  val orderAssignedTo: TextView = viewBinding.orderAssignedTo
  val orderNumber: TextView = viewBinding.orderNumber
  val lorladorProgram: TextView = viewBinding.lorladorProgram
}
