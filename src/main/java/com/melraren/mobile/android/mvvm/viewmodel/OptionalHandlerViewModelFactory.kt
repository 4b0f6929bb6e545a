/*
 * Builds a ProgramsViewModel for the lifecycle library from an IO dispatcher, the cart and
 * LorlaDor repositories, the program store, the analytics tracker, the shared user and a new
 * gateway, and forwards an optional sign-in callback.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.AdobeAnalyticsTracker
import app.bulkadd.LorlaDorProgramStore
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.LorlaDorGateway
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

class OptionalHandlerViewModelFactory(
    private val handler: ((SignInHint) -> Unit)? = null
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The handler defaults to null, so a factory built with no argument gives the view model
        // no sign-in callback; when one is supplied, it receives a SignInHint.
        return ProgramsViewModel(
            dispatcher = Dispatchers.IO,
            cartApiSource = LorlaDorModule.createCartRepository(),
            lorlaDorApiSource = LorlaDorModule.createLorlaDorRepository(),
            programStore = LorlaDorProgramStore,
            resourceProvider = AndroidResourceProvider,
            analyticsTracker = AdobeAnalyticsTracker.getInstance(),
            user = UserSingleton.getInstance(),
            lorlaDorGateway = LorlaDorGateway(),
            signInHandler = handler
        ) as T
    }
}
