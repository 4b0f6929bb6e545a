package com.melraren.mobile.android.ui.activities

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted string is passed to the activity to open a product detail.
 */
class MessageCollector(private val activity: ListDetailsActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        onMessage(value)
    }

    private suspend fun onMessage(message: String) {
        activity.launchProductDetailStatic(message)
    }
}
