package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.LorlaDorGateway
import app.remote.ApiService
import app.remote.LorlaDorApi
import app.remote.PrintQueueApi
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSession2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * signInHandler is the screen's sign-in request; the view model hands it the callback that gets the
 * result.
 */
class LorlaDorProductViewModelFactory(private val signInHandler: ((Boolean) -> Unit) -> Unit) :
    ViewModelProvider.Factory {

    /**
     * Always builds a LorlaDorProductViewModel. The unchecked cast means a request for another
     * class fails where the result is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val dispatcher: CoroutineDispatcher = Dispatchers.Main
        val repository: ApiService = LorlaDorModule.createSyncRepository()
        val lorlaDorProductApi: PrintQueueApi = LorlaDorModule.createLorlaDorRepository()
        val lorlaDorApi: LorlaDorApi = LorlaDorModule.createCartRepository()
        return LorlaDorProductViewModel(
            dispatcher,
            repository,
            lorlaDorProductApi,
            lorlaDorApi,
            UserSession2.getInstance(),
            AdobeAnalyticsTracker.getInstance(),
            LorlaDorGateway(),
            AndroidResourceProvider,
            signInHandler
        ) as T
    }
}
