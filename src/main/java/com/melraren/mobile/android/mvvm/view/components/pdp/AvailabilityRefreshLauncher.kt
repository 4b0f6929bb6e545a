/*
 * Wraps a coroutine scope and a tooltip state as a no-argument callback that shows the tooltip
 * each time it is invoked.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
private class AvailabilityRefreshLauncher(
    private val scope: CoroutineScope,
    private val tooltipState: TooltipState
) : () -> Unit {
    override fun invoke() {
        // show() suspends, so it runs in a coroutine launched on the held scope.
        scope.launch { tooltipState.show() }
    }
}
