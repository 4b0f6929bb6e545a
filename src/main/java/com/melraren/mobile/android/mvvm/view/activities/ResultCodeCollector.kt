/*
 * Shows an error dialog for each nonzero code from the flow, then tells the view model that the
 * error was shown.
 */
package com.melraren.mobile.android.mvvm.view.activities

import kotlinx.coroutines.flow.FlowCollector

class ResultCodeCollector(private val activity: EditContactInfoV2Activity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = applyResultCode(value)

    private suspend fun applyResultCode(code: Int) {
        // Zero means no error and is ignored.
        if (code != 0) {
            activity.showErrorDialog(code)
            activity.contactInfoViewModel.onErrorShown()
        }
    }
}
