/*
 * Hands each emitted string to processSku as a SKU, then finishes the activity.
 */
package com.melraren.mobile.android.ui.activities

import kotlinx.coroutines.flow.FlowCollector

class FinishingMessageCollector(private val activity: CartActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        CartActivity.processSku(activity, value)
        activity.finish()
    }
}
