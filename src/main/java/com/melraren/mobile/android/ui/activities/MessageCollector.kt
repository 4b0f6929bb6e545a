package com.melraren.mobile.android.ui.activities

import kotlinx.coroutines.flow.FlowCollector

/**
 * For CartActivity each emitted string is handed to processSku as a SKU, and collection goes on
 * after each one; for ListDetailsActivity it opens that product's detail.
 */
class MessageCollector private constructor(private val onMessage: suspend (String) -> Unit) : FlowCollector<String> {
    constructor(activity: CartActivity) : this({ CartActivity.processSku(activity, it) })

    constructor(activity: ListDetailsActivity) : this({ activity.launchProductDetailStatic(it) })

    override suspend fun emit(value: String) {
        onMessage(value)
    }
}
