/*
 * Renders a product-page option row where a checkbox toggles a protection plan and a sentence
 * shows its price. The price is drawn in a separate colour from the rest of that sentence. A link
 * below it opens the plan details. The checked state is kept locally. Each toggle reports the new
 * value through onTriggerEvent as PdpAction.AddWarranty, and tapping the link sends
 * PdpAction.ShowWarranty.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.melraren.mobile.android.R
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

@Composable
fun EppBox(price: String, onTriggerEvent: (PdpAction) -> Unit) {
    // Starts unchecked and lives only in this composition, so the caller cannot preset it and it
    // resets if EppBox leaves composition.
    var isChecked by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .padding(bottom = Dimensions.bodyMargin)
            .fillMaxWidth()
    ) {
        Column {
            // The checkbox sits in its own column to the left of the text column.
            Checkbox(
                checked = isChecked,
                colors = CheckboxDefaults.colors(
                    uncheckedColor = AppColors.appContainerBackgroundColor(),
                    checkedColor = AppColors.secondaryColor()
                ),
                onCheckedChange = {
                    isChecked = it
                    onTriggerEvent(PdpAction.AddWarranty(isChecked))
                }
            )
        }

        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(top = Dimensions.bodyMargin),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The price is formatted into the localized sentence, so the surrounding words
                // come from the string resource.
                val fullString = stringResource(R.string.idp_epp_annotated_string, price)
                // Requires the formatted string to contain price verbatim, and the first
                // occurrence is the one styled. For "Add plan for $9.99" with price "$9.99", start
                // is 13 and end is 18.
                val start = fullString.indexOf(price)
                val end = start + price.length
                Text(
                    // Highlight the price inside the formatted sentence
                    text = buildAnnotatedString {
                        // These three appends cover the text before, inside and after the price
                        // range, so the full sentence is kept and only the price gets the grey
                        // span.
                        append(fullString.substring(0, start))
                        withStyle(style = SpanStyle(AppColors.boxGrey())) {
                            append(fullString.substring(start, end))
                        }
                        append(fullString.substring(end))
                    },
                    modifier = Modifier
                        .align(Alignment.Top),
                    color = AppColors.textColor(),
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.Medium
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The link text has no state of its own, and each tap only emits an action for the
                // caller to handle.
                Text(
                    text = stringResource(R.string.plan_details_and_exclusions),
                    modifier = Modifier
                        .padding(top = Dimensions.bodyMargin)
                        .clickable {
                            onTriggerEvent(PdpAction.ShowWarranty)
                        },
                    color = AppColors.secondaryColor(),
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
