/*
 * Displays order-history filter values as rows, with a check mark on each selected one, and moves
 * the selection on tap. onCreateViewHolder builds a FilterValueViewHolder. onBindViewHolder sets
 * its text and check mark from isSelected, then calls bind to attach the click handler. The
 * adapter keeps the list the caller passed in, so the handler changes the isSelected flags on the
 * caller's option objects before it notifies the OnFilterValueClickListener.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.mobile.android.R

class OrderHistoryFilterValueAdapter(
    private val context: Context, filterValues: ArrayList<OrderHistoryFilterOption>,
    private val onItemClickListener: OnFilterValueClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnFilterValueClickListener {
        fun onItemClick(
            filterValue: OrderHistoryFilterOption
        )

    }

    private val inflater: LayoutInflater
    private val filterValues: ArrayList<OrderHistoryFilterOption>

    override fun getItemCount(): Int {
        return filterValues.size
    }

    init {
        inflater = LayoutInflater.from(context)
        this.filterValues = filterValues
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filterValueViewHolder = holder as FilterValueViewHolder
        val filterValue = filterValues[position]

        filterValueViewHolder.textView.text = filterValue.displayName
        if (filterValue.isSelected == true) {
            filterValueViewHolder.checkImageView.visibility = View.VISIBLE
        } else {
            filterValueViewHolder.checkImageView.visibility = View.GONE
        }

        filterValueViewHolder.bind(filterValues, filterValue, this, onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating without a parent leaves the view with no layout params, so full-width,
        // wrap-height params are set here.
        val view = inflater.inflate(R.layout.order_history_select_filter_value_row, null, false)
        view.layoutParams = RecyclerView.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        return FilterValueViewHolder(view)
    }

    inner class FilterValueViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val textView: TextView
        val checkImageView: ImageView

        init {
            this.textView = itemView.findViewById(R.id.order_history_filter_value)
            this.checkImageView = itemView.findViewById(R.id.check_image_view)
        }

        fun bind(
            filterValues: ArrayList<OrderHistoryFilterOption>,
            filterValue: OrderHistoryFilterOption,
            adapter: OrderHistoryFilterValueAdapter,
            onItemClickListener: OnFilterValueClickListener
        ) {
            // Example: with A selected, tapping B clears A, sets B and refreshes every row so the
            // check mark moves. Tapping B again finds B already selected, changes nothing, and
            // still calls onItemClick(B).
            itemView.setOnClickListener { view ->
                val selectedValue = filterValues.find { it.isSelected == true }

                // The comparison is by identity, so only the same object counts as already
                // selected. If nothing is selected, selectedValue is null and the tapped value
                // simply becomes selected.
                if (filterValue !== selectedValue) {
                    selectedValue?.isSelected = false
                    filterValue.isSelected = true
                    adapter.notifyDataSetChanged()
                }

                onItemClickListener.onItemClick(filterValue)
            }
        }

    }
}
