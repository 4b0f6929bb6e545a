/*
 * Builds a SaveForLaterViewModel without saved state. Each call to create makes new repositories
 * and reads the singletons, the application instance and a feature flag at that moment.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import com.melraren.mobile.android.FeatureFlagsManager.FeatureFlag
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.CustomizedFieldRows
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

class StoreViewModelFactory : ViewModelProvider.Factory {

    /**
     * Returns SaveForLaterViewModel for any modelClass, so the cast to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SaveForLaterViewModel(
            // The view model sets its LiveData values as the requests answer, which must happen on the main thread.
            ioDispatcher = Dispatchers.Main,
            bffRepository = LorlaDorModule.createCartRepository(),
            region = CustomizedFieldRows.getPhoneNumber(MelrarenMobileApplication.getApplicationInstance()),
            userSingleton = UserSingleton.getInstance(),
            restApiRepository = LorlaDorModule.createSyncRepository(),
            resources = AndroidResourceProvider,
            analytics = AdobeAnalyticsTracker.getInstance(),
            isGuest = FeatureFlag.ANDROID_MODERNIZED_SAVED_FOR_LATER.isEnabled()
        ) as T
}
