/*
 * Chooses an order-history view model by the requested class. Only an exact request for
 * OrderHistoryViewModel2 gets that class, and any other class gets OrderHistoryViewModel. The
 * second version receives a UserSession2 and the business-account flag as read at creation. It
 * also receives a lambda that checks offline availability again each time it is called. The first
 * version receives both availability flags already computed from UserSingleton.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.UserPreferences
import analytics.AdobeAnalyticsTracker
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.util.UserSession2

class OrderHistoryViewModelFactory : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // This is exact class equality, so a subclass or any other class falls through to
        // OrderHistoryViewModel.
        if (modelClass == OrderHistoryViewModel2::class.java) {
            val userSession = UserSession2.getInstance()
            return OrderHistoryViewModel2(
                Dispatchers.IO,
                LorlaDorModule.createSyncRepository(),
                LorlaDorModule.createStockRepository(),
                LorlaDorModule.createCartRepository(),
                userSession,
                FeatureFlagsManager.FeatureFlag.ANDROID_BUSINESS_ACCOUNT_ORDER_HISTORY.isEnabled(),
                {
                    // This is evaluated on every call, so it tracks the current network status; it
                    // is true only while offline and when the session allows offline history.
                    NetworkMonitor.instance.status == NetworkStatus.OFFLINE && userSession.isOfflineOrderHistoryAvailable()
                }
            ) as T
        }
        val userApi = LorlaDorModule.createStockRepository()
            val orderTransferApi = LorlaDorModule.createSyncRepository()
            val orderApi = LorlaDorModule.createCartRepository()
            val dispatcher = Dispatchers.IO
            val analytics = AdobeAnalyticsTracker.getInstance()
            val resourceProvider = AndroidResourceProvider
            val preferences = UserPreferences()
            val user = UserSingleton.getInstance()
            // Both availability flags are read once here, so later changes on the user are not
            // seen by this view model.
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
