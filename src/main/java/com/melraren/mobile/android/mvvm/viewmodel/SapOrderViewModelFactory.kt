/*
 * Builds an OrderHistoryDetailsViewModel for any requested class, giving it the SAP order number
 * held in the SavedStateHandle. The bundle passed to the base class seeds that handle with default
 * values, so an order number in the screen's arguments is found under SAP_ORDER_NUMBER.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.UserPreferences
import app.remote.ApiService
import app.remote.LorlaDorApi
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class SapOrderViewModelFactory(
    private val owner: SavedStateRegistryOwner, bundle: Bundle?
) : AbstractSavedStateViewModelFactory(owner, bundle) {

    override fun <T : ViewModel> create(
        key: String, modelClass: Class<T>, handle: SavedStateHandle
    ): T {
        // A missing number becomes an empty string, and writing it back puts the key into the
        // saved state, so a recreated view model reads the same value.
        val sapOrderNumber =  handle.get<String>("SAP_ORDER_NUMBER") ?: ""
        handle["SAP_ORDER_NUMBER"] = sapOrderNumber
        // Repository work in the view model runs on the IO dispatcher.
        val dispatcherFragmentInjector: CoroutineDispatcher = Dispatchers.IO
        val repository: ApiService = LorlaDorModule.createSyncRepository()
        val cartRepository: LorlaDorApi = LorlaDorModule.createCartRepository()
        val trackerBuilder = AdobeAnalyticsTracker.getInstance()
        val resourcesProvider = AndroidResourceProvider
        val userPreferences = UserPreferences()
        return OrderHistoryDetailsViewModel(
            dispatcherFragmentInjector,
            repository,
            cartRepository,
            trackerBuilder,
            resourcesProvider,
            userPreferences,
            sapOrderNumber,
        ) as T
    }
}
