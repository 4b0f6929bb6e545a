/*
 * Calls the activity's resetCountrySpinners whenever the flow emits true, and false values are
 * ignored, leaving the spinners untouched here.
 */
package com.melraren.mobile.android.mvvm.view.activities

import kotlinx.coroutines.flow.FlowCollector

class ThirdFlagCollector(private val activity: EditContactInfoV2Activity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = onThirdFlag(value)

    private suspend fun onThirdFlag(value: Boolean) {
        if (value) {
            activity.resetCountrySpinners()
        }
    }
}
