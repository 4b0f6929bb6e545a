package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSession2
import kotlinx.coroutines.Dispatchers

class SearchPageViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always builds a SearchPageViewModel for any modelClass, running fetches on the main
            // dispatcher (the view model sets LiveData values as they come) with a new sync
            // repository and the shared session and analytics instances.
            return SearchPageViewModel(
                dispatcher = Dispatchers.Main,
                repository = LorlaDorModule.createSyncRepository(),
                resourceProvider = AndroidResourceProvider,
                userSingleton = UserSession2.getInstance(),
                analytics = AdobeAnalyticsTracker.getInstance()
            ) as T
        }

}
