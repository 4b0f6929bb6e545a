/*
 * Lists one row per filter type key of the map, showing the key and the display name of its
 * selected option. Taps are reported through OnFilterTypeSelectedListener with that row's key. The
 * map is held as given and never changed here, and rows are bound purely by position.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.mobile.android.R

class OrderHistoryFilterTypeAdapter(
    context: Context,
    private val filterTypeOptions: Map<String, ArrayList<OrderHistoryFilterOption>>,
    private val listener: OnFilterTypeSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Receives the map key of the tapped row, the same text shown in typeText.
     */
    interface OnFilterTypeSelectedListener {
        fun onFilterTypeSelected(filterType: String)
    }

    override fun getItemCount(): Int {
        return filterTypeOptions.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.order_history_select_filter_type_row, parent, false)
        return FilterTypeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FilterTypeViewHolder
        // Position maps to a key through the map's own iteration order, rebuilt as a list on every
        // bind, so that order must stay fixed for positions to stay stable.
        val filterType = filterTypeOptions.keys.toList()[position]
        val options = filterTypeOptions[filterType]

        viewHolder.typeText.text = filterType

        // With several options selected the last one's name is shown; with none, or no list for
        // the key, valueText is left empty.
        viewHolder.valueText.text = ""
        options?.let {
            for (option in it) {
                // isSelected is nullable; null counts as not selected.
                if (option.isSelected == true) {
                    viewHolder.valueText.text = option.displayName
                }
            }
        }

        // The listener is replaced on every bind, so a recycled row reports the key of its current
        // position.
        viewHolder.rowLayout.setOnClickListener {
            listener.onFilterTypeSelected(filterType)
        }
    }

    /**
     * Finds the three child views once per inflated row, so binding does not repeat the lookups.
     */
    inner class FilterTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rowLayout: LinearLayout = itemView.findViewById(com.melraren.mobile.android.R.id.order_history_filter_row)
        val typeText: TextView = itemView.findViewById(com.melraren.mobile.android.R.id.order_history_filter_type)
        val valueText: TextView = itemView.findViewById(com.melraren.mobile.android.R.id.order_history_filter_value)
    }
}
