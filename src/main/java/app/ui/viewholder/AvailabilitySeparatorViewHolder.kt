/*
 * Looks up the title, count and card separator views of an availability separator row once, when
 * the holder is created. Each one is exposed both as a public property and through a getter that
 * returns that same view.
 */
package app.ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.mobile.android.R

class AvailabilitySeparatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val title: TextView = itemView.findViewById(R.id.row_availability_separator_title)
    val count: TextView = itemView.findViewById(R.id.row_availability_separator_count)
    val cardSeparator: View = itemView.findViewById(R.id.card_separator)

    fun getCardSeparatorView(): View {
        return cardSeparator
    }

    fun getCountText(): TextView {
        return count
    }

    fun getTitleText(): TextView {
        return title
    }
}
