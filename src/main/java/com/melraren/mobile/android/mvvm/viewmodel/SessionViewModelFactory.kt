/*
 * Creates an AddSkuToProgramViewModel for any requested class on the Main dispatcher, passing it
 * new sync and cart repositories, a gateway, the tracker and a callback that reads the session
 * cookie.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.LorlaDorGateway
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import kotlinx.coroutines.Dispatchers

class SessionViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddSkuToProgramViewModel(
            Dispatchers.Main,
            LorlaDorModule.createSyncRepository(),
            LorlaDorModule.createCartRepository(),
            AndroidResourceProvider,
            LorlaDorGateway(),
            AdobeAnalyticsTracker.getInstance(),
            SessionCookieGetter
        ) as T
    }
    /**
     * Reads JSESSIONID from the session each time it is invoked, so the caller always sees the
     * current cookie value, or null when there is none.
     */
    object SessionCookieGetter :  () -> String?{
        override fun invoke() =
            com.melraren.mobile.android.util.UserSession2.getInstance().getCookie("JSESSIONID")?.value
    }
}
