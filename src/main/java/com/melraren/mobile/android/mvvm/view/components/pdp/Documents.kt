/*
 * Renders one optional product media item as a selectable, tappable entry made of a PDF icon and
 * the item's label. Only the media's url and label are read. The url is turned into a viewer link
 * and passed to the caller's callback, so any navigation is up to the caller. The layout is an
 * outer full-width row holding an inner row that is sized to its content and carries the click
 * handler.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melraren.api.data.product.MediaData
import com.melraren.mobile.android.R
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

/* Shows a document entry with a PDF icon; tapping it opens the document in the Google Drive viewer */

@Composable
fun Documents(media: MediaData?, onViewerClick: (String) -> Unit = {}) {
    // When media is null the function emits nothing and reserves no space, so callers can pass a
    // missing document without a guard.
    media?.let { mediaData ->
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Column(modifier = Modifier) {
                // SelectionContainer makes the label text selectable by the user.
                SelectionContainer {
                    // The outer row spans the full width and draws the theme background. It has
                    // body margin at the start, top and end but zero at the bottom, so the space
                    // below the entry is left to whatever follows it.
                    Row(
                        modifier = Modifier
                            .padding(
                                start = Dimensions.bodyMargin,
                                top = Dimensions.bodyMargin,
                                end = Dimensions.bodyMargin,
                                bottom = 0.dp,
                            )
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.background),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // This row wraps its content, so only the icon and label area responds to
                        // taps, not the whole width. Its end padding keeps a gap before the outer
                        // row's edge, and the icon-to-text gap reuses the
                        // bottomSheetRoundCornersCompensation dimension.
                        Row(
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(
                                    start = 0.dp,
                                    top = 0.dp,
                                    end = Dimensions.labelHorzSpacing,
                                    bottom = 0.dp,
                                )
                                .clickable {
                                    // The document URL goes into the viewer's url parameter with its
                                    // own query and fragment characters encoded; ":" and "/" stay.
                                    // With the default handler, a tap does nothing.
                                    onViewerClick("https://drive.google.com/viewerng/viewer?embedded=true&url=${Uri.encode(mediaData.url, ":/")}")
                                },
                            horizontalArrangement = Arrangement.spacedBy(
                                Dimensions.bottomSheetRoundCornersCompensation
                            ),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The icon is centered vertically even though the row aligns its
                            // children to the top. The label doubles as its content description,
                            // so a null label leaves the image without one.
                            Image(
                                painter = painterResource(R.drawable.ic_pdf),
                                contentDescription = mediaData.label,
                                modifier = Modifier
                                    .size(Dimensions.boxShadow)
                                    .align(Alignment.CenterVertically)
                            )
                            // A null label renders as empty text, leaving only the icon visible,
                            // but the entry stays tappable.
                            Text(
                                text = mediaData.label ?: "",
                                color = AppColors.primaryText,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.labelLarge,
                            )
                        }
                    }
                }
            }
        }
    }
}
