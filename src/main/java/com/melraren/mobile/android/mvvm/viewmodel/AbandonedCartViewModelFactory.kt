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
        return SettingsViewModel(
            dispatcher = Dispatchers.IO,
            lorlaDorApiSource = LorlaDorModule.createSyncRepository(),
            cartApiSource = LorlaDorModule.createCartRepository(),
            user = UserSingleton.getInstance(),
            userPreferences = UserPreferences(),
            featureFlag = FeatureFlagsManager.FeatureFlag.ANDROID_ABANDONED_CART_NOTIFICATIONS,
            resourceProvider = AndroidResourceProvider
        ) as T
    }
}
