/*
 * Collects error strings from a flow and shows each one on ListDetailsActivity as a dialog titled
 * with the localized error string.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.mobile.android.R
import kotlinx.coroutines.flow.FlowCollector

class ErrorCollector(private val activity: ListDetailsActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        onError(value)
    }

    private suspend fun onError(error: String) {
        activity.showTitledDialog(activity.getString(R.string.error), error)
    }
}
