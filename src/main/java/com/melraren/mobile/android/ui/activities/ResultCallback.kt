package com.melraren.mobile.android.ui.activities

import android.app.Activity
import com.melraren.mobile.android.util.DefaultBranchLoader

/**
 * Maps each outcome of the default-branch load to an activity result and closes the screen:
 * success gives OK and failure gives CANCELED.
 */
class ResultCallback(private val activity: SelectABranchActivity) : DefaultBranchLoader.DefaultBranchCallback {

    override fun onSuccess() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun onFailure() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    override fun onMessage(message: String?) {
        // Only this exact message ends the screen; any other message leaves the activity open.
        if ("Default pickup branch not found." == message) {
            // Result code 5 reports that no default pickup branch exists
            activity.setResult(5)
            activity.finish()
        }
    }
}
