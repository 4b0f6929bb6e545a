/*
 * Binds a nullable list of categories into card rows of a RecyclerView, showing each category's
 * image and name and opening another activity on tap. isCustomCategory picks the target activity.
 * Either activity receives the category URL and the search term as extras under "URL" and
 * "SEARCH_TERM".
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.viewholder.CategoryViewHolder
import com.melraren.api.data.search.BasicCategoryData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity
import com.melraren.mobile.android.ui.activities.CustomCatgActivity
import com.melraren.mobile.android.util.ImageLoader

class CategoryAdapter(
    private val context: Context,
    private val categories: List<BasicCategoryData>?,
    private val isCustomCategory: Boolean,
    private val searchTerm: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null category list gives zero rows, so the binder is never asked for a position in it.
     */
    override fun getItemCount() = categories?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates CategoryViewHolder.
        val h = holder as CategoryViewHolder
        val  category = categories?.get(position)
        // Clearing the image first keeps a recycled card from showing the previous category's
        // picture when this category has no URL or its load is skipped.
        h.categoryImageView.setImageDrawable(null)
        category?.imageUrl?.let {
            // Image URLs containing "null" are not loaded, so the card shows no image.
            if (! (it.contains("null")) ) {
            ImageLoader.loadImage(context,h.categoryImageView,it)
            }
        }
        h.categoryTitleView.text = category?.name
        // The listener captures this row's category, so each rebind replaces it with the current
        // row's URL and target.
        holder.itemView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("URL",category?.url)
            bundle.putString("SEARCH_TERM",searchTerm)
            val intent = if (isCustomCategory) {
                Intent(context,CustomCatgActivity::class.java)
            } else {
                Intent(context, CategoriesActivity::class.java)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.category_card_view,parent,false)
        return CategoryViewHolder(view)
    }
}
