/*
 * Builds a product buy box: the price block, then a numeric quantity field beside an add-to-cart
 * button. The quantity text is kept locally in saveable state, seeded from selectedQuantity and
 * reseeded whenever that parameter changes. Each accepted edit goes up through onTextChange. Focus
 * changes, the keyboard Done action and button presses are sent as PdpAction events through
 * onTriggerEvent, and AddToCart carries the sku with the quantity as a string.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign

import com.melraren.api.data.product.PriceView
import com.melraren.mobile.android.mvvm.view.components.common.ButtonRedBorderAndText
import com.melraren.mobile.android.mvvm.view.components.common.OutlinedInputField
import com.melraren.mobile.android.R
import app.ui.theme.Dimensions

/**
 * A null selectedQuantity means no quantity is chosen yet, and the field then falls back to "1"
 * both at start and on reset.
 */
@Composable
fun BuyBoxRedBorderRecommendedProducts(
    sku: String,
    priceView: PriceView,
    onTriggerEvent: (PdpAction) -> Unit,
    isHideInfoButton: (PriceView) -> Boolean,
    onTextChange: (String) -> Unit,
    selectedQuantity: Int?,
) {
    // Held as a String so the field can show any typed text, including an empty one. For example,
    // selectedQuantity 3 gives "3" and null gives "1". rememberSaveable keeps the text across
    // configuration changes.
    var quantity by rememberSaveable { mutableStateOf(selectedQuantity?.toString() ?: "1") }
    val focusManager = LocalFocusManager.current
    val dimension = Dimensions
    // Keyed on selectedQuantity, so it runs on first composition and again whenever the parent
    // passes a new value. That overwrites any local edits the parent has not adopted.
    LaunchedEffect(selectedQuantity) {
        quantity = selectedQuantity?.toString() ?: "1"
    }
    // Input is capped at five characters, so only a five-character value such as "12345" gets the
    // smaller titleSmall style; "1234" stays at titleMedium.
    val textStyle = if (quantity.length > 4) {
        MaterialTheme.typography.titleSmall.copy(textAlign = TextAlign.Center)
    } else {
        MaterialTheme.typography.titleMedium.copy(textAlign = TextAlign.Center)
    }
    Row(
        modifier = Modifier
            .padding(start = dimension.bodyMargin)
            .fillMaxWidth()
    ) {
        Column {
            // The price block is drawn above the quantity row and gets the same event callback and
            // the rule for hiding its info button.
            PriceBox(priceView, isHideInfoButton, onTriggerEvent)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimension.quantityRowHeight),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Fixed width from adjustQtyWidth, so the button column to its right takes all the
                // remaining row width.
                Column(
                    modifier = Modifier
                        .width(dimension.adjustQtyWidth)
                        .padding(top = dimension.defaultMargin)
                ) {
                    Row(
                        modifier = Modifier.fillMaxHeight(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Number keyboard with a Done action. Done clears focus, which also runs
                        // the focus-loss handling below, and then sends KeyboardDone.
                        OutlinedInputField(
                            modifier = Modifier.fillMaxWidth(),
                            value = quantity,
                            onValueChange = { value ->
                                // Quantities are limited to five characters
                                if (value.length <= 5) {
                                    // Only accepted values reach local state and the parent.
                                    // Longer input is never assigned, so the field keeps its
                                    // previous text.
                                    quantity = value
                                    onTextChange(quantity)
                                } else {
                                    value.dropLast(1)
                                }
                            },
                            onFocusChanged = { isFoucus ->
                                onTriggerEvent(PdpAction.HideCompareOverlay(isFoucus))
                                // A zero quantity is reset once the field loses focus
                                if (!isFoucus) {
                                    // toIntOrNull returns null for empty or non-numeric text, so
                                    // "" is left alone. Both "0" and "00" parse to 0 and are
                                    // reset.
                                    val convertedValue = quantity.toIntOrNull()
                                    if (convertedValue != null && convertedValue == 0) {
                                        // The reset goes back to the parent's value, not to the
                                        // last text typed. With selectedQuantity 4 the field shows
                                        // "4", and it is reported through onTextChange so the
                                        // parent stays in step.
                                        quantity = selectedQuantity?.toString() ?: "1"
                                        onTextChange(quantity)
                                    }
                                }
                            },
                            textStyle = textStyle,
                            label = {},
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = {
                                focusManager.clearFocus()
                                onTriggerEvent(PdpAction.KeyboardDone)
                            }),
                            singleLine = true
                        )
                    }
                }
                // Fixed gap between the quantity field and the add-to-cart button.
                Spacer(modifier = Modifier.width(dimension.defaultMargin))
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .fillMaxHeight()
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(top = dimension.bodyItemPadding),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Sends the quantity text as it stands when pressed, without parsing it.
                        // If the field still has focus, that can be text the focus-loss reset has
                        // not yet corrected.
                        ButtonRedBorderAndText(stringResId = R.string.add_to_cart_button,
                            onPress = { onTriggerEvent(PdpAction.AddToCart(sku, quantity)) })
                    }
                }
            }
        }
    }
}
