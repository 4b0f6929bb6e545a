/*
 * Shows each sort option as a list row with its display name and a checkmark that is visible only
 * when that option is selected. A row is inflated through view binding only when no recycled
 * convertView is passed in. Its label and checkmark views are stored in a ViewHolder kept in the
 * row's tag. Later calls read that tag instead of looking the views up again.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.melraren.api.data.lists.ListItemsSortParameterOption
import com.melraren.mobile.android.R
import app.binding.SortRowBinding

class ListDetailsSortOptionsAdapter (context: Context, sortOptions: ArrayList<ListItemsSortParameterOption>) : ArrayAdapter<ListItemsSortParameterOption>(context, R.layout.list_details_v2_filter_sort_row, sortOptions) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row already carries its ViewHolder in the tag, so it skips inflation and only
        // its values are rebound below.
        val row = convertView ?: run {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rowBinding = SortRowBinding.inflate(inflater)

            // cache view fields into the holder
            val holder = ViewHolder().apply {
                label = rowBinding.sortText
                checkmark = rowBinding.checkImage
            }

            rowBinding.root.apply { tag = holder }
        }

        val sort = getItem(position)
        val displayName = sort?.displayName ?: ""
        // A null item shows an empty label and a hidden checkmark, because the defaults are the
        // empty string and false.
        val isSelected = sort?.isSelected ?: false

        // The cast relies on every row passing through this adapter, since only rows built above
        // carry a ViewHolder tag.
        with(row.tag as ViewHolder) {
            // set values
            label?.text = displayName
            if (isSelected) {
                checkmark?.visibility = View.VISIBLE
            } else {
                checkmark?.visibility = View.GONE
            }
        }

        return row
    }

    private class ViewHolder {
        var label: TextView? = null
        var checkmark: ImageView? = null
    }
}
