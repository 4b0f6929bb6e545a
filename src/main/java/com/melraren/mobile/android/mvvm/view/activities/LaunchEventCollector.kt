/*
 * Passes every value from the flow, null included, straight to the activity's
 * launchActivityFromEvent, so this collector filters nothing and that method must handle null.
 */
package com.melraren.mobile.android.mvvm.view.activities

import com.melraren.mobile.android.data.LaunchActivityEventData
import kotlinx.coroutines.flow.FlowCollector

class LaunchEventCollector(private val activity: EditContactInfoV2Activity) : FlowCollector<LaunchActivityEventData?> {
    override suspend fun emit(value: LaunchActivityEventData?) = handleLaunchEvent(value)

    private suspend fun handleLaunchEvent(data: LaunchActivityEventData?) {
        activity.launchActivityFromEvent(data)
    }
}
