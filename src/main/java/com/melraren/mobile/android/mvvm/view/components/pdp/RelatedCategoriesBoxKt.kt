/*
 * Renders a related-categories section: an optional heading, a divider, then one entry for each
 * category that has an image URL, each entry followed by its own divider. Each entry pairs a
 * rounded 50dp image, loaded asynchronously, with the category name. The image's loading callbacks
 * write a flag that belongs to that entry, and a progress bar is drawn above the entry while the
 * flag is true. Tapping the name calls onCategoryClick with the base URL joined to the category
 * path.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import app.ui.theme.AppColors
import app.ui.theme.Dimensions

import com.melraren.api.data.product.RelatedCategory
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.components.common.ProgressBar
import com.melraren.mobile.android.util.ImageLoader.Companion.applyReferer
import com.melraren.mobile.android.util.UrlManager

/**
 * Both the list and the title may be null. A null list draws only the heading and the divider, and
 * a null title leaves just the divider and the entries. onCategoryClick does nothing by default.
 */
@Composable
fun RelatedCategoriesBox(relatedCategories: List<RelatedCategory>?, title: String?, onCategoryClick: (String) -> Unit = {}) {
    Column {
        title?.let {
            Text(
                modifier = Modifier
                    .padding(
                        start = Dimensions.bodyMargin,
                        top = Dimensions.bodyMarginXsm,
                        bottom = Dimensions.bodyMarginSm
                    ),
                color = AppColors.textColor,
                text = it,
                fontWeight = FontWeight.Black,
                style = MaterialTheme.typography.titleLarge
            )
        }
        // This top divider is drawn whatever the title or the list holds, with the
        // extra-extra-small margin as its height.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimensions.bodyMarginXxsm)
        )
        relatedCategories?.forEach { category ->
            // True while the category image is loading
            val isLoadingPhoto: MutableState<Boolean> = remember { mutableStateOf(false) }
            // The progress bar sits above the entry rather than over the image. For a category
            // with no image URL the flag is never set, so no bar appears.
            if (isLoadingPhoto.value) ProgressBar(Modifier.fillMaxHeight())
            // A category whose imageUrl is null or empty gets no entry and no divider, so a list
            // of three with one blank URL draws two entries.
            if (!category.imageUrl.isNullOrEmpty()) {
                Column {
                    Box(
                        modifier = Modifier
                            .padding(start = Dimensions.bodyMarginXsm),
                        contentAlignment = Alignment.Center
                    ) {
                        // IntrinsicSize.Min sets the row's height to the smallest height its
                        // children need, which lets the name column centre itself vertically
                        // against the image.
                        Row(
                            modifier = Modifier
                                .height(IntrinsicSize.Min)
                                .padding(top = 20.dp, bottom = 20.dp)
                        ) {
                            // The image column takes a quarter of the row width, and the 50dp
                            // image inside it does not stretch to fill that space.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth(0.25f)
                            ) {
                                // Coil's callbacks keep isLoadingPhoto in step: loading sets it to
                                // true, and both success and error set it back to false, so the
                                // bar does not stay up after a failure. Hardware bitmaps are
                                // turned off for this request.
                                AsyncImage(
                                    model = ImageRequest.Builder(LocalContext.current).applyReferer(category.imageUrl).allowHardware(false)
                                        .build(),
                                    modifier = Modifier
                                        .width(50.dp)
                                        .height(50.dp)
                                        .clip(
                                            RoundedCornerShape(
                                                Dimensions.bodyMarginXxxlg
                                            )
                                        ),
                                    fallback = painterResource(id = R.drawable.photo_unavailable),
                                    contentDescription = null,
                                    onLoading = { isLoadingPhoto.value = true },
                                    onSuccess = { isLoadingPhoto.value = false },
                                    onError = { isLoadingPhoto.value = false })
                            }
                            Column(
                                modifier = Modifier
                                    .padding(
                                        start = 0.dp,
                                        top = 0.dp,
                                        end = Dimensions.bodyMarginSm,
                                        bottom = 0.dp
                                    )
                                    .align(Alignment.CenterVertically)
                            ) {
                                // A null name shows as empty text. Only this Text responds to
                                // taps; the image and the rest of the row do not.
                                Text(
                                    text = category.name
                                        ?: "",
                                    style = MaterialTheme.typography.titleSmall,
                                    textAlign = TextAlign.Start,
                                    color = AppColors.textColor,
                                    modifier = Modifier
                                        .clickable {
                                            // The path is appended to UrlManager's base URL by
                                            // plain string concatenation before the result goes to
                                            // the caller.
                                            onCategoryClick(UrlManager.getBaseUrl() + category.path)
                                        }
                                )
                            }
                        }
                    }
                }
                // Every image entry ends with its own divider, so dividers separate the entries
                // and close the list.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimensions.bodyMarginXxsm)
                )
            }
        }
    }
}
