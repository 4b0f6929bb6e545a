package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.LocationProvider2
import app.bulkadd.UserPreferences
import app.bulkadd.AndroidResourceProvider
import analytics.AdobeAnalyticsTracker
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchLocationLoader
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchSearchRepository
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.permissions.LocationPermissions
import kotlinx.coroutines.Dispatchers

class BranchMapViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        val apiCommandProcessor = LorlaDorModule.createSyncRepository()
        val cartApiSource = LorlaDorModule.createCartRepository()
        val analyticsTracker = AdobeAnalyticsTracker.getInstance()
        val user = UserSingleton.getInstance()
        val resourceProvider = AndroidResourceProvider
        val userPreferences = UserPreferences()
        val commandProcessor = LocationProvider2()
        val locationProvider = LocationProvider2()
        val branchLocationLoader = BranchLocationLoader(apiCommandProcessor)
        val branchRepository = BranchSearchRepository(locationProvider, branchLocationLoader)

        return BranchMapViewModel(
            ioDispatcher = Dispatchers.IO,
            repository = apiCommandProcessor,
            bffRepository = cartApiSource,
            analytics = analyticsTracker,
            userSingleton = user,
            resourceProvider = resourceProvider,
            userPreferencesProvider = userPreferences,
            locationProvider = commandProcessor,
            branchSearchProvider = branchRepository,
            locationRequestDebounceMillis = 1500L,
            checkHasLocationPermission = LocationPermissions::hasLocationPermission
        ) as T
    }
}
