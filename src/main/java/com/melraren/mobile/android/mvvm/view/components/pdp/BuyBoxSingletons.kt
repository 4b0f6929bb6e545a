package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.runtime.Composable

/**
 * Holds a single shared instance of the buy box qty label content.
 */
object BuyBoxSingletons {
    /**
     * This is a var, so reassigning it changes the label for every buy box that reads it.
     */
    var qtyLabelLambda: @Composable () -> Unit = {
        BuyBoxQtyLabelLambda.renderQtyLabel()
    }
}
