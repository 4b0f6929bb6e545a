package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.runtime.Composable

/**
 * Holds a single shared instance of the red border buy box qty label content.
 */
object BuyBoxRedBorderSingletons {
    /**
     * This is a var, so reassigning it changes the label for every red border buy box that reads
     * it.
     */
    var redBorderQtyLabelLambda: @Composable () -> Unit = {
        RedBorderQtyLabelLambda.renderRedBorderQtyLabel()
    }
}
