/*
 * Builds ReplaceProductViewModel from saved-state entries and shared singletons. The product data
 * and the confirmed-use flag are read from the SavedStateHandle on each create call. The
 * repository, the resource provider and the analytics tracker are supplied here rather than by the
 * caller.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.AndroidResourceProvider
import app.remote.LorlaDorApi
import com.melraren.api.data.lorlador.refresh.AddSkuData
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import kotlinx.coroutines.Dispatchers

class ReplaceProductViewModelFactory(private val owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // The value passed in as ioDispatcher is Dispatchers.Main.
        val ioDispatcher = Dispatchers.Main
        val bffRepository: LorlaDorApi = LorlaDorModule.createCartRepository()
        val appResourceProvider = AndroidResourceProvider
        val analyticsTracker = AdobeAnalyticsTracker.getInstance()
        // An absent entry falls back to an empty AddSkuData().
        val productData = handle.get<AddSkuData>("REPLACE_PRODUCT_DATA") ?: AddSkuData()
        // Stays null when the key was never saved.
        val hasConfirmedUse = handle.get<Boolean>("HAS_CONFIRMED_NON_POTABLE_USE")

        // modelClass is not checked; a ReplaceProductViewModel is cast to whatever T is requested.
        return ReplaceProductViewModel(
            ioDispatcher,
            bffRepository,
            appResourceProvider,
            analyticsTracker,
            productData,
            hasConfirmedUse
        ) as T
    }
}
