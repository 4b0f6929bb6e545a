/*
 * Renders a branch search bar that keeps no state of its own: the text, hint and clear-button
 * visibility all come from data, and every user action goes out through onViewEvent as a
 * BranchUiEvent. Typing sends SearchTextChanged with the new text, but the field only ever shows
 * data.searchContent, so the caller must feed that text back in or typing will appear to do
 * nothing. The magnifying glass and the keyboard action both send SearchSubmitted, and the clear
 * icon sends SearchCleared. The hint shows only while the content is empty.
 */
package com.melraren.mobile.android.mvvm.view.components.branches

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.branch.BranchSearchData
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

/**
 * Branch search field: a leading search icon, a `BasicTextField` that shows the hint while empty,
 * and an optional clear button.
 */
@Composable
fun BranchSearchText(
    modifier: Modifier = Modifier,
    data: BranchSearchData = BranchSearchData(),
    onViewEvent: (event: BranchUiEvent) -> Unit,
) {
    // The border is applied before the background, and both use the same rounded shape, so the
    // fill stays inside the rounded corners. Padding comes last, which insets the icon, the field
    // and the clear button inside both the border and the fill.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .border(
                width = Dimensions.toolTipBorder,
                color = AppColors.Border,
                shape = RoundedCornerShape(Dimensions.roundCorner4)
            )
            .background(
                color = AppColors.PrimaryBackground,
                shape = RoundedCornerShape(Dimensions.roundCorner4)
            )
            .padding(
                horizontal = Dimensions.sideMargin,
                vertical = 14.dp,
            ),
    ) {
        // This icon also works as a submit button, so its content description uses the submit
        // string rather than describing the picture.
        Image(
            painter = painterResource(id = R.drawable.magnifying_glass),
            contentDescription = stringResource(id = R.string.btn_submit),
            modifier = Modifier
                .padding(
                    end = 9.dp,
                )
                .testTag("Search Magnifying Glass")
                .clickable {
                    // This sends the same event as the keyboard action, so a submit from either
                    // path reaches one handler.
                    onViewEvent(BranchUiEvent.SearchSubmitted)
                },
            contentScale = ContentScale.Fit,
        )
        // weight(1f) lets the field take whatever width the search icon and the optional clear
        // icon leave free.
        BasicTextField(
            value = data.searchContent,
            onValueChange = { content ->
                onViewEvent(BranchUiEvent.SearchTextChanged(content))
            },
            modifier = Modifier
                .weight(1f)
                .testTag("Search edit text field"),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    // Tapping the done button should trigger the search event.
                    onViewEvent(BranchUiEvent.SearchSubmitted)
                },
                onSearch = {
                    // Tapping the search event from the android keyboard should trigger the search event.
                    onViewEvent(BranchUiEvent.SearchSubmitted)
                }
            ),
            singleLine = true,
            decorationBox = { inner ->
                if (data.searchContent.isEmpty() && data.hint.isNotEmpty()) {
                    // The hint is drawn before inner() in the same decoration box, so the cursor
                    // is layered over it. Typing one character, such as "a", makes searchContent
                    // non-empty and removes the hint.
                    Text(
                        text = data.hint,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = AppColors.TextDisabled,
                        ),
                    )
                }
                inner()
            },
        )
        // Visibility follows the caller's flag rather than whether the text is empty, so the
        // caller decides when clearing is offered.
        if (data.showClearButton) {
            Image(
                painter = painterResource(id = R.drawable.icon_close_small_gray),
                contentDescription = stringResource(id = R.string.clear_search),
                modifier = Modifier
                    .size(Dimensions.bodyItemPadding18)
                    .clickable {
                        // Nothing is cleared here; the caller must reset searchContent itself, or
                        // the old text stays on screen.
                        onViewEvent(BranchUiEvent.SearchCleared)
                    },
                contentScale = ContentScale.Inside,
            )
        }
    }
}
