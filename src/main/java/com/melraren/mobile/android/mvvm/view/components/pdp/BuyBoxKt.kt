/*
 * Renders a product-page buy box as one Compose column: a price row with optional icons, then,
 * only when the product is purchasable, a quantity field next to an add-to-cart button, then
 * optional error, warning and sell/ship-pack texts and lot pricing. All displayed values come from
 * the parameters and BuyBoxData, and the composable keeps no state of its own. Every user
 * interaction goes up as a PdpAction through onTriggerEvent. The quantity field shows only what
 * the caller passes back in data.quantity, so typed text appears once the handler updates that
 * data and the box recomposes.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.Dimensions

import com.melraren.api.data.product.PriceView
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.composable.pdp.BuyBoxData
import com.melraren.mobile.android.mvvm.view.components.common.ButtonRedSolid
import com.melraren.mobile.android.mvvm.view.components.common.HtmlText
import com.melraren.mobile.android.mvvm.view.components.common.OutlinedInputField

/**
 * sku is used only in the AddToCart action, and isHideInfoButton is handed to PriceBox unchanged.
 * A null or empty iconResIds draws no icons, and the inner icon Row stays empty.
 */
@Composable
fun BuyBox(
    sku: String,
    priceView: PriceView,
    onTriggerEvent: (PdpAction) -> Unit,
    isHideInfoButton: (PriceView) -> Boolean,
    data: BuyBoxData = BuyBoxData(),
    iconResIds: List<Int>?
) {
    // The focus manager is read once during composition so that both the keyboard Done action and
    // the add button can clear focus and end editing of the quantity field.
    val focusMgr = LocalFocusManager.current
    val quantity = data.quantity
    val htmlSellShipPackText = data.htmlSellShipPackText
    val warningMessage = data.warningMessage
    Column(
        modifier = Modifier
            .padding(Dimensions.bodyMargin)
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {

            PriceBox(priceView, isHideInfoButton, onTriggerEvent)
            // Price Info Icons section
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Dimensions.defaultMargin)
            ) {
                // The icons are decorative, so contentDescription is null and accessibility
                // services skip them. Each icon is drawn at a fixed 20dp regardless of its source
                // size.
                iconResIds?.forEach { iconResId ->
                    Image(
                        painter = painterResource(id = iconResId),
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                    )
                }
            }
        }
        // Product Quantity section
        if (data.isProductPurchasable) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Column(
                    modifier = Modifier
                        .width(Dimensions.adjustQtyWidth)
                        .padding(top = Dimensions.defaultMargin)
                ) {
                    Row(modifier = Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) {
                        // The field has the fixed width adjustQtyWidth, so long values use a
                        // smaller style. "12345" has 5 characters and gets labelSmall, while
                        // "1234" gets labelMedium.
                        val qtyFontTextStyle =
                            if (quantity.length > 4) MaterialTheme.typography.labelSmall else MaterialTheme.typography.labelMedium
                        OutlinedInputField(
                            modifier = Modifier
                                .fillMaxWidth(),
                            value = quantity,
                            onValueChange = { enteredChar ->
                                if (enteredChar.length <= 5) {
                                    // An edit longer than 5 characters sends no event, so the
                                    // shown value stays unchanged. This caps the quantity at 5
                                    // characters, which is why the font rule above needs only two
                                    // cases.
                                    onTriggerEvent(
                                        PdpAction.UpdateTopProductQuantity(
                                            enteredChar
                                        )
                                    )
                                }
                            },
                            textStyle = qtyFontTextStyle.copy(
                                textAlign = TextAlign.Center
                            ),
                            label = { Text(stringResource(id = R.string.qty)) },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = { focusMgr.clearFocus() }
                            ),
                            singleLine = true,
                            onFocusChanged = { isFocused ->
                                onTriggerEvent(PdpAction.HideCompareOverlay(isFocused))
                                if (!isFocused) {
                                    // Every focus change first reports HideCompareOverlay with the
                                    // new focus flag. Only losing focus then also sends
                                    // ShowRecommended, in that order.
                                    onTriggerEvent(PdpAction.ShowRecommended)
                                }
                            },
                        )
                    }
                }

                // This fixed gap separates the quantity column from the button column, which fills
                // the remaining width.
                Spacer(modifier = Modifier.width(Dimensions.defaultMargin))
                // Add Button
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .fillMaxHeight()
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(
                                top = Dimensions.bodyItemPadding
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Focus is cleared before the event so the keyboard closes. qty is passed
                        // as the raw string from data.quantity, unparsed, and may be empty.
                        ButtonRedSolid(R.string.add_to_cart_button,
                            onPress = {
                                focusMgr.clearFocus()
                                onTriggerEvent(
                                    PdpAction.AddToCart(
                                        sku = sku,
                                        qty = quantity
                                    )
                                )
                            })
                    }
                }
            }
        }

        // Error section
        if (data.errorMessage.isNotBlank()) {
            // Each optional section adds its spacer only when it is shown, so a blank string
            // leaves no gap at all.
            Spacer(
                modifier = Modifier.height(
                    Dimensions.defaultMargin
                )
            )
            // The error text is checked with isNotBlank, so a message made only of whitespace is
            // not shown.
            BuyBoxAtpMessage(errorMessage = data.errorMessage)
        }

        if (warningMessage.isNotBlank()) {
            Spacer(
                modifier = Modifier.height(
                    Dimensions.defaultMargin
                )
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // The warning is wrapped in a full-width Row, so it spans the box even if the
                // message composable does not fill the width itself.
                BuyBoxSellPackWarningMessage(sellPackMessage = warningMessage)
            }
        }

        if (htmlSellShipPackText.isNotBlank()) {
            Spacer(
                modifier = Modifier.height(
                    Dimensions.defaultMargin
                )
            )
            Row {
                // The HTML variant and the plain sellShipPackText below are checked separately. If
                // both are non-blank, both are rendered, one after the other.
                HtmlText(htmlText = htmlSellShipPackText)
            }
        }

        if (data.sellShipPackText.isNotBlank()) {
            Spacer(
                modifier = Modifier.height(
                    Dimensions.defaultMargin
                )
            )
            // The plain text still goes through HtmlText, with no Row wrapper.
            HtmlText(htmlText = data.sellShipPackText)
        }

        // Lot pricing appears only when lotPricingData is non-null, and it has no leading spacer,
        // unlike the sections above.
        data.lotPricingData?.let {
            LotPricingBox(lotPricingData = it)
        }
    }
}
