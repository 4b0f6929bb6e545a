/*
 * Keeps a single untracked composable lambda under a fixed key that shows
 * ProminentInAppDisclosure. The body checks the changed bits and composer.skipping first, then
 * either draws between optional trace events or skips its group.
 */
package com.melraren.mobile.android.mvvm.view.activities

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.melraren.mobile.android.mvvm.view.components.common.ProminentInAppDisclosure
import compose.composableLambdaInstance

object ProminentInAppDisclosureComposables {
    val composable : (Composer, Int) -> Any? = composableLambdaInstance(
        key = 2045525878,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            // traceEventStart reuses the lambda's key, and like traceEventEnd below it fires only
            // while isTraceInProgress is true, so untraced runs cost just the two checks.
            if (isTraceInProgress()) {
                traceEventStart(
                    2045525878,
                    changed,
                    -1,
                    "com.melraren.mobile.android.mvvm.view.activities.ComposableSingletons\$ProminentInAppDisclosureActivityKt.lambda-1.<anonymous> (ProminentInAppDisclosureActivity.kt:38)"
                )
            }
            ProminentInAppDisclosure(null, composer, 0, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
