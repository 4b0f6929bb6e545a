/*
 * Puts the content in a Box inside Material's TooltipBox, with the tooltip lambda shown inside a
 * PlainTooltip at the default position. The caller's TooltipState decides when the tooltip shows.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable

/**
 * Material's plain tooltip over an anchor whose content is laid out in a Box.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TooltipComposableBox(
    tooltip: @Composable () -> Unit,
    state: TooltipState,
    content: @Composable BoxScope.() -> Unit,
) {
    TooltipBox(
        positionProvider = TooltipDefaults.rememberTooltipPositionProvider(),
        tooltip = { PlainTooltip { tooltip() } },
        state = state,
    ) {
        // Box gives content a BoxScope receiver, so it can align its children within the anchor.
        Box(content = content)
    }
}
