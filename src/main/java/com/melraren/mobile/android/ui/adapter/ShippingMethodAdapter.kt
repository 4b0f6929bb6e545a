/*
 * Shows shipping service levels as RecyclerView rows and reports the identifier of a tapped row to
 * a listener. onCreateViewHolder inflates each row into a ShippingMethodViewHolder.
 * onBindViewHolder fills in the name, shows a check mark for the default level and routes row
 * clicks to onRowClicked. Locked rows are still shown, but tapping them never reaches the
 * listener.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.checkout.ShippingServiceLevelData
import com.melraren.mobile.android.R

class ShippingMethodAdapter(
    private val context: Context,
    private val shippingMethods: List<ShippingServiceLevelData>,
    private val listener: OnShippingMethodSelectedListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    companion object {}

    private val inflater: LayoutInflater

    /**
     * Looks up the three row views once, when the holder is created. The layout inflated in
     * onCreateViewHolder must contain all three ids, or assigning to these non-null properties
     * throws.
     */
    class ShippingMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTextView: TextView = itemView.findViewById(R.id.shipping_method_text_view)
        val checkImageView: ImageView = itemView.findViewById(R.id.check_image_view)
        val rowLayout: LinearLayout = itemView.findViewById(R.id.shipping_method_row)

    }


    /**
     * ShippingMethodAdapter constructor.
     *
     * @param context Context used for inflating rows and loading strings.
     * @param shippingMethods List of shipping methods
     * @param listener Listens for which shipping method was picked.
     */
    init {
        // Created once from the constructor context and reused for every row inflation.
        inflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return shippingMethods.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var realShipName: String? = ""
        var shipName: String? = ""
        val method = shippingMethods[position]
        val serviceLevelData = method
        // The cast holds because onCreateViewHolder only ever returns ShippingMethodViewHolder
        // instances.
        val shippingHolder = holder as ShippingMethodViewHolder
        realShipName = serviceLevelData.name
        val locked = serviceLevelData.locked
        val identifier = serviceLevelData.identifier
        // Identifiers 1D, 2D and GR get the shipping_method_text format, which is filled with the
        // name and serviceLevelAltText. Any other identifier, including null, shows the plain
        // name.
        when (identifier) {
            "1D", "2D", "GR" -> shipName =
                context.getString(R.string.shipping_method_text, realShipName, serviceLevelData.serviceLevelAltText)
            else -> shipName = realShipName
        }
        shippingHolder.nameTextView.text = shipName

        // Only an explicit true shows the check, and both false and null hide it. Both branches
        // set the visibility because a recycled row keeps whatever state its previous binding
        // left.
        if (serviceLevelData.defaultServiceLevel == true) {
            shippingHolder.checkImageView.visibility = View.VISIBLE
        } else {
            shippingHolder.checkImageView.visibility = View.GONE
        }
        // The listener is replaced on every bind, so a recycled row reports the data it currently
        // shows. The locked value is captured at bind time.
        shippingHolder.rowLayout.setOnClickListener { v -> onRowClicked(locked, serviceLevelData, v) }
    }

    /** Click event for the row, works on each row individually.  */
    private fun onRowClicked(selected: Boolean?, shippingMethod: ShippingServiceLevelData, v: View?) {
        // Notifies only when locked is false or null and the identifier is non-null. Tapping the
        // same row again calls the listener again.
        if (selected != true) {
            // locked shipping methods cannot be picked
            val id = shippingMethod.identifier
            if (id != null) {
                listener.onShippingMethodSelected(id)
            }
        }
    }

    /**
     * attachToRoot is false so that RecyclerView attaches the row itself, while parent still
     * supplies the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.shipping_method_row, parent, false)

        return ShippingMethodViewHolder(view)
    }

    /**
     * Listener interface. Receives the identifier of the shipping method the user picked.
     */
    interface OnShippingMethodSelectedListener {
        /**
         * Called with the non-null identifier of an unlocked row each time that row is tapped.
         */
        fun onShippingMethodSelected(id: String)
    }
}
