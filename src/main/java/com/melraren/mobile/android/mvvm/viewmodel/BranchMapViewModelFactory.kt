/*
 * Builds a BranchMapViewModel with saved-state support, wiring the IO dispatcher, repositories,
 * singletons, location helpers and the permission check. key, modelClass and handle are not used.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.LocationProviderImpl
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

    /**
     * Every request returns a BranchMapViewModel cast to T, whatever modelClass asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // One sync repository is shared by the view model and the branch loader inside
        // BranchSearchRepository.
        val syncRepository = LorlaDorModule.createSyncRepository()

        // Two separate LocationProviderImpl instances are made, one for the view model and one for
        // the search repository. The permission check is passed as a function reference, so it is
        // evaluated on each call rather than once here.
        return BranchMapViewModel(
            ioDispatcher = Dispatchers.IO,
            repository = syncRepository,
            bffRepository = LorlaDorModule.createCartRepository(),
            analytics = AdobeAnalyticsTracker.getInstance(),
            userSingleton = UserSingleton.getInstance(),
            resourceProvider = AndroidResourceProvider,
            userPreferencesProvider = UserPreferences(),
            locationProvider = LocationProviderImpl(),
            branchSearchProvider = BranchSearchRepository(LocationProviderImpl(), BranchLocationLoader(syncRepository)),
            locationRequestDebounceMillis = 1500L,
            checkHasLocationPermission = LocationPermissions::hasLocationPermission
        ) as T
    }
}
