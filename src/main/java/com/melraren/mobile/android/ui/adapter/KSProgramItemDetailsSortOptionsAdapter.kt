/*
 * Renders sort options in an ArrayAdapter list, with each row showing the option's display name
 * and a check icon only when that option is selected. Rows are inflated once and then reused. The
 * first getView for a view stores its child views in a ViewHolder kept as the view's tag, and
 * later calls for the recycled view read them back from that tag.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.binding.ProgramItemSortRowBinding
import com.melraren.api.data.lorlador.refresh.KSProgramItemDetailsSortOption
import com.melraren.mobile.android.R
import java.util.ArrayList

class KSProgramItemDetailsSortOptionsAdapter(context: Context, sortOptions: ArrayList<KSProgramItemDetailsSortOption>) : ArrayAdapter<KSProgramItemDetailsSortOption>(context, R.layout.ks_program_item_details_sort_row, sortOptions) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        var viewHolder: ViewHolder? = null

        if (convertView == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val binding: ProgramItemSortRowBinding = ProgramItemSortRowBinding.inflate(layoutInflater, null, false)

            convertView = binding.root
            viewHolder = ViewHolder()
            viewHolder.displayNameView = binding.sortTextView
            viewHolder.selectedIconView = binding.checkImageView

            convertView.tag = viewHolder
        } else {
            // convertView is a view this getView returned earlier, so its tag holds the ViewHolder
            // stored when it was created.
            viewHolder = convertView.tag as ViewHolder
        }

        val sortOption = getItem(position)?.displayName
        val isSelected = getItem(position)?.isSelected

        viewHolder.displayNameView?.text = sortOption

        // isSelected is nullable, and a null item or flag counts as not selected. Hiding the icon
        // in that case keeps a reused row from showing a stale check.
        if (isSelected == true) {
            viewHolder.selectedIconView?.visibility = View.VISIBLE
        } else {
            viewHolder.selectedIconView?.visibility = View.GONE
        }

        return convertView
    }

    private inner class ViewHolder {
        var displayNameView: TextView? = null
        var selectedIconView: ImageView? = null
    }
}
