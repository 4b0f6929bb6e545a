package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import com.melraren.api.data.product.PriceView
import com.melraren.mobile.android.mvvm.view.components.common.TooltipTextBox

/**
 * The price's tooltip label over the anchor; the anchor gets the state so that a tap can show it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TooltipBoxPriceView(priceView: PriceView, anchor: @Composable (TooltipState) -> Unit) {
    val tooltipState = rememberTooltipState(isPersistent = true)
    TooltipTextBox(text = priceView.tooltipLabel.orEmpty(), tooltipState = tooltipState) {
        anchor(tooltipState)
    }
}
