/*
 * Gives callers the state header text view of a shipping address list, read from the binding on
 * each access.
 */
package app.ui.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShippingAddressesStateHeaderBinding

class ShippingStateHeaderViewHolder(private val binding: ShippingAddressesStateHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    val stateHeader: TextView get() {
        return binding.stateHeaderText
    }

}
