/*
 * Supplies a ListsViewModel for any requested modelClass, wiring the IO dispatcher and two fresh
 * LorlaDorModule repositories. The cached-lists flag is read from UserSingleton once, at creation,
 * while the offline lambda checks NetworkMonitor again each time the view model calls it.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

class DefaultViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ListsViewModel(
            Dispatchers.IO,
            LorlaDorModule.createSyncRepository(),
            LorlaDorModule.createStockRepository(),
            UserSingleton.getInstance().isListsCached,
            { NetworkMonitor.status == NetworkStatus.OFFLINE }
        ) as T
    }
}
