/*
 * Renders a product's compliance section: a bold header, a divider, an optional HTML message, then
 * one row for each icon entry across every category in iconsMap. Each row shows an optional icon
 * beside HTML alt text. Tapping a clickable row either passes its URL to onUrlClick or, when the
 * URL is empty, opens a full-width dialog with the entry's detail message. Each entry keeps its
 * own popup-visible flag, which the row's click sets and the dialog's dismiss or close clears.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.composable.pdp.ComplianceData
import com.melraren.mobile.android.mvvm.view.components.common.HtmlText
import com.melraren.mobile.android.mvvm.view.components.common.HtmlTextPDP
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

/**
 * onUrlClick defaults to a no-op, so tapping a clickable entry that has a URL does nothing unless
 * the caller supplies a handler.
 */
@Composable
@Suppress("LongMethod")
internal fun ComplianceAndRestrictions(
    complianceData: ComplianceData,
    onUrlClick: (url: String) -> Unit = { /*Empty*/ },
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier
            .padding(
                start = Dimensions.bodyMargin,
                top = Dimensions.bodyMargin,
                end = Dimensions.bodyMargin)
            .fillMaxWidth(),
            verticalAlignment = Alignment.Top) {
            Text(
                modifier = Modifier,
                text = stringResource(R.string.idp_compliance_header),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge,
                color = AppColors.invertBlackWhite,
                softWrap = true,
                textAlign = TextAlign.Start)
        }

        HorizontalDivider(
            modifier = Modifier.padding(
                start = Dimensions.bodyMargin,
                top = Dimensions.bodyMargin,
                end = Dimensions.bodyMargin,
            ),
            thickness = Dimensions.itemSeparatorHeight,
            color = AppColors.itemSeparator)

        // An empty message skips the HTML block and its bottom padding, so the divider is followed
        // directly by the fixed spacer.
        if (complianceData.message.isNotEmpty()) {
            HtmlTextPDP(
                htmlText = complianceData.message,
                modifier = Modifier
                    .padding(
                        start = Dimensions.bodyMargin,
                        top = Dimensions.bodyMargin,
                        end = Dimensions.bodyMargin,
                        bottom = Dimensions.bodyMargin),
            )
        }

        Spacer(modifier = Modifier.height(Dimensions.bodyMargin))

        // Entries from all categories are laid out in one flat list, in the iteration order of
        // iconsMap; the category keys are never displayed.
        for (codeCategory in complianceData.iconsMap) {
            for (data in codeCategory.value) {
                // Because remember is called inside the loop, each entry's flag is tied to its
                // position in composition, so opening one entry's dialog leaves the others closed.
                val popupVisible = remember { mutableStateOf(false) }

                Row(
                    modifier = Modifier
                        .padding(start = Dimensions.bodyMargin, end = Dimensions.bodyMargin)
                        .fillMaxWidth(),
                ) {
                    // A null drawable resource drops the image, but the spacer below still
                    // renders, so the text keeps the same indent.
                    data.iconDrawableResource?.let {
                        Image(
                            painterResource(it),
                            data.altText,
                            modifier = Modifier
                                .padding(top = Dimensions.bodyItemPadding4, bottom = Dimensions.bodyMarginXxs)
                                .size(24.dp)
                                .clip(RoundedCornerShape(Dimensions.bottomSheetRoundCornersCompensation)))
                    }
                    Spacer(modifier = Modifier.width(Dimensions.bodyItemPadding))
                    // altText serves both as the image's content description and as the visible
                    // HTML label.
                    HtmlText(
                        data.altText,
                        modifier = Modifier
                            .align(Alignment.CenterVertically),
                        onClick = {
                            // Without a URL the detail message is shown in a dialog instead
                            if (data.clickable) {
                                // For a clickable entry, an empty url opens the dialog, while a
                                // non-empty url calls onUrlClick(url) and shows no dialog.
                                // Non-clickable entries ignore taps and are drawn in black rather
                                // than blue.
                                if (data.url.isEmpty()) {
                                    popupVisible.value = true
                                } else {
                                    onUrlClick.invoke(data.url)
                                }
                            }
                        },
                        color = if (data.clickable) R.color.blue else R.color.black,
                    )
                }

                // The dialog is emitted in the same loop iteration as its row, so it only shows
                // this entry's detail message.
                if (popupVisible.value) {
                    // usePlatformDefaultWidth = false stops the platform's default dialog width
                    // from applying, so RestrictedLocationsDialog controls its own width.
                    Dialog(
                        onDismissRequest = { popupVisible.value = false },
                        properties = DialogProperties(
                            usePlatformDefaultWidth = false,
                    )) {
                        // The title depends on the code: the two restricted-location codes get
                        // fixed titles, and any other code falls back to its alt text.
                        RestrictedLocationsDialog(
                            if (data.code == "icon_restricted_countries") {
                                "Restricted Sale Countries"
                            } else if (data.code == "icon_restricted_states") {
                                "Restricted Sale States"
                            } else {
                                data.altText
                        },
                            data.detailMessage,
                            onCloseRequest = { popupVisible.value = false },
                        )
                    }
                }
                // This gap follows every entry, including the last one.
                Spacer(modifier = Modifier.height(Dimensions.bodyItemPadding12))
            }
        }
    }
}
