package app.ui.viewholder

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShippingAddressRowBinding

/**
 * Address row that exposes each field view. Company1 has a plain and a bold view, returned
 * separately, so callers choose which one to show.
 */
class ShippingAddressViewHolder(private val binding: ShippingAddressRowBinding) : RecyclerView.ViewHolder(binding.root) {

    fun getCompany1(): TextView {
        return binding.shippingAddressesCompany1
    }

    fun getCompany1Bold(): TextView {
        return binding.shippingAddressesCompany1Bold
    }

    fun getCompany2(): TextView {
        return binding.shippingAddressesCompany2
    }
    fun getNickName(): TextView {
        return binding.shippingAddressesNickname
    }

    fun getAddressesRow(): LinearLayout {
        return binding.shippingAdressesRow
    }

    fun getDefaultAddressText(): TextView {
        return binding.shippingAddressesDefaultAddressText
    }

    fun getFreightForwarderText(): TextView {
        return binding.shippingAddressesFreightForwarderText
    }

    fun getLiftGateText(): TextView {
        return binding.shippingAddressesLiftGateText
    }

    /**
     * All remaining address details go into this one text view rather than one view per line.
     */
    fun getAddressDetails(): TextView {
        return binding.shippingAddressDetails
    }
}
