package com.melraren.mobile.android.mvvm.view.activities

import androidx.lifecycle.ViewModelProvider

/**
 * Builds a new OrderHistoryViewModelFactory on every call.
 */
private object OrderHistoryViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        com.melraren.mobile.android.mvvm.viewmodel.OrderHistoryViewModelFactory()
}
