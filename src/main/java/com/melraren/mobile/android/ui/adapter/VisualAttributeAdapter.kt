/*
 * Shows one card per CategoryData in a grid and marks the cards whose value matches an entry in
 * navigationPaths. For each card, bindCard looks for a navigation path with the same value. A
 * matching card gets the highlighted background, the check mark and that path's removalUrl. Any
 * other card gets the plain background and the category's linkUrl. Tapping a card hands its chosen
 * URL to the listener, and the adapter itself never changes the lists.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.search.CategoryData
import com.melraren.api.data.search.SearchNavigationPath
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.ImageLoader

class VisualAttributeAdapter(
    private val context: Context,
    private val categoryDatas: List<CategoryData>,
    private val navigationPaths: List<SearchNavigationPath>?,
    private val onVisualAttributeClickListener: OnVisualAttributeClickListener,
    private val gridLayoutManager: GridLayoutManager
) : RecyclerView.Adapter<VisualAttributeAdapter.VisualAttributeViewHolder>() {

    class VisualAttributeViewHolder(var view: View, private var position: Int) : RecyclerView.ViewHolder(view) {
        val imageLayout: FrameLayout = view.findViewById(R.id.visual_attribute_image_layout)
        val checkImageView: ImageView = view.findViewById(R.id.visual_attribute_check_image_view)
        val titleTextView: TextView = view.findViewById(R.id.visual_attribute_title_text_view)
        val imageView: ImageView = view.findViewById(R.id.visual_attribute_image_view)
        val countTextView: TextView = view.findViewById(R.id.visual_attribute_count_text_view)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisualAttributeViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.product_search_results_visual_attribute_card_view_item, parent, false)
        return VisualAttributeViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        return categoryDatas.size
    }

    /**
     * All binding work is in bindCard.
     */
    override fun onBindViewHolder(holder: VisualAttributeViewHolder, position: Int) {
        bindCard(holder, position)
    }

    private fun bindCard(holder: VisualAttributeViewHolder, position: Int) {

        val categoryData = categoryDatas[position]
        // Matches on value equality. A null navigationPaths list or no match leaves the card
        // unselected. If several paths share the value, the first one wins.
        val navigationPath =
            navigationPaths?.firstOrNull { elem -> elem.value.equals(categoryData.value) }

        val url: String?
        if (navigationPath != null) {
            // Background and check visibility are set in both branches so that a recycled card
            // drops the look of its previous binding.
            holder.imageLayout.background =
                context.getDrawable(R.drawable.product_search_results_card_mid_blue_bkgrd)
            url = navigationPath.removalUrl
            holder.checkImageView.visibility = View.VISIBLE
        } else {
            url = categoryData.linkUrl
            holder.imageLayout.background =
                context.getDrawable(R.drawable.search_results_card_bkgrd)
            holder.checkImageView.visibility = View.GONE
        }

        val imagePath = categoryData.imageUrl
        // A null, empty or whitespace-only imageUrl clears any image left from a recycled card and
        // shows the placeholder as the background. Otherwise the background is cleared before
        // loading so the placeholder does not show behind the image.
        if (imagePath.isNullOrBlank()) {
            holder.imageView.setImageDrawable(null)
            holder.imageView.setBackgroundResource(R.drawable.photo_coming_soon)
        } else {
            holder.imageView.background = null
            ImageLoader.loadImage(context, holder.imageView, imagePath)
        }
        holder.titleTextView.text = categoryData.value
        // The count is shown as the toString text of stats.
        holder.countTextView.text = categoryData.stats.toString()

        // url is fixed at bind time, so a tap reports the URL chosen for the data this card
        // currently shows. That URL can be null.
        holder.view.setOnClickListener {
            onVisualAttributeClickListener.onClick(url)
        }
    }

    /**
     * Receives removalUrl for a matched card and linkUrl for any other card. The value is declared
     * nullable.
     */
    interface OnVisualAttributeClickListener {
        fun onClick(url: String?)
    }

}
