/*
 * Handles the response that loads one branch's details. Valid data restarts the activity showing
 * only that branch, while an error or a null body shows a generic dialog.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Parcelable
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import retrofit2.Call

class SelectBranchDetailsCallback(private val activity: SelectABranchActivity) : ApiCallback<Any>() {
    override fun onError(call: Call<*>, code: Int, error: ErrorObject?, throwable: Throwable?) {
        activity.showSimpleDialog(activity.getString(R.string.something_went_wrong))
    }

    override fun onSuccess(call: Call<*>, data: Any?) {
        handleBranch(call, data as BranchLocationData?)
    }

    /**
     * Unlike BranchLoadCallback, this path never hides the progress indicator.
     */
    fun handleBranch(call: Call<*>, data: BranchLocationData?) {
        if (data != null) {
            // Restarts the screen showing only the details of the loaded branch
            with(activity) {
                // The old details key and all mode keys are removed first, so the reused intent
                // carries only the new BRANCH_DETAILS value.
                intent.removeExtra("BRANCH_DETAILS")
                intent.removeExtra("BRANCH_SELECTION_FOR_SEARCH_RESULTS")
                intent.removeExtra("SEARCH_BY_AVAILABILITY_BRANCHES")
                intent.removeExtra("BRANCH_SELECTION_FOR_CART_PICKUP")
                intent.removeExtra("CART_PICKUP_BRANCH_CODE")
                intent.putExtra("BRANCH_DETAILS", data as Parcelable)
                // finish comes first so the current instance is closed, and the relaunch then
                // starts one instance with the same intent.
                finish()
                startActivity(intent)
            }
        } else {
            activity.showSimpleDialog(activity.getString(R.string.something_went_wrong))
        }
    }
}
