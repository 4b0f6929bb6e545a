/*
 * Exposes the views of a shipping address row from its generated binding. Each property is a
 * getter with no backing field, so it reads the binding on every access. The binding is private,
 * so these properties are the only way to reach the row's views.
 */
package app.ui.viewholder

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShippingAddressRowBinding

class ShippingAddressViewHolder(private val binding: ShippingAddressRowBinding) : RecyclerView.ViewHolder(binding.root) {

    val company1: TextView get() {
        return binding.shippingAddressesCompany1
    }

    /**
     * This is a separate view from company1; which of the two shows the name is up to the binder.
     */
    val company1Bold: TextView get() {
        return binding.shippingAddressesCompany1Bold
    }

    val company2: TextView get() {
        return binding.shippingAddressesCompany2
    }
    val nickname: TextView get() {
        return binding.shippingAddressesNickname
    }

    val addressesRow: LinearLayout get() {
        return binding.addressContainer
    }

    val defaultAddressText: TextView get() {
        return binding.defaultAddressText
    }

    val freightForwarderText: TextView get() {
        return binding.freightForwarderText
    }

    val liftGateText: TextView get() {
        return binding.liftGateText
    }

    val addressDetails: TextView get() {
        return binding.addressDetails
    }
}
