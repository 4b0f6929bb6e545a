/*
 * Shows selectable body text cut to a line limit, with a view-more control only when the first
 * layout overflows that limit. The control toggles the target line count between the limit and
 * Int.MAX_VALUE. The Text's maxLines animates toward that target over 100 ms. The line target, the
 * expanded flag and the overflow result all use rememberSaveable, so they survive recreation such
 * as rotation.
 */
package com.melraren.mobile.android.mvvm.view.components.common

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

@Composable
fun ExpandableText(
    textContent: String,
    lineLimit: Int = 3
) {
    // This is the target line count. It starts at lineLimit as read on first composition; after
    // that, only the toggle callback changes it.
    var textLineLimit = rememberSaveable { mutableIntStateOf(lineLimit) }
    // Animates the line count change when the text is expanded or collapsed
    val textLineCount by animateIntAsState(
        targetValue = textLineLimit.intValue,
        animationSpec = tween(durationMillis = 100),
        label = textContent
    )
    // This is only what ViewMoreBox displays. The same callback that changes textLineLimit also
    // updates it, so the two stay in step.
    val expanded = rememberSaveable { mutableStateOf(false) }
    // Null means no layout has been measured yet. It is set once, from a layout that is still
    // capped at lineLimit, so the expanded layout cannot hide the toggle again.
    val hasOverflowState = rememberSaveable { mutableStateOf<Boolean?>(null) }
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(end = Dimensions.bodyItemPadding)
    ) {
        SelectionContainer {
            Text(
                textContent,
                modifier = Modifier
                    .padding(
                        start = Dimensions.labelHorzSpacing,
                        top = Dimensions.labelHorzSpacing,
                        end = Dimensions.labelHorzSpacing
                    )
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background),
                color = AppColors.textColor(),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                maxLines = textLineCount,
                onTextLayout = { textLayoutResult ->
                    if (hasOverflowState.value == null) {
                        // This is true when the text needs more lines than maxLines allows, for
                        // example five lines of content against a limit of 3.
                        hasOverflowState.value = textLayoutResult.hasVisualOverflow
                    }
                },
                style = MaterialTheme.typography.bodyMedium,
            )
        }


        // The toggle stays hidden both when the text fits (false) and before the first layout
        // (null).
        if (hasOverflowState.value == true){
            // Expanding removes the cap by using Int.MAX_VALUE. Collapsing puts back the lineLimit
            // argument.
            ViewMoreBox(
                modifier = Modifier
                    .padding(
                        // start = horizontal spacing === end = horizontal spacing
                        Dimensions.labelHorzSpacing,
                        Dimensions.labelHorzSpacing,
                        Dimensions.labelHorzSpacing,
                        0.dp
                    ),
                expanded = expanded.value,
                onExpandChanged = { isExpand ->
                    expanded.value = isExpand
                    textLineLimit.intValue = if (isExpand) Int.MAX_VALUE else lineLimit
                }
            )
        }
    }
}
