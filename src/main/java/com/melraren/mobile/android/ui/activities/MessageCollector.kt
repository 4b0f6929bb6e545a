package com.melraren.mobile.android.ui.activities

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted string is handed to processSku as a SKU, and collection goes on after each one.
 */
class MessageCollector(private val activity: CartActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        CartActivity.processSku(activity, value)
    }
}
