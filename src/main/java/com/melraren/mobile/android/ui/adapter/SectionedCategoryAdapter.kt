/*
 * Shows a mixed list of category section titles and category cards. Items with a sectionTitle
 * become title rows, and all other items become cards with an image and a name. Tapping a card
 * starts CustomCatgActivity when showCustomCategory is set, or CategoriesActivity otherwise. The
 * card's url goes in the "URL" extra and searchTerm in the "SEARCH_TERM" extra.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.viewholder.CategoryViewHolder
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity
import com.melraren.mobile.android.ui.activities.CustomCatgActivity
import com.melraren.mobile.android.util.ImageLoader
import model.CategoryListItem

class SectionedCategoryAdapter( private val context :Context,
                        private val categories: ArrayList<CategoryListItem>,
                        private val showCustomCategory :Boolean,
                        private val searchTerm :String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return categories.size
    }

   override fun getItemViewType(position: Int): Int {
       // Only the null check of sectionTitle picks the row type, so an item with a title and other
       // fields still shows as a title row.
       return if (categories[position].sectionTitle != null) {
            0
        } else {
            1
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is CategoryTitleViewHolder){
            holder.titleText.text =categories[position].sectionTitle
        }else if(holder is CategoryViewHolder){
            val category = categories[position]
            val catImage: String? = category.imageUrl
            // The image is loaded only for a non-null URL that does not contain the text "null";
            // otherwise the image view is left as it was.
            if ((catImage != null && !catImage.contains("null"))) {
                ImageLoader.loadImage(context, holder.categoryImageView, category.imageUrl)
            }
            holder.categoryNameText.text = category.name
            holder.itemView.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("URL", category.url)
                bundle.putString("SEARCH_TERM", searchTerm)
                // Start new Activity.  Tag on URL as 'extra'.
                val intent:Intent
                // The same extras go to either activity; only the target class depends on
                // showCustomCategory.
                if(showCustomCategory){
                    intent=Intent(context, CustomCatgActivity::class.java)

                }else{
                    intent=Intent(context, CategoriesActivity::class.java)
                }
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.l0_group_category_title, parent, false)
            CategoryTitleViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.category_card_view, parent, false)
            CategoryViewHolder(view)
        }
    }
    class CategoryTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.category_title)
    }

    companion object

}
