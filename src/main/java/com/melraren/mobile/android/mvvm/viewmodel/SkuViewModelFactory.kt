/*
 * Creates the comparison view model through the saved-state factory, ignoring the requested key
 * and class. The SKUs come from the SavedStateHandle under "skus", which the base class seeds from
 * defaultArgs. The remaining arguments are shared singletons, new repository and preference
 * objects, and Dispatchers.Main.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics.AdobeAnalyticsTracker
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.LocalizationRepository
import app.bulkadd.UserPreferences
import androidx.savedstate.SavedStateRegistryOwner
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

class SkuViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {


        // handle["skus"] is null when neither defaultArgs nor the saved state holds that key; its
        // type is inferred from CompareViewModel's first parameter.
        return CompareViewModel(
            handle["skus"],
            LocalizationRepository(LocalizationStore.getInstance()),
            AdobeAnalyticsTracker.getInstance(),
            AndroidResourceProvider,
            UserSingleton.getInstance(),
            LorlaDorModule.createSyncRepository(),
            LorlaDorModule.createCartRepository(),
            Dispatchers.Main,
            UserPreferences()
        ) as T
    }
}
