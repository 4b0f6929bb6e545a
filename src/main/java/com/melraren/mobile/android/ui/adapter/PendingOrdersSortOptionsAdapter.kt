/*
 * Supplies the rows of a pending-orders sort list, one per PendingOrderSortOption, each showing
 * the option's display name and a check mark when it is selected. getView reuses a recycled row
 * when it is given one and caches the row's two child views in a ViewHolder stored in the row's
 * tag, so view lookups happen only when a row is first inflated.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.melraren.api.data.pendingOrders.PendingOrderSortOption
import com.melraren.mobile.android.R
import java.util.ArrayList

class PendingOrdersSortOptionsAdapter(context: Context, sortOptions: ArrayList<PendingOrderSortOption>) :
    ArrayAdapter<PendingOrderSortOption?>(context, R.layout.pending_orders_sort_row, sortOptions) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val holder: ViewHolder
        if (view == null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with a null parent means the layout_ attributes on the row's root in XML
            // are not applied.
            view = inflater.inflate(R.layout.pending_orders_sort_row, null)
            holder = ViewHolder()
            holder.sortText = view.findViewById(R.id.sort_text_view)
            holder.checkImage = view.findViewById(R.id.check_image_view)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        val sortTitle = getItem(position)?.displayName
        val isSelected = getItem(position)?.isSelected
        holder.sortText?.text = sortTitle
        // A null isSelected counts as unselected, so the check is hidden with GONE and takes no
        // space.
        if (isSelected == true) {
            holder.checkImage?.visibility = View.VISIBLE
        } else {
            holder.checkImage?.visibility = View.GONE
        }
        return view
    }

    private class ViewHolder {

        var sortText: TextView? = null
        var checkImage: ImageView? = null
    }
}
