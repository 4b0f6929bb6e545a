/*
 * Observes a WorkManager WorkInfo and passes the Retrofit call to CartActivity.forwardCallResult
 * once the work has finished, or immediately when the WorkInfo is null.
 */
package com.melraren.mobile.android.ui.activities

import androidx.work.WorkInfo
import retrofit2.Call

class WorkStatusFallbackHandler(private val activity: CartActivity, private val call: Call<*>) :
    (WorkInfo?) -> Unit {
    override fun invoke(workInfo: WorkInfo?) {
        onWorkFinishedFallback(workInfo)
    }

    fun onWorkFinishedFallback(workInfo: WorkInfo?) {
        if (workInfo != null) {
            // Enqueued, running or blocked updates do nothing.
            if (workInfo.state.isFinished) {
                CartActivity.forwardCallResult(activity, call)
            }
        } else {
            CartActivity.forwardCallResult(activity, call)
        }
    }
}
