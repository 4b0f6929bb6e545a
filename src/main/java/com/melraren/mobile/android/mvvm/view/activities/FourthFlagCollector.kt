/*
 * Calls the activity's updateZipHint whenever the flow emits true, and false values are ignored,
 * leaving the hint as it is.
 */
package com.melraren.mobile.android.mvvm.view.activities

import kotlinx.coroutines.flow.FlowCollector

class FourthFlagCollector(private val activity: EditContactInfoV2Activity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = onFourthFlag(value)

    private suspend fun onFourthFlag(value: Boolean) {
        if (value) {
            activity.updateZipHint()
        }
    }
}
