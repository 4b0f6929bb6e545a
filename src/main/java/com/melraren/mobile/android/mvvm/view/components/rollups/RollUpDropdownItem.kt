/*
 * Draws one row of an expanded roll-up dropdown from a RollupItem: an optional circular thumbnail,
 * the item's label filling the leftover width, and a check icon when the item's type is SELECTED.
 * Tapping the row passes that same item back through onClick. Available and unavailable items show
 * the same label text; unavailable ones get an explicit span style around it.
 */
package com.melraren.mobile.android.mvvm.view.components.rollups

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.rollups.RollupItem
import com.melraren.mobile.android.data.rollups.RollupItemType
import com.melraren.mobile.android.util.ImageLoader.Companion.applyReferer
import app.ui.theme.AppColors
import app.ui.theme.Dimensions
import app.ui.theme.TextStyles

/**
 * With the default onClick, the row can still be tapped, but the tap has no effect.
 */
@Composable
fun RollUpDropdownItem(
    rollUpItem: RollupItem,
    onClick: (RollupItem) -> Unit = {}
) {
    //Default UI rendering for expanded item
    Row(verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(AppColors.surface)
            .padding(horizontal = Dimensions.bodyItemPadding16)
            .clickable { onClick(rollUpItem) }) {
        // With an empty image URL, both the thumbnail and its spacer are left out, so the label
        // starts at the row's padding edge.
        if (rollUpItem.imageUrl.isNotEmpty()) {
            // The request is built through applyReferer with the item's URL. Width and height use
            // the same dimension, and the image is clipped to a circle.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).applyReferer(rollUpItem.imageUrl).build(),
                modifier = Modifier
                    .width(Dimensions.bodyItemPadding18)
                    .height(Dimensions.bodyItemPadding18)
                    .aspectRatio(1f)
                    .clip(CircleShape), contentDescription = ""
            )
            Spacer(Modifier.width(Dimensions.defaultMargin))
        }
        // weight(1f) gives the label all the width left after the image and the check icon, which
        // keeps the icon at the trailing edge.
        Text(
            text = buildAnnotatedString {
                if (rollUpItem.appearsAsAvailable) {
                    append(rollUpItem.label)
                }
                //Unavailable items get their own span style
                else {
                    // For unavailable items, the span sets the text color and no decoration. The
                    // row's TextStyles style still supplies everything else.
                    withStyle(
                        style = SpanStyle(
                            color = AppColors.text,
                            textDecoration = TextDecoration.None
                        )
                    ) {
                        append(rollUpItem.label)
                    }
                }
            },
            modifier = Modifier.weight(1f),
            style = TextStyles.dropDownSelectedItem
        )
        // Only SELECTED items get the check mark. The spacer before it keeps a gap from the label.
        if (rollUpItem.type == RollupItemType.SELECTED) {
            Spacer(Modifier.width(Dimensions.defaultMargin))
            Image(
                painter = painterResource(R.drawable.icon_check),
                contentDescription = null
            )
        }
    }
}
