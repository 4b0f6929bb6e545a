/*
 * Shows a bottom bar for product comparison with a status message, a compare button and a
 * clear-all button. It holds no state of its own: the caller supplies the item count, the two
 * flags and the clear-all callback, and the bar re-renders from those values. The status slot
 * shows either a maximum-exceeded warning or an item count. The compare button opens the
 * comparison screen directly through an Intent, while clearing is handed back to the caller.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import android.content.Intent

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import app.ui.theme.AppColors
import app.ui.theme.Dimensions

import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.ProductCompareActivity
import com.melraren.mobile.android.mvvm.view.components.common.ButtonBackgroundWhiteBlueText
import com.melraren.mobile.android.mvvm.view.components.common.ButtonBlackSolid

/**
 * The warning is shown only when both hasItems and isMaxExceeded are true, and in that case count
 * is not read. In every other case count picks and fills the count message. The caller must pass
 * updated values after clear-all for the bar to change.
 */
@Composable
fun CompareBottomBox(onClearAllTapped: () -> Unit, count: Int, hasItems: Boolean, isMaxExceeded: Boolean) {
    // The context is read here during composition because a CompositionLocal cannot be read inside
    // the non-composable click lambda that later starts the activity.
    val context = LocalContext.current
    // The outer Box fills the available space and insets it on the sides and bottom, so aligning
    // the column to BottomCenter pins the bar to the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = Dimensions.bodyMargin,
                end = Dimensions.bodyMargin,
                bottom = Dimensions.labeledContentHorizSpacing,
            )
    ) {
        // IntrinsicSize.Min sizes the column to the smallest height its children report, so the
        // bar does not stretch to the full parent height.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .height(IntrinsicSize.Min)
        ) {
            // The shadow is applied to this wrapper so it covers both children. Box stacks them,
            // so the separator strip is drawn first and the bar is drawn over it from the same
            // top-left corner.
            Box(
                modifier = Modifier.shadow(elevation = Dimensions.boxShadow)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimensions.itemSeparatorMediumHeight)
                        .background(AppColors.bodyContentBackground)
                )
                // The bar is taller than the row by bodyMargin, and the centered content alignment
                // splits that extra height evenly above and below the row. Because border comes
                // before background in the chain, the border is drawn over the background and
                // stays visible.
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimensions.rowCellHeight + Dimensions.bodyMargin)
                        .border(
                            BorderStroke(
                                Dimensions.itemSeparatorHeight,
                                AppColors.rowCellBackgroundDefault
                            )
                        )
                        .background(AppColors.mainWindowBackground),
                    contentAlignment = Alignment.Center
                ) {
                    // All three columns carry weight 1f, so they split the row width equally. For
                    // example, 360dp of width gives 120dp to each column. Padding on the later
                    // columns shrinks the content inside each share, not the share itself.
                    Row(
                        modifier = Modifier.height(Dimensions.rowCellHeight)
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                                .height(Dimensions.rowCellHeight)
                        ) {
                            // Both flags are required: isMaxExceeded alone with hasItems false
                            // falls through to the count message.
                            if (hasItems && isMaxExceeded) {
                                Row(
                                    modifier = Modifier.padding(Dimensions.bodyItemPadding4)
                                ) {
                                    // aspectRatio(1f) with a fixed height makes the icon square,
                                    // and the warning string doubles as its content description
                                    // for accessibility.
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_report_problem_orange_24dp),
                                        contentDescription = stringResource(id = R.string.product_compare_maximum_exceeded),
                                        modifier = Modifier
                                            .padding(bottom = Dimensions.bodyItemPadding4)
                                            .aspectRatio(1f)
                                            .height(Dimensions.rowCellHeight)
                                            .clip(RoundedCornerShape(Dimensions.roundCorner4))
                                    )
                                    Spacer(
                                        modifier = Modifier.width(Dimensions.bodyItemPadding4)
                                    )
                                    Text(
                                        stringResource(id = R.string.product_compare_maximum_exceeded),
                                        color = AppColors.textPrimaryGray,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.labelLarge
                                    )
                                }
                            } else {
                                // Only a count of exactly 1 picks the single-item string. Any
                                // other value, including 0 or 3, picks the many-items string, and
                                // count is passed as its format argument, so 3 gives the
                                // many-items text formatted with 3.
                                Text(
                                    stringResource(
                                        id = if (count == 1)
                                            R.string.product_compare_single_item_added
                                        else R.string.product_compare_many_items_added,
                                        count
                                    ),
                                    color = AppColors.textPrimaryGray,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.bodySmall,
                                    modifier = Modifier
                                        .padding(
                                            start = Dimensions.bodyMargin,
                                            top = Dimensions.bodyItemPadding4,
                                            end = Dimensions.buttonPadding,
                                            bottom = Dimensions.bodyItemPadding4
                                        )
                                )
                            }
                        }
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier
                                .padding(Dimensions.bodyItemPadding4)
                                .weight(1f)
                                .fillMaxWidth()
                                .height(Dimensions.rowCellHeight)
                        ) {
                            // The Intent carries no extras, so nothing about the current items is
                            // passed to ProductCompareActivity through it.
                            ButtonBlackSolid(
                                onPress = {
                                    val intent =
                                        Intent(context, ProductCompareActivity::class.java)
                                    context.startActivity(intent)
                                },
                                stringResId = R.string.compare
                            )
                        }
                        // This column pads horizontally by defaultMargin, which the compare column
                        // does not, so the clear-all button sits narrower inside its third.
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier
                                .padding(
                                    horizontal = Dimensions.defaultMargin,
                                    vertical = Dimensions.bodyItemPadding4
                                )
                                .weight(1f)
                                .fillMaxWidth()
                                .height(Dimensions.rowCellHeight)
                        ) {
                            // The tap is forwarded to the caller's callback. This bar changes
                            // nothing itself and only updates when recomposed with new count and
                            // flag values.
                            ButtonBackgroundWhiteBlueText(
                                onPress = { onClearAllTapped() },
                                stringResId = R.string.clear_all
                            )
                        }
                    }
                }
            }
        }
    }
}
