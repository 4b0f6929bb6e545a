/*
 * Wraps a single BranchListDetail call in a composable lambda with a fixed key and tracking turned
 * off. Each call either redraws the list, with start and end trace events only while tracing is
 * active, or skips it.
 */
package com.melraren.mobile.android.mvvm.view.activities

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.melraren.mobile.android.mvvm.view.components.branches.BranchListDetail
import compose.composableLambdaInstance

object FindABranchActivityComposables {
    val composable : (Composer, Int) -> Any? = composableLambdaInstance(
        key = 1637643550,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1637643550,
                    changed,
                    -1,
                    "com.melraren.mobile.android.mvvm.view.activities.ComposableSingletons\$FindABranchActivityKt.lambda-1.<anonymous> (FindABranchActivity.kt:56)"
                )
            }
            BranchListDetail(null, composer, 0, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping happens when changed masked by 0b1011 equals 0b0010 while composer.skipping
            // is true. For example, changed = 6 gives 2, and the group's previous content is kept.
            composer.skipToGroupEnd()
        }
    }
}
