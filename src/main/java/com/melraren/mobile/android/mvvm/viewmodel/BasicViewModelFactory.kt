/*
 * Always builds an AddKsProductViewModel for any requested class, on the Main dispatcher, with
 * three separate clients from LorlaDorModule plus the analytics, user-session and resource
 * singletons.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import app.remote.ApiService
import app.remote.LorlaDorApi
import app.remote.PrintQueueApi
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSession2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class BasicViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val dispatcherFragmentInjector: CoroutineDispatcher = Dispatchers.Main
        val trackerBuilder = AdobeAnalyticsTracker.getInstance()
        // Each LorlaDorModule factory yields a different interface, ApiService, LorlaDorApi and
        // PrintQueueApi, and they are passed in that order after the tracker.
        val lorlaDorApi: ApiService = LorlaDorModule.createSyncRepository()
        val lorlaDorProductApi: LorlaDorApi = LorlaDorModule.createCartRepository()
        val printQueueApi: PrintQueueApi = LorlaDorModule.createLorlaDorRepository()
        // Argument order must match the AddKsProductViewModel constructor, and the cast to T is
        // unchecked.
        return AddKsProductViewModel(
            dispatcherFragmentInjector,
            trackerBuilder,
            lorlaDorApi,
            lorlaDorProductApi,
            printQueueApi,
            UserSession2.getInstance(),
            AndroidResourceProvider
        ) as T
    }
}
