/*
 * Adapts a list of order-history date range options to an ArrayAdapter, showing each option's
 * displayName. getItem and getCount read the constructor list directly. getView inflates a new row
 * from SelectDropdownRowBinding on every call and ignores convertView. It needs that binding's
 * root to be a TextView, or the cast throws.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.binding.SelectDropdownRowBinding
import com.melraren.api.data.orderHistory.OrderHistoryDateRangeFilterOption

class OrderHistoryDateFilterAdapter(
    context: Context,
    resource: Int,
    private val options: List<OrderHistoryDateRangeFilterOption>,
) :  ArrayAdapter<OrderHistoryDateRangeFilterOption>(context,resource,options ) {

    private val inflater = LayoutInflater.from(context)

    override fun getItem(position: Int): OrderHistoryDateRangeFilterOption? {
        return options[position]
    }

    override fun getCount(): Int {
        return options.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val dateFilterOptionView = SelectDropdownRowBinding.inflate(inflater, parent, false).root as TextView
        dateFilterOptionView.text = options[position].displayName
        return dateFilterOptionView
    }
}
