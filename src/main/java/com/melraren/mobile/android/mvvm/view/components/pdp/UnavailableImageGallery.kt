/*
 * Shows a placeholder product gallery for when no photos are available: a full-width row of fixed
 * height holds a padded column, and inside it a rounded, centred box in which Coil's AsyncImage
 * draws the photo_unavailable drawable. No state or parameters are involved, so every call renders
 * the same layout.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melraren.mobile.android.R
import dimens.screenHeightFraction
import theme.ThemeDimensions

@Composable
fun UnavailableImageGallery() {
    // Gallery area takes a fixed fraction of the screen height
    val galleryHeight = screenHeightFraction(0.4f)
    // The row's height is galleryHeight plus one spacing unit, and its top padding takes up that
    // unit. For example, a 320dp gallery with 16dp spacing gives a 336dp row, which leaves 320dp
    // below the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(ThemeDimensions.spacing + galleryHeight)
            .padding(top = ThemeDimensions.spacing)
    ) {
        // This column is inset by the spacing on its start, top and end edges but not on its
        // bottom.
        Column(
            modifier = Modifier.padding(
                start = ThemeDimensions.spacing,
                top = ThemeDimensions.spacing,
                end = ThemeDimensions.spacing
            )
        ) {
            // The box has a fixed height and no width modifier, so its width follows its content.
            // The clip rounds the corners of whatever is drawn inside it.
            Box(
                modifier = Modifier
                    .height(galleryHeight)
                    .clip(RoundedCornerShape(ThemeDimensions.cornerRadius)),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box {
                        // The request carries no data, so the fallback placeholder is shown
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current).allowConversionToBitmap(false).build(),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize(),
                            fallback = painterResource(R.drawable.photo_unavailable),
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
        }
    }
}
