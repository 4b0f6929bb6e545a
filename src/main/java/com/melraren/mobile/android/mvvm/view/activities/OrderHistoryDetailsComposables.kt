package com.melraren.mobile.android.mvvm.view.activities

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import compose.composableLambdaInstance
import orderhistory.OrderHistoryDetails

object OrderHistoryDetailsComposables {
    /**
     * The same key is passed to traceEventStart below, so change both together or trace events
     * stop lining up with this group.
     */
    val composable : (Composer, Int) -> Any? = composableLambdaInstance(
        key = -1005769990,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1005769990,
                    changed,
                    -1,
                    "com.melraren.mobile.android.mvvm.view.activities.ComposableSingletons\$OrderHistoryDetailsActivityKt.lambda-1.<anonymous> (OrderHistoryDetailsActivity.kt:54)"
                )
            }
            OrderHistoryDetails(composer, 0)
            // Both trace calls check isTraceInProgress, so a trace section opens and closes around
            // the body.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
