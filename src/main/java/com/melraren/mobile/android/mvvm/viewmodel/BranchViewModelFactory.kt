/*
 * Builds a BranchItemDetailViewModel for a saved-state owner, choosing the branch to show from the
 * SavedStateHandle. create looks first for a "BRANCH_CODE" string and then for a
 * "BRANCH_LOCATION_DATA" object. It wires a branch search repository from a location provider and
 * a loader built on an API service. It passes these, with the user, analytics and URL singletons,
 * into the view model. The sign-in callback given to the factory is passed through unchanged.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.LocationProviderImpl
import app.remote.ApiService
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.mobile.android.data.branch.BranchLocationInfo
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchLocationLoader
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchSearchRepository
import com.melraren.mobile.android.util.UrlManager
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

/**
 * The owner and savedStateArgs go to the base class, which supplies the handle given to create;
 * signInHandler is only stored so it can be passed to the view model.
 */
class BranchViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    savedStateArgs: Bundle?,
    private val signInHandler: suspend () -> Boolean
) : AbstractSavedStateViewModelFactory(owner, savedStateArgs) {

    /**
     * Returns BranchItemDetailViewModel whatever key and modelClass are, so the cast to T is
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        val ioDispatcher = Dispatchers.Main

        val apiService: ApiService = LorlaDorModule.createSyncRepository()

        // A non-empty branch code takes precedence over full branch location data
        val branchCode = handle.get<String>("BRANCH_CODE") ?: ""
        // For example, a handle without "BRANCH_CODE" yields "", so the location data is read
        // instead; if that is also missing, passedBranchData is null.
        val passedBranchData = if (branchCode.isNotEmpty()) {
            BranchLocationInfo(branchCode = branchCode)
        } else {
            handle.get<BranchLocationData>("BRANCH_LOCATION_DATA")?.let {
                BranchLocationInfo(branchLocationData = it)
            }
        }

        val androidResourceProvider = AndroidResourceProvider
        val analyticsTracker = AdobeAnalyticsTracker.getInstance()
        val locationSearchProvider = LocationProviderImpl()
        val locationLoader = BranchLocationLoader(repository = apiService)
        // The search repository receives its own location provider and the loader, which holds
        // apiService, as its network source.
        val branchSearchProvider = BranchSearchRepository(
            locationProvider = locationSearchProvider,
            networkExtension = locationLoader
        )

        val branchRepository: ApiService = LorlaDorModule.createSyncRepository()
        // When the handle has neither key, the view model gets a default BranchLocationInfo rather
        // than null.
        val branchLocationInfo = passedBranchData ?: BranchLocationInfo()
        val user = UserSingleton.getInstance()
        val branchImageUrlPrefix = UrlManager.baseUrl
        // A new instance, separate from the LocationProviderImpl inside branchSearchProvider.
        val currentLocationProvider = LocationProviderImpl()
        val currentSignInHandler = signInHandler

        // The arguments are positional, so their order must match the BranchItemDetailViewModel
        // constructor.
        return BranchItemDetailViewModel(
            ioDispatcher,
            androidResourceProvider,
            branchRepository,
            analyticsTracker,
            branchSearchProvider,
            branchLocationInfo,
            user,
            branchImageUrlPrefix,
            currentLocationProvider,
            currentSignInHandler
        ) as T
    }
}
