/*
 * Shows caller-supplied anchor content with a tooltip of the given text in bold, start-aligned
 * body style. Unless the caller passes a state, a remembered persistent tooltip state is used,
 * which Material 3 does not dismiss on a timeout.
 */
package com.melraren.mobile.android.mvvm.view.components.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipState
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.Dimensions
import unnamed.TooltipComposableBox

/**
 * Description: Text box with tooltip.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Suppress("unused")
fun TooltipTextBox(
    modifier: Modifier = Modifier,
    text: String,
    tooltipState: TooltipState = rememberTooltipState(
        isPersistent = true
    ),
    anchorContent: @Composable BoxScope.() -> Unit
) {
    // The caller's modifier styles the tooltip text, not the anchor, and the horizontal padding is
    // appended after it. The anchor content is passed through unchanged as this box's content.
    TooltipComposableBox(
        tooltip = {
            Text(
                text = text,
                modifier = modifier
                    .padding(
                        horizontal = Dimensions.bodyItemPadding
                    ),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyMedium
            )
        },
        state = tooltipState,
        content = anchorContent,
    )
}
