/*
 * Always builds a RecentlyPurchasedProductViewModel, whatever class is asked for, on the IO
 * dispatcher with the cart repository from LorlaDorModule, shared resource, analytics and session
 * singletons, and a phone number read through the application instance.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.CustomizedFieldRows
import com.melraren.mobile.android.util.UserSession2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AppConfigViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val dispatcherFragmentInjector: CoroutineDispatcher = Dispatchers.IO
        val application = MelrarenMobileApplication.getApplicationInstance()
        // The cast to T is unchecked, so a request for another class only fails where the result
        // is used as that class.
        return RecentlyPurchasedProductViewModel(
            dispatcherFragmentInjector,
            LorlaDorModule.createCartRepository(),
            AndroidResourceProvider,
            AdobeAnalyticsTracker.getInstance(),
            CustomizedFieldRows.getPhoneNumber(application),
            UserSession2.getInstance()
        ) as T
    }
}
