/*
 * Shows product categories from a search page as a grid of image-and-title cards, and pads an odd
 * category count with one blank cell. getItemCount and getItemViewType agree that this extra
 * position is the one equal to the category count. onCreateViewHolder picks a blank layout or a
 * card layout from the view type. Binding fills a card with its category's picture and name, and
 * wires the card, image and title to open a category screen with the category's search URL.
 * useCustomCatg decides whether that screen is CustomCatgActivity or CategoriesActivity.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.search.ProductCategory
import com.melraren.api.data.search.SearchPageData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity
import com.melraren.mobile.android.ui.activities.CustomCatgActivity
import com.melraren.mobile.android.util.ImageLoader

class CategoryCardAdapter(private val context: Context, private val pageData: SearchPageData?, private val layoutManager: GridLayoutManager, private val useCustomCatg: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // A null pageData or a null category list counts as zero, so nothing is shown. For
        // example, 5 categories give 6 items and 4 categories give 4.
        val count: Int = pageData?.productCategories?.size?: 0
        // An odd count gets one blank cell so the last row is filled
        return if (count % 2 != 0) count + 1 else count
    }

    override fun getItemViewType(position: Int): Int {
        // Only the padded position equals the list size. With 5 categories, positions 0 to 4 are
        // cards and position 5 is the blank cell; an even count never reaches this index.
        if (pageData?.productCategories != null && position == pageData.productCategories?.size) return PLACEHOLDER_CELL
        return CATEGORY_CELL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Blank holders stay as inflated; only card holders get data and click listeners.
        if (holder is CategoryViewHolder) {
            val category: ProductCategory? = pageData?.productCategories?.get(position)
            // The picture loads only when the category has a URL, but the title is set even for a
            // null category, which leaves the title empty.
            if (category != null && category.pictureUrl != null) ImageLoader.loadImage(context, holder.imageView, category.pictureUrl)
            holder.titleView.text = category?.name
            val cat: ProductCategory? = category
            // All three targets lead to the same launch, so a tap anywhere on the card opens the
            // category.
            holder.itemView.setOnClickListener(View.OnClickListener { view: View -> launchCategoryFromCard(cat, view) })
            holder.imageView.setOnClickListener(View.OnClickListener { view: View -> launchCategoryFromButton(cat, view) })
            holder.titleView.setOnClickListener(View.OnClickListener { view: View -> launchCategoryFromTitle(cat, view) })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == PLACEHOLDER_CELL) {
            val v: View = LayoutInflater.from(context).inflate(R.layout.blank_search_category_view_item, parent, false)
            return BlankViewHolder(v)
        }
        val v: View = LayoutInflater.from(context).inflate(R.layout.updated_no_search_results_suggestion_category_card_view_item, parent, false)
        return CategoryViewHolder(v, viewType)
    }

    /**
     * Puts the category's searchUrl under the "URL" extra (null when the category is null). It
     * starts CustomCatgActivity when useCustomCatg is set, otherwise CategoriesActivity.
     */
    private fun launchCategoryFromCard(category: ProductCategory?, view: View) {
        val extras: Bundle = Bundle()
        extras.putString("URL", category?.searchUrl)
        var intent: Intent
        if (useCustomCatg) intent = Intent(context, CustomCatgActivity::class.java) else intent = Intent(context, CategoriesActivity::class.java)
        intent.putExtras(extras)
        context.startActivity(intent)
    }

    /**
     * Same launch as launchCategoryFromCard, used for taps on the image.
     */
    private fun launchCategoryFromButton(category: ProductCategory?, view: View) {
        val extras: Bundle = Bundle()
        extras.putString("URL", category?.searchUrl)
        var intent: Intent
        if (useCustomCatg) intent = Intent(context, CustomCatgActivity::class.java) else intent = Intent(context, CategoriesActivity::class.java)
        intent.putExtras(extras)
        context.startActivity(intent)
    }

    /**
     * Same launch as launchCategoryFromCard, used for taps on the title.
     */
    private fun launchCategoryFromTitle(category: ProductCategory?, view: View) {
        val extras: Bundle = Bundle()
        extras.putString("URL", category?.searchUrl)
        var intent: Intent
        if (useCustomCatg) intent = Intent(context, CustomCatgActivity::class.java) else intent = Intent(context, CategoriesActivity::class.java)
        intent.putExtras(extras)
        context.startActivity(intent)
    }

    class CategoryViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.category_suggestion_image_view)
        val titleView: TextView = itemView.findViewById(R.id.category_suggestion_title_text_view)
        /**
         * Keeps the view type passed from onCreateViewHolder, which is always CATEGORY_CELL
         * because blank cells get a BlankViewHolder.
         */
        val viewType: Int

        init {
            this.viewType = viewType
        }
    }

    class BlankViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * These are the only values getItemViewType returns, and onCreateViewHolder checks against
         * them.
         */
        private const val CATEGORY_CELL: Int = 1
        private const val PLACEHOLDER_CELL = 2
    }
}
