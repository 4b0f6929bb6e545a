/*
 * Draws a tappable overlay on a product media item that either selects that item or opens a viewer
 * for it. ImageOverlay picks an icon, texts and a click action from the media type, and hands them
 * to Overlay. Overlay lays these out in a square box and decides what a tap does. Every outcome
 * leaves through onTriggerEvent as a PdpAction, so the caller performs the activity launch or the
 * selection change. Analytics tracking runs before the launch event is sent.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.LaunchActivityEventData
import com.melraren.mobile.android.data.MediaItem
import com.melraren.mobile.android.ui.activities.CadViewActivity
import com.melraren.mobile.android.ui.activities.ThreeSixtyViewActivity
import com.melraren.mobile.android.ui.activities.VideoPlayerActivity
import com.melraren.mobile.android.ui.activities.ZoomImageViewActivity
import com.melraren.mobile.android.util.UserSession2
import analytics.AdobeAnalyticsTracker
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

/**
 * Emits nothing for unknown media types. isThumbnail selects both the layout variant and whether a
 * tap selects or launches.
 */
@Composable
fun ImageOverlay(
    media: MediaItem,
    width: Dp,
    productCode: String,
    onTriggerEvent: (PdpAction) -> Unit,
    isThumbnail: Boolean,
    index: Int,
) {
    // Shared by all three branches. A null videoUrl becomes an empty string, and WEB_VIEW carries
    // a string resource id (an Int), not text.
    val passParams = mapOf(
        "URL" to media.videoUrl.orEmpty(),
        "productCode" to productCode,
        "WEB_VIEW" to R.string.shared_prefs_web_view_url
    )
    // Serves only as a template: each branch copies it with its own activity class, so every
    // launch carries the same passParams.
    val zoomImagePassParams =
        LaunchActivityEventData(ZoomImageViewActivity::class.java, passParams)
    // 1 = 360 view, 2 = video, 3 = CAD model; other types get no overlay
    when (media.type) {
        // For example, a thumbnail gets the small 360 icon and no heading, while a full-size item
        // gets the larger icon plus the 360 caption.
        1 -> Overlay(
            width = width,
            icon = if (isThumbnail)
                R.drawable.ic_360_thumbnail_icon
            else
                R.drawable.ic_360_image_icon,
            heading = if (isThumbnail) null else R.string.three_sixty_overlay_text,
            subHeading = null,
            selectable = isThumbnail,
            index = index,
            onClickAction = {
                AdobeAnalyticsTracker.getInstance().track360Views(
                    productCode,
                    UserSession2.getInstance().userInfo
                )
                val launchActivityEventData =
                    zoomImagePassParams.copy(ThreeSixtyViewActivity::class.java)
                onTriggerEvent.invoke(PdpAction.LaunchActivityIntent(launchActivityEventData))
            },
            onTriggerEvent = onTriggerEvent
        )

        // The play icon is the same at both sizes; only full-size items show the video caption.
        2 -> Overlay(
            width = width,
            icon = R.drawable.ic_play,
            heading = if (isThumbnail) null else R.string.video_overlay_text,
            subHeading = null,
            selectable = isThumbnail,
            index = index,
            onClickAction = {
                AdobeAnalyticsTracker.getInstance().trackVideoViews(
                    productCode,
                    UserSession2.getInstance().userInfo
                )
                val launchActivityEventData =
                    zoomImagePassParams.copy(VideoPlayerActivity::class.java)
                onTriggerEvent.invoke(PdpAction.LaunchActivityIntent(launchActivityEventData))
            },
            onTriggerEvent = onTriggerEvent
        )

        // Unlike the other types, CAD always has a heading: a thumbnail shows the short CAD label,
        // and a full-size item shows two lines (tap-to-view, then the model label).
        3 -> Overlay(
            width = width,
            icon = R.drawable.cad_icon,
            heading = if (isThumbnail) R.string.cad else R.string.tap_to_view,
            subHeading = if (isThumbnail) null else R.string._3d_cad_model,
            selectable = isThumbnail,
            index = index,
            onClickAction = {
                AdobeAnalyticsTracker.getInstance().trackCadViews(
                    productCode,
                    UserSession2.getInstance().userInfo
                )
                val launchActivityEventData =
                    zoomImagePassParams.copy(CadViewActivity::class.java)
                onTriggerEvent.invoke(PdpAction.LaunchActivityIntent(launchActivityEventData))
            },
            onTriggerEvent = onTriggerEvent
        )
    }
}

/**
 * A box whose side equals width, stacking the icon and optional text in weighted rows. Taps are
 * routed either to selection by index or to onClickAction.
 */
@Composable
fun Overlay(
    width: Dp,
    @DrawableRes
    icon: Int,
    @StringRes
    heading: Int?,
    @StringRes
    subHeading: Int?,
    selectable: Boolean,
    index: Int,
    onClickAction: () -> Unit,
    onTriggerEvent: (PdpAction) -> Unit
) {
    // clickable comes before padding, so the whole box, including its padded edge, takes taps.
    // remember is keyed on every captured value so the click lambda never holds a stale index or
    // callback.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        modifier = Modifier.background(AppColors.overlayBackground).size(width)
            .clickable(
                onClick = remember(selectable, onTriggerEvent, index, onClickAction) {
                    {
                        // A selectable thumbnail only selects its media item
                        if (selectable) {
                            // The caller uses this index to change which media item is shown as
                            // the main image.
                            onTriggerEvent.invoke(PdpAction.UpdateSelectedMediaIndex(index))
                        } else {
                            // Runs the analytics call and launch event built in ImageOverlay.
                            onClickAction.invoke()
                        }
                    }
                }
            ).padding(Dimensions.bodyItemPadding)
    ) {
        // The icon row and the heading row both have weight 1f, so with a heading each gets half
        // the height. Without one, this row fills the box and the icon rests at its bottom.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Bottom
        ) {
            // No content description, so accessibility services skip the icon. FillBounds
            // stretches it to the size left after its padding.
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        start = Dimensions.bodyItemPadding,
                        top = Dimensions.bodyItemPadding,
                        end = Dimensions.bodyItemPadding
                    ),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillBounds
            )

        }
        if (heading != null) {
            // Thumbnails use the bodyItemPadding4 gap above the text instead of the standard
            // padding.
            val topPadding =
                if (selectable) Dimensions.bodyItemPadding4 else Dimensions.bodyItemPadding
            Row(
                modifier = Modifier.weight(1f).padding(top = topPadding)
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(heading),
                        style = MaterialTheme.typography.labelMedium,
                        color = AppColors.overlayText,
                        textAlign = TextAlign.Center
                    )
                    // Checked only inside the heading block, so a subHeading passed without a
                    // heading is never shown.
                    if (subHeading != null) {
                        Text(
                            text = stringResource(subHeading),
                            style = MaterialTheme.typography.labelMedium,
                            color = AppColors.overlayText,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
