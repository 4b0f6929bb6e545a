package com.melraren.mobile.android.ui.activities

import com.melraren.mobile.android.R
import kotlinx.coroutines.flow.FlowCollector

class ErrorMessageCollector(
    private val activity: ReadOnlyCartActivity
) : FlowCollector<String> {

    /**
     * Each emitted value becomes the message body under the R.string.error title.
     */
    override suspend fun emit(value: String) {
        activity.showError(activity.getString(R.string.error), value)
    }
}
