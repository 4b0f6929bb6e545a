/*
 * Flattens a list of category groups into one RecyclerView list of title rows, subcategory cards
 * and "view all" rows, all built once in the init block. Each group adds a title row when it has a
 * name, then its first subcategories, then a view-all row if more are hidden. When there is only
 * one group, every subcategory is shown instead. getItemViewType reads each row to pick title,
 * card or view-all, and onCreateViewHolder and onBindViewHolder turn that type into the matching
 * holder. Tapping a card opens a category page by its URL, and tapping a view-all row opens a
 * screen listing the group's full set of rows.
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

/**
 * categories may be null, in which case no rows are built and the list is empty. isCustomCatalog
 * is forwarded to the view-all screen and also picks which activity a tapped card opens.
 */
class SubCategoryGroupAdapter(
    private val context: Context,
    private val categories: List<SubCategoryPageData>?,
    private val isCustomCatalog: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One entry per adapter position, in display order; getItemCount, getItemViewType and
     * onBindViewHolder all index into it.
     */
    private var rows: MutableList<CategoryRowData> = ArrayList()
    private var childRowsByGroup: MutableMap<Int, List<CategoryRowData>> = mutableMapOf()
    /**
     * Keyed by group index; holds the title row and every subcategory but never the view-all row,
     * and is what the view-all screen lists.
     */
    private var allRowsByGroup: MutableMap<Int, List<CategoryRowData>> = mutableMapOf()
    /**
     * Maps the adapter position of a view-all row to the index of its group, so a click can find
     * that group's full rows.
     */
    private var viewAllGroupIndex: MutableMap<Int, Int> = mutableMapOf()
    /**
     * Records per group whether all rows were added (EXPANDED, the single-group case) or the
     * shortened set (COLLAPSED).
     */
    private var expandStates: MutableMap<Int, ExpandState> = mutableMapOf()

    /**
     * Parcels by constant name: writeToParcel stores name and the creator restores it with
     * valueOf, so the stored string must match a constant, and a null string makes the !! throw.
     */
    enum class ExpandState : Parcelable {
        COLLAPSED, EXPANDED;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        class ParcelCreator : Parcelable.Creator<ExpandState> {
            override fun createFromParcel(parcel: Parcel): ExpandState =
                ExpandState.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<ExpandState?> =
                arrayOfNulls(size)
        }

        // Android looks up a static CREATOR field when reading a Parcelable, hence @JvmField.
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExpandState> = ParcelCreator()
        }
    }

    class CategoryTitleViewHolder(private var rootView: View, private var groupPosition: Int) :
        RecyclerView.ViewHolder(rootView) {
        val titleView: TextView = rootView.findViewById(R.id.category_title)
    }

    class BlankViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)

    init {
        categories?.let {
            for ((index, item) in it.withIndex()) {

                val visibleRows: MutableList<CategoryRowData> = ArrayList()
                val allRows: MutableList<CategoryRowData> = ArrayList()

                if (item.categoryName != null) {
                    visibleRows.add(
                        CategoryRowData(item.categoryName, null, false, null)
                    )
                    allRows.add(
                        CategoryRowData(item.categoryName, null, false, null)
                    )
                }

                // The collapsed group shows three subcategories, or all four when there are exactly four
                item.subcategories?.forEachIndexed { subcategoryIndex, subcategory ->
                    if (subcategoryIndex <= 3) {
                        // Index 3 is shown only when there are exactly four; for example, six
                        // subcategories show indices 0 to 2 here and leave 3 to 5 behind the
                        // view-all row.
                        if (subcategoryIndex <= 2) {
                            visibleRows.add(CategoryRowData(null, subcategory, false, null))
                        } else if (item.subcategories?.size == 4) {
                            visibleRows.add(CategoryRowData(null, subcategory, false, null))
                        }
                    }
                    allRows.add(CategoryRowData(null, subcategory, false, null))
                }

                // A lone group is shown fully expanded, and its rows come from allRows, so no
                // view-all row reaches the list.
                val addAll = it.size == 1
                // Counts the subcategories beyond the first three; for example, 6 gives 3, the
                // number printed on the view-all row. Fewer than three gives a negative value,
                // which the check below ignores.
                val sizeMore = (item.subcategories?.size ?: 0) - 3

                // Groups with more than four subcategories get a "view all" row
                if (sizeMore > 1) {
                    visibleRows.add(
                        CategoryRowData(null, null, true, sizeMore)
                    )
                }

                childRowsByGroup[index] = visibleRows
                allRowsByGroup[index] = allRows

                if (addAll) {
                    rows.addAll(allRows)
                    expandStates[index] = ExpandState.EXPANDED
                } else {
                    rows.addAll(visibleRows)
                    expandStates[index] = ExpandState.COLLAPSED
                }

                if (sizeMore > 1) {
                    // In the collapsed case the view-all row was just appended at the end, and
                    // searching from the end means an equal row from an earlier group with the
                    // same count is not the one found.
                    viewAllGroupIndex[rows.lastIndexOf(CategoryRowData(null, null, true, sizeMore))] =
                        index
                }
            }
        }
    }

    /**
     * Each of the group's full rows becomes a BasicCategoryData, named from the title's name or
     * the subcategory's name. The title entry is then pulled out and sent as a separate string
     * extra.
     */
    private fun openViewAllCategories(index: Int, view: View) {
        val bundle = Bundle()

        val rawList = allRowsByGroup[index]?.map {
            BasicCategoryData(
                null,
                it.category?.imageUrl,
                it.category?.imageUrlV2,
                it.category?.imageUrl300,
                it.category?.imageUrl600,
                it.name ?: it.category?.name,
                null,
                it.category?.url
            )
        }?.toMutableList()

        // The title row is the entry with a name but no url
        val titleData = rawList?.find { category -> !category.name.isNullOrBlank() && category.url.isNullOrBlank() }

        val catTitle: String? = titleData?.name

        // The title row is first in allRows, so find returns it ahead of any subcategory that also
        // lacks a url; removing it keeps the title out of the listed items.
        if (titleData != null) {
            rawList?.remove(titleData)
        }

        bundle.putBoolean("IS_CUSTOM_CATALOG", isCustomCatalog)
        catTitle?.let { bundle.putString("CATEGORIES_NAME_DATA", it) }
        rawList?.let {
            // Keeps only the entries that can be written to the bundle
            val parcelableList = if (it is ArrayList<*>) {
                // Entries that are not Parcelable are dropped, so the sent list may be shorter
                // than rawList, or empty.
                it.filterIsInstanceTo<Parcelable?, ArrayList<Parcelable?>>(ArrayList())
            } else {
                null
            }
            bundle.putParcelableArrayList("CATEGORIES_DATA", parcelableList)
        }
        val intent = Intent(context, ViewAllCategoriesActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * The URL extra is null when category or its url is null; the target activity depends only on
     * isCustomCatalog.
     */
    private fun openCategoryPage(category: CategoryGroupData?, view: View) {
        val bundle = Bundle()
        bundle.putString("URL", category?.url)

        val intent: Intent = if (isCustomCatalog) {
            Intent(context, CustomCatgActivity::class.java)
        } else {
            Intent(context, CategoriesActivity::class.java)
        }
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    /**
     * Name is checked first, so any row with a name is a title whatever its other fields hold, and
     * rows with neither a name nor the view-all flag are cards. These numbers must match the cases
     * in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            rows[position].name != null -> {
                1
            }

            rows[position].isViewAllBtn -> {
                3
            }

            else -> {
                2
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryTitleViewHolder) {

            // Only the title at position 0 gets no top margin, so every later title is spaced from
            // the group above. Both branches set the margin because recycled holders would
            // otherwise keep the previous value.
            if (position > 0) {
                val layoutParams = holder.titleView.layoutParams as LinearLayout.LayoutParams
                layoutParams.topMargin = context.resources.getDimension(R.dimen.bodyMarginXlg).toInt()
                holder.titleView.layoutParams = layoutParams
            } else {
                val layoutParams = holder.titleView.layoutParams as LinearLayout.LayoutParams
                layoutParams.topMargin = context.resources.getDimension(R.dimen.nil).toInt()
                holder.titleView.layoutParams = layoutParams
            }
            holder.titleView.text = rows[position].name
        } else if (holder is ViewMoreViewHolder) {
            // Falls back to group 0 when no group was recorded for this position.
            val group = viewAllGroupIndex[position] ?: 0
            val row = rows[position]
            // The shared view-all layout is restyled here: the image is hidden, the remaining
            // count is shown, and the button's drawables are cleared.
            holder.image.visibility = View.INVISIBLE
            holder.moreText.visibility = View.VISIBLE
            holder.moreText.text = context.getString(
                R.string.categories_view_more,
                row.sizeMore
            )
            holder.viewAllButton.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
            holder.viewAllButton.text = context.getString(R.string.view_all)
            holder.itemView.setOnClickListener { view ->
                openViewAllCategories(group, view)
            }

        } else if (holder is CategoryViewHolder) {
            val category = rows[position].category
            // Skips loading when the url text contains "null"; a null url also skips, through the
            // let below.
            if (category?.imageUrl?.contains("null") != true) {
                category?.imageUrl?.let { url -> ImageLoader.loadImage(context, holder.categoryImageView, url) }
            }
            holder.categoryTitleView.text = category?.name
            holder.itemView.setOnClickListener { v -> openCategoryPage(category, v) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Each case builds the holder type that onBindViewHolder tests for with is; any type
            // outside 1 to 3 gets a blank holder.
            1 -> {
                CategoryTitleViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.l0_group_category_title, parent, false), viewType
                )
            }
            2 -> {
                CategoryViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.category_card_view, parent, false)
                )
            }
            3 -> {
                ViewMoreViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.view_all_btn, parent, false)
                )
            }
            else -> {
                BlankViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.blank_search_category_view_item, parent, false)
                )
            }
        }
    }

    companion object
}
