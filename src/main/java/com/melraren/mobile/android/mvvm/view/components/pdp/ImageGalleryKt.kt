/*
 * Renders a product image gallery: an optional column of up to five thumbnail tiles beside a
 * larger main image, in one row whose size comes from screenWidth(0.4f). The gallery keeps no
 * selection of its own. It reads selectedIndex from ImageGalleryData and reports taps and swipes
 * as PdpAction values through onTriggerEvent, so the selection only moves once the caller passes
 * in new data. Taps on the main image and on the "+count" tile go through openZoomImage, which
 * builds a launch action for ZoomImageViewActivity instead of starting it. One remembered flag,
 * written by the load callbacks of every image, decides whether a ProgressBar is shown.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.ImageGalleryData
import com.melraren.mobile.android.data.LaunchActivityEventData
import com.melraren.mobile.android.ui.activities.ZoomImageViewActivity
import com.melraren.mobile.android.util.ImageLoader.Companion.applyReferer
import com.melraren.mobile.android.util.HtmlUtils
import com.melraren.mobile.android.mvvm.view.components.common.ProgressBar

import screen.screenWidth
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

/**
 * Everything displayed is read from imageGalleryData on each call. Only the loading flag, the drag
 * state and the count tile's text style live in remembered state.
 */
@Composable
fun ImageGallery(
    imageGalleryData: ImageGalleryData,
    onTriggerEvent: (PdpAction) -> Unit
) {
    val productCode = imageGalleryData.productCode
    val mediaItems = imageGalleryData.mediaItems
    // This must be within mediaItems' bounds whenever mediaItems is non-empty, because the main
    // image reads mediaItems[selectedIndex] directly.
    val selectedIndex = imageGalleryData.selectedIndex
    // The row height, the thumbnail column height, the main image box height and the tile size are
    // all derived from this one value.
    val carouselHeight = screenWidth(0.4f)
    // Splits the carousel height, minus two body margins, into five equal slots, one per tile,
    // then subtracts the gap left below each tile. For example, with a carouselHeight of 160dp, a
    // bodyMargin of 16dp and a bodyItemPadding4 of 4dp it gives (160 - 32) / 5 - 4 = 21.6dp.
    // Through aspectRatio(1f) this value is both the height and the width of each square tile.
    val thumbnailScrollAmount: Dp =
        (carouselHeight - (Dimensions.bodyMargin * 2)) / 5 - Dimensions.bodyItemPadding4

    // The lambda here runs for each drag delta and only creates a state that is thrown away, so
    // finger movement shifts nothing. Only the release velocity handled in onDragStopped has an
    // effect.
    val dragState = rememberDraggableState { mutableFloatStateOf(0f) }
    // Despite its name this flag is true while an image is loading: onLoading sets it, and
    // onSuccess or onError clears it. Every AsyncImage in the gallery writes the same flag, so the
    // last callback to fire wins, and one image finishing hides the bar even while another is
    // still loading.
    val isImageLoaded = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(carouselHeight + Dimensions.bodyMargin)
            .padding(top = Dimensions.bodyMargin)
    ) {
        // fill = false lets the bar take up to its weighted share of the row without being
        // stretched to fill it.
        if (isImageLoaded.value) ProgressBar(
            modifier = Modifier
                .weight(1f, fill = false)
        )

        // When this is false, the main image's weight of 3 is shared only with the progress bar,
        // if it is shown.
        if (imageGalleryData.canShowThumbnails) {
            // A weight of 1 against the main image's weight of 3 gives this column a quarter of
            // the row when no progress bar is shown.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .height(carouselHeight)
                    .padding(
                        start = Dimensions.bodyMargin,
                        top = Dimensions.bodyMargin,
                        bottom = Dimensions.bodyMarginLg
                    )
            ) {
                // Indices 0 to 3 render as selectable thumbnails. Index 4 renders a single tile
                // with the first item's image and a "+count" label that opens the zoom view
                // instead of selecting; later indices render nothing.
                itemsIndexed(mediaItems) { index, item ->
                    if (index < 4) {
                        Column {
                            Box(
                                modifier = Modifier.border(BorderStroke(1.dp, AppColors.borderGrey)),
                                contentAlignment = Alignment.Center
                            ) {
                                // Tapping a thumbnail only asks for the selection to change. The
                                // marker bar and the main image update once the caller passes back
                                // data with the new index.
                                AsyncImage(
                                    model = ImageRequest.Builder(LocalContext.current).applyReferer(item.url).allowHardware(false).build(),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .height(thumbnailScrollAmount)
                                        .aspectRatio(1f)
                                        .clip(RoundedCornerShape(Dimensions.roundCorner4))
                                        .clickable {
                                            // Here index is the list position, which for these
                                            // first four tiles is the same as the media index.
                                            onTriggerEvent(PdpAction.UpdateSelectedMediaIndex(index))
                                        },
                                    fallback = painterResource(R.drawable.photo_unavailable),
                                    onLoading = { isImageLoaded.value = true },
                                    onSuccess = { isImageLoaded.value = false },
                                    onError = { isImageLoaded.value = false }
                                )
                                // Drawn over the tile inside the same Box. It receives the tile
                                // size and isThumbnail = true, while the main image's overlay gets
                                // carouselHeight and false.
                                ImageOverlay(
                                    media = item,
                                    width = thumbnailScrollAmount,
                                    productCode = productCode,
                                    onTriggerEvent = onTriggerEvent,
                                    isThumbnail = true,
                                    index = index,
                                )
                            }
                            // Marks the currently selected thumbnail
                            if (index == selectedIndex) {
                                // Only tiles 0 to 3 can show this bar, so when selectedIndex is 4
                                // or more no tile is marked.
                                Box(
                                    modifier = Modifier
                                        .width(thumbnailScrollAmount)
                                        .padding(top = Dimensions.bodyItemPadding4)
                                        .height(Dimensions.bodyMarginXxs)
                                        .background(AppColors.selectionIndicator)
                                )
                            }
                            // Leaves a gap of bodyItemPadding4 below each tile, the same amount
                            // subtracted in thumbnailScrollAmount.
                            Spacer(modifier = Modifier.padding(bottom = Dimensions.bodyItemPadding4))
                        }
                    } else if (index == 4) {
                        // Unlike tiles 0 to 3, this Box is not wrapped in a Column, so it gets no
                        // marker bar or Spacer. Its gap comes from the image's own bottom padding.
                        Box(
                            modifier = Modifier.border(BorderStroke(1.dp, AppColors.borderGrey)),
                            contentAlignment = Alignment.Center
                        ) {
                            // This tile always loads the first media item's image, not the item at
                            // index 4. It is reached only when the list has at least five items,
                            // so firstOrNull always finds one here.
                            AsyncImage(
                                model = ImageRequest.Builder(LocalContext.current).applyReferer(mediaItems.firstOrNull()?.url).allowHardware(false).build(),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(bottom = Dimensions.bodyItemPadding4)
                                    .height(thumbnailScrollAmount)
                                    .aspectRatio(1f)
                                    .clip(RoundedCornerShape(Dimensions.roundCorner4)),
                                fallback = painterResource(R.drawable.photo_unavailable),
                                onLoading = { isImageLoaded.value = true },
                                onSuccess = { isImageLoaded.value = false },
                                onError = { isImageLoaded.value = false }
                            )
                            // The count text shrinks until it fits and is only drawn once it does
                            val initialTextStyle = MaterialTheme.typography.labelMedium
                            // Remembered per item, so a shrunk size survives recomposition.
                            // labelMedium is read as the starting value only on first composition.
                            val textStyle = remember { mutableStateOf(initialTextStyle) }
                            val readyToDraw = remember { mutableStateOf(false) }
                            // mediaItemsDisplayCount is shown as given, for example "+7". Nothing
                            // here computes it from mediaItems.size.
                            Text(
                                text = "+" + imageGalleryData.mediaItemsDisplayCount,
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .clickable {
                                        // Passes the gallery's selectedIndex, not 4, so the zoom
                                        // view opens on the image currently selected.
                                        openZoomImage(productCode, selectedIndex, onTriggerEvent)
                                    }
                                    .background(AppColors.black.copy(alpha = 0.5f))
                                    .padding(Dimensions.bodyItemPadding)
                                    .drawWithContent {
                                        // Skipping drawContent while readyToDraw is false keeps
                                        // the oversized intermediate layouts from flashing on
                                        // screen. The background added earlier in the chain is
                                        // still drawn.
                                        if (readyToDraw.value) drawContent()
                                    },
                                color = AppColors.white,
                                fontWeight = FontWeight.Medium,
                                onTextLayout = { textLayoutResult ->
                                    if (textLayoutResult.hasVisualOverflow) {
                                        // Each overflowing layout cuts the size by 10% and causes
                                        // another layout pass, so 12sp becomes 10.8sp and then
                                        // 9.72sp, until the text fits.
                                        textStyle.value = textStyle.value.copy(
                                            fontSize = textStyle.value.fontSize * 0.9
                                        )
                                    } else {
                                        // Once set, readyToDraw stays true, so later layouts no
                                        // longer hide the text.
                                        readyToDraw.value = true
                                    }
                                },
                                style = textStyle.value,
                            )
                        }
                    }
                }
            }
        }

        // Main Image
        if (mediaItems.isNotEmpty()) {
            // The main image and its overlay both use this item, so both follow selectedIndex.
            val selectedMediaItem = mediaItems[selectedIndex]
            Column(
                modifier = Modifier
                    .padding(
                        start = Dimensions.bodyMargin,
                        top = Dimensions.bodyMargin,
                        end = Dimensions.bodyMargin
                    )
                    .weight(3f)
            ) {
                // Uses the same carouselHeight as the thumbnail column, so the two sides of the
                // row share one height.
                Box(
                    modifier = Modifier
                        .height(carouselHeight)
                        .clip(RoundedCornerShape(Dimensions.roundCorner4))
                        .draggable(
                            state = dragState,
                            orientation = Orientation.Horizontal,
                            // A swipe selects the next or previous image, wrapping around at the ends
                            onDragStopped = { velocity ->
                                val lastIndex = if (mediaItems.size > 6) 5 else mediaItems.size - 1
                                if (velocity > 0f) {
                                    // lastIndex is 5 when there are more than six items, otherwise
                                    // size - 1, so swiping never reaches past index 5. A positive
                                    // velocity moves forward. With three items and index 2
                                    // selected it wraps to 0, and with ten items and index 5
                                    // selected it also wraps to 0.
                                    if (selectedIndex < lastIndex) {
                                        onTriggerEvent(PdpAction.UpdateSelectedMediaIndex(selectedIndex + 1))
                                    } else {
                                        onTriggerEvent(PdpAction.UpdateSelectedMediaIndex(0))
                                    }
                                } else if (velocity < 0f) {
                                    // A negative velocity moves back. From index 0 it wraps to
                                    // lastIndex, for example 5 with ten items or 2 with three
                                    // items. A velocity of exactly 0 changes nothing.
                                    if (selectedIndex - 1 >= 0) {
                                        onTriggerEvent(PdpAction.UpdateSelectedMediaIndex(selectedIndex - 1))
                                    } else {
                                        onTriggerEvent(PdpAction.UpdateSelectedMediaIndex(lastIndex))
                                    }
                                }
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The 30dp bottom padding keeps the image above the zoom hint, which is
                    // aligned to the bottom of the enclosing Box.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 30.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box {
                            // Only the main image URL goes through HtmlUtils.unescapeUrl, while
                            // the thumbnails pass item.url to applyReferer unchanged.
                            // fillMaxHeight with aspectRatio(1f) makes a square as tall as the
                            // space allows, and ContentScale.Fit fits non-square pictures inside
                            // it.
                            AsyncImage(
                                model = ImageRequest.Builder(LocalContext.current).applyReferer(HtmlUtils.unescapeUrl(selectedMediaItem.url)).allowHardware(false).build(),
                                contentDescription = null,
                                modifier = Modifier
                                    .aspectRatio(1f)
                                    .fillMaxHeight()
                                    .clickable {
                                        // Sends the same action as the "+count" tile, using the
                                        // current selectedIndex.
                                        openZoomImage(productCode, selectedIndex, onTriggerEvent)
                                    },
                                fallback = painterResource(R.drawable.photo_unavailable),
                                onLoading = { isImageLoaded.value = true },
                                onSuccess = { isImageLoaded.value = false },
                                onError = { isImageLoaded.value = false },
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Fit,
                            )
                            ImageOverlay(
                                media = selectedMediaItem,
                                width = carouselHeight,
                                productCode = productCode,
                                onTriggerEvent = onTriggerEvent,
                                isThumbnail = false,
                                index = selectedIndex,
                            )
                        }
                    }

                    // Zoom Text
                    Text(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        text = stringResource(id = R.string.zoom_image_msg),
                        color = AppColors.grey,
                        style = MaterialTheme.typography.labelMedium,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

/**
 * Builds the action only; starting the activity is left to whatever handles onTriggerEvent. The
 * product code goes under PRODUCT_CODE_KEY and the index under SELECTED_IMAGE_INDEX_KEY, so
 * renaming either key has to be matched wherever the intent data is read.
 */
fun openZoomImage(
    productCode: String,
    selectedIndex: Int,
    onTriggerEvent: (PdpAction) -> Unit
) {
    onTriggerEvent(
        PdpAction.LaunchActivityIntent(
            LaunchActivityEventData(
                activityClass = ZoomImageViewActivity::class.java,
                intentData = mapOf(
                    Pair("PRODUCT_CODE_KEY", productCode),
                    Pair(
                        "SELECTED_IMAGE_INDEX_KEY",
                        selectedIndex
                    )
                )
            )
        )
    )
}
