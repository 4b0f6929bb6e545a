package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.LorlaDorGateway
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSession2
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
        return LorlaDorProductViewModel(
            Dispatchers.Main,
            LorlaDorModule.createSyncRepository(),
            LorlaDorModule.createLorlaDorRepository(),
            LorlaDorModule.createCartRepository(),
            UserSession2.getInstance(),
            AdobeAnalyticsTracker.getInstance(),
            LorlaDorGateway(),
            AndroidResourceProvider,
            signInHandler
        ) as T
    }
}
