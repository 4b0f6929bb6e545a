/*
 * Lists the pending-order filter types, one row per key of filterTypeOptions, each showing the key
 * and the display name of its selected option. Tapping a row passes its key to the listener. The
 * map is only read here, never changed.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.pendingOrders.PendingOrderFilterOption
import com.melraren.mobile.android.R

class FilterTypeAdapter(context: Context, private val filterTypeOptions: Map<String, ArrayList<PendingOrderFilterOption>>, private val listener: FilterTypeListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    interface FilterTypeListener {
        fun onFilterTypeSelected(typeOption: String)
    }

    inner class FilterTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val typeText = view.findViewById(R.id.pending_orders_filter_type) as TextView
        val valueText = view.findViewById(R.id.pending_orders_filter_value) as TextView
        val rowLayout = view.findViewById(R.id.pending_orders_filter_row) as LinearLayout
    }

    override fun getItemCount(): Int {
        return filterTypeOptions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemRowHolder = holder as FilterTypeViewHolder
        // A position is matched to a key through the map's iteration order, rebuilt as a list on
        // every bind, so that order must stay the same while the list is shown.
        val typeKey = filterTypeOptions.keys.toList()[position]
        val values = filterTypeOptions[typeKey]
        itemRowHolder.typeText.text = typeKey
        // Cleared first because holders are recycled. It stays empty if no option is selected, and
        // if several are selected, the last one in the list wins.
        itemRowHolder.valueText.text = ""
        values?.forEach {
            if (it.isSelected == true) {
                itemRowHolder.valueText.text = it.displayName
            }
        }
        itemRowHolder.rowLayout.setOnClickListener { listener.onFilterTypeSelected(typeKey) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = this.inflater.inflate(R.layout.pending_orders_select_filter_type_row, parent, false)
        return FilterTypeViewHolder(row)
    }
}
