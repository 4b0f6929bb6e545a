/*
 * Renders a clickable tile for a rollup item whose outline and label style depend on whether the
 * item appears available. RollupTileItem draws either a solid border or a dashed outline around
 * the content and hands the inner row to RollupTileItemContent. Beneath the tile it adds either a
 * selection bar or a plain spacer. RollupTileItemContent shows an optional circular image beside a
 * centered label. The label starts at one line and is measured once; if it overflows, it gets two
 * lines and a different vertical padding.
 */
package com.melraren.mobile.android.mvvm.view.components.rollups

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.melraren.mobile.android.data.rollups.RollupItem
import com.melraren.mobile.android.data.rollups.RollupItemType
import com.melraren.mobile.android.util.ImageLoader.Companion.applyReferer

import app.ui.theme.Dimensions
import app.ui.theme.AppColors
import app.ui.theme.TextStyles

/**
 * The caller's modifier is applied to the clickable Box, not the outer Column. onClick fires for
 * unavailable items too; only the visuals differ.
 */
@Composable
fun RollupTileItem(
    modifier: Modifier = Modifier,
    rollUpItem: RollupItem,
    onClick: (RollupItem) -> Unit = {}
) {
    // IntrinsicSize.Max sizes the Column to the tallest intrinsic height among its children.
    Column(modifier = Modifier.height(IntrinsicSize.Max)) {
        if (rollUpItem.appearsAsAvailable) {
            Box(modifier = modifier
                .clickable { onClick(rollUpItem) }
                .border(
                    1.dp,
                    color = AppColors.getBorder6()
                )
            ) {
                RollupTileItemContent(rollUpItem = rollUpItem)
            }
        } else {
            val dashColor = AppColors.getUnavailable6()
            Box(modifier = modifier
                .clickable { onClick(rollUpItem) }
                .drawWithContent {
                    // Content is drawn first so the dashed stroke is painted over it rather than
                    // hidden beneath it.
                    drawContent()
                    // Unavailable items get a dashed outline instead of a solid border
                    val path = Path()
                    // The rectangle spans the Box's full measured size, so the stroke runs
                    // centered along its outer edges.
                    path.addRect(size.toRect())
                    // Intervals are in pixels, not dp: 10px dash, 10px gap. A phase of 0 starts
                    // with a dash at the rectangle's origin.
                    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                    drawPath(
                        path,
                        dashColor,
                        style = Stroke(width = 1.dp.toPx(), pathEffect = pathEffect)
                    )
                }) {
                RollupTileItemContent(rollUpItem = rollUpItem)
            }
        }
        // Only SELECTED items get the spacer plus a 4dp full-width indicator bar. Every other type
        // gets tileBottomSpace alone.
        if(rollUpItem.type == RollupItemType.SELECTED) {
            Spacer(modifier = Modifier
                .height(Dimensions.bodyItemPadding18))
            Box(modifier = Modifier
                .background(AppColors.getSelectedIndicator6())
                .fillMaxWidth()
                .height(4.dp))
        }else{
            Spacer(modifier = Modifier
                .height(Dimensions.tileBottomSpace))
        }
    }
}
@Composable
fun RollupTileItemContent(modifier: Modifier = Modifier, rollUpItem: RollupItem) {
    // Null means the label has not been measured yet. rememberSaveable keeps the measured result
    // and the line count across recreation, so the one-time check is not repeated.
    var isTextTruncated by rememberSaveable { mutableStateOf<Boolean?>(null) }
    var numberOfLines by rememberSaveable { mutableIntStateOf(1) }
    val horizontalPadding: Dp =
        Dimensions.bodyMarginSm
    // The padding changes only after a measured overflow. While unmeasured (null) or not
    // truncated, bodyItemPadding4 is used.
    val verticalPadding: Dp = if(isTextTruncated == true) {
        Dimensions.bodyItemPadding
    } else {
        Dimensions.bodyItemPadding4
    }
    Row(
        modifier = modifier.padding(horizontalPadding,verticalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With an empty URL, both the image and its trailing spacer are skipped, so the label sits
        // directly after the horizontal padding.
        if(rollUpItem.imageUrl.isNotEmpty()) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).applyReferer(rollUpItem.imageUrl).build(),
                contentDescription = "",
                modifier = Modifier
                    .width(Dimensions.bodyItemPaddingSm)
                    .height(Dimensions.bodyItemPaddingSm)
                    .aspectRatio(1f)
                    .clip(CircleShape),
            )
            Spacer(modifier = Modifier
                .width(Dimensions.bodyMarginSm))
        }
        val minTextWidth: Dp =
            Dimensions.bodyMarginXxsm
        // Unavailable items get the same label text with a strikethrough in the unavailable color,
        // matching the dashed outline.
        val buildLabel = buildAnnotatedString {
            if (rollUpItem.appearsAsAvailable) {
                append(rollUpItem.label)
            } else {
                withStyle(
                    SpanStyle(
                        textDecoration = TextDecoration.LineThrough,
                        color = AppColors.getUnavailable6()
                    )
                ) {
                    append(rollUpItem.label)
                }
            }
        }
        // maxLines starts at 1 and can grow only once, through onTextLayout below.
        Text(text = buildLabel, modifier = Modifier.widthIn(min = minTextWidth), maxLines = numberOfLines,
            style = TextStyles.bodyLarge.merge(TextStyle(lineHeight = 14.sp, textAlign = TextAlign.Center)),
            overflow = TextOverflow.Ellipsis,
            onTextLayout = { textLayoutResult ->
                           // Measured once: a label that overflows one line is allowed a second line
                           if (isTextTruncated == null) {
                               // Example: a label too long for one line reports hasVisualOverflow
                               // true on its first layout. The flag becomes true, and the line
                               // count and padding change.
                               isTextTruncated = textLayoutResult.hasVisualOverflow
                               if(isTextTruncated == true){
                                   // Changing this state triggers a recomposition and relayout.
                                   // Because the flag is no longer null, that second layout is
                                   // ignored, so a label that still overflows two lines is
                                   // ellipsized rather than grown further.
                                   numberOfLines = 2
                               }
                           }
            }
        )

    }
}
