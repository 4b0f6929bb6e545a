/*
 * Receives Boolean values from a flow and hands each one, true or false alike, straight to the
 * activity's showProgress.
 */
package com.melraren.mobile.android.mvvm.view.activities

import kotlinx.coroutines.flow.FlowCollector

class BusyStateCollector(private val activity: EditContactInfoV2Activity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = applyBusyState(value)

    private suspend fun applyBusyState(value: Boolean) {
        activity.showProgress(value)
    }
}
