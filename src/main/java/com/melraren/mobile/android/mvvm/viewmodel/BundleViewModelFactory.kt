/*
 * Creates a SearchViewModel from an optional bundle, giving it the Main dispatcher and a
 * SearchUseCase built from the same repository, tracker and resource provider.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import analytics.AdobeAnalyticsTracker
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.SearchUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSession2
import kotlinx.coroutines.Dispatchers

class BundleViewModelFactory (private val bundle: Bundle?) : ViewModelProvider.Factory  {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // One sync repository instance is shared by the view model and its SearchUseCase, so both
        // go through the same object.
        val lorlaDorRepository = LorlaDorModule.createSyncRepository()
        val analyticsTracker= AdobeAnalyticsTracker.getInstance()
        val resourceProvider = AndroidResourceProvider
         // The bundle is handed over unchanged and may be null.
         return SearchViewModel(bundle,lorlaDorRepository, resourceProvider, Dispatchers.Main,
             UserSession2.getInstance(), analyticsTracker, SearchUseCase(
                 lorlaDorRepository,
                 analyticsTracker,
                 resourceProvider
             )) as T
    }
}
