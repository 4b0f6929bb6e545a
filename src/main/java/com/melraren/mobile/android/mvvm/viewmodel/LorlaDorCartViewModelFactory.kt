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
    private val owner: SavedStateRegistryOwner,
    private val defaultArgs: Bundle?,
    private val signInHandler: (String) -> Unit
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * key and modelClass are ignored, so this always builds LorlaDorCartViewModel. Each call
     * creates a new repository, gateway and PriceHelper, while the session, locale and tracker
     * come from getInstance. signInHandler is passed through unchanged.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T =
        LorlaDorCartViewModel(
            dispatcher = Dispatchers.IO,
            cartRepository = LorlaDorModule.createLorlaDorRepository(),
            session = UserSingleton.getInstance(),
            lorlaDorGateway = LorlaDorGateway(),
            locale = LocalizationStore.getInstance(),
            adobe = AdobeAnalyticsTracker.getInstance(),
            signInHandler = signInHandler,
            priceMapper = PriceHelper(),
            resources = AndroidResourceProvider
        ) as T
}
