package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.util.UserSession2
import kotlinx.coroutines.Dispatchers

class OrderHistoryViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This one session instance is shared by the view model and the offline check below.
        val userSession = UserSession2.getInstance()
        // The feature flag is read once, when the view model is created. The offline lambda is
        // evaluated each time it is called, and returns true only when the network is OFFLINE and
        // offline order history exists.
        return OrderHistoryViewModel2(
            dispatcher = Dispatchers.IO,
            apiServices = LorlaDorModule.createSyncRepository(),
            userApi = LorlaDorModule.createStockRepository(),
            bffRepository = LorlaDorModule.createCartRepository(),
            userSession = userSession,
            isBusinessAccountOrderHistoryEnabled = FeatureFlagsManager.FeatureFlag.ANDROID_BUSINESS_ACCOUNT_ORDER_HISTORY.isEnabled(),
            isOfflineSupportedCheck = {
                NetworkMonitor.instance.status == NetworkStatus.OFFLINE && userSession.isOfflineOrderHistoryAvailable()
            }
        ) as T
    }
}
