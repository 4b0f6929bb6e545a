/*
 * Waits on WorkManager status for a call and forwards the call to CartActivity.forwardCallResult
 * when the work finishes or no WorkInfo exists.
 */
package com.melraren.mobile.android.ui.activities

import androidx.work.WorkInfo
import retrofit2.Call

class WorkStatusHandler(private val activity: CartActivity, private val call: Call<*>) :
    (WorkInfo?) -> Unit {
    override fun invoke(workInfo: WorkInfo?) {
        onWorkFinished(workInfo)
    }

    fun onWorkFinished(workInfo: WorkInfo?) {
        if (workInfo != null) {
            // isFinished covers succeeded, failed and cancelled, so the result is forwarded
            // whatever the outcome.
            if (workInfo.state.isFinished) {
                CartActivity.forwardCallResult(activity, call)
            }
        } else {
            CartActivity.forwardCallResult(activity, call)
        }
    }
}
