/*
 * Opens the details screen for the branch whose row was tapped, marking the launch as a branch
 * selection.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Bundle
import android.os.Parcelable
import com.melraren.mobile.android.mvvm.view.activities.BranchDetailsActivity
import com.melraren.mobile.android.util.BranchViewHelper
import com.melraren.mobile.android.util.FeatureRoutingIntent

class BranchItemClickListener(private val branches: List<*>, private val activity: SelectABranchActivity) : BranchViewHelper.BranchIndexListener {
    override fun onIndexSelected(index: Int) {
        val bundle = Bundle()
        // An index outside the list throws, and a null element is stored as a null parcelable.
        bundle.putParcelable("BRANCH_LOCATION_DATA", branches[index] as Parcelable?)
        bundle.putBoolean("BRANCH_SELECTION", true)
        val intent = FeatureRoutingIntent(activity, BranchDetailsActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }
}
