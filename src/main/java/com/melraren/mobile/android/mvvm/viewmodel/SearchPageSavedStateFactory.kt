/*
 * Supplies a KSEditProgramViewModel whose SavedStateHandle comes from the owner's saved state
 * registry, so its state can be restored when the screen is recreated. The base factory creates or
 * restores that handle and seeds it with defaultArgs before it calls create. Each call builds new
 * repositories and an event gateway, and takes the session and analytics singletons. The requested
 * class is never checked.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.LorlaDorGateway
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSession2
import kotlinx.coroutines.Dispatchers

class SearchPageSavedStateFactory(
    private val owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        savedStateHandle: SavedStateHandle
    ): T {
        // The handle passed in is the one the base class tied to this key. Both repositories are
        // created separately from the module.
        val vm = KSEditProgramViewModel(
            ioDispatcher = Dispatchers.Main,
            bffRepository = LorlaDorModule.createCartRepository(),
            lorlaDorRepository = LorlaDorModule.createLorlaDorRepository(),
            userSingleton = UserSession2.getInstance(),
            lorlaDorEventProvider = LorlaDorGateway(),
            resources = AndroidResourceProvider,
            savedStateHandle = savedStateHandle,
            analytics = AdobeAnalyticsTracker.getInstance()
        )
        return vm as T
    }
}
