/*
 * Collects a flow of strings by passing each emitted value straight to the cart activity's
 * showSkuFromViewModel.
 */
package com.melraren.mobile.android.ui.activities

import kotlinx.coroutines.flow.FlowCollector

class ActivityStringCollector(
    private val activity: ReadOnlyCartActivity
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        activity.showSkuFromViewModel(value)
    }
}
