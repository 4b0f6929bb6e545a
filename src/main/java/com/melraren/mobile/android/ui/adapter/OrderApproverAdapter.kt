/*
 * Shows approvers as list rows, each with a description text and a lock icon for locked approvers.
 * Counts and items come from the constructor list, not the base adapter's copy, so a null list
 * gives zero rows. With showApprovalLimit set, the description joins the name with a limit text
 * from string resources; without it, only the name is shown.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.melraren.api.data.checkout.OrderApprover

class OrderApproverAdapter(
    context: Context,
    private val layoutResId: Int,
    private val approvers: List<OrderApprover>?,
    private val showApprovalLimit: Boolean
) : ArrayAdapter<OrderApprover>(context, layoutResId, approvers ?: emptyList()) {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Indexes the constructor list directly, so a position outside 0 until getCount() throws; null
     * comes back only when the list itself is null.
     */
    override fun getItem(position: Int): OrderApprover? {
        return approvers?.get(position)
    }

    override fun getCount(): Int {
        return approvers?.size ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A fresh row is inflated on every call and convertView is never reused, so hidden rows
        // and icon visibility cannot carry over between approvers.
        val row = inflater.inflate(layoutResId, parent, false) as LinearLayout

        val approver = getItem(position)

        if (showApprovalLimit) {
            var desc = ""

            if (!approver?.fullName.isNullOrBlank()) {
                desc += approver?.fullName
            }

            val approvalLimit = approver?.formattedApprovalLimit

            // The limit is appended only after a non-blank name; a blank name with any limit
            // leaves desc empty, so the row is hidden below.
            if (desc.isNotEmpty() && approvalLimit != null) {
                desc += if (approvalLimit == "N/A") {
                    context.getString(com.melraren.mobile.android.R.string.oms_frwrd_recipient_unlimited_approval_limit)
                } else {
                    context.getString(
                        com.melraren.mobile.android.R.string.oms_frwrd_recipient_approval_limit,
                        approvalLimit
                    )
                }
            }

            if (desc.isNotBlank()) {
                row.findViewById<TextView>(com.melraren.mobile.android.R.id.description).text = desc
            } else {
                // The row is still returned but takes no space in the list.
                row.visibility = View.GONE
            }
        } else {
            // In this mode a null or blank name is set as is and the row stays visible.
            row.findViewById<TextView>(com.melraren.mobile.android.R.id.description).text = approver?.fullName
        }

        // Only an explicit true shows the icon; otherwise it keeps the layout's own visibility.
        if (approver?.locked == true) {
            row.findViewById<View>(com.melraren.mobile.android.R.id.icon).visibility = View.VISIBLE
        }

        return row
    }

    companion object {
        const val PAGE_SIZE = 8
    }
}
