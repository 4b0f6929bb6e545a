/*
 * Supplies a ViewModelProvider.Factory whose create builds an AppViewModel from three
 * LorlaDorModule repositories, the user singleton, the shared resource provider and a live network
 * check.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.util.CustomizedFieldRows
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

/**
 * Builds the list detail view model (AppViewModel) with no saved-state handle, whatever modelClass names.
 */
class AppViewModelFactory : ViewModelProvider.Factory {

    /**
     * offlineCacheEnabled is read once, when the model is built, while isDeviceOffline is a
     * lambda, so each call asks NetworkMonitor for the current status.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Because T is erased, this cast is not checked at run time; a caller expecting another
        // type fails only where it uses the result.
        @Suppress("UNCHECKED_CAST")
        return AppViewModel(
            bffRepository = LorlaDorModule.createCartRepository(),
            key = CustomizedFieldRows.getPhoneNumber(MelrarenMobileApplication.getApplicationInstance()),
            ioDispatcher = Dispatchers.Default,
            resources = AndroidResourceProvider,
            userSingleton = UserSingleton.getInstance(),
            restApiRepository = LorlaDorModule.createSyncRepository(),
            cacheRepository = LorlaDorModule.createStockRepository(),
            offlineCacheEnabled = UserSingleton.getInstance().isOfflineOrderHistoryAvailable(),
            isDeviceOffline = { NetworkMonitor.getCurrentNetworkStatus() == NetworkStatus.OFFLINE }
        ) as T
    }
}
