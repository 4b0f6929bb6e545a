/*
 * Looks up the row_availability_pickup_na_message text view once per holder; if the id is absent,
 * construction fails.
 */
package app.ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.mobile.android.R

class PickupNaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  val pickupNaMessageView: TextView = itemView.findViewById(R.id.row_availability_pickup_na_message)
}
