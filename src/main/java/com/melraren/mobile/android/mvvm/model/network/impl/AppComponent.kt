package com.melraren.mobile.android.mvvm.model.network.impl

import com.melraren.mobile.android.util.CookieHandlerHolder

/**
 * The shared network parts of ApiNetworkModule, under the names the modules, interceptors and the
 * Java factories use.
 */
object AppComponent {

    fun getCookieHandler(): CookieHandlerHolder = ApiNetworkModule.cookieHandler

    fun getApiService(): MelrarenApiService = ApiNetworkModule.apiService2

    fun getSecondaryService(): MelrarenApiService2 = ApiNetworkModule.apiService

    fun getLegacyService(): MatsReorderService = ApiNetworkModule.matsReorderService

    fun syncSessionCookies() = ApiNetworkModule.syncSessionCookies()

    fun syncCookiesFromStore() = ApiNetworkModule.syncCookiesFromStore()

    fun applyDefaultCookies() = ApiNetworkModule.applyDefaultCookies()
}
