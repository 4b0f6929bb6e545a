/*
 * Shows each string emitted by a flow as the message of a dialog whose title is the error string
 * resource, on the given activity.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Serves both cart screens (CartActivity and ReadOnlyCartActivity).
 */
class ErrorMessageCollector(private val activity: BaseActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.showTitledDialog(activity.getString(R.string.error), value)
    }
}
