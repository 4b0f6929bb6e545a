/*
 * Builds a flat RecyclerView list of category groups from subcategory pages, where each group adds
 * a title row, some category rows and possibly a "view more" row. The init block computes every
 * row and index map once from the constructor data, so the shown list does not change afterwards.
 * getItemViewType picks a row type from visibleItems, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the row and attaches a click handler. Tapping a category
 * opens a category page. Tapping a "view more" row resolves its group through
 * viewMoreGroupByPosition and allItemsByGroup and opens a screen listing all of that group's
 * categories.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.viewholder.CategoryViewHolder
import app.ui.viewholder.ViewMoreViewHolder
import com.melraren.api.data.category.group.CategoryGroupData
import com.melraren.api.data.category.group.CategoryRowData
import com.melraren.api.data.category.group.SubCategoryPageData
import com.melraren.api.data.search.BasicCategoryData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity
import com.melraren.mobile.android.ui.activities.CustomCatgActivity
import com.melraren.mobile.android.ui.activities.ViewAllCategoriesActivity
import com.melraren.mobile.android.util.ImageLoader

class CategoryListAdapter(
    private val context: Context,
    private val subCategories: List<SubCategoryPageData>?,
    private val isCustomCatalog: Boolean,
    private val searchTerm: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Expanded or collapsed state of a group, parcelled by its enum name, so renaming a constant
     * makes state written under the old name unreadable.
     */
    enum class ExpandState : Parcelable {

        COLLAPSED,
        EXPANDED;

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        override fun describeContents(): Int = 0

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ExpandState> = ExpandStateCreator()

            class ExpandStateCreator : Parcelable.Creator<ExpandState> {

                // Reads back the name written by writeToParcel; a null string fails on the !! and
                // an unknown name makes valueOf throw.
                override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<ExpandState>(size)
            }
        }
    }

    /**
     * Rows currently shown, in adapter order; every adapter position indexes into this list.
     */
    private val visibleItems = arrayListOf<CategoryRowData>()
    /**
     * Group index -> the collapsed row set: the title, up to four categories and any view-more
     * row.
     */
    private val childItemsByGroup = linkedMapOf<Int, List<CategoryRowData>>()
    /**
     * Group index -> the title plus every subcategory; this is the source for the view-all screen.
     */
    private val allItemsByGroup = linkedMapOf<Int, List<CategoryRowData>>()
    // Adapter position of a "view more" row -> index of its group
    private val viewMoreGroupByPosition = linkedMapOf<Int, Int>()
    /**
     * Group index -> whether the group was laid out expanded or collapsed during init.
     */
    private val expandStateByGroup = linkedMapOf<Int, ExpandState>()



    init {
        // Groups are appended in order, so each group's rows come after the rows of all earlier
        // groups.
        subCategories?.forEachIndexed { i, item ->
            val itemSubCat = arrayListOf<CategoryRowData>()
            val allItemSubCat = arrayListOf<CategoryRowData>()
            item.categoryName?.apply {
                itemSubCat.add(CategoryRowData(this))
                allItemSubCat.add(CategoryRowData(this))
            }
            // A collapsed group shows all of up to four subcategories, otherwise three plus a "view more" row
            item.subcategories?.forEachIndexed { j, value ->
                if (j <= 3) {
                    if (j <= 2)
                        itemSubCat.add(CategoryRowData(category = value))
                    else if (item.subcategories?.size == 4) {
                        itemSubCat.add(CategoryRowData(category = value))
                    }
                }
                allItemSubCat.add(CategoryRowData(category = value))
            }
            // A lone group is shown fully expanded, because it adds allItemSubCat, which holds
            // every subcategory and no view-more row.
            val isSingle = subCategories?.size == 1
            val subCategoriesSize = item.subcategories?.size ?: 0
            val hasViewMore = subCategoriesSize > 4

            if (hasViewMore) {
                itemSubCat.add(
                    CategoryRowData(
                        sizeMore = subCategoriesSize - 3,
                        isViewAllBtn = true
                    )
                )
            }

            childItemsByGroup[i] = itemSubCat
            if (isSingle) {
                visibleItems.addAll(allItemSubCat)
                expandStateByGroup[i] = ExpandState.EXPANDED

            } else {
                visibleItems.addAll(itemSubCat)
                expandStateByGroup[i] = ExpandState.COLLAPSED

            }


            // Finds the position of this group's view-more row by searching visibleItems from the
            // end, using equals against a new row built from the same values, and maps that
            // position to the group.
            if (hasViewMore) {
                val index = visibleItems.lastIndexOf(
                    CategoryRowData(
                        sizeMore = subCategoriesSize - 3,
                        isViewAllBtn = true
                    )
                )
                viewMoreGroupByPosition[index] = i
            }

            allItemsByGroup[i] = allItemSubCat
        }
    }

    /**
     * Converts every row of the group to BasicCategoryData, splits off the title and starts
     * ViewAllCategoriesActivity with the remaining categories; ordinary rows take their name from
     * the category itself.
     */
    private fun showAllCategories(
        groupIndex: Int,
        view: View
    ) {
        val children =  allItemsByGroup[groupIndex]
        val categories = children?.map {
            val category = it.category
            BasicCategoryData(
                url = category?.url,
                imageUrl = category?.imageUrl,
                imageUrlV2 = category?.imageUrlV2,
                imageUrl300 = category?.imageUrl300,
                imageUrl600 = category?.imageUrl600,
                name = it.name
                    ?: category?.name
            )
        }?.toMutableList()

        // The entry with a name but no URL is the group title, not a category
        val parentCategoryEntry =
            categories?.firstOrNull { !it.name.isNullOrBlank() && it.url.isNullOrBlank() }
        val parentCategoryName = parentCategoryEntry?.name
        // Removing the title keeps it out of the list passed to the next screen; if no entry
        // matches, the list is passed unchanged and no title name is put in the bundle.
        parentCategoryEntry?.apply {
            categories?.remove(this)
        }

        val bundle = Bundle()
        bundle.putBoolean("IS_CUSTOM_CATALOG", isCustomCatalog)
        parentCategoryName?.let {
            bundle.putString("CATEGORIES_NAME_DATA", it)
        }
        categories?.let {
            // Only entries that implement Parcelable are kept, because the bundle stores a
            // parcelable list.
            bundle.putParcelableArrayList(
                "CATEGORIES_DATA", ArrayList(
                    categories.filterIsInstance<Parcelable>()
                )
            )
        }

        val intent = Intent(context, ViewAllCategoriesActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    override fun getItemCount(): Int = visibleItems.size

    /**
     * A row with a name is treated as a title even if other fields are set, because that check
     * comes first; rows with neither a name nor the view-all flag are category cards.
     */
    override fun getItemViewType(position: Int): Int = when {
        visibleItems[position].name != null -> ITEM_TITLE
        visibleItems[position].isViewAllBtn -> ITEM_VIEW_ALL_BTN
        else -> ITEM_VIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder  {
        return when (viewType) {
            ITEM_TITLE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.l0_group_category_title, parent, false)
                CategoryTitleViewHolder(view, viewType)
            }

            ITEM_VIEW -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.category_card_view, parent, false)
                CategoryViewHolder(view)
            }

            ITEM_VIEW_ALL_BTN -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.view_all_btn, parent, false)
                ViewMoreViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.blank_search_category_view_item, parent, false)
                BlankCategoryViewHolder(view)
            }
        }
    }

    /**
     * Opens the page for a tapped card, passing its URL and the search term; custom catalogs go to
     * CustomCatgActivity and all others go to CategoriesActivity.
     */
    private fun openCategoryPage(category: CategoryGroupData?, view: View) {

        val bundle = Bundle()
        bundle.putString("URL", category?.url)
        bundle.putBoolean("FROM_NO_SEARCH_RESULTS", true)
        bundle.putString("SEARCH_TERM", searchTerm)
        val intent = if (isCustomCatalog)
            Intent(context, CustomCatgActivity::class.java)
        else
            Intent(context, CategoriesActivity::class.java)

        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is CategoryTitleViewHolder -> {
                // Holders are recycled, so the margin is set in both branches: the first row gets
                // the nil top margin and later titles get bodyMarginXlg. Reassigning layoutParams
                // makes the view lay out again.
                if (position > 0) {
                    val params = holder.titleView.layoutParams as LinearLayout.LayoutParams
                    params.topMargin =
                        context.resources.getDimension(R.dimen.bodyMarginXlg).toInt()
                    holder.titleView.layoutParams = params
                } else {
                    val params = holder.titleView.layoutParams as LinearLayout.LayoutParams
                    params.topMargin =
                        context.resources.getDimension(R.dimen.nil).toInt()
                    holder.titleView.layoutParams = params
                }
                holder.titleView.text = visibleItems[position].name
            }

            is ViewMoreViewHolder -> {
                // Falls back to group 0 when this position has no mapping.
                val index = viewMoreGroupByPosition[position] ?: 0
                val item = visibleItems[position]
                // INVISIBLE keeps the image's space in the row, and clearing the compound
                // drawables removes any icon from the button.
                holder.image.visibility = View.INVISIBLE
                holder.moreText.visibility = View.VISIBLE
                holder.moreText.text = context.getString(R.string.categories_view_more, item.sizeMore)
                holder.viewAllButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                holder.viewAllButton.text = context.getString(R.string.view_all)
                holder.itemView.setOnClickListener { view: View ->
                    showAllCategories(index, view)
                }
            }

            is CategoryViewHolder -> {
                val category = visibleItems[position].category
                val imageUrl = category?.imageUrl
                // A URL that contains the text "null" anywhere counts as missing; the else branch
                // clears the image so a recycled card does not keep the previous picture.
                if (imageUrl != null && !imageUrl.contains("null")) {
                    ImageLoader.loadImage(
                        context,
                        holder.categoryImageView,
                        imageUrl
                    )
                } else {
                    holder.categoryImageView.setImageDrawable(null)
                }
                holder.categoryTitleView.text = category?.name

                holder.itemView.setOnClickListener {
                    openCategoryPage(category, it)
                }
            }
        }
    }


    /**
     * Holds the title TextView, looked up once when the holder is created.
     */
    class CategoryTitleViewHolder(
        private var rootView: View,
        private var viewType: Int
    ) : RecyclerView.ViewHolder(rootView) {

        val titleView: TextView = rootView.findViewById(R.id.category_title)
    }

    class BlankCategoryViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)


    companion object {

        /**
         * View types returned by getItemViewType and matched in onCreateViewHolder.
         */
        const val ITEM_TITLE = 1
        const val ITEM_VIEW = 2
        const val ITEM_VIEW_ALL_BTN = 3
    }
}
