/*
 * Receives an RTA result, keeps its first ship entry on the compare object and, when that entry
 * has a non-empty message, shows the alert icon and the message cell in the product's column of
 * the compare table's second row. The message is rendered from HTML.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.widget.ImageView
import android.widget.TableRow
import android.widget.TextView
import com.melraren.api.data.rta.Rta
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.ProductCompare
import com.melraren.mobile.android.util.ActivityLauncher
import com.melraren.mobile.android.util.HtmlTextFormatter

internal class RtaAlertCallback(private val compare: ProductCompare,
                            private val activity: ProductCompareActivity)  : (Rta?) -> Unit {
    override fun invoke(p1: Rta?) {
        showRtaAlert(p1)
    }

    private fun showRtaAlert(p1: Rta?) {
        // A null result, a null ship list or an empty list all leave rtaShip null, so nothing is
        // shown.
        compare.rtaShip = p1?.ship?.firstOrNull()

        // Show the RTA icon and message in the product's cell of the second table row when there is a message
        if(compare.rtaShip?.rtaMessage?.isNotEmpty() == true) {
            val table = activity.viewBinding.activityProductCompareTableLayout
            // The cast requires the table's child at index 1 to be a TableRow, and qtyHeaderIndex
            // picks the product's cell in it.
            val row = table.getChildAt(1) as TableRow
            val rtaAlertIcon = row.getChildAt(activity.qtyHeaderIndex).findViewById<ImageView>(
                R.id.product_compare_rta_alert_icon)
            // If either view is missing from the cell, findViewById returns null and that view is
            // skipped.
            rtaAlertIcon?.let {icon -> ActivityLauncher.setViewVisible(icon, true) }
            val rtaCell = row.getChildAt(activity.qtyHeaderIndex).findViewById<TextView>(
                R.id.product_compare_rta)
            rtaCell?.let {cell ->
                ActivityLauncher.setViewVisible(cell, true)
                cell.text = HtmlTextFormatter.toSpanned(compare.rtaShip?.rtaMessage)
            }
        }
    }
}
