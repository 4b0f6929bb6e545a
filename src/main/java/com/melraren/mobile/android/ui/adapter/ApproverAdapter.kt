/*
 * Backs a list widget with approver actions and shows each one as a single TextView holding its
 * label. getItem, getCount and getView all read the nullable items list directly, so a null list
 * counts as zero rows.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.melraren.api.data.checkout.OMSApproverActionData

/**
 * Creates an adapter for a list of approval actions
 */
class ApproverAdapter(
        context: Context,
        private val layoutResId: Int,
        private val items: MutableList<OMSApproverActionData>?,
) : ArrayAdapter<OMSApproverActionData>(context, layoutResId, items ?: emptyList()) {

    private val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getItem(position: Int): OMSApproverActionData? {
        return items?.get(position)
    }

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new view is inflated on every call and convertView is not reused. The layout's root
        // must be a TextView, or this cast throws.
        val view: TextView = inflater.inflate(layoutResId, parent, false) as TextView

        val data: OMSApproverActionData? = items?.get(position)

        view.text = data?.label

        return view
    }
}
