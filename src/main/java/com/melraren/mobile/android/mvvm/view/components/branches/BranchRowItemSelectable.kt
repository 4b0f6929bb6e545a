/*
 * Draws one selectable branch row: a checkbox on the left and, to its right, a column of optional
 * texts (pill, name, distance, contact details, message and alert) placed with ConstraintLayout.
 * Each text is drawn only when its string in BranchRowItemData is non-empty, and the pill also
 * needs showPill. A packed vertical chain stacks the texts, and a barrier after the checkbox gives
 * them a shared start edge. The row keeps no state of its own: taps and checkbox changes send
 * BranchRowClicked through onEvent, and a long press sends a contact-copy event, so selection is
 * held by the caller.
 */
package com.melraren.mobile.android.mvvm.view.components.branches

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.ui.theme.AppColors
import app.ui.theme.Dimensions
import com.melraren.mobile.android.data.branch.BranchRowItemData
import com.melraren.mobile.android.mvvm.view.components.common.TopBarDescriptionText

/**
 * The opt-in is needed because combinedClickable, which adds the long-click handler, is marked
 * experimental in the foundation library.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BranchRowItemSelectable(
        modifier:              Modifier = Modifier,
        showPill:              Boolean,
        data: BranchRowItemData,
        onEvent: (BranchSelectionDetailEvent) -> Unit = {}
) {
    val dimens       = Dimensions
    val colors        = AppColors
    // Bold marks the chosen row, but only when it has no alert. For example, isTextBolded true
    // with alert "Closed" gives Normal, and isTextBolded true with an empty alert gives Bold. The
    // checkbox below uses the same test, so bold text and a checked box always go together.
    val weight = if (data.isTextBolded) {
       if (data.alert.isEmpty()) {
           FontWeight.Bold
        } else {
            FontWeight.Normal
        }
    } else {
        FontWeight.Normal
    }

    // There is no start padding, so the checkbox sits on the parent's start edge and the barrier
    // places the text column after it.
    ConstraintLayout(
        modifier = modifier
            .combinedClickable(
                onLongClick = {
                    onEvent(BranchUiEvent.ContactCopy(data))
                },
                onClick = {
                    // A branch with an alert cannot be selected
                    if (data.alert.isEmpty()) {
                        onEvent(BranchSelectionDetailEvent.BranchRowClicked(data))
                    }
                })
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                top    = dimens.bodyItemPadding16,
                end    = dimens.bodyItemPadding16,
                bottom = dimens.bodyItemPadding16)
    ) {

            // A ref is created for every item, even ones skipped below, because the chain and the
            // other items' constraints name these refs either way.
            val (checkbox, pill, topLine, distance, contact, message, alert) = createRefs()

            // The barrier sits at the checkbox's end plus bodyItemPadding. Every text starts at
            // this barrier, so the column keeps one left edge whatever the checkbox width.
            val checkboxEndBarrier = createEndBarrier(checkbox, margin = dimens.bodyItemPadding)

            // Packed keeps the stacked items together vertically instead of spreading them over
            // the row height. A ref whose item is not shown and that no item links to has no
            // widget to chain, so it stays out.
            createVerticalChain(*listOfNotNull(pill, topLine, distance.takeIf { data.distance.isNotEmpty() }, contact,
                message.takeIf { data.message.isNotEmpty() }, alert.takeIf { data.alert.isNotEmpty() }).toTypedArray(),
                chainStyle = ChainStyle.Packed)

            // The checked state is read from data on each composition and is not kept here, so it
            // changes only when the caller passes new data.
            Checkbox(
                checked = data.isTextBolded && data.alert.isEmpty(),
                onCheckedChange = {
                    if (data.alert.isEmpty()) {
                        // The new checked value is ignored. A checkbox tap sends the same event as
                        // a row tap, under the same alert guard, so a row with an alert cannot be
                        // selected from either place.
                        onEvent(BranchSelectionDetailEvent.BranchRowClicked(data))
                    }
                },
                modifier = Modifier.padding(bottom = dimens.bodyItemPadding)
                    .size(dimens.textLine15)
                    .constrainAs(checkbox) {
                        // The top is tied to the pill's bottom, so the box lines up with the name
                        // line rather than with the pill.
                        top.linkTo(pill.bottom)
                        start.linkTo(parent.start)
                    },
                colors = CheckboxDefaults.colors(
                    checkedColor = colors.textColor,
                    uncheckedColor = colors.textColor,
                    checkmarkColor = colors.backgroundColor
                ))
            // The pill needs both the caller's showPill switch and a non-empty pillMessage; if
            // either is missing, the pill is left out.
            if            (showPill && data.pillMessage.isNotEmpty()) {
                Text(
                    text     = data.pillMessage,
                    modifier = Modifier
                        .constrainAs(pill) {
                            top.linkTo(parent.top)
                            start.linkTo(checkboxEndBarrier)
                            end.linkTo(parent.end)
                            // fillToConstraints makes the slot span the column, then
                            // wrapContentWidth(Start) shrinks the drawn pill back to its text
                            // width at the left. The first padding lies outside the rounded
                            // background and leaves a gap below the pill, while the later padding
                            // lies inside it around the text.
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }
                        .wrapContentWidth(Alignment.Start)
                        .padding(bottom = dimens.bodyItemPaddingSm)
                        .background(
                            color  = colors.backgroundColor,
                            shape  = RoundedCornerShape(12f.dp))
                        .padding(
                            horizontal = 12f.dp,
                            vertical   = 2.dp),
                    color     = colors.textColor,
                    style     = MaterialTheme.typography.labelMedium,
                    fontWeight = weight
                )
            }
            // The name uses labelMedium and textColor like the pill, together with the row weight
            // worked out above.
            if        (data.name.isNotEmpty()) {
                Text(
                    text     = (data.name),
                    modifier = Modifier
                        .constrainAs(topLine) {
                            top.linkTo(pill.bottom)
                            start.linkTo(checkboxEndBarrier)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }
                        .padding(bottom = dimens.bodyItemPaddingSm),
                    color     = colors.textColor,
                    style     = MaterialTheme.typography.labelMedium,
                    fontWeight = weight
                )
            }
            // No color is given here, so the distance takes its color from the style or
            // surrounding content rather than from textColor.
            if        (data.distance.isNotEmpty()) {
                Text(
                    text     = (data.distance),
                    modifier = Modifier
                        .constrainAs(distance) {
                            top.linkTo(topLine.bottom)
                            start.linkTo(checkboxEndBarrier)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }
                        .padding(bottom = dimens.bodyItemPaddingSm),
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = weight
                )
            }
            if        (data.contactDetails.isNotEmpty()) {
                Text(
                    text     = (data.contactDetails),
                    modifier = Modifier
                        .constrainAs(contact) {
                            // The contact details hang from the name's bottom, so when the
                            // distance is empty they sit directly under the name.
                            top.linkTo(topLine.bottom)
                            start.linkTo(checkboxEndBarrier)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        },
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = weight,
                    lineHeight = dimens.twentyPt,
                )
            }
            // The message is anchored to the contact block, and its 16 top padding separates the
            // two.
            if        (data.message.isNotEmpty()) {
                TopBarDescriptionText(
                    text        = data.message,
                    modifier = Modifier
                        .constrainAs(message) {
                            top.linkTo(contact.bottom)
                            start.linkTo(checkboxEndBarrier)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }
                        .padding(top = dimens.bodyItemPadding16)
                )
            }
            // A non-empty alert is also what blocks selection above. It is drawn in alertColor and
            // sets no fontWeight of its own, so the row weight does not apply to it.
            if        (data.alert.isNotEmpty()) {
                Text(
                    text     = data.alert,
                    modifier = Modifier
                        .constrainAs(alert) {
                            top.linkTo(message.bottom)
                            start.linkTo(checkboxEndBarrier)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }
                        .padding(top = dimens.bodyItemPadding16),
                    color     = colors.alertColor,
                    style     = MaterialTheme.typography.bodySmall
                )
            }
    }
}
