/*
 * Feeds a RecyclerView with shipping addresses, mixing in state header rows and, while more pages
 * are expected, one loading row at the end. getItemViewType picks header, address or loading from
 * the data and the allLoaded flag, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder fills it in, leaving loading rows unbound. Tapping an address row sends its
 * option data to the listener only when the address has a non-blank identifier.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShippingAddressRowBinding
import app.binding.ShippingAddressesStateHeaderBinding
import app.ui.viewholder.ShippingAddressViewHolder
import app.ui.viewholder.ShippingStateHeaderViewHolder
import com.melraren.api.data.checkout.AddressOptionData
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.ShippingAddressData
import com.melraren.mobile.android.util.ViewUtils

class AddressListAdapter(context: Context,
                         private var addresses: List<ShippingAddressData>,
                         private val listener: OnAddressSelectedListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids produced by getItemViewType; onCreateViewHolder treats any id other than
     * header and loading as an address row.
     */
    companion object {
        protected const val VIEW_TYPE_HEADER = 0
        protected const val VIEW_TYPE_NORMAL = 1
        protected const val VIEW_TYPE_LOADING = 2
    }

    /**
     * Stays false until the caller reports the last page, which keeps an extra loading row at the
     * end.
     */
    private var allLoaded = false
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Only stores the flag; getItemCount and getItemViewType read it on their next call.
     */
    fun setAllLoaded(allLoaded: Boolean) {
        this.allLoaded = allLoaded
    }

    /**
     * One extra slot holds the loading row while not everything is loaded, e.g. 3 addresses with
     * allLoaded false give 4 rows.
     */
    override fun getItemCount(): Int {
        var count = addresses.size
        if (!allLoaded) {
            count += 1
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        // The loading check must come first, since in the example the loading position 3 has no
        // entry in addresses. A header is any entry whose headerText is non-null.
        return if (position == itemCount - 1 && !allLoaded) {
            VIEW_TYPE_LOADING
        } else if (addresses[position].headerText != null) {
            VIEW_TYPE_HEADER
        } else {
            VIEW_TYPE_NORMAL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ShippingStateHeaderViewHolder) {
            val header = addresses[position]
            holder.stateHeader.text = header.headerText

        } else if (holder is ShippingAddressViewHolder) {

            if (addresses.isNotEmpty()) {
                val address = addresses[position].address
                val addressId = address?.identifier
                // The id and data are captured at bind time, so a tap reports the address this row
                // was bound to.
                holder.addressesRow.setOnClickListener { onAddressClick(addressId, this, address, it) }

                // nick name is displayed if it exists
                val nickname = address?.data?.nickName
                // Visibility is set in both branches here and below because a recycled holder
                // keeps whatever its previous row showed.
                if (!nickname.isNullOrBlank()) {
                    holder.nickname.visibility = View.VISIBLE
                    holder.nickname.text = nickname
                } else {
                    holder.nickname.visibility = View.GONE
                }

                if (address?.defaultOption == true) {
                    holder.defaultAddressText.visibility = View.VISIBLE
                } else {
                    holder.defaultAddressText.visibility = View.GONE
                }

                val isFreightForwarder = address?.data?.isFreightForwarder ?: false
                if(isFreightForwarder) {
                    holder.freightForwarderText.visibility = View.VISIBLE
                }
                else {
                    holder.freightForwarderText.visibility = View.GONE
                }

                // The lift gate label shows only when the feature flag is on and the address sets
                // liftgate to true.
                ViewUtils.setViewVisible(holder.liftGateText, FeatureFlagsManager.FeatureFlag.ANDROID_LIFT_GATE.isEnabled() && address?.data?.liftgate == true)

                // company name is shown in bold when there is no nickname
                val company1 = address?.data?.companyName1
                // Relies on the nickname visibility set above, so that block must run first: with
                // no nickname the company takes the bold view, otherwise the plain one.
                if (!company1.isNullOrBlank()) {
                    if (holder.nickname.visibility == View.GONE) {
                        holder.company1.visibility = View.GONE
                        holder.company1Bold.visibility = View.VISIBLE
                        holder.company1Bold.text = company1
                    } else {
                        holder.company1.visibility = View.VISIBLE
                        holder.company1Bold.visibility = View.GONE
                        holder.company1.text = company1
                    }
                } else {
                    holder.company1.visibility = View.GONE
                    holder.company1Bold.visibility = View.GONE
                }

                val company2 = address?.data?.companyName2
                if (!company2.isNullOrBlank()) {
                    holder.company2.text = company2
                    holder.company2.visibility = View.VISIBLE
                } else {
                    holder.company2.visibility = View.GONE
                }

                // The full address text comes from toAddressOnly on the address data.
                val addressString = address?.data?.toAddressOnly()
                holder.addressDetails.text = addressString

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType helps determine which viewholder to return. In this app we have 3 different views.

        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = ShippingAddressesStateHeaderBinding.inflate(inflater, parent, false)
                viewHolder = ShippingStateHeaderViewHolder(binding)
            }

            VIEW_TYPE_LOADING -> {
                val itemView = inflater.inflate(R.layout.loading_list_row, parent, false)
                viewHolder = LoadingViewHolder(itemView)
            }

            else -> {
                val binding = ShippingAddressRowBinding.inflate(inflater, parent, false)
                viewHolder = ShippingAddressViewHolder(binding)
            }
        }
        return viewHolder
    }

    /**
     * A null or blank identifier drops the tap silently; otherwise the listener gets the option
     * data, which may itself be null.
     */
    private fun onAddressClick(addressId: String?, adapter: AddressListAdapter, data : AddressOptionData?, v: View) {
        addressId?.let {
            if (addressId.isNotBlank()) {
                adapter.listener.onAddressSelected(data)
            }
        }
    }

    /**
     * Plain holder for the loading row; nothing is bound to it.
     */
    class LoadingViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    interface OnAddressSelectedListener {
        fun onAddressSelected(data : AddressOptionData?)
    }
}
