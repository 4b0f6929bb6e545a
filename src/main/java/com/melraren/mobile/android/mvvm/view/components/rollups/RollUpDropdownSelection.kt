/*
 * Draws the collapsed header of a roll-up dropdown: a bordered, tappable row with one item's
 * optional thumbnail and label, then an up or down arrow that follows expanded. The function
 * chooses the shown item from the list itself, rather than taking it as a parameter. A tap only
 * calls onClick and passes no item, so the caller holds and flips the open or closed state.
 */
package com.melraren.mobile.android.mvvm.view.components.rollups

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.rollups.RollupItem
import com.melraren.mobile.android.util.ImageLoader.Companion.applyReferer
import app.ui.theme.AppColors
import app.ui.theme.Dimensions
import app.ui.theme.TextStyles

@Composable
fun RollUpDropdownSelection(
    modifier: Modifier = Modifier,
    rollupItems: List<RollupItem>, //rollup items
    expanded: Boolean,
    onClick: () -> Unit = {}
) {
    // Shows the first item that appears selected, or else the first item. If neither exists, it
    // shows an empty default RollupItem. For example, with three items and none selected, the
    // first is shown, and an empty list still draws a header.
    val rollUpItem = rollupItems.firstOrNull { rollUpItem ->
        rollUpItem.appearsSelected
    } ?: rollupItems.firstOrNull() ?: RollupItem()

    // The border is applied before padding, so it traces the outer edge. clickable comes after
    // padding, so it covers only the inset content area.
    Row(
        modifier = modifier.border(
            Dimensions.toolTipBorder, AppColors.border,
            RoundedCornerShape(Dimensions.bodyItemPadding4)
        ).padding(Dimensions.bodyItemPadding16)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // As in the dropdown rows, an empty image URL leaves out both the thumbnail and its
        // spacer.
        if (rollUpItem.imageUrl.isNotEmpty()) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).applyReferer(rollUpItem.imageUrl).build(),
                modifier = Modifier
                    .width(Dimensions.bodyItemPadding18)
                    .height(Dimensions.bodyItemPadding18)
                    .aspectRatio(1f)
                    .clip(CircleShape), contentDescription = null
            )
            Spacer(Modifier.width(Dimensions.defaultMargin))
        }
        // The label takes the leftover width, so the arrow stays at the trailing edge.
        Text(
            text = rollUpItem.label,
            modifier = Modifier.weight(1f),
            style = TextStyles.dropDownSelectedItem
        )
        Spacer(Modifier.width(Dimensions.defaultMargin))
        // The arrow points up while expanded and down while collapsed. Its content description is
        // the same in both states.
        Image(
            painter = painterResource(
                if (expanded) {
                    R.drawable.ic_baseline_keyboard_arrow_up_24
                } else {
                    R.drawable.ic_baseline_keyboard_arrow_down_24
                }
            ),
            contentDescription =
            stringResource(R.string.expand_to_view_more)
        )
    }
}
