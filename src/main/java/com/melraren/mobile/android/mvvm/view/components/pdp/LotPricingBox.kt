/*
 * Renders a two-column table from LotPricingData. The first row holds the quantity and price
 * headers. Then, for each break that has both a quantity and a price, the quantity sits on the
 * left, and on the right sit the price, an optional unit suffix and an optional savings line. The
 * highlight is chosen only by matching each row's tableRowIndex with selectedRowIndex, so it does
 * not depend on the row's position in the list or on how many rows were skipped.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppColors
import app.ui.theme.Dimensions
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.composable.pdp.LotPricingData

/**
 * The quantity price breaks: a header row, then one row per break. The row at selectedRowIndex,
 * the break the entered quantity falls in, shows its price in green.
 */
@Composable
fun LotPricingBox(lotPricingData: LotPricingData) {
    Column(modifier = Modifier.fillMaxWidth().padding(top = Dimensions.defaultMargin)) {
        // Both header cells take weight 1f, as do both cells of every data row, so the columns
        // line up at half the width each.
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = lotPricingData.quantityHeaderLabel,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = lotPricingData.priceHeaderLabel,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold
            )
        }
        lotPricingData.lotPricing.forEach { row ->
            // Rows without a quantity or a price are left out, as in the classic product page.
            if (!row.qty.isNullOrBlank() && !row.price.isNullOrBlank()) {
                // Compares the row's own index field, not its place in lotPricing. If no row
                // carries selectedRowIndex, no price turns green.
                val selected = row.tableRowIndex == lotPricingData.selectedRowIndex
                Row(modifier = Modifier.fillMaxWidth().padding(top = Dimensions.bodyItemPadding4)) {
                    Text(
                        text = row.qty,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyMedium,
                        color = AppColors.textColor
                    )
                    Column(modifier = Modifier.weight(1f)) {
                        val unitText = row.unitText
                        // With a null or blank unit the price shows alone. Otherwise it is
                        // followed by a space and the unit string resource filled with unitText.
                        Text(
                            text = if (unitText.isNullOrBlank()) row.price
                            else row.price + " " + stringResource(R.string.lot_pricing_unit, unitText),
                            style = MaterialTheme.typography.bodyMedium,
                            color = if (selected) colorResource(R.color.green) else AppColors.textColor
                        )
                        val amountSaved = row.amountSaved
                        if (!amountSaved.isNullOrBlank()) {
                            Text(
                                text = if (unitText.isNullOrBlank()) {
                                    stringResource(R.string.lot_pricing_you_save_no_unit, amountSaved)
                                } else {
                                    // Only the unit form adds a dollar sign in front of the
                                    // amount, so an amountSaved of 2.50 is passed as $2.50 here
                                    // but as 2.50 to the no-unit string.
                                    stringResource(R.string.lot_pricing_you_save, "$$amountSaved", unitText)
                                },
                                style = MaterialTheme.typography.bodySmall,
                                color = AppColors.textColor
                            )
                        }
                    }
                }
            }
        }
    }
}
