package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.LorlaDorGateway
import app.bulkadd.PriceHelper
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

/**
* Encapsulates logic to create a new LorlaDorCartViewModel instance.
*/
class LorlaDorCartViewModelFactory(
    private val activity: SavedStateRegistryOwner,
    private val intentParams: Bundle?,
    private val requestToSignIn: ((Boolean) -> Unit) -> Unit
) : AbstractSavedStateViewModelFactory(activity, intentParams) {
    /**
     * key and modelClass are ignored, so this always builds LorlaDorCartViewModel. Each call
     * creates a new repository, gateway and PriceHelper, while the session, locale and tracker
     * come from getInstance. requestToSignIn is passed through unchanged.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T =
        LorlaDorCartViewModel(
            ioDispatcher = Dispatchers.Main,
            lorlaDorRepository = LorlaDorModule.createLorlaDorRepository(),
            userSingleton = UserSingleton.getInstance(),
            lorlaDorEventProvider = LorlaDorGateway(),
            localizationManager = LocalizationStore.getInstance(),
            analytics = AdobeAnalyticsTracker.getInstance(),
            signInHandler = requestToSignIn,
            pricerFormatter = PriceHelper(),
            resourceProvider = AndroidResourceProvider
        ) as T
}
