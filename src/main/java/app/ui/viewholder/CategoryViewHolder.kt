/*
 * Finds a category card's title and image views once per holder and exposes each of them under
 * more than one name.
 */
package app.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.mobile.android.R

class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  /**
   * A missing id or a view of another type makes this cast throw when the holder is created, not
   * when a row is bound.
   */
  val categoryTitleView: TextView = itemView.findViewById<View>(R.id.category_card_title_text_view) as TextView
  val categoryImageView: ImageView = itemView.findViewById<View>(R.id.category_card_image_view) as ImageView

  // The same two views under the names the category adapters read them by.
  val categoryNameText: TextView
    get() = categoryTitleView

  @JvmName("categoryImageViewOf")
  fun getCategoryImageView(): ImageView = categoryImageView

  @JvmName("categoryTitleViewOf")
  fun getCategoryTitleView(): TextView = categoryTitleView
}
