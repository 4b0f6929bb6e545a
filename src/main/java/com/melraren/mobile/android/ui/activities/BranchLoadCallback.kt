/*
 * Handles the response that loads one branch for cart pickup. An error hides the progress
 * indicator and shows a generic dialog. Success rebuilds the branch from the response and wraps it
 * in an option, then passes both to the activity to open pickup details.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.checkout.BranchLocationOptionData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import retrofit2.Call

class BranchLoadCallback(private val activity: SelectABranchActivity) : ApiCallback<Any>() {
    override fun onError(call: Call<*>, code: Int, error: ErrorObject?, throwable: Throwable?) {
        activity.showProgress(false)
        activity.showSimpleDialog(activity.getString(R.string.something_went_wrong))
    }

    /**
     * A body that is not a BranchLocationData makes the cast throw, and a null body is passed on
     * as null.
     */
    override fun onSuccess(call: Call<*>, data: Any?) {
        onBranchLoaded(call, data as BranchLocationData?)
    }

    /**
     * A null response does not stop the flow: every field becomes null and the details screen
     * still opens.
     */
    fun onBranchLoaded(call: Call<*>, data: BranchLocationData?) {
        activity.showProgress(false)
        // Copies only the fields needed for the pickup option; all others keep their defaults
        val addressData = AddressData(
            address1 = data?.branchAddress?.address1, address2 = data?.branchAddress?.address2,
            city = data?.branchAddress?.city, country = data?.branchAddress?.country,
            postalcode = data?.branchAddress?.postalcode, state = data?.branchAddress?.state
        )
        val branch = BranchLocationData(
            branchAddress = addressData, branchCode = data?.branchCode,
            defaultPickupBranch = data?.defaultPickupBranch,
            curbsideEnabled = data?.curbsideEnabled, distance = data?.distance, fax = data?.fax,
            latitude = data?.latitude, longitude = data?.longitude,
            saturdayHours = data?.saturdayHours, specialEvent = data?.specialEvent, telephone = data?.telephone, timezone = data?.timezone,
            weekdayHours = data?.weekdayHours, distMilesFromMyLocation = data?.distMilesFromMyLocation, productCount = data?.productCount
        )

        // The new option wraps the rebuilt branch and repeats its code, and every other positional
        // argument is false or null.
        val option = BranchLocationOptionData(
                false, null, branch,
                null, branch.branchCode, null, null
        )
        SelectABranchActivity.openPickupBranchDetailsFor(activity, branch, option)
    }
}
