/*
 * Shows category groups as cards, each with an image and a name. Tapping a card stages two
 * analytics values on the shared tracker and opens a sub-category screen for that group. The
 * customCatalog flag, fixed at construction, picks which of two activities is launched.
 * RecyclerView inflates each card in onCreateViewHolder; onBindViewHolder fills it and sets a
 * fresh click listener for the group at that position.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.viewholder.CategoryViewHolder
import com.melraren.api.data.category.group.CategoryGroupData
import analytics.AdobeAnalyticsTracker
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.L0SubCategoriesGroupActivity
import com.melraren.mobile.android.ui.activities.L0CustomCatalogSubCategoriesGroupPagerActivity
import com.melraren.mobile.android.util.ImageLoader

/**
 * The list is indexed directly by adapter position, so its order is the display order. The context
 * is used to inflate views, load images and start activities.
 */
class CategoryGroupAdapter(
    private val context: Context,
    private val l0CategoriesGroups: List<CategoryGroupData>,
    private val customCatalog: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return l0CategoriesGroups.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates CategoryViewHolder, so this cast holds; any other holder
        // type would throw ClassCastException.
        val categoryViewHolder = holder as CategoryViewHolder
        val categoriesGroupData=l0CategoriesGroups[position]
        val groupImageUrl = categoriesGroupData.imageUrl
        // No image is loaded when the URL is null or contains the text "null" anywhere in it.
        // The image view is cleared in that case instead.
        if (groupImageUrl !=null && !groupImageUrl.contains("null")) {
            ImageLoader.loadImage(
                context,
                categoryViewHolder.getCategoryImageView(),
                groupImageUrl
            )
        } else {
            // Clearing is needed because a recycled card would otherwise keep the previous group's
            // image.
            categoryViewHolder.getCategoryImageView().setImageDrawable(null)
        }
        categoryViewHolder.getCategoryTitleView().text = categoriesGroupData.name


        // The tracker is fetched on each bind and captured by the click lambda below.
        val tracker: AdobeAnalyticsTracker = AdobeAnalyticsTracker.getInstance()
        // The listener is replaced on every bind, so a recycled card opens the group it currently
        // shows, not the one it showed before.
        categoryViewHolder.itemView.setOnClickListener{
            onCategoryGroupClick(tracker, categoriesGroupData, it)
        }
    }

    private fun onCategoryGroupClick(
        tracker: AdobeAnalyticsTracker,
        categoriesGroupData: CategoryGroupData,
        v: View
    ) {
        // These values are put into the tracker's pending map before navigation; this adapter does
        // not send them itself.
        tracker.pendingTrackStateContextVariables.put("app.search.interactiontype", "navigation")
        tracker.pendingTrackStateContextVariables
            .put("app.internalCampaign.clickID", "Home-_-L0Categories-_-HPL0")

        // Both branches pass the group's url and categoryId under the same extra keys; only the
        // target activity differs.
        if (customCatalog) {
            val intent = Intent(context, L0CustomCatalogSubCategoriesGroupPagerActivity::class.java)
            intent.putExtra("LO_SUB_CATEGORIES_GROUP_URL", categoriesGroupData.url)
            intent.putExtra("LO_SUB_CATEGORIES_GROUP_ID", categoriesGroupData.categoryId)
            context.startActivity(intent)
        } else {
            val intent = Intent(context, L0SubCategoriesGroupActivity::class.java)
            intent.putExtra("LO_SUB_CATEGORIES_GROUP_URL", categoriesGroupData.url)
            intent.putExtra("LO_SUB_CATEGORIES_GROUP_ID", categoriesGroupData.categoryId)
            context.startActivity(intent)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.category_card_view,
                parent,
                false
            )
        )
    }
}
