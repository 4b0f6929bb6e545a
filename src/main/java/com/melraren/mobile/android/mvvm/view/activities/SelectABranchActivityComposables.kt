/*
 * Provides one composable lambda, created by composableLambdaInstance with a fixed key and
 * tracking off, whose body draws BranchSelectionDetail or, when the composer may skip, leaves the
 * last result in place.
 */
package com.melraren.mobile.android.mvvm.view.activities

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.melraren.mobile.android.mvvm.view.components.branches.BranchSelectionDetail
import compose.composableLambdaInstance

object SelectABranchActivityComposables {
    /**
     * The negative key is also passed unchanged to traceEventStart. A call with changed = 10 gives
     * 10 and 0b1011 = 10, which is not 0b0010, so it draws even if the composer is skipping.
     */
    val composable : (Composer, Int) -> Any? = composableLambdaInstance(
        key = -194098908,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -194098908,
                    changed,
                    -1,
                    "com.melraren.mobile.android.mvvm.view.activities.ComposableSingletons\$SelectABranchActivityKt.lambda-1.<anonymous> (SelectABranchActivity.kt:63)"
                )
            }
            BranchSelectionDetail(null, composer, 0, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
