/*
 * Builds ProductSearchResultsFilterViewModel instances through the saved-state factory, whatever
 * key or class is requested. The bundle goes both to the superclass, as default saved state, and
 * directly to the view model. A null searchPageData is replaced with a default SearchPageData, so
 * the view model always receives one.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import analytics.AdobeAnalyticsTracker
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.UserPreferences
import com.melraren.api.data.search.SearchPageData
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

class SearchResultsViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val bundle: Bundle?,
    private val isFilterEnabled: Boolean,
    private val searchPageData: SearchPageData?
) : AbstractSavedStateViewModelFactory(owner, bundle) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        savedStateHandle: SavedStateHandle
    ): T {
        // The user, tracker and resource provider are shared instances, while the repository and
        // UserPreferences are created afresh on each create call. Both dispatcher arguments are
        // Dispatchers.Main.
        return ProductSearchResultsFilterViewModel(
            bundle,
            UserSingleton.getInstance(),
            Dispatchers.Main,
            // The view model's searches write LiveData as they load (suspending Retrofit calls).
            Dispatchers.Main,
            LorlaDorModule.createSyncRepository(),
            AdobeAnalyticsTracker.getInstance(),
            AndroidResourceProvider,
            UserPreferences(),
            isFilterEnabled,
            searchPageData ?: SearchPageData()
        ) as T
    }
}
