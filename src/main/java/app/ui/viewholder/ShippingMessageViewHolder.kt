/*
 * Looks up the message, header and alert image views of a shipping message row once, at
 * construction. Each getter returns the same view as its matching public property, so both paths
 * reach one view.
 */
package app.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.mobile.android.R

class ShippingMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val messageText: TextView = itemView.findViewById(R.id.row_availability_shipping_message)
    val messageHeaderText: TextView = itemView.findViewById(R.id.row_availability_shipping_message_header)
    val alertImage: ImageView = itemView.findViewById(R.id.row_availability_shipping_alert_image)

    fun getAlertImageView(): ImageView {
        return alertImage
    }

    fun getMessage(): TextView {
        return messageText
    }

    fun getMessageHeader(): TextView {
        return messageHeaderText
    }
}
