/*
 * Shows an order's action history as a list that starts collapsed to ROW_LIMIT entries and can be
 * expanded to every entry. The constructor builds two fixed row lists, fullTrail and
 * collapsedRows, which hold entry rows plus marker rows for a show more/less button or an end
 * divider. visibleRows is a copy of one of them, and getItemViewType maps each of its rows to an
 * entry, button or divider layout. Tapping the button swaps visibleRows to the other list, redraws
 * the whole list and flips expandState; only collapsing calls the listener.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.DividerRowBinding
import app.binding.OmsOrderActionHistoryRowBinding
import app.binding.ShowMoreLessButtonBinding
import com.melraren.api.data.checkout.OmsActionHistoryRowData
import com.melraren.api.data.checkout.OrderHistoryEntryData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.SearchPageHelper

class OmsActionHistoryAdapter(
        private val context: Context,
        omsAuditTrail: List<OrderHistoryEntryData>,
        private val listener: OnShowMoreClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ExpandState {
        COLLAPSED,
        EXPANDED
    }

    /**
     * Each history entry is wrapped separately for fullTrail and for collapsedRows, so the two
     * lists never share row objects.
     */
    private val fullTrail = arrayListOf<OmsActionHistoryRowData>()
    private val collapsedRows = arrayListOf<OmsActionHistoryRowData>()
    private val visibleRows = arrayListOf<OmsActionHistoryRowData>()

    /**
     * Read when the button is clicked, not when it is bound, to decide which list to switch to.
     */
    private var expandState = ExpandState.COLLAPSED

    init {
        // With ROW_LIMIT 1, only the entry at index 0 goes into collapsedRows.
        omsAuditTrail.forEachIndexed { index, history ->
            if (index < ROW_LIMIT) {
                collapsedRows.add(OmsActionHistoryRowData(history))
            }
            fullTrail.add(OmsActionHistoryRowData(history))
        }

        // only add expand/collapse button if show more is necessary
        if (fullTrail.size > collapsedRows.size) {
            collapsedRows.add(OmsActionHistoryRowData(isExpandCollapseButton = true))
            fullTrail.add(OmsActionHistoryRowData(isExpandCollapseButton = true))
        }

        // add an empty row to show the divider if list has single row
        if (fullTrail.size == collapsedRows.size) {
            collapsedRows.add(OmsActionHistoryRowData(isEndDivider = true))
        }

        visibleRows.addAll(collapsedRows)
    }

    override fun getItemCount() = visibleRows.size

    /**
     * The checks run in order, so any row with content is an entry; rows with neither content nor
     * the button flag, including the end-divider row, get the placeholder type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (visibleRows[position].contentRow != null) {
            BINDING_TYPE_ROW
        } else if (visibleRows[position].isExpandCollapseButton == true) {
            BINDING_TYPE_BUTTON
        } else {
            BINDING_TYPE_PLACEHOLDER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ActionRowViewHolder) {
            val entry = visibleRows[position].contentRow

            // Missing name parts become empty strings and trim removes the stray space, so a first
            // name "Ann" with no last name gives "Ann", and both missing gives "", which hides the
            // label and value below.
            val by = "${entry?.byFirstName ?: ""} ${entry?.byLastName ?: ""}".trim()
            val to = "${entry?.toFirstName ?: ""} ${entry?.toLastName ?: ""}".trim()
            val comments = "${entry?.comments ?: ""}".trim()

            holder.actionText.text = entry?.action
            holder.dateText.text = entry?.formattedDate

            // Text is set only when non-empty; otherwise the text left from a recycled holder
            // stays, but the view and its label are hidden by the calls below.
            if (by.isNotEmpty()) {
                holder.byText.text = by
            }
            SearchPageHelper.setViewShown(holder.byLabelText, by.isNotEmpty())
            SearchPageHelper.setViewShown(holder.byText, by.isNotEmpty())

            if (to.isNotEmpty()) {
                holder.toText.text = to
            }
            SearchPageHelper.setViewShown(holder.toLabelText, to.isNotEmpty())
            SearchPageHelper.setViewShown(holder.toText, to.isNotEmpty())

            if (comments.isNotEmpty()) {
                holder.commentsText.text = comments
            }
            SearchPageHelper.setViewShown(holder.commentsLabelText, comments.isNotEmpty())
            SearchPageHelper.setViewShown(holder.commentsText, comments.isNotEmpty())

        } else if (holder is ShowMoreViewHolder) {

            val textView = holder.textView
            val imageView = holder.imageView

            // Text and icon are set straight on this holder's views after notifyDataSetChanged,
            // which rebinds every row but does not set button text itself.
            holder.container.setOnClickListener { view ->
                if (ExpandState.COLLAPSED == expandState) {
                    visibleRows.clear()
                    visibleRows.addAll(fullTrail)
                    notifyDataSetChanged()
                    textView.text = context.getString(R.string.oms_order_action_history_less)
                    imageView.setImageResource(R.drawable.collapse_icon)
                    expandState = ExpandState.EXPANDED
                } else {
                    visibleRows.clear()
                    visibleRows.addAll(collapsedRows)
                    notifyDataSetChanged()

                    textView.text = context.getString(R.string.oms_order_action_history_more)
                    imageView.setImageResource(R.drawable.expand_icon)

                    // Called only when collapsing, passing the button's container view.
                    listener.onShowMoreClick(holder.container)

                    expandState = ExpandState.COLLAPSED
                }
            }
        }
    }

    /**
     * Any type other than row or button, including the placeholder type, inflates the divider
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vh: RecyclerView.ViewHolder

        when (viewType) {
            BINDING_TYPE_ROW -> {
                val binding = OmsOrderActionHistoryRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                vh = ActionRowViewHolder(binding.root, viewType)
            }

            BINDING_TYPE_BUTTON -> {
                val binding = ShowMoreLessButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                vh = ShowMoreViewHolder(binding.root, viewType)
            }

            else -> {
                val binding = DividerRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                vh = PlaceholderViewHolder(binding.root)
            }
        }

        return vh
    }

    class ActionRowViewHolder(private val view: View, private val viewType: Int) : RecyclerView.ViewHolder(view) {
        val actionText: TextView = view.findViewById(R.id.action)
        val dateText: TextView = view.findViewById(R.id.action_date)

        val byLabelText: TextView = view.findViewById(R.id.action_by_label)
        val byText: TextView = view.findViewById(R.id.action_by)

        val toText: TextView = view.findViewById(R.id.action_to)
        val toLabelText: TextView = view.findViewById(R.id.action_to_label)

        val commentsText: TextView = view.findViewById(R.id.action_comments)
        val commentsLabelText: TextView = view.findViewById(R.id.action_comments_label)
    }

    class ShowMoreViewHolder(private val view: View, private val viewType: Int) : RecyclerView.ViewHolder(view) {
        val container: RelativeLayout = view.findViewById(R.id.show_more_view)
        val textView: TextView = view.findViewById(R.id.show_more_text_view)
        val imageView: ImageView = view.findViewById(R.id.show_more_image_view)
    }

    class PlaceholderViewHolder(layout: FrameLayout) : RecyclerView.ViewHolder(layout)

    interface OnShowMoreClickListener {
        fun onShowMoreClick(container: RelativeLayout)
    }

    companion object {
        /**
         * Number of entries shown while collapsed. The three BINDING_TYPE values only need to be
         * distinct from each other.
         */
        private const val ROW_LIMIT = 1
        private const val BINDING_TYPE_ROW = 1
        private const val BINDING_TYPE_BUTTON = 2
        private const val BINDING_TYPE_PLACEHOLDER = 3
    }
}
