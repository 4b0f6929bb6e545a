/*
 * Shows quote sort options, each row with its description and a check mark only on selected
 * options. Rows are recycled through convertView, with a ViewHolder kept in the root's tag so
 * views are looked up once per row.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.binding.QuoteSortRowBinding
import com.melraren.api.data.quotes.QuotesSortOption
import com.melraren.mobile.android.R

class QuotesSortOptionsAdapter(context: Context, sortOptions: ArrayList<QuotesSortOption>) :
    ArrayAdapter<QuotesSortOption>(context, R.layout.quote_sort_row, sortOptions) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val viewHolder: ViewHolder

        if (convertView == null) {
            // Inflated without a parent, and the ViewHolder is tagged on the root so a recycled
            // row can be matched back to its views.
            val binding = QuoteSortRowBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            viewHolder = ViewHolder()
            viewHolder.descriptionView = binding.sortTextView
            viewHolder.iconView = binding.checkImageView
            binding.root.tag = viewHolder
            convertView = binding.root
        } else {
            viewHolder = convertView.tag as ViewHolder
        }

        val title = getItem(position)?.description
        // isSelected may be null, which is treated as not selected.
        val selected = getItem(position)?.isSelected

        viewHolder.descriptionView?.text = title

        if (selected == true) {
            viewHolder.iconView?.visibility = View.VISIBLE
        } else {
            // Set explicitly because a recycled row may still show the check mark from another
            // option.
            viewHolder.iconView?.visibility = View.GONE
        }


        return convertView
    }

    private inner class ViewHolder {
        var descriptionView: TextView? = null
        var iconView: ImageView? = null
    }
}
