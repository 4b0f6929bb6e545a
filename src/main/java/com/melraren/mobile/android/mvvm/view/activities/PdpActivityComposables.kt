/*
 * Exposes one untracked composable lambda, keyed by a fixed number, that renders PdpContent unless
 * the composer lets it skip, in which case it jumps to the end of its group.
 */
package com.melraren.mobile.android.mvvm.view.activities

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.melraren.mobile.android.mvvm.view.components.pdp.PdpContent
import compose.composableLambdaInstance

object PdpActivityComposables {
    val composable : (Composer, Int) -> Any? = composableLambdaInstance(
        key = 52834554,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    52834554,
                    changed,
                    -1,
                    "com.melraren.mobile.android.mvvm.view.activities.ComposableSingletons\$PdpActivityKt.lambda-1.<anonymous> (PdpActivity.kt:116)"
                )
            }
            // This composer is handed on, so PdpContent's groups nest inside this lambda's group.
            // With changed = 0, 0 and 0b1011 gives 0, which is not 0b0010, so this draw runs.
            PdpContent(null, composer, 0, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
