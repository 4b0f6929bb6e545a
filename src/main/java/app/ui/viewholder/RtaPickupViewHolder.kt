/*
 * Looks up the views of a pickup row once and forwards clicks on the whole row to a
 * PickupActionListener. The click handler is installed in init. The pickup it reports is whatever
 * setPickup last stored, so a binder must call setPickup on every bind.
 */
package app.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.rta.RTAPickup
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.adapter.PickupActionListener

class RtaPickupViewHolder(itemView: View, listener: PickupActionListener) : RecyclerView.ViewHolder(itemView) {

    val branchText: TextView = itemView.findViewById(R.id.row_availability_pickup_branch)
    val address1Text: TextView = itemView.findViewById(R.id.row_availability_pickup_address1)
    val address2Text: TextView = itemView.findViewById(R.id.row_availability_pickup_address2)
    val regionText: TextView = itemView.findViewById(R.id.row_availability_pickup_region)
    val alertImage: ImageView = itemView.findViewById(R.id.row_availability_pickup_alert_image)
    val pickupMessageText: TextView = itemView.findViewById(R.id.row_availability_pickup_pickup_message)
    val pickupSoonDistanceText: TextView = itemView.findViewById(R.id.row_availability_pickup_pickup_soon_distance)
    val divider: View = itemView.findViewById(R.id.row_availability_pickup_divider)

    private var pickup: RTAPickup? = null

    init {
        itemView.setOnClickListener(View.OnClickListener { v ->
            onRowClick(
                listener,
                this@RtaPickupViewHolder,
                v
            )
        })
    }

    private fun onRowClick(listener: PickupActionListener, holder: RtaPickupViewHolder, v: View?) {
        // Read at click time rather than captured at bind time, so the position follows later
        // inserts and removals. It is RecyclerView.NO_POSITION (-1) when the holder is no longer
        // bound to an adapter item.
        val pos = holder.adapterPosition
        listener.onPickupAction(v!!, pos, holder.pickup)
    }

    /**
     * Null is accepted and is passed unchanged to onPickupAction on the next click.
     */
    fun setPickup(pickup: RTAPickup?) {
        this.pickup = pickup
    }

}
