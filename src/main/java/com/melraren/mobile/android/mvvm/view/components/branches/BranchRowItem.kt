/*
 * Renders one branch as a column of up to four text sections: a pill label, the name, the distance
 * and the contact details, each drawn only when its string is not empty. A tap sends
 * BranchSelected and a long press sends ContactCopy to onEvent, both carrying the same data, so
 * the caller decides what selecting or copying means. The bold flag in data sets one weight that
 * the name, distance and contact text share.
 */
package com.melraren.mobile.android.mvvm.view.components.branches

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.melraren.mobile.android.data.branch.BranchRowItemData
import com.melraren.mobile.android.mvvm.view.components.branches.BranchUiEvent

import app.ui.theme.AppColors
import app.ui.theme.Dimensions

/**
 * combinedClickable belongs to the experimental foundation API, so the opt-in is needed for the
 * long-press handler.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BranchRowItem(
    modifier: Modifier = Modifier,
    data: BranchRowItemData,
    onEvent: (BranchUiEvent) -> Unit = {},
) {
    // The pill label does not use this weight: with isTextBolded true, the name, distance and
    // contact details are bold while the pill keeps its style's default.
    val textStyle = if (data.isTextBolded) {
        FontWeight.Bold
    } else {
        FontWeight.Normal
    }
    // Padding is applied after combinedClickable in the chain, so the touch area also covers the
    // padded region.
    Column (
        modifier = modifier
            .combinedClickable (
                onLongClick = remember(onEvent, data) {
                    {
                        // Each handler is wrapped in remember keyed on onEvent and data, so the
                        // same lambda is reused across recompositions until either of them
                        // changes.
                        onEvent(BranchUiEvent.ContactCopy(data))
                    }
                },
                onClick = remember(onEvent, data) {
                    {
                        onEvent(BranchUiEvent.BranchSelected(data))
                    }
                },
            )
            .padding(Dimensions.bodyItemPadding4)
            .fillMaxWidth()
    ) {
        // The spacer after the pill separates it from the next section, while distance and contact
        // details each put their spacer before themselves.
        if (data.pillMessage.isNotEmpty()) {
            Text(
                data.pillMessage,
                modifier = Modifier
                    .background(
                        color = AppColors.pillBackground,
                        shape = RoundedCornerShape(12.dp),
                    )
                    .padding(horizontal = 12.dp, vertical = 2.dp),
                color = AppColors.pillText,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(
                modifier = Modifier.height(height = Dimensions.bodyMarginSm),
            )
        }
        if (data.name.isNotEmpty()) {
            // The name uses the pill background colour as its text colour and the larger bodyLarge
            // style, unlike distance and contact details.
            Text(
                data.name,
                modifier = Modifier,
                color = AppColors.pillBackground,
                fontWeight = textStyle,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        if (data.distance.isNotEmpty()) {
            Spacer(
                modifier = Modifier.height(height = Dimensions.bodyMarginSm),
            )
            Text(
                data.distance,
                modifier = Modifier,
                fontWeight = textStyle,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        if (data.contactDetails.isNotEmpty()) {
            Spacer(modifier = Modifier.height(Dimensions.bodyMarginSm))
            // A fixed line height keeps the spacing even when the contact details wrap onto
            // several lines.
            Text(
                data.contactDetails,
                modifier = Modifier,
                fontWeight = textStyle,
                lineHeight = Dimensions.twentyPt,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
