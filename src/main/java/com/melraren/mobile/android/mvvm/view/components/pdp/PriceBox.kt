/*
 * Renders the price block of a product detail screen from a PriceView. It shows a label row with
 * an optional info tooltip, then the selling price with its unit. When the struck-through price is
 * higher than the selling price, it also shows that older price and then either an expiry line or
 * the price text. Colors come from comparing the sell label with the localized clearance and sale
 * strings, and the price text with the localized sign-in string. Taps are reported only through
 * onTriggerEvent as PdpAction.ShowAddToCartError, and the caller decides through isHideInfoButton
 * whether the info icon appears.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.melraren.api.data.product.PriceView
import com.melraren.mobile.android.R
import kotlinx.coroutines.launch
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PriceBox(
    priceView: PriceView,
    isHideInfoButton: (PriceView) -> Boolean,
    onTriggerEvent: (PdpAction) -> Unit
) {
    // The label falls back to an empty string, so the Text below still gets a value when sell or
    // its label is null.
    val label = priceView.sell?.label ?: ""
    val clearancePrice = stringResource(id = R.string.clearance_price)
    val salePrice = stringResource(id = R.string.sale_price)
    // The comparison is exact and case-sensitive against the localized strings, so any other label
    // text falls through to the medium color.
    val labelColor =
        if (priceView.sell?.label == clearancePrice || priceView.sell?.label == salePrice) {
            AppColors.SALE_RED
        } else {
            AppColors.TEXT_MEDIUM
        }

    Column(
        modifier = Modifier
            .height(IntrinsicSize.Min),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                color = labelColor,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Start,
            )
            Spacer(Modifier.width(Dimensions.bodyItemPadding4))
            // The scope follows this composition, which lets the click callback, which is not a
            // coroutine, launch the tooltip's show call.
            val coroutineScope = rememberCoroutineScope()
            // The predicate runs again on each recomposition, so the icon can appear or vanish as
            // priceView changes.
            if (!isHideInfoButton(priceView)) {
                TooltipBoxPriceView(priceView = priceView) { tooltipState ->
                    Image(
                        painter = painterResource(id = R.drawable.ic_info_gray_24dp),
                        contentDescription = stringResource(R.string.your_price_info),
                        modifier = Modifier
                            .padding(bottom = Dimensions.nil)
                            .width(Dimensions.bodyItemPadding16)
                            .clip(RoundedCornerShape(Dimensions.roundCorner4))
                            .clickable {
                                coroutineScope.launch {
                                    tooltipState.show()
                                }
                            }
                    )
                }
            }
        }

        Row(
            verticalAlignment = Alignment.Bottom
        ) {
            val signInForPricing = stringResource(R.string.sign_in_for_pricing)
            // The text prefers formattedPrice, then priceText, then "N/A". For color, a sale or
            // clearance label takes precedence over the sign-in red, and the blue link color
            // applies otherwise.
            Text(
                text = priceView.sell?.formattedPrice ?: priceView.sell?.priceText ?: "N/A",
                modifier = Modifier.clickable {
                    // Kotlin's equals on a nullable String gives false for a null priceText here,
                    // so only the sign-in text makes the price tappable in effect.
                    if (priceView.sell?.priceText.equals(signInForPricing, ignoreCase = true)) {
                        onTriggerEvent(
                            PdpAction.ShowAddToCartError
                        )
                    }
                },
                color = if (priceView.sell?.label == clearancePrice ||
                    priceView.sell?.label == salePrice
                ) {
                    AppColors.SALE_RED
                } else if (priceView.sell?.priceText.equals(signInForPricing, ignoreCase = true)) {
                    AppColors.MAPP_TEXT_RED
                } else {
                    AppColors.LINK_BLUE
                },
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The unit suffix is skipped when the price slot holds the sign-in message, since
            // there is then no amount for it to qualify.
            if (!priceView.sell?.priceText.equals(signInForPricing, ignoreCase = true)) {
                Spacer(Modifier.width(Dimensions.bodyItemPadding4))
                Text(
                    text =
                        when (priceView.uomLabel) {
                            // Only an exact match with the localized lowercase each string is
                            // swapped for its display form. Other unit labels are shown as they
                            // are, and null shows as empty.
                            stringResource(R.string.each_lwr) ->
                                stringResource(id = R.string.price_each)
                            else -> priceView.uomLabel.orEmpty()
                        },
                    color = AppColors.TEXT_MEDIUM,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // The original (struck-through) price is shown only when the current price is lower
        if ((priceView.strike?.price ?: 0.0) > (priceView.sell?.price ?: Double.MAX_VALUE)) {
            // With strike 12.99 and sell 9.99 this block runs, while equal prices skip it. A
            // missing strike counts as 0.0 and a missing sell as Double.MAX_VALUE, so either one
            // hides it. Both the label and the formatted price must be present, or the expiry and
            // price-text lines are skipped too.
            if (!priceView.strike?.label.isNullOrEmpty() &&
                !priceView.strike?.formattedPrice.isNullOrEmpty()
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The template would print null for missing parts, but the check above rules
                    // that out.
                    val strikePriceText = "${priceView.strike?.label} ${priceView.strike?.formattedPrice}"

                    Text(
                        text = strikePriceText,
                        color = AppColors.TEXT_MEDIUM,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyLarge.copy(
                            textDecoration = TextDecoration.LineThrough
                        )
                    )
                }
                when {
                    // Only the first matching branch renders: an expiry date wins over the price
                    // text, and if both are empty nothing follows the strike row.
                    !priceView.expDate.isNullOrEmpty() ->
                        Row(
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(
                                text = priceView.expDate.orEmpty(),
                                color = AppColors.TEXT_MEDIUM,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    // Unlike the main price, this text sends ShowAddToCartError on any tap,
                    // whatever the price text says.
                    !priceView.sell?.priceText.isNullOrEmpty() ->
                        Text(
                            text = priceView.sell?.priceText.orEmpty(),
                            color = AppColors.MAPP_TEXT_RED,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier
                                .padding(bottom = Dimensions.bodyItemPadding4)
                                .clickable {
                                    onTriggerEvent(
                                        PdpAction.ShowAddToCartError
                                    )
                                }
                        )
                }
            }
        }
    }
}
