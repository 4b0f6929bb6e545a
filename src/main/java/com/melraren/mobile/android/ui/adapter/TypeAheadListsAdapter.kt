/*
 * Shows type-ahead list search results in a RecyclerView, optionally followed by a loading footer
 * row. Each result row shows the list name, its address and a favorite icon taken from the stored
 * favorites of the current user and cart. A row is clickable when its list has both a key and a
 * name. After the text is set, matches of the filters are highlighted with background spans. When
 * there are several filters, the full search string limits where they are highlighted. Filters and
 * the query are treated as case-insensitive regular expressions.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.lists.TypeAheadList
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UserSingleton
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

class TypeAheadListsAdapter(
    private val context: Context,
    private var typeAheadLists: List<TypeAheadList>,
    private val listener: OnListClickListener,
    private val filters: List<String>,
    private val searchString: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val VIEW_TYPE_LIST_ITEM = 1
        private const val VIEW_TYPE_LOADING_FOOTER = 2
    }

    private var loadingEnabled = false
    /**
     * Stores its argument as loadingEnabled, which adds the footer row. It then passes the current
     * data back through setTypeAheadLists so the changed count is notified.
     */
    fun setFavoredOnly(favoredOnly:Boolean) {
        loadingEnabled = favoredOnly
        setTypeAheadLists(typeAheadLists)
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound.
     */
    fun setTypeAheadLists(typeAheadLists: List<TypeAheadList>) {
        this.typeAheadLists = typeAheadLists
        notifyDataSetChanged()
    }

    /**
     * With the footer enabled, 4 lists give 5 items, and position 4 is the loading footer.
     */
    override fun getItemCount(): Int {
       return if(loadingEnabled) {
                typeAheadLists.size + 1
            } else {
                typeAheadLists.size
            }
    }

    override fun getItemViewType(position: Int): Int {
        return if(position == itemCount -1 && loadingEnabled) {
            VIEW_TYPE_LOADING_FOOTER
        } else {
            VIEW_TYPE_LIST_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders are LoadingViewHolder and get no binding. Only ListViewHolder rows read
        // typeAheadLists[position], so the footer position never indexes past the list.
        if (holder is ListViewHolder) {
            val list = typeAheadLists[position]
            holder.listNameView.text = list.name
            val userSingleton = UserSingleton.getInstance()
            // The favorite icon shows only when a session with user info exists and
            // LocalizationStore reports this list key as favored for that user id and cart id.
            if (userSingleton != null && userSingleton.userInfo != null) {
                val userId = userSingleton.userInfo?.sapId
                val cartId = userSingleton.cartId
                val isListFavored = LocalizationStore.getInstanceLazy().isListFavoredByUser(userId, cartId, list.hybrisPk)
                holder.favoriteIcon.visibility = if (isListFavored) View.VISIBLE else View.GONE
            } else {
                holder.favoriteIcon.visibility = View.GONE
            }

            // Only the name and address lines are used. The other row fields are hidden on every
            // bind so recycled rows never show stale text.
            holder.locationView.visibility = View.VISIBLE
            holder.locationView.text = list.toAddress()
            holder.productCountView.visibility =View.GONE
            holder.updatedDateView.visibility = View.GONE
            holder.ownerAndStatusView.visibility = View.GONE
            holder.beaconTextView.visibility = View.GONE

            val listPk = list.hybrisPk
            val listName = list.name
            // Without both a key and a name the row's listener is cleared, so a recycled row
            // cannot report an earlier list.
            if (listPk != null && listName != null) {
                holder.bindClickListener(listPk, listName, listener)
            } else {
                holder.itemView.setOnClickListener(null)
            }

            val paddingLG: Int = context.resources.getDimension(R.dimen.bodyItemPaddingLg).toInt()

            val paddingMain = context.resources.getDimension(R.dimen.bodyItemPadding).toInt()
            if (holder.favoriteIcon.visibility == View.GONE && holder.locationView.visibility == View.GONE) {
                holder.listRow.setPadding(paddingLG, paddingLG, paddingLG, paddingLG)
            } else if (holder.favoriteIcon.visibility == View.VISIBLE && holder.locationView.visibility == View.GONE) {
                holder.listRow.setPadding(paddingLG, paddingMain, paddingLG, paddingLG)
            }


            // Highlighting works on the text already placed in the views, so the spans line up
            // with the displayed name and address. The views are reassigned only when there are
            // filters.
            var listNameString = holder.listNameView.text.toString()
            val eanString = holder.locationView.text.toString()
            val listNameSpannable = SpannableString(listNameString)
            val eanSpannable = SpannableString(eanString)

            // A single filter has each of its matches highlighted directly. Several filters go
            // through highlightFilters, which ties them to the full search string.
            if(filters.isNotEmpty()) {
                if (filters.size == 1) {
                    val filter = filters[0]
                    highlightMatches(listNameSpannable, filter)
                    highlightMatches(eanSpannable, filter)
                } else {
                    highlightFilters(listNameSpannable, filters, searchString)
                    highlightFilters(eanSpannable, filters, searchString)
                }
                holder.listNameView.text = listNameSpannable
                holder.locationView.text = eanSpannable
            }
        }
    }

    /**
     * Each match of the full query marks a range, and a filter match gets a span only if it lies
     * wholly inside such a range. For example, with query "red box" and filters "red" and "box" on
     * "red box, red lid", only the first "red" and the "box" are highlighted. If the query matches
     * nowhere or fails to compile, every filter is highlighted everywhere instead.
     */
    private fun highlightFilters(spannable: Spannable, filters: List<String>, query: String) {
        var filterFound = false
            val pattern = compilePattern(query)
            val matcher: Matcher? = pattern?.matcher(spannable)
            while (matcher != null && matcher.find()) {
                filterFound = true
                val currentStartIndex: Int = matcher.start()
                val currentEndIndex = matcher.end()
                for (string in filters) {
                    // A filter that is not a valid regular expression is skipped, so the bind does
                    // not fail.
                    val filterPattern = compilePattern(string) ?: continue
                    val filterMatcher: Matcher = filterPattern.matcher(spannable)
                    while (filterMatcher.find()) {
                        val startIndex: Int = filterMatcher.start()
                        val endIndex = filterMatcher.end()
                        if (currentStartIndex <= startIndex && currentEndIndex >= endIndex) {
                            spannable.setSpan(
                                BackgroundColorSpan(ContextCompat.getColor(context, R.color.highlight)),
                                startIndex,
                                endIndex,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    }
                }
            }

        if(!filterFound) {
            for(string in filters) {
                highlightMatches(spannable, string)
            }
        }
    }

    /**
     * Adds a highlight span over every case-insensitive match of the filter. An invalid pattern
     * adds nothing. Matches found in sequence do not overlap, because each search continues after
     * the previous match.
     */
    private fun highlightMatches(spannable: Spannable, filter: String) {
        val pattern = compilePattern(filter) ?: return
        val matcher: Matcher = pattern.matcher(spannable)
        while (matcher.find()) {
            val startIndex: Int = matcher.start()
            val endIndex = matcher.end()
            spannable.setSpan(
                BackgroundColorSpan(ContextCompat.getColor(context, R.color.highlight)),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    /**
     * Characters such as "." or "(" in a filter act as regular expression syntax. A syntax error
     * returns null, which callers treat as no match.
     */
    private fun compilePattern(regex: String): Pattern? {
        return try {
            Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
        } catch (e: PatternSyntaxException) {
            null
        }
    }

    /**
     * Any view type other than a list item gets the loading row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        if(viewType == VIEW_TYPE_LIST_ITEM) {
            view = inflater.inflate(R.layout.lists_activity_row, parent, false)
            return ListViewHolder(view)

        } else {
            view = inflater.inflate(R.layout.loading_list_row, parent, false)
            return LoadingViewHolder(view)
        }
    }

    interface OnListClickListener {
        fun onItemClick(listPk: String, listName: String)
    }

    /**
     * Looks up the row's child views once when the holder is created, so each bind reuses them.
     */
    class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val listNameView: TextView
        val favoriteIcon: ImageView
        val updatedDateView: TextView
        val ownerAndStatusView: TextView
        val locationView: TextView
        val productCountView: TextView
        val beaconTextView: TextView
        val listRow: LinearLayout

        init {
            listNameView = itemView.findViewById(R.id.list_name)
            favoriteIcon = itemView.findViewById(R.id.favorite)
            updatedDateView = itemView.findViewById(R.id.updated_date)
            ownerAndStatusView = itemView.findViewById(R.id.owner_and_list_status)
            locationView = itemView.findViewById(R.id.location_text_view)
            productCountView = itemView.findViewById(R.id.product_count)
            beaconTextView = itemView.findViewById(R.id.beacon_text_view)
            listRow = itemView.findViewById(R.id.list_row)
        }

        /**
         * Replaces any earlier listener on the row with one that reports the key and name captured
         * for this bind.
         */
        fun bindClickListener(listPk: String, listName: String, onItemClickListener: OnListClickListener) {
            itemView.setOnClickListener { onItemClickListener.onItemClick(listPk, listName) }
        }
    }

    /**
     * The footer row has no data and gets no binding in onBindViewHolder.
     */
    class LoadingViewHolder(view: View): RecyclerView.ViewHolder(view)
}
