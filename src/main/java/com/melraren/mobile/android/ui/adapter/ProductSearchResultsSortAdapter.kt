/*
 * Renders search sort options as rows that show a name and a check mark for the selected option,
 * using view binding for the row layout. A null option list is replaced by an empty one. getView
 * caches the bound views in a ViewHolder kept in the row's tag, so a recycled row is refilled
 * without new lookups.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.binding.ProductSortRowBinding
import com.melraren.api.data.search.SearchPageSortByOption
import com.melraren.mobile.android.R

class ProductSearchResultsSortAdapter(
    context: Context,
    list: List<SearchPageSortByOption?>?
) : ArrayAdapter<SearchPageSortByOption?>(
    context,
    R.layout.product_sort_row,
    list ?: listOf()
) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var retView = convertView
        val holder: ViewHolder

        if (retView == null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // The binding is inflated without a parent, and only the holder is kept; the binding
            // object itself is not stored.
            val binding = ProductSortRowBinding.inflate(inflater)
            holder = ViewHolder()
            holder.sortText = binding.sortTextView
            holder.checkImage = binding.checkImageView
            retView = binding.root
            retView.tag = holder
        } else {
            holder = retView.tag as ViewHolder
        }


        val sortTitle = getItem(position)?.displayName
        val isSelected = getItem(position)?.isSelected


        holder.sortText?.text = sortTitle
        if (isSelected == true) {
            holder.checkImage?.visibility = View.VISIBLE
        } else {
            holder.checkImage?.visibility = View.GONE
        }

        // This is non-null here because both branches above leave retView set.
        return retView!!
    }

    private class ViewHolder {
        var sortText: TextView? = null
        var checkImage: ImageView? = null
    }
}
