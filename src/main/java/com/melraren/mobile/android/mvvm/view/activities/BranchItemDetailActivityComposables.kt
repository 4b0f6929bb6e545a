/*
 * Supplies one composable lambda, built by composableLambdaInstance under a fixed key with
 * tracking off, that either draws BranchItemDetail or skips, and wraps the draw in trace events
 * while a trace runs.
 */
package com.melraren.mobile.android.mvvm.view.activities

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.melraren.mobile.android.mvvm.view.components.branches.BranchItemDetail
import compose.composableLambdaInstance

object BranchItemDetailActivityComposables {
    val composable : (Composer, Int) -> Any? = composableLambdaInstance(
        key = 1168808278,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1168808278,
                    changed,
                    -1,
                    "com.melraren.mobile.android.mvvm.view.activities.ComposableSingletons\$BranchItemDetailActivityKt.lambda-1.<anonymous> (BranchItemDetailActivity.kt:73)"
                )
            }
            BranchItemDetail(null, composer, 0, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached only when changed and 0b1011 is exactly 0b0010 and the composer is skipping:
            // changed = 2 keeps 2 and skips, while changed = 3 keeps 3 and draws instead.
            composer.skipToGroupEnd()
        }
    }

}
