/*
 * Turns the navigation groups found in search results into a flat list of RecyclerView rows. Each
 * group that has a displayName becomes a title row, then its category rows, then an optional blank
 * filler row and an optional view-all toggle row. In init, both a collapsed form (the title plus
 * the first two categories) and an expanded form are built once and cached by group index, and
 * rows holds what is shown now. getItemViewType maps each row to one of four holder kinds.
 * Category taps open a category screen, and toggle taps call onToggleClick, which flips the
 * group's ExpandState, rebuilds rows from the caches and refills viewAllPositions.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.search.Category
import com.melraren.api.data.search.CategoryData
import com.melraren.api.data.search.SearchNavigationGroups
import com.melraren.api.data.search.SearchPageData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.CrossCategoryRowData
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity
import com.melraren.mobile.android.ui.activities.CustomCatgActivity
import com.melraren.mobile.android.util.ImageLoader

/**
 * A RecyclerView Adapter for Category Data
 *
 */

class SearchCategoryAdapter(
    private val context: Context,
    searchPageData: SearchPageData,
    private val useCustomCategories: Boolean,
    private val searchTerm: String?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //rows - Data we'll show
    //cachedData - Collapsed rows of each category
    //cachedExpandedData - Will show the entire category list

    private var rows: MutableList<CrossCategoryRowData> = ArrayList()
    private val cachedData: MutableMap<Int, List<CrossCategoryRowData>> = LinkedHashMap()
    private val cachedExpandedData: MutableMap<Int, List<CrossCategoryRowData>> = LinkedHashMap()
    /**
     * Maps the adapter position of each toggle row to the index of the group it belongs to. It
     * must be rebuilt whenever rows changes, because positions move.
     */
    private val viewAllPositions: MutableMap<Int, Int> = LinkedHashMap()
    /**
     * Keyed by group index. A missing entry is treated as expanded by updateToggleLabel and
     * becomes collapsed on the first toggle.
     */
    private val expandStates: MutableMap<Int, ExpandState> = LinkedHashMap()
    private var navigationGroups: SearchNavigationGroups

    init {
        // If any part of this chain is null, no groups are collected, nothing is added to rows and
        // getItemCount returns 0.
        val searchContentMap = searchPageData.searchResultData?.searchContentData?.contentMap
        val groups = ArrayList<Category>()
        navigationGroups = SearchNavigationGroups(null, null, groups, null)

        // The map calls are used only for their side effect: they add every content list's ordered
        // groups to groups, in the map's iteration order.
        searchContentMap?.values?.map { list ->
            list.map {
                it.searchNavigationGroups?.orderedNavigationGroups?.let { ogl ->
                    groups.addAll(
                        ogl
                    )
                }
            }
        }

        navigationGroups.orderedNavigationGroups?.mapIndexed { index, group ->
            group.displayName?.let { gd ->
                val categories: MutableList<CrossCategoryRowData> = ArrayList()
                val initialList: MutableList<CrossCategoryRowData> = ArrayList()
                initialList.add(CrossCategoryRowData(gd, null, false))
                categories.add(CrossCategoryRowData(gd, null, false))

                // Only categories at indices 0 and 1 go into the collapsed list; every category
                // goes into the expanded list.
                group.categoryData?.mapIndexed { i, iGroup ->
                    if (i == 0 || i == 1)
                        initialList.add(CrossCategoryRowData(null, iGroup, false))
                    categories.add(CrossCategoryRowData(null, iGroup, false))
                }

                // This pads an odd category count to an even one. For example, three categories
                // give categories.size 4, and (4 − 1) % 2 is 1, so one blank row is added, making
                // four cells after the title.
                if ((categories.size - 1) % 2 != 0)
                    categories.add(CrossCategoryRowData(null, null, false))

                // The toggle is only shown when there are several groups
                val showBtn =
                    (this.navigationGroups.orderedNavigationGroups?.size
                        ?: 0) != 1 && (group.categoryData?.size ?: 0) > 2

                // The toggle row is added to both forms so it stays visible in either state. For
                // example, with two groups and the first having five categories, the collapsed
                // form is title, two categories, toggle (four rows), and the expanded form is
                // title, five categories, blank, toggle (eight rows).
                if (showBtn) {
                    categories.add(CrossCategoryRowData(null, null, true))
                    initialList.add(CrossCategoryRowData(null, null, true))
                }

                cachedData[index] = initialList


                // With a single group there is no toggle, so that group starts fully expanded.
                if ((this.navigationGroups.orderedNavigationGroups?.size ?: 0) == 1) {
                    expandStates[index] = ExpandState.EXPANDED
                    rows.addAll(categories)
                } else {
                    expandStates[index] = ExpandState.COLLAPSED
                    rows.addAll(initialList)
                }

                // The toggle row was just appended, so lastIndexOf with an equal row is meant to
                // find its position in rows, which is recorded against this group's index.
                if (showBtn)
                    viewAllPositions[rows.lastIndexOf(
                        CrossCategoryRowData(
                            null,
                            null,
                            true
                        )
                    )] = index

                cachedExpandedData[index] = categories
            }
        }
    }

    /**
     * Sets the icon of the view all btn and returns its text
     *
     * @param holder ViewAllViewHolder
     * @param position Int (Category position)
     * @return String
     */

    private fun updateToggleLabel(holder: ViewAllViewHolder, position: Int): String {
        // position here is a group index, not an adapter position. The drawable and the returned
        // label always change together.
        return if (expandStates[position] == ExpandState.COLLAPSED) {
            holder.button.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.expand_icon,
                0
            )
            context.getString(R.string.view_all)
        } else {
            holder.button.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.collapse_icon,
                0
            )
            context.getString(R.string.view_less)
        }
    }

    /**
     * Every group's rows are rebuilt from the caches, not just the tapped group's rows, because
     * expanding one group shifts the positions of every row after it.
     */
    private fun onToggleClick(
        position: Int,
        holder: RecyclerView.ViewHolder,
        view: View
    ) {
        val state = expandStates[position]
        expandStates[position] =
            if (state == ExpandState.COLLAPSED) ExpandState.EXPANDED else ExpandState.COLLAPSED

        var data: MutableList<CrossCategoryRowData> = ArrayList()
        // This is the index of the last group. If the group list is empty it is −1, and the check
        // below skips the loop.
        val categoryCount: Int = navigationGroups.orderedNavigationGroups?.let { it.size - 1 } ?: 0
        // Cleared because the toggle positions are recorded again from the new row order inside
        // the loop.
        viewAllPositions.clear()

        if (categoryCount >= 0)
            for (i in 0..categoryCount) {
                (if (expandStates[i] == ExpandState.COLLAPSED) cachedData[i] else cachedExpandedData[i])?.map {
                    data.add(it)
                    if (it.isViewAllBtn)
                        viewAllPositions[data.size - 1] = i
                }
            }

        rows.clear()
        rows = data
        // notifyDataSetChanged rebinds every visible row, including the toggle rows, which read
        // viewAllPositions again.
        notifyDataSetChanged()

        // onToggleClick is only attached from the ViewAllViewHolder branch of onBindViewHolder, so
        // this cast matches the holder passed in.
        val dataHolder = holder as ViewAllViewHolder
        dataHolder.button.text = updateToggleLabel(
            dataHolder,
            position
        )
    }

    /**
     * The category's linkUrl, which may be null, and the search term are passed on.
     * useCustomCategories picks which category screen starts.
     */
    private fun onItemClick(
        data: CategoryData?,
        view: View
    ) {
        val bundle = Bundle()
        bundle.putString("URL", data?.linkUrl)
        bundle.putString("SEARCH_TERM", searchTerm)
        context.startActivity(
            if (useCustomCategories) {
                Intent(
                    context,
                    CustomCatgActivity::class.java
                ).putExtras(bundle)
            } else {
                Intent(
                    context,
                    CategoriesActivity::class.java
                ).putExtras(bundle)
            }
        )
    }


    /**
     * Image taps send the same extras to the same target choice as onItemClick.
     */
    private fun onImageClick(
        data: CategoryData?,
        view: View
    ) {
        val bundle = Bundle()
        bundle.putString("URL", data?.linkUrl)
        bundle.putString("SEARCH_TERM", searchTerm)
        context.startActivity(
            if (useCustomCategories) {
                Intent(
                    context,
                    CustomCatgActivity::class.java
                ).putExtras(bundle)
            } else {
                Intent(
                    context,
                    CategoriesActivity::class.java
                ).putExtras(bundle)
            }
        )
    }

    /**
     * Title taps also follow the same path as onItemClick.
     */
    private fun onTitleClick(
        data: CategoryData?,
        view: View
    ) {
        val bundle = Bundle()
        bundle.putString("URL", data?.linkUrl)
        bundle.putString("SEARCH_TERM", searchTerm)
        context.startActivity(
            if (useCustomCategories) {
                Intent(
                    context,
                    CustomCatgActivity::class.java
                ).putExtras(bundle)
            } else {
                Intent(
                    context,
                    CategoriesActivity::class.java
                ).putExtras(bundle)
            }
        )
    }


    override fun getItemCount(): Int {
        return rows.count()
    }

    /**
     * This returns a type so that we know what viewholder to build when we pass over a cell
     *
     * @param position Int (Row position for number of rows returned above)
     * @return Int (Enumerated cell type)
     */

    override fun getItemViewType(position: Int): Int {

        // Title is checked first, then the toggle flag, then category data. A row with none of
        // these is the blank filler and gets type 4.
        return if (rows[position].title != null)
            1
        else {
            if (rows[position].isViewAllBtn)
                3
            else {
                if (rows[position].categoryData != null)
                    2
                else
                    4
            }
        }
    }

    /**
     * Here is where we bind to the viewholder
     *
     * @param holder RecyclerView.ViewHolder
     * @param position Int (Row position)
     */

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is TitleViewHolder -> {
                (holder.titleView.layoutParams as LinearLayout.LayoutParams).apply {
                    // The first row gets no top margin, and every later title gets the extra-large
                    // body margin to set it apart from the group before it.
                    this.topMargin =
                        if (position > 0) context.resources.getDimension(R.dimen.bodyMarginXlg)
                            .toInt() else context.resources.getDimension(R.dimen.nil).toInt()
                    holder.titleView.layoutParams = this
                }

                holder.titleView.text = rows[position].title
            }

            is ViewAllViewHolder -> {
                // Falls back to group 0 if this position has no recorded toggle.
                val categoryPosition = viewAllPositions[position] ?: 0
                holder.button.text = updateToggleLabel(holder, categoryPosition)
                // The listener is set again on every bind, so after notifyDataSetChanged it
                // captures the current group index.
                holder.layout.setOnClickListener { onToggleClick(categoryPosition, holder, it) }
            }
            is CategoryViewHolder -> {
                val data = rows[position].categoryData
                // Clears any image left from a recycled holder, so a row with no usable URL shows
                // no picture.
                holder.imageView.setImageDrawable(null)
                data?.imageUrl?.let {
                    // URLs whose text contains "null" are not loaded, and the image stays cleared.
                    if (!it.contains("null"))
                        ImageLoader.loadImage(context, holder.imageView, it)
                }
                holder.titleView.text = data?.name
                holder.itemView.setOnClickListener { onItemClick(data, it) }
                holder.imageView.setOnClickListener { onImageClick(data, it) }
                holder.titleView.setOnClickListener { onTitleClick(data, it) }
            }
        }
    }

    /**
     * Builds the holders that we bind to for showing the above row's data
     *
     * @param parent ViewGroup
     * @param viewType Int (Type of view to return)
     * @return RecyclerView.ViewHolder
     */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These codes must match getItemViewType. Type 4, and any other code, gets the blank
        // holder.
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.search_category_title, parent, false)
                TitleViewHolder(view, viewType)
            }
            2 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.updated_cross_category_card_view_item, parent, false)
                CategoryViewHolder(view, viewType)
            }
            3 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.view_all_btn, parent, false)
                ViewAllViewHolder(view, viewType)
            }
            else -> {
                val view = LayoutInflater.from(context)
                    .inflate(
                        R.layout.blank_search_category_view_item,
                        parent,
                        false
                    )
                EmptyViewHolder(view)
            }
        }
    }

    class TitleViewHolder(view: View, viewType: Int) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.category_title)
    }

    class CategoryViewHolder(view: View, viewType: Int) : RecyclerView.ViewHolder(view) {
        val titleView: TextView =
            itemView.findViewById(R.id.cross_category_title_text_view)
        val imageView: ImageView = itemView.findViewById(R.id.cross_category_image_view)
    }

    class ViewAllViewHolder(view: View, viewType: Int) : RecyclerView.ViewHolder(view) {
        val layout: LinearLayout = itemView.findViewById(R.id.view_all_layout)
        val button: TextView = itemView.findViewById(R.id.view_all_btn)
    }

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    // Keeps track of the expansion state of each category.
    enum class ExpandState : Parcelable {
        COLLAPSED, EXPANDED;

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the constant's name is written, so reading it back depends on the enum names
         * staying the same.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        class Creator : Parcelable.Creator<ExpandState> {
            /**
             * valueOf throws if the read name matches no constant, and !! throws if the parcel
             * holds a null string.
             */
            override fun createFromParcel(source: Parcel): ExpandState =
                ExpandState.valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<ExpandState?> =
                arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExpandState> = Creator()
        }
    }

    companion object
}
