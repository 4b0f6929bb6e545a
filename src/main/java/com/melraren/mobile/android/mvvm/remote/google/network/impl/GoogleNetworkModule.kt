/*
 * Builds a single chain of networking objects on first use: a shared OkHttp builder with fixed
 * timeouts becomes a client, which feeds a Retrofit builder, then Retrofit, then the GoogleMapsApi
 * proxy. Every link is lazy, so reading googleApi first triggers the whole chain, and the settings
 * it reads are fixed for the life of the process. Two helpers produce the same
 * loading-then-SDK-or-remote sequence as a Flow or as LiveData.
 */
package com.melraren.mobile.android.mvvm.remote.google.network.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import com.melraren.api.util.PreferenceHelper
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.util.UrlManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object GoogleNetworkModule {

    private val application by lazy { MelrarenMobileApplication.getInstance() }

    /**
     * The same builder object is reused by the client below, so anything added to it there becomes
     * part of the built client.
     */
    private val okHttpBuilder by lazy { OkHttpClient.Builder()
        .connectTimeout(60L, TimeUnit.SECONDS)
        .readTimeout(60L, TimeUnit.SECONDS)
        .writeTimeout(60L, TimeUnit.SECONDS)
    }

    private val okHttpClient: OkHttpClient by lazy {
        // The flag is read only once, when the client is first needed, so toggling it later does
        // not change this client.
        if (PreferenceHelper.readBooleanOrDefault(application, R.string.shared_prefs_feature_flag_stetho_enabled)) {
            // This changes the shared builder, and lazy runs this block only once, so the
            // interceptor is added at most once.
            okHttpBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        okHttpBuilder.build()
    }

    /**
     * The base URL is also read only once, when Retrofit is first built.
     */
    private val retrofitBuilder: Retrofit.Builder by lazy { Retrofit.Builder()
        // The maps web API is reached through the base_url setting (the backend stand-in answers it here).
        .baseUrl(UrlManager.getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .client(okHttpClient)
    }

    private val retrofit: Retrofit by lazy { retrofitBuilder.build() }

    val googleApi: GoogleMapsApi by lazy { retrofit.create(GoogleMapsApi::class.java) }

    // Emits a loading resource, then the SDK result, falling back to the remote call when the SDK did not succeed.
    fun googleDataFlow(
        googleSDKDataAccess: suspend () -> GoogleApiResource<*>,
        googleRemoteDataAccess: suspend () -> GoogleApiResource<*>
    ): Flow<GoogleApiResource<*>> {
        return flow {
            // Loading is emitted before either access runs so collectors can show progress during
            // the SDK call.
            emit(GoogleApiResource.loading<Any>())
            val result = googleSDKDataAccess()
            // Any status other than SUCCESS sends control to the remote access, whose result is
            // emitted without a status check.
            if (result.status === GoogleApiResource.ResourceStatus.SUCCESS) {
                emit(result)
            } else {
                emit(googleRemoteDataAccess())
            }
        }
    }

    // Same sequence as googleDataFlow, exposed as LiveData.
    fun googleDataLiveData(
        googleSDKDataAccess: suspend () -> GoogleApiResource<*>,
        googleRemoteDataAccess: suspend () -> GoogleApiResource<*>
    ): LiveData<GoogleApiResource<*>> {
        // The block runs on the IO dispatcher once the LiveData becomes active, while the Flow
        // version runs in the collector's context each time it is collected.
        return liveData(Dispatchers.IO) {
            emit(GoogleApiResource.loading<Any>())
            val result = googleSDKDataAccess()
            if (result.status === GoogleApiResource.ResourceStatus.SUCCESS) {
                emit(result)
            } else {
                emit(googleRemoteDataAccess())
            }
        }
    }
}
