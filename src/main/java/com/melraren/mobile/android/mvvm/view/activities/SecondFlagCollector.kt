/*
 * Calls the activity's showCartLayout whenever the flow emits true, and false values are ignored,
 * so nothing is hidden here.
 */
package com.melraren.mobile.android.mvvm.view.activities

import kotlinx.coroutines.flow.FlowCollector

class SecondFlagCollector(private val activity: EditContactInfoV2Activity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = onSecondFlag(value)

    private suspend fun onSecondFlag(value: Boolean) {
        if (value) {
            activity.showCartLayout()
        }
    }
}
