/*
 * Renders a recommendation group for the product page, drawing essential products first and then
 * regular ones, each through ProductBox in a single column. A saveable showAll flag limits each
 * list to its first three entries until the ViewMoreBox toggle expands it. The same flag also
 * decides whether regular items appear at all when there are three or more essentials.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.Dimensions
import com.melraren.mobile.android.data.recommendations.ProductRecommendationsItem
import com.melraren.mobile.android.mvvm.view.components.common.ViewMoreBox
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

@Composable
internal fun ProductAlternateBox(
    productRecommendationsItem: ProductRecommendationsItem,
    viewModel: ProductViewModel
) {
    Row {
        // Saveable state keeps an expanded list expanded across recomposition and configuration
        // changes such as rotation.
        var showAll by rememberSaveable {
            mutableStateOf(false)
        }

        // Null lists count as zero, but null entries inside a list are still counted even though
        // they are never drawn; for example, 2 essentials and 4 regular give 6.
        val totalProducts =
            (productRecommendationsItem.essentials?.size ?: 0) + (productRecommendationsItem.regular?.size
                ?: 0)
        // Computed once from the first totalProducts and kept afterwards, since rememberSaveable
        // is given no keys; with 6 items the toggle shows, and with 3 or fewer it does not.
        val isToggleVisibleState by rememberSaveable {
            mutableStateOf(totalProducts > 3)
        }

        Column {
            // Only the first three items of each list are shown until expanded.
            productRecommendationsItem.essentials?.forEachIndexed { index, product ->
                if ((index < 3 || showAll) && product != null) {
                    Row(modifier = Modifier.padding(Dimensions.bodyMargin)) {
                        ProductBox(
                            recommendation = product,
                            viewModel = viewModel,
                            itemName = productRecommendationsItem.name,
                            isEssential = true
                        )
                    }
                }
            }

            val essentials = productRecommendationsItem.essentials
            // Example while collapsed: 2 essentials and 4 regular show both essentials plus
            // regular indices 0 to 2, while 5 essentials hide every regular item.
            if (essentials == null || essentials.size < 3 || showAll) {
                productRecommendationsItem.regular?.forEachIndexed { index, product ->
                    Row(modifier = Modifier.height(IntrinsicSize.Min)) {
                        if ((index < 3 || showAll) && product != null) {
                            ProductBox(
                                recommendation = product,
                                viewModel = viewModel,
                                itemName = productRecommendationsItem.name,
                                isEssential = false
                            )
                        }
                    }
                }
            }
            // Toggling writes showAll, which recomposes both loops above with the three-item limit
            // lifted.
            if (isToggleVisibleState) {
                Row {
                    ViewMoreBox(onCheckedChange = {
                        showAll = it
                    }, isChecked = showAll, padding = 0.dp)
                }
            }
        }
    }
}
