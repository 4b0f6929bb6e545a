/*
 * Shows each ListsSortOption as a row holding its displayName and a check icon. The icon is
 * visible only when isSelected is true. Recycled rows are reused through a ViewHolder kept in the
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.melraren.api.data.lists.ListsSortOption
import com.melraren.mobile.android.R

class ListsSortOptionsAdapter(context: Context, sortOptions: MutableList<ListsSortOption>) : ArrayAdapter<ListsSortOption>(context, R.layout.lists_sort_row, sortOptions) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var viewHolder:ViewHolder? = null
        var view : View? = convertView

        if (convertView == null) {

            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent, so any layout_ attributes on the row's root element are not
            // applied.
            view = inflater.inflate(R.layout.lists_sort_row, null)
            viewHolder = ViewHolder()
            viewHolder.sortTextView = view.findViewById<View>(R.id.sort_text_view) as TextView
            viewHolder.checkImageView = view.findViewById<View>(R.id.check_image_view) as ImageView
            view.tag = viewHolder
        } else {
            // Recycled rows always come from this method, so their tag is the holder stored when
            // the row was first inflated.
            viewHolder = convertView.tag as ViewHolder
        }

        val sortText = getItem(position)?.displayName
        val showCheckIcon = getItem(position)?.isSelected
        viewHolder.sortTextView?.setText(sortText)

        // A null item or a null isSelected counts as not selected, and GONE also frees the icon's
        // space in the row.
        if (showCheckIcon == true) {
            viewHolder.checkImageView?.setVisibility(View.VISIBLE)
        } else {
            viewHolder.checkImageView?.setVisibility(View.GONE)
        }

        // Never null at this point, since the view is either the recycled convertView or the row
        // just inflated.
        return view!!
    }

    private class ViewHolder {
        var sortTextView: TextView? = null
        var checkImageView: ImageView? = null
    }
}
