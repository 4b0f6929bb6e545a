/*
 * Gives an adapter the text views and row view of a denied-order row. Each getter reads through to
 * the binding on every access.
 */
package app.ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.DeniedOrderRowBinding

class DeniedOrderViewHolder(private val binding: DeniedOrderRowBinding) :
  RecyclerView.ViewHolder(binding.root) {

  /**
   * Named for the denied row, but backed by the binding's orderDate view.
   */
  val deniedOrderDate: TextView
    get() = binding.orderDate

  val deniedOrderPrice: TextView
    get() = binding.deniedOrderPrice

  val deniedOrderStatus: TextView
    get() = binding.deniedOrderStatus

  val deniedOrderListRowView: View
    get() = binding.rowLayout

  val deniedOrderProductCount: TextView
    get() = binding.deniedOrderProductCount

  val deniedOrderSubmitter: TextView
    get() = binding.deniedOrderSubmitter

  val deniedOrderWebNumber: TextView
    get() = binding.deniedOrderWebNumber
}
