/*
 * Hand-wires the network, cache and coroutine objects. Each create function builds a fresh
 * instance on every call, chaining the smaller factories and pulling services from AppComponent or
 * the application at that moment. The three service properties are getters without backing fields,
 * so nothing is cached here; only emptyCallback is one shared instance.
 */
package com.melraren.mobile.android.mvvm.model.network.impl

import app.api.BffApiService
import app.api.LorlaDorDataSource
import app.api.NetworkApi
import cache.CacheRepository
import app.espresso.IdlingLog
import app.remote.ApiService
import app.remote.ApiServiceImpl
import app.remote.BffApiClient
import app.remote.LorlaDorApi
import app.remote.LorlaDorRemoteSource
import app.remote.PrintQueueApi
import app.remote.UserApi
import app.remote.UserApiImpl
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.cache.impl.Converters
import com.melraren.mobile.android.mvvm.model.cache.impl.CacheRepositoryImpl
import com.melraren.mobile.android.mvvm.model.cache.impl.MelrarenOfflineDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object LorlaDorModule {
    private val emptyCallback = object : IdlingLog {}

    private val authProvider get() = AppComponent.getApiService()
    private val bffApi get() = AppComponent.getSecondaryService()

    private fun createLorlaDorService(): BffApiService {
        return BffApiWrapper(bffApi)
    }
    private val lorlaDorEndpoints get() = AppComponent.getLegacyService()
    private fun createLorlaDorDataSource(): LorlaDorDataSource =
        LorlaDorApiDelegate(lorlaDorEndpoints)

    fun getEmptyCallback(): IdlingLog = emptyCallback

    fun createAuthRepository(): NetworkApi {
        return DelegatingNetworkApi(authProvider)
    }

    fun createLorlaDorRepository(): PrintQueueApi {
        return LorlaDorRemoteSource(createLorlaDorDataSource())
    }

    fun createCartRepository(): LorlaDorApi {
        return BffApiClient(createLorlaDorService())
    }

    fun createStockRepository(): UserApi {
        return UserApiImpl(createCacheDataSource())
    }

    /**
     * Builds its own DelegatingNetworkApi through createAuthRepository, so it never shares one
     * with a caller of that function.
     */
    fun createSyncRepository(): ApiService {
        return ApiServiceImpl(createAuthRepository())
    }

    /**
     * Needs the application instance to be set up, since the database is read from it on each
     * call.
     */
    fun createCacheDataSource(): CacheRepository {
        val offlineDatabase = getOfflineDatabase()
        return CacheRepositoryImpl(offlineDatabase)
    }

    private fun getOfflineDatabase(): MelrarenOfflineDatabase {
        return MelrarenMobileApplication.getInstance().melrarenOfflineDatabase
    }

    fun createCacheRepository(): Converters {
        return Converters()
    }

    /**
     * Each call yields a new scope on Dispatchers.IO with its own Job, not tied to any lifecycle,
     * so its caller must cancel it.
     */
    fun createCoroutineScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.IO)
    }
}
