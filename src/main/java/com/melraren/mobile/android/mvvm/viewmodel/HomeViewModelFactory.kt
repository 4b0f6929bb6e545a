/*
 * Constructs HomeViewModel for the owning screen. It gathers three LorlaDorModule repositories,
 * the shared analytics and user singletons, a gateway, user preferences, localization backed by
 * LocalizationStore, and the default order history query.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.FeatureFlagsViewModel
import app.bulkadd.LorlaDorGateway
import app.bulkadd.LocalizationRepository
import app.bulkadd.UserPreferences
import analytics.AdobeAnalyticsTracker
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.ui.adapter.OrderHistoryAdapter
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

class HomeViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    bundle: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, bundle) {

    /**
     * The saved-state handle is not passed to HomeViewModel itself. It goes to a
     * FeatureFlagsViewModel that is built here with its constructor rather than through a
     * ViewModelProvider. Each call also creates new gateway, preferences and localization
     * repository objects.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        savedStateHandle: SavedStateHandle
    ): T {
        // Work is given Dispatchers.Default, whereas the branch and filter factories pass
        // Dispatchers.Main.
        @Suppress("UNCHECKED_CAST")
        return HomeViewModel(
            coroutineContext = Dispatchers.Default,
            syncRepository = LorlaDorModule.createSyncRepository(),
            stockRepository = LorlaDorModule.createStockRepository(),
            lorlaDorRepository = LorlaDorModule.createCartRepository(),
            analytics = AdobeAnalyticsTracker.getInstance(),
            userSingleton = UserSingleton.getInstance(),
            flags = FeatureFlagsViewModel(savedStateHandle),
            lorlaDorGateway = LorlaDorGateway(),
            resourceProvider = AndroidResourceProvider,
            userPreferences = UserPreferences(),
            historyQueryData = OrderHistoryAdapter.createDefaultQuery(),
            localizationRepository = LocalizationRepository(
                LocalizationStore.instance
            ),
        ) as T
    }
}
