/*
 * Renders each OrderHistorySortOption as a row with its displayName and a check icon that is shown
 * only when isSelected is true. New rows come from FilterSortRowBinding, and their two views are
 * copied into a ViewHolder stored in the root's tag. A recycled convertView skips inflation and
 * binds straight through the holder it already carries.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.binding.FilterSortRowBinding
import com.melraren.api.data.orderHistory.OrderHistorySortOption
import com.melraren.mobile.android.R

class OrderHistorySortOptionsAdapter(context: Context, sortOptions: ArrayList<OrderHistorySortOption>) : ArrayAdapter<OrderHistorySortOption>(context, R.layout.order_history_filter_sort_row, sortOptions) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val viewHolder: ViewHolder
        val view: View

        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // Inflated without a parent, so the row root's layout parameters from XML are not
            // applied.
            val filterSortRowBinding = FilterSortRowBinding.inflate(inflater)
            viewHolder = ViewHolder().apply {
                sortTextView = filterSortRowBinding.sortTextView
                checkImageView = filterSortRowBinding.checkImageView
            }

            // Storing the holder in the tag lets later calls with this view as convertView skip
            // the binding lookup.
            view = filterSortRowBinding.root.apply { tag = viewHolder }

        } else {
            view = convertView
            // Any convertView passed back in was produced above, so its tag is a ViewHolder.
            viewHolder = convertView.tag as ViewHolder
        }

        val sortText = getItem(position)?.displayName
        val showCheckIcon = getItem(position)?.isSelected
        viewHolder.sortTextView?.let {
            it.text = sortText
        }

        viewHolder.checkImageView?.let {
            // isSelected being null or false, or the item being null, all hide the icon.
            if (showCheckIcon == true) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        return view
    }

    private class ViewHolder {
        var sortTextView: TextView? = null
        var checkImageView: ImageView? = null
    }
}
