/*
 * Builds a ReplaceProductEntryViewModel through a saved-state factory. The view model therefore
 * gets a SavedStateHandle and reads its SKU and DATA entries from it. The owner and the default
 * arguments passed to the constructor seed that handle.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.AndroidResourceProvider
import com.melraren.api.data.lorlador.refresh.AddSkuData
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSession2
import kotlinx.coroutines.Dispatchers

class AddSkuViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * Whatever modelClass asks for, this factory always returns a ReplaceProductEntryViewModel. It
     * should only be used for that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        savedStateHandle: SavedStateHandle
    ): T {
        // Missing entries fall back to an empty SKU and a default AddSkuData, so creation works
        // even without arguments. Repositories are obtained from LorlaDorModule each time create
        // runs.
        return ReplaceProductEntryViewModel(
            Dispatchers.Main,
            LorlaDorModule.createSyncRepository(),
            LorlaDorModule.createCartRepository(),
            UserSession2.getInstance(),
            AdobeAnalyticsTracker.getInstance(),
            AndroidResourceProvider,
            savedStateHandle.get<String>("SKU") ?: "",
            savedStateHandle.get<AddSkuData>("DATA") ?: AddSkuData(),
        ) as T
    }
}
