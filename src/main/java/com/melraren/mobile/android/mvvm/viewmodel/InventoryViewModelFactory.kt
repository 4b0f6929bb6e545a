/*
 * Builds a DeepLinkViewModel whatever class is requested, wiring in the Adobe tracker instance, a
 * sync repository from LorlaDorModule, the main dispatcher, and the resource, preferences and URL
 * parsing objects. The unchecked cast leaves any mismatch with modelClass to surface at the
 * caller.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.AdobeAnalyticsTracker
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.PreferencesStore
import app.bulkadd.UrlParser
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import kotlinx.coroutines.Dispatchers

class InventoryViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DeepLinkViewModel(
            analytics = AdobeAnalyticsTracker.getInstance(),
            repository = LorlaDorModule.createSyncRepository(),
            dispatcher = Dispatchers.Main,
            resourceProvider = AndroidResourceProvider,
            sharedPreferencesProvider = PreferencesStore,
            urlDataUtil = UrlParser
        ) as T
    }
}
