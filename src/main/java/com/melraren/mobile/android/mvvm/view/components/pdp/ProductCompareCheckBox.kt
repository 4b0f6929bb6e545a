/*
 * Draws a compare checkbox with a label for one SKU and reports each toggle to the caller as a
 * PdpAction.AddToCompare carrying the new checked value. The box holds no state of its own across
 * recompositions. The caller must pass the updated checked value back in for the display to
 * change.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.melraren.mobile.android.R
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

@Composable
fun ProductCompareCheckBox(
    sku: String,
    checked: Boolean,
    onAddToCompareClick: (PdpAction) -> Unit = {},
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center
) {
    // A plain local copy, not Compose state: flipping it lets the click handler send the toggled
    // value, but nothing recomposes from it.
    @Suppress("NAME_SHADOWING") var checked = checked
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                end = Dimensions.bodyMargin
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = horizontalArrangement
    ) {
        // The handler ignores the value Checkbox supplies and negates the local copy instead; both
        // give the same result while the copy matches what is shown.
        Checkbox(
            checked = checked,
            onCheckedChange = {
                checked = !checked
                onAddToCompareClick(PdpAction.AddToCompare(sku, checked))
            },
            modifier = Modifier.testTag("ProductCompareCheckBox"),
            colors = CheckboxDefaults.colors(
                checkedColor = AppColors.CheckedBoxColor(),

            )
        )
        // The label is plain text, so tapping it does not toggle the box.
        Text(
            text = stringResource(id = R.string.compare),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
