package com.melraren.mobile.android.mvvm.view.activities

import androidx.compose.runtime.Composable
import orderhistory.OrderHistoryDetails

object OrderHistoryDetailsComposables {
    /**
     * The content OrderHistoryDetailsActivity sets on its compose view.
     */
    @Composable
    fun OrderHistoryDetailsCompose() {
        OrderHistoryDetails()
    }
}
