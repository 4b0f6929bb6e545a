/*
 * A no-argument action that hides the empty state and the progress indicator.
 */
package com.melraren.mobile.android.ui.activities

internal class ResetSearchAction(private val activity: SelectABranchActivity) : () -> Unit {
    override fun invoke() {
        SelectABranchActivity.showEmptyStateFor(activity, false)
        activity.showProgress(false)
    }
}
