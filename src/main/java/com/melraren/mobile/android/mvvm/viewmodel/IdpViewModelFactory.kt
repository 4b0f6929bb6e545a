/*
 * Builds IdpViewModel instances through the saved-state factory, so each view model gets the
 * SavedStateHandle for its key plus repositories, program store, analytics tracker, user, gateway
 * and resource provider. The signInHandler callback given to the factory is handed unchanged to
 * every view model it creates. The owner and bundle only feed the superclass, which uses the
 * bundle as default saved state.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.LorlaDorGateway
import app.bulkadd.LorlaDorProgramStore
import analytics.AdobeAnalyticsTracker
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

class IdpViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val signInHandler: ((SignInHint) -> Unit),
    bundle: Bundle?
) : AbstractSavedStateViewModelFactory(owner, bundle) {

    /**
     * Builds an IdpViewModel whatever key or modelClass is asked for, with fresh repositories
     * from LorlaDorModule on each call.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Arguments are positional, so their order must match IdpViewModel's constructor; handle
        // is the per-key saved state supplied by the superclass.
        return IdpViewModel(
            Dispatchers.IO,
            LorlaDorModule.createSyncRepository(),
            LorlaDorModule.createCartRepository(),
            LorlaDorModule.createLorlaDorRepository(),
            LorlaDorProgramStore,
            AdobeAnalyticsTracker.getInstance(),
            UserSingleton.getInstance(),
            LorlaDorGateway(),
            AndroidResourceProvider,
            signInHandler,
            handle,
        ) as T
    }
}
