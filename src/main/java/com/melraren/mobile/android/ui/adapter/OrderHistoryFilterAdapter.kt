/*
 * Builds one row for each filter type name: the name itself, plus a summary of the currently
 * selected value for that type. The type name chooses which of the option lists is read, and a
 * nullable isSelected flag counts as selected only when it is true. The value view is shown or
 * hidden to match the summary. Tapping a row passes its type name back through
 * OnFilterSelectedListener. The option lists are read at bind time, so a rebind shows whatever
 * selection state they hold at that moment.
 */
package com.melraren.mobile.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.orderHistory.OrderHistoryDateRangeFilterOption
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.SearchPageUtilsKt
import app.binding.OrderHistoryFilterRowBinding

class OrderHistoryFilterAdapter (private val filterTypeOptions: List<String>,
                                 private val dateRangeFilterOptions: List<OrderHistoryDateRangeFilterOption>,
                                 private val channelFilterOptions: List<OrderHistoryFilterOption>,
                                 private val accountFilterOptions: List<OrderHistoryFilterOption>,
                                 private val orderByUserFilterOptions: List<OrderHistoryFilterOption>,
                                 private val listener: OnFilterSelectedListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the two text views of one row. They are looked up once when the holder is created, not
     * on every bind.
     */
    private class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val filterTypeView: TextView = itemView.findViewById(R.id.order_history_filter_type)
        val filterValueView: TextView = itemView.findViewById(R.id.order_history_filter_value)
    }

    /**
     * Receives the exact type string from filterTypeOptions, for example "Channel", when its row
     * is tapped.
     */
    interface OnFilterSelectedListener {
        fun onFilterSelected(filterType: String)
    }

    /**
     * Only the type names decide how many rows there are. The option lists affect only what each
     * row displays.
     */
    override fun getItemCount(): Int = filterTypeOptions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as FilterViewHolder) {
            val filterType = filterTypeOptions[position]
            filterTypeView.text = filterType
            // Branches are chosen by exact string equality with the row's type name, so the names
            // in filterTypeOptions must match these literals.
            when (filterType) {
                "Date Range" -> {
                    // Date Range and Account are single-choice here: only the first option with
                    // isSelected == true is shown, and if none is selected the value view is
                    // hidden.
                    val dateRange = dateRangeFilterOptions.firstOrNull { it.isSelected == true }
                    if (dateRange != null) {
                        filterValueView.text = dateRange.displayName
                        SearchPageUtilsKt.showView(filterValueView)
                    } else SearchPageUtilsKt.hideView(filterValueView)
                }

                "Account" -> {
                    val account = accountFilterOptions.firstOrNull { it.isSelected == true }
                    if (account != null) {
                        filterValueView.text = account.displayName
                        SearchPageUtilsKt.showView(filterValueView)
                    } else SearchPageUtilsKt.hideView(filterValueView)
                }

                "Channel" -> {
                    // Channel allows several selections, joined with ", ". For example, selected
                    // "Web" and "Phone" give "Web, Phone". With no selection the result is "", and
                    // the view is hidden.
                    val channel = channelFilterOptions.filter { it.isSelected == true }.map { it.displayName }.joinToString().trim()
                    filterValueView.text = channel
                    SearchPageUtilsKt.setViewVisible(filterValueView, channel.isNotBlank())
                }

                "User" -> {
                    SearchPageUtilsKt.setViewVisible(filterValueView, orderByUserFilterOptions.isNotEmpty())
                    // The User row shows a count rather than names. For example, two selected
                    // users give the number_of_selected string filled with "2". The view is hidden
                    // when the count is 0.
                    val numberSelected = orderByUserFilterOptions.filter { it.isSelected == true }.size
                    SearchPageUtilsKt.setViewVisible(filterValueView, numberSelected > 0)
                    filterValueView.text = itemView.resources.getString(R.string.number_of_selected, numberSelected.toString())
                }
            }

            // The listener is set again on every bind, so a recycled row reports the type it
            // currently shows.
            itemView.setOnClickListener { listener.onFilterSelected(filterType) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = OrderHistoryFilterRowBinding.inflate(inflater, parent, false)
        return FilterViewHolder(binding.root)
    }
}
