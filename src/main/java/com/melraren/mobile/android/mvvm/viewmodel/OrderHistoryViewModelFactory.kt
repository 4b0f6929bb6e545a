package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.UserPreferences
import analytics.AdobeAnalyticsTracker
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

class OrderHistoryViewModelFactory : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        val userApi = LorlaDorModule.createStockRepository()
            val orderTransferApi = LorlaDorModule.createSyncRepository()
            val orderApi = LorlaDorModule.createCartRepository()
            // This dispatcher is passed to the view model, which uses it for its background work.
            val dispatcher = Dispatchers.IO
            val analytics = AdobeAnalyticsTracker.getInstance()
            val resourceProvider = AndroidResourceProvider
            val preferences = UserPreferences()
            val user = UserSingleton.getInstance()
            // Both availability flags are read once here. A later change on the user does not
            // reach an instance that already exists.
            return OrderHistoryViewModel(
                dispatcher,
                userApi,
                orderTransferApi,
                orderApi,
                analytics,
                resourceProvider,
                preferences,
                user.isBusinessOrderHistoryAvailable(),
                user.isOfflineOrderHistoryAvailable()
            ) as T
    }
}
