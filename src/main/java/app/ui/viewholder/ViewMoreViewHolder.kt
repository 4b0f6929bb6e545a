/*
 * Looks up the image, text and view-all button of a view-more row once, at construction. The
 * getters return the same views as the public properties. rootView serves only these lookups and
 * is not exposed.
 */
package app.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.mobile.android.R

class ViewMoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val rootView: View = view
    val image: ImageView = rootView.findViewById(R.id.view_image_view)
    val moreText: TextView = rootView.findViewById(R.id.view_more_text)
    val viewAllButton: TextView = rootView.findViewById(R.id.view_all_btn)

    fun getViewAllButtonView(): TextView {
        return viewAllButton
    }

    fun getImageView(): ImageView {
        return image
    }

    fun getMoreTextView(): TextView {
        return moreText
    }
}
