/*
 * Builds a PickupLocationViewModel for any requested class, using the sync repository, the Android
 * resource provider and Dispatchers.Main, so its LiveData writes run on the main thread.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import kotlinx.coroutines.Dispatchers

class PickupLocationViewModelFactory : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PickupLocationViewModel(
        LorlaDorModule.createSyncRepository(),
        AndroidResourceProvider,
        Dispatchers.Main
    ) as T
}
