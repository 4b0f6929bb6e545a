/*
 * Draws a row with a compass icon followed by the branch search text, and turns a downward
 * vertical drag on the row into one onSearchThisArea call per gesture. The compass image switches
 * between an enabled and a disabled drawable according to data.isCompassEnabled, and tapping it
 * sends the Compass event to onEvent. onEvent is also passed to BranchSearchText, so events from
 * the text part reach the same handler.
 */
package com.melraren.mobile.android.mvvm.view.components.branches

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.melraren.mobile.android.R.drawable
import com.melraren.mobile.android.data.branch.BranchSearchData
import com.melraren.mobile.android.mvvm.view.components.branches.BranchUiEvent

import app.ui.theme.Dimensions

@Composable
fun BranchSearch(
    modifier: Modifier = Modifier,
    data: BranchSearchData = BranchSearchData(),
    onSearchThisArea: () -> Unit = {},
    onEvent: (BranchUiEvent) -> Unit = {},
) {
    // Keying pointerInput on Unit starts the gesture coroutine once and keeps it running across
    // recompositions, so a redraw does not reset the dragged flag inside it.
    Row(
        modifier = modifier.pointerInput(
            key1 = Unit,
        ) {
            // The first downward drag step triggers a search; the flag is reset when the drag ends
            // or is cancelled
            var dragged = false
            // Each drag change is consumed so that enclosing gesture or scroll handlers do not
            // also act on it. A positive dragValue means the pointer moved down, because Compose's
            // y axis grows downward.
            detectVerticalDragGestures(
                onDragEnd = {
                    dragged = false
                },
                onDragCancel = {
                    dragged = false
                },
                onVerticalDrag = { pointerInputChange, dragValue ->
                    pointerInputChange.consume()
                    if (!dragged && dragValue.toDouble() > 0.0) {
                        // For drag steps of +4, -2 and +6 pixels in one gesture, only the first
                        // one triggers a search. The next search needs a new drag after onDragEnd
                        // or onDragCancel clears the flag.
                        dragged = true
                        onSearchThisArea()
                    }
                },
            )
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when {
            // The two branches differ only in the drawable, so tapping the disabled compass still
            // sends Compass and leaves the response to the handler.
            data.isCompassEnabled -> {
                Image(
                    painter = painterResource(
                        drawable.compass_with_circle,
                    ),
                    contentDescription = "",
                    modifier = Modifier.clickable (
                        onClick = {
                            onEvent(
                                BranchUiEvent.Compass,
                            )
                        },
                    ),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                    alpha = 1F,
                    colorFilter = null,
                )
            }
            else -> {
                Image(
                    painter = painterResource(
                        drawable.compass_with_circle_disabled,
                    ),
                    contentDescription = "",
                    modifier = Modifier.clickable (
                        onClick = {
                            onEvent(
                                BranchUiEvent.Compass,
                            )
                        },
                    ),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                    alpha = 1F,
                    colorFilter = null,
                )
            }
        }
        Spacer(modifier = Modifier.width(Dimensions.bodyMarginLg))
        BranchSearchText (
            data = data,
            onViewEvent = onEvent,
        )
    }
}
