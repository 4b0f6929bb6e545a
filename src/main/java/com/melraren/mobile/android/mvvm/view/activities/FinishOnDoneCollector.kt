/*
 * Calls finish on the activity whenever the flow emits true, and false values are ignored, so the
 * screen stays open.
 */
package com.melraren.mobile.android.mvvm.view.activities

import kotlinx.coroutines.flow.FlowCollector

class FinishOnDoneCollector(private val activity: EditContactInfoV2Activity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = finishIfDone(value)

    private suspend fun finishIfDone(value: Boolean) {
        if (value) {
            activity.finish()
        }
    }
}
