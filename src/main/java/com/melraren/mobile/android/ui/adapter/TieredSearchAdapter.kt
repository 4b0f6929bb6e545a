/*
 * Turns search category groups into one flat RecyclerView list of title rows, cards, padding
 * blanks and view-all buttons. The init block gives every breadth group and then every
 * hierarchical group a group index, builds a short collapsed and a full expanded row list for
 * each, and copies one of them into rows. getItemViewType reads each row's fields to pick one of
 * four holders, and onBindViewHolder fills those holders and wires their clicks. A breadth group's
 * button calls onToggleClicked, which flips that group's state and rebuilds rows and
 * viewAllPositions. A hierarchical group's button and every card start another activity with a
 * Bundle.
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

import app.ui.viewholder.ViewMoreViewHolder

import com.melraren.api.data.search.BasicCategoryData
import com.melraren.api.data.search.HierarchicalCategoriesData
import com.melraren.api.data.search.OrderedCategoyBreadth
import com.melraren.api.data.search.TieredSearchRowData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity
import com.melraren.mobile.android.ui.activities.CustomCatgActivity
import com.melraren.mobile.android.ui.activities.ViewAllCategoriesActivity
import com.melraren.mobile.android.util.ImageLoader

/**
 * Either list may be null, which counts as no groups; searchTerm and customCatalog are passed on
 * to every activity this adapter starts.
 */
class TieredSearchAdapter(
    private val context: Context,
    private val breadthCategories: List<OrderedCategoyBreadth>?,
    private val categoryList: List<HierarchicalCategoriesData>?,
    private val customCatalog: Boolean,
    private val searchTerm: String?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows currently shown, in adapter position order; onToggleClicked replaces the whole list.
     */
    private var rows: MutableList<TieredSearchRowData> = mutableListOf()
    /**
     * Keyed by group index: breadth groups take 0 until breadthCategories.size, and hierarchical
     * groups follow on from there.
     */
    private val collapsedRowsByIndex = linkedMapOf<Int, List<TieredSearchRowData>>()
    private val expandedRowsByIndex = linkedMapOf<Int, List<TieredSearchRowData>>()
    /**
     * Maps the adapter position of each view-all row in rows to its group index. Positions shift
     * whenever a group grows or shrinks, so onToggleClicked rebuilds this map after every toggle.
     */
    private val viewAllPositions = linkedMapOf<Int, Int>()
    /**
     * Holds the state of each group index; init sets a state for every group.
     */
    private val expandStates = linkedMapOf<Int, ExpandState>()

    init {
        // Each breadth group opens with a title row holding the parent name and the navigation
        // element name, in both of its lists.
        breadthCategories?.forEachIndexed { index, dataBreadth ->
            val collapsedRows = mutableListOf<TieredSearchRowData>()
            val expandedRows = mutableListOf<TieredSearchRowData>()
            collapsedRows.add(
                TieredSearchRowData(
                    title = Pair(
                        dataBreadth.parentName,
                        dataBreadth.searchNavigationElement?.name
                    ),
                    isViewAllBtn = false
                )
            )
            expandedRows.add(
                TieredSearchRowData(
                    title = Pair(
                        dataBreadth.parentName,
                        dataBreadth.searchNavigationElement?.name
                    ),
                    isViewAllBtn = false
                )
            )
            // The collapsed list keeps only the first two children, while the expanded list keeps
            // them all.
            dataBreadth.orderedCategoryChildren?.forEachIndexed { position, categoryData ->
                if (position == 0 || position == 1) {
                    collapsedRows.add(TieredSearchRowData(orderedCategoryChildren = categoryData, isViewAllBtn = false))
                }
                expandedRows.add(TieredSearchRowData(orderedCategoryChildren = categoryData, isViewAllBtn = false))
            }
            val childCount = dataBreadth.orderedCategoryChildren?.size ?: 0
            // pad the expanded grid to an even number of cards
            if (expandedRows.size.minus(1).rem(2) != 0)
                // expandedRows.size minus the title row is the card count. With five children, 6 -
                // 1 = 5 is odd, so one blank row (view type 4) is added to make six cards.
                expandedRows.add(TieredSearchRowData(isViewAllBtn = false))
            // When there is exactly one breadth group, it starts expanded and gets no toggle
            // button.
            val defaultExpanded = breadthCategories?.size == 1
            // sizeMore is the number of hidden children, for example 5 - 2 = 3.
            val hasViewAll = childCount > 2 && !defaultExpanded
            if (hasViewAll) {
                collapsedRows.add(TieredSearchRowData(isViewAllBtn = true, sizeMore = childCount.minus(2)))
                // The button also goes into the expanded list so an expanded group can be
                // collapsed again. In that list it comes after any padding blank.
                expandedRows.add(TieredSearchRowData(isViewAllBtn = true, sizeMore = childCount.minus(2)))
            }
            collapsedRowsByIndex[index] = collapsedRows
            if (defaultExpanded) {
                rows.addAll(expandedRows)
                expandStates[index] = ExpandState.EXPANDED
            } else {
                rows.addAll(collapsedRows)
                expandStates[index] = ExpandState.COLLAPSED
            }
            if (hasViewAll) {
                // The button just appended is the last row in rows, so lastIndexOf searches from
                // the end for an equal row, and that position becomes the key.
                viewAllPositions[rows.lastIndexOf(TieredSearchRowData(isViewAllBtn = true, sizeMore = childCount.minus(2)))] = index
            }
            expandedRowsByIndex[index] = expandedRows
        }

        // Hierarchical group indices continue after the breadth groups. With two breadth groups,
        // the first hierarchical group is index 2.
        categoryList?.forEachIndexed { listIndex, hierarchicalCategoriesData ->
            val index = (breadthCategories?.size ?: 0) + listIndex
            val collapsedRows = mutableListOf<TieredSearchRowData>()
            val expandedRows = mutableListOf<TieredSearchRowData>()
            collapsedRows.add(
                TieredSearchRowData(
                    title = Pair(null, hierarchicalCategoriesData.name),
                    isViewAllBtn = false
                )
            )
            expandedRows.add(
                TieredSearchRowData(
                    title = Pair(null, hierarchicalCategoriesData.name),
                    isViewAllBtn = false
                )
            )
            // A group of exactly four shows all four when collapsed. A group of five or more shows
            // the first three, and a button is added after them.
            hierarchicalCategoriesData.categories?.forEachIndexed { position, categoryDataItem ->
                if (position <= 3) {
                    if (position <= 2)
                        collapsedRows.add(TieredSearchRowData(basicCategoryData = categoryDataItem, isViewAllBtn = false))
                    else if (hierarchicalCategoriesData.categories.size == 4)
                        collapsedRows.add(TieredSearchRowData(basicCategoryData = categoryDataItem, isViewAllBtn = false))
                }
                expandedRows.add(TieredSearchRowData(basicCategoryData = categoryDataItem, isViewAllBtn = false))
            }
            val childCount = hierarchicalCategoriesData.categories?.size ?: 0
            // sizeMore is the count minus the three shown, for example 6 - 3 = 3. The expanded
            // list gets no button, and these groups are never padded.
            val hasViewAll = childCount > 4
            if (hasViewAll) {
                collapsedRows.add(TieredSearchRowData(isViewAllBtn = true, sizeMore = childCount.minus(3)))
            }
            collapsedRowsByIndex[index] = collapsedRows
            // A group starts expanded only when categoryList has exactly one entry, however many
            // breadth groups there are.
            if (categoryList?.size == 1) {
                rows.addAll(expandedRows)
                expandStates[index] = ExpandState.EXPANDED
            } else {
                rows.addAll(collapsedRows)
                expandStates[index] = ExpandState.COLLAPSED
            }
            if (hasViewAll) {
                viewAllPositions[rows.lastIndexOf(TieredSearchRowData(isViewAllBtn = true, sizeMore = childCount.minus(3)))] = index
            }
            expandedRowsByIndex[index] = expandedRows
        }
    }

    /**
     * 1 is a title, 3 a view-all button, 4 a padding blank, and 2 a card. isViewAllBtn must be
     * tested before the empty-data check, because button rows also carry no category data.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            rows[position].title != null -> 1
            rows[position].isViewAllBtn == true -> 3
            rows[position].orderedCategoryChildren == null && rows[position].basicCategoryData == null -> 4
            else -> 2
        }
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                when {
                    // Margins are set on every bind because holders are recycled. The first row
                    // gets no top margin. A later title gets the large margin on whichever of its
                    // two text views is topmost.
                    position > 0 -> when (rows[position].title?.first) {
                        null -> {
                            val layoutParams =
                                holder.categoryTitle.layoutParams as (LinearLayout.LayoutParams)
                            layoutParams.topMargin = context.resources.getDimension(R.dimen.bodyMarginXlg).toInt()
                            holder.categoryTitle.layoutParams = layoutParams
                        }
                        else -> {
                            val layoutParams = holder.parentTitle.layoutParams as (LinearLayout.LayoutParams)
                            layoutParams.topMargin = context.resources.getDimension(R.dimen.bodyMarginXlg)
                                .toInt()
                            holder.parentTitle.layoutParams = layoutParams
                            val categoryLayoutParams =
                                holder.categoryTitle.layoutParams as (LinearLayout.LayoutParams)
                            categoryLayoutParams.topMargin = context.resources.getDimension(R.dimen.nil).toInt()
                            holder.categoryTitle.layoutParams = categoryLayoutParams
                        }
                    }
                    else -> {
                        val layoutParams = holder.parentTitle.layoutParams as (LinearLayout.LayoutParams)
                        layoutParams.topMargin = context.resources.getDimension(R.dimen.nil).toInt()
                        holder.parentTitle.layoutParams = layoutParams
                        val categoryLayoutParams =
                            holder.categoryTitle.layoutParams as (LinearLayout.LayoutParams)
                        categoryLayoutParams.topMargin =
                            context.resources.getDimension(R.dimen.nil).toInt()
                        holder.categoryTitle.layoutParams = categoryLayoutParams
                    }
                }

                // A null part is GONE, so it takes no space in the title.
                when (rows[position].title?.first) {
                    null -> {
                        holder.parentTitle.visibility = HIDDEN_VISIBILITY
                    }
                    else -> {
                        holder.parentTitle.visibility = View.VISIBLE
                        holder.parentTitle.text = rows[position].title?.first
                    }
                }

                when (rows[position].title?.second) {
                    null -> {
                        holder.categoryTitle.visibility = HIDDEN_VISIBILITY
                    }
                    else -> {
                        holder.categoryTitle.visibility = View.VISIBLE
                        holder.categoryTitle.text = rows[position].title?.second
                    }
                }

            }
            is ViewMoreViewHolder -> {
                // A position missing from the map falls back to group 0.
                val index = viewAllPositions[position] ?: 0
                // A breadth group's button toggles in place. Its image and count text are hidden,
                // and bindToggleLabel sets its label and icon from the current state.
                if (index < (breadthCategories?.size ?: 0)) {
                    holder.image.visibility = HIDDEN_VISIBILITY
                    holder.moreText.visibility = HIDDEN_VISIBILITY
                    holder.viewAllButton.text = bindToggleLabel(holder, index)
                    holder.itemView.setOnClickListener {
                        onToggleClicked(index, holder, it)
                    }
                }
                // Hierarchical groups have indices after the breadth groups and open the view-all
                // page.
                if (index >= (breadthCategories?.size ?: 0)) {
                    holder.image.visibility = View.INVISIBLE
                    holder.moreText.visibility = View.VISIBLE
                    holder.moreText.text = context.getString(
                        R.string.categories_view_more,
                        rows[position].sizeMore
                    )
                    // Removes any expand or collapse icon left by a breadth binding on this
                    // recycled holder.
                    holder.viewAllButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    holder.viewAllButton.text = context.getString(R.string.view_all)
                    holder.itemView.setOnClickListener {
                        onViewAllClicked(index, it)
                    }
                }
            }
            is SearchCardViewHolder -> {
                val subCategoryData = rows[position].orderedCategoryChildren
                val basicData = rows[position].basicCategoryData

                // Each field is read from the breadth child first and falls back to the
                // hierarchical category data, so one holder serves both kinds of card.
                val imageUrl = subCategoryData?.searchNavigationElement?.imageUrl
                    ?: basicData?.imageUrl
                val titleText = subCategoryData?.searchNavigationElement?.name
                    ?: basicData?.name
                val isCloseMatch = subCategoryData?.featured
                    ?: basicData?.featured
                val url = subCategoryData?.searchNavigationElement?.linkUrl
                    ?: basicData?.url

                // A URL that contains the text "null" is treated like no URL. In both cases the
                // drawable is cleared so a recycled holder shows no stale image.
                if (imageUrl != null && !imageUrl.contains("null")) ImageLoader.loadImage(context, holder.imageView, imageUrl)
                else holder.imageView.setImageDrawable(null)
                holder.titleText.text = titleText
                // Only an explicit true shows the close-match text; null and false hide it.
                holder.closeMatchText.visibility = if (isCloseMatch == true) View.VISIBLE else HIDDEN_VISIBILITY

                holder.itemView.setOnClickListener {
                    onCategoryClicked(url, it)
                }
            }
        }
    }

    /**
     * Uses the same numeric codes as getItemViewType. Any other code, including 4, inflates a
     * blank cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                TitleViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.tiered_search_category_title, parent, false),
                    viewType
                )
            }
            2 -> {
                SearchCardViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.updated_tiered_search_card_view_item, parent, false),
                    viewType
                )
            }
            3 -> {
                ViewMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.view_all_btn, parent, false))
            }
            else -> {
                BlankViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.blank_search_category_view_item, parent, false
                    )
                )
            }
        }
    }

    /**
     * Holds the two title text views that onBindViewHolder shows, hides and spaces for each title
     * row.
     */
    class TitleViewHolder(view: View, private val viewType: Int) :
        RecyclerView.ViewHolder(view) {
        val parentTitle: TextView = view.findViewById(R.id.parent_category_title)
        val categoryTitle: TextView = view.findViewById(R.id.category_title)
    }

    class BlankViewHolder(view: View) :
        RecyclerView.ViewHolder(view)

    class SearchCardViewHolder(view: View, private val viewType: Int) :
        RecyclerView.ViewHolder(view) {

        val titleText: TextView = view.findViewById(R.id.tiered_search_title_text_view)
        val imageView: ImageView = view.findViewById(R.id.tiered_search_image_view)
        val closeMatchText: TextView = view.findViewById(R.id.tiered_search_close_match_text_view)
    }

    enum class ExpandState : Parcelable {
        COLLAPSED, EXPANDED;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExpandState> = ExpandStateCreator()
        }

        class ExpandStateCreator : Parcelable.Creator<ExpandState> {
            override fun createFromParcel(parcel: Parcel): ExpandState {
                // Throws if the parcel holds a null string or a name that is not a constant.
                return ExpandState.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ExpandState?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Sets the button's end icon as a side effect and returns the label. A state of COLLAPSED
     * gives view_all with the expand icon. Any other state, including a missing one, gives
     * view_less with the collapse icon.
     */
    private fun bindToggleLabel(holder: ViewMoreViewHolder, position: Int): String {
        return if (expandStates[position] == ExpandState.COLLAPSED) {
            holder.viewAllButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.expand_icon, 0)
            context.getString(R.string.view_all)
        } else {
            holder.viewAllButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.collapse_icon, 0)
            context.getString(R.string.view_less)
        }
    }

    /**
     * Converts the group's expanded rows to BasicCategoryData. The title row becomes an entry
     * named after title.second, with no URL.
     */
    private fun onViewAllClicked(index: Int, view: View) {
        val categoriesViewMoreDataList = expandedRowsByIndex[index]?.map { rowData ->
            BasicCategoryData(
                featured = rowData.basicCategoryData?.featured,
                imageUrl = rowData.basicCategoryData?.imageUrl,
                imageUrlV2 = rowData.basicCategoryData?.imageUrlV2,
                imageUrl300 = rowData.basicCategoryData?.imageUrl300,
                imageUrl600 = rowData.basicCategoryData?.imageUrl600,
                name = rowData.basicCategoryData?.name
                    ?: rowData.title?.second,
                url = rowData.basicCategoryData?.url
            )
        }?.toMutableList()

        // the entry without a link is the group's own title
        val parentCategory = categoriesViewMoreDataList?.firstOrNull {
            // The title row is first in the list, so it is found before any category that also
            // lacks a URL.
            it.url.isNullOrBlank()
        }
        val parentName = parentCategory?.name
        val titleText = context.getString(R.string.tiered_search_view_all_page_text)
        // The title entry is removed so that only categories are sent to the view-all page, while
        // its name goes in separately.
        if (parentCategory != null) {
            categoriesViewMoreDataList?.remove(parentCategory)
        }
        val bundle = Bundle().apply {
            putString(
                "CATEGORIES_PAGE_TEXT_DATA",
                titleText
            )
            putString("SEARCH_TERM", searchTerm)
            putBoolean("IS_CUSTOM_CATALOG", customCatalog)
            parentName?.let {
                putString("CATEGORIES_NAME_DATA", it)
            }
            categoriesViewMoreDataList?.let {
                // keep only entries that can be written to the bundle
                var parcelableList: ArrayList<Parcelable?>? = null
                // toMutableList on a collection yields an ArrayList, so the copy runs. Entries
                // that are not Parcelable are dropped. If the list were not an ArrayList, null
                // would be stored under CATEGORIES_DATA.
                if (it is ArrayList<BasicCategoryData>) {
                    parcelableList = ArrayList()
                    for (item in it) {
                        if (item == null || item is Parcelable) parcelableList.add(item as Parcelable?)
                    }
                }
                putParcelableArrayList(
                    "CATEGORIES_DATA",
                    parcelableList
                )
            }
        }
        val intent = Intent(context, ViewAllCategoriesActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    private fun onCategoryClicked(url: String?, view: View) {
        val bundle = Bundle().apply {
            putString("URL", url)
            putString("SEARCH_TERM", searchTerm)
        }
        // The customCatalog flag from the constructor picks the activity that opens the card's
        // URL; the same two extras go to either activity.
        val intent = if (customCatalog) Intent(context, CustomCatgActivity::class.java) else Intent(
            context,
            CategoriesActivity::class.java
        )
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Only breadth-group buttons call this. Every group's rows are rebuilt, not just the clicked
     * one, because every later position moves.
     */
    private fun onToggleClicked(index: Int, holder: RecyclerView.ViewHolder, view: View) {
        val state = expandStates[index]
        // A missing state also becomes COLLAPSED.
        expandStates[index] = if (state == ExpandState.COLLAPSED) ExpandState.EXPANDED else ExpandState.COLLAPSED
        val newRows = mutableListOf<TieredSearchRowData>()
        val lastIndex = (breadthCategories?.size ?: 0) + (categoryList?.size ?: 0)
        // Example: two breadth groups of five children, both collapsed, give rows 0-3 and 4-7 with
        // buttons at 3 and 7. Expanding group 0 makes it eight rows (title, five cards, one blank,
        // button), so the buttons move to 7 and 11.
        viewAllPositions.clear()
        // The range runs one past the last group index. That last index has no entry in
        // either map, so its source is null and it adds nothing. Breadth groups come first,
        // then hierarchical groups.
        for (breadthIndex in 0..lastIndex) {
            // Any state other than COLLAPSED uses the expanded list.
            val source = if (expandStates[breadthIndex] == ExpandState.COLLAPSED) {
                collapsedRowsByIndex[breadthIndex]
            } else {
                expandedRowsByIndex[breadthIndex]
            }
            source?.forEach { rowData ->
                newRows.add(rowData)
                if (rowData.isViewAllBtn == true) {
                    // The key is the button's position in the new list, which is the index it will
                    // have once rows is replaced.
                    viewAllPositions[newRows.size - 1] = breadthIndex
                }
            }
        }
        rows.clear()
        rows = newRows
        // A full refresh is used because group sizes change and every later position moves.
        notifyDataSetChanged()
        // The cast holds because only ViewMoreViewHolder click listeners call this. The clicked
        // holder is relabelled here so it shows the new state right away, without waiting for the
        // rebind.
        val safeHolder = holder as ViewMoreViewHolder
        safeHolder.viewAllButton.text = bindToggleLabel(safeHolder, index)
    }

    companion object {
        /**
         * GONE rather than INVISIBLE, so hidden views take no layout space.
         */
        private const val HIDDEN_VISIBILITY = View.GONE
    }
}
