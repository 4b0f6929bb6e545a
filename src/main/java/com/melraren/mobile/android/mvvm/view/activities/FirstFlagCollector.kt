/*
 * Calls the activity's showCheckoutLayout whenever the flow emits true, and false values are
 * ignored, so nothing is hidden here.
 */
package com.melraren.mobile.android.mvvm.view.activities

import kotlinx.coroutines.flow.FlowCollector

class FirstFlagCollector(private val activity: EditContactInfoV2Activity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = onFirstFlag(value)

    private suspend fun onFirstFlag(value: Boolean) {
        if (value) {
            activity.showCheckoutLayout()
        }
    }
}
