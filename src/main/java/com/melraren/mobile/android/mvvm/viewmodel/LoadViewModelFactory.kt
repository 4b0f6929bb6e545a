package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.AdobeAnalyticsTracker
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.LorlaDorGateway
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

class LoadViewModelFactory : ViewModelProvider.Factory {
    /**
     * Creates a new instance of the given `Class`.
     *
     *
     *
     * @param modelClass a `Class` whose instance is requested
     * @param <T> The type parameter for the ViewModel.
     * @return a newly created ViewModel
    </T> */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Always returns a KsProgramItemDetailViewModel regardless of modelClass, and the
        // unchecked cast defers any mismatch to the caller. Each call constructs a new
        // LorlaDorGateway, while the tracker and user come through getInstance().
        return KsProgramItemDetailViewModel(
            ioDispatcher = Dispatchers.Main,
            bffRepository = LorlaDorModule.createCartRepository(),
            analytics = AdobeAnalyticsTracker.getInstance(),
            userSingleton = UserSingleton.getInstance(),
            resourceProvider = AndroidResourceProvider,
            lorlaDorEventProvider = LorlaDorGateway()
        ) as T
    }
}
