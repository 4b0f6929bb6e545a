/*
 * Supplies a SettingsViewModel to the lifecycle library, wiring it with an IO dispatcher, two
 * repositories from LorlaDorModule, the shared user instance, fresh preferences and the
 * abandoned-cart notification flag.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.UserPreferences
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

class AbandonedCartViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call to create builds new repositories and a new UserPreferences, while the user
        // instance and resource provider are shared between the view models it makes.
        return SettingsViewModel(
            ioDispatcher = Dispatchers.IO,
            repository = LorlaDorModule.createSyncRepository(),
            bffRepository = LorlaDorModule.createCartRepository(),
            userSingleton = UserSingleton.getInstance(),
            userPreferencesProvider = UserPreferences(),
            ldAbandonedCartFeatureFlag = FeatureFlagsManager.FeatureFlag.ANDROID_ABANDONED_CART_NOTIFICATIONS,
            resourceProvider = AndroidResourceProvider
        ) as T
    }
}
