/*
 * Builds an OptInViewModel for any requested class. It wires in a new sync repository, the shared
 * resource provider and analytics instance, and the IO dispatcher.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import kotlinx.coroutines.Dispatchers

class RepositoryViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A fresh repository is made on every create call, so view models never share one.
        val apiService = LorlaDorModule.createSyncRepository()
        // The cast is unchecked, so asking for another class still returns an OptInViewModel.
        return OptInViewModel(
            repository = apiService,
            resourceProvider = AndroidResourceProvider,
            dispatcher = Dispatchers.IO,
            analytics = AdobeAnalyticsTracker.getInstance()
        ) as T
    }

}
