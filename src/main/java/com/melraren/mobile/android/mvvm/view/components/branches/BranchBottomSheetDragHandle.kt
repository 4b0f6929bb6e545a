/*
 * Draws the header of the branch bottom sheet: a pill-shaped handle at the top, a spacer of
 * caller-chosen height below it, and an optional line of text below that. The outer composable
 * places the three pieces in a ConstraintLayout, chaining each top to the bottom of the piece
 * above. The inner handle composable supplies the shape, colour and accessibility label.
 */
package com.melraren.mobile.android.mvvm.view.components.branches

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.melraren.mobile.android.R
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

@Composable
fun BranchBottomSheetDragHandle(
    modifier: Modifier = Modifier,
    dragHandleDescription: String = "",
    topOffset: Dp = 0.dp,
    onClick: (BranchMapEvent) -> Unit = {}
) {
    ConstraintLayout(
        modifier = modifier.fillMaxWidth()
    ) {
        // The content ref is created even when no Text is drawn; an unused ref constrains nothing.
        val (dragHandle, spacing, content) = createRefs()

        BranchBottomSheetDragHandler(
            modifier = Modifier.constrainAs(dragHandle) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                // Linking both start and end to the parent centers the handle horizontally.
                end.linkTo(parent.end)
            }
        )
        // The spacer sits between handle and text, so topOffset pushes the text down; with the
        // default 0.dp the text starts right under the handle.
        Spacer(
            modifier = Modifier
                .height(topOffset)
                .constrainAs(spacing) {
                    top.linkTo(dragHandle.bottom)
                    start.linkTo(parent.start)
                }
        )
        // The default empty description skips the Text entirely, leaving only handle and spacer.
        if (dragHandleDescription.isNotEmpty()) {
            Text(
                text = dragHandleDescription,
                modifier = Modifier
                    .constrainAs(content) {
                        top.linkTo(spacing.bottom)
                        start.linkTo(parent.start)
                    }
                    .padding(
                        start = Dimensions.BodyItemPadding16,
                        bottom = Dimensions.BodyItemPadding
                    ),
                color = AppColors.MaterialTextColor,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
fun BranchBottomSheetDragHandler(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.extraLarge,
    color: Color = AppColors.MaterialTextColor,
) {
    val dragHandleDescription = stringResource(id = R.string.bottom_sheet_drag_handle_description)
    // The label is set through semantics because the Surface has no content for screen readers to
    // announce; the padding comes before the Surface's shape, so it adds 14.dp of space above and
    // below the pill.
    Surface(
        modifier = modifier
            .padding(vertical = 14.dp)
            .semantics { contentDescription = dragHandleDescription },
        shape = shape,
        color = color,
    ) {}
}
