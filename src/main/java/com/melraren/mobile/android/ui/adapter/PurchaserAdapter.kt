package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.melraren.api.data.checkout.EproPurchaser
import com.melraren.mobile.android.R

/**
 * Adapter for displaying a list of purchasers.
 *
 * @param context current context.
 * @param layoutResId id resource of the list row.
 * @param items list of purchasers.
 */
class PurchaserAdapter(
        context: Context,
        private val layoutResId: Int,
        private val items: MutableList<EproPurchaser>?
) : ArrayAdapter<EproPurchaser>(context, layoutResId, items ?: emptyList()) {

    private val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getItem(position: Int): EproPurchaser? {
        return items?.get(position)
    }

    /**
     * A null items list yields no rows.
     */
    override fun getCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Create a row based on the provided position on the list.
     *
     * @param position current row index.
     * @param convertView view to be recycled.
     * @param parent enclosing view group.
     * @return a view to represent the current selected item in the list.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call. The layout's root must be a LinearLayout that
        // contains R.id.description.
        val view: LinearLayout = inflater.inflate(layoutResId, parent, false) as LinearLayout

        val row: EproPurchaser? = getItem(position)

        val description: TextView =
                view.findViewById(R.id.description)
        // The template writes a null row or name as the text "null". For example, firstName "Ann"
        // with lastName null shows "Ann null".
        description.text = "${row?.firstName} ${row?.lastName}"

        return view as LinearLayout
    }

}
