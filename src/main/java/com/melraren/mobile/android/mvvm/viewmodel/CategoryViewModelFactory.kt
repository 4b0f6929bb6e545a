package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.AdobeAnalyticsTracker
import app.bulkadd.AndroidResourceProvider
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import kotlinx.coroutines.Dispatchers

class CategoryViewModelFactory : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds CategoryGroupViewModel, with its network work on
     * Dispatchers.Main (its collectors set LiveData values) and the shared analytics tracker.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CategoryGroupViewModel(
            ioDispatcher = Dispatchers.Main,
            repository = LorlaDorModule.createSyncRepository(),
            resourceProvider = AndroidResourceProvider,
            adobeAnalytics = AdobeAnalyticsTracker.getInstance()
        ) as T
    }
}
