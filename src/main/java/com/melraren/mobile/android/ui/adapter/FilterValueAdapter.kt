/*
 * Lists the options of one pending-order filter, with a check mark on the selected one. A row
 * click changes isSelected on the shared option objects, redraws the list, then notifies the
 * listener, so the caller's list holds the new selection.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.pendingOrders.PendingOrderFilterOption
import com.melraren.mobile.android.R

class FilterValueAdapter(private val context: Context, private val filterValues: ArrayList<PendingOrderFilterOption>, private val listener: FilterValueListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(this.context)

    interface FilterValueListener {
        fun onFilterValueSelected(valueOption: PendingOrderFilterOption)
    }

    inner class FilterValueViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val valueText = view.findViewById(R.id.pending_orders_filter_value) as TextView
        val checkImage = view.findViewById(R.id.check_image_view) as ImageView

        fun bind(filterValues: ArrayList<PendingOrderFilterOption>, filterValue: PendingOrderFilterOption, adapter: FilterValueAdapter, listener: FilterValueListener) {
            itemView.setOnClickListener {
                // Move the selection to the clicked value, keeping a single selected entry
                val previouslySelected = filterValues.find { it.isSelected == true }
                // The options are compared by reference. Clicking the option that is already
                // selected changes nothing but still reaches the listener. Only the first selected
                // option found is cleared.
                if (filterValue !== previouslySelected) {
                    previouslySelected?.isSelected = false
                    filterValue.isSelected = true
                    // A full redraw hides the old row's check and shows the new one.
                    adapter.notifyDataSetChanged()
                }
                listener.onFilterValueSelected(filterValue)
            }
        }
    }

    override fun getItemCount(): Int {
        return filterValues.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemRowHolder = (holder as FilterValueViewHolder)
        val filterValue = filterValues[position]
        itemRowHolder.valueText.text = filterValue.displayName
        itemRowHolder.checkImage.visibility = if (filterValue.isSelected == true) View.VISIBLE else View.GONE
        // The click handler is bound again on every bind, so a recycled row acts on its current
        // option.
        itemRowHolder.bind(this.filterValues, filterValue, this, this.listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating without a parent drops the layout parameters of the XML root, so the next line
        // gives each row full width and content height instead.
        val row = this.inflater.inflate(R.layout.pending_orders_select_filter_value_row, null, false)
        row.layoutParams = RecyclerView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return FilterValueViewHolder(row)
    }
}
