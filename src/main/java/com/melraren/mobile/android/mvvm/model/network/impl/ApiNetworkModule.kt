/*
 * Builds, on first use, the three Retrofit services the app calls, each over its own OkHttp
 * client, and keeps the cookies those clients send in one CookieManager. apiService goes to
 * ApiUrls.authBaseUrl through a client carrying AuthInterceptor; apiService2 and
 * matsReorderService go to ApiUrls.baseUrl through separate clients carrying
 * AuthRefreshInterceptor, and only apiService2 tries NullOnEmptyConverterFactory before Gson.
 * Every client uses the shared cookieHandler as its cookie jar, so the three sync functions, which
 * clear that store and refill it from UserSingleton and UrlManager, change what every later
 * request sends. Each lazy value is built once, when a service first needs it.
 */
package com.melraren.mobile.android.mvvm.model.network.impl

import android.os.Handler
import android.os.Looper
import com.datadog.android.Datadog
import com.datadog.android.core.sampling.RateBasedSampler
import com.datadog.android.okhttp.DatadogEventListener
import com.datadog.android.okhttp.DatadogInterceptor
import com.datadog.android.okhttp.trace.TracingInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.melraren.api.util.ApiUrls
import com.melraren.mobile.android.util.CookieHandlerHolder
import com.melraren.mobile.android.util.HttpClientConfigurer
import com.melraren.mobile.android.util.UrlManager
import com.melraren.mobile.android.util.UserSingleton
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.URI
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the shared cookie handler, OkHttp clients, Retrofit instances and API services.
 */
internal object ApiNetworkModule {

    // -------------------------------------------------------------------------
    // Cookie handler
    // -------------------------------------------------------------------------
    val cookieHandler: CookieHandlerHolder by lazy {
        // ACCEPT_ALL makes the manager keep every cookie it is handed, whether written by the sync
        // functions below or received in responses, without checking that it came from the
        // request's host.
        CookieManager()
            .also { it.setCookiePolicy(CookiePolicy.ACCEPT_ALL) }
            .let { CookieHandlerHolder(it) }
    }

    // =========================================================================
    // Auth base URL chain
    //   AuthInterceptor + CookieJar
    // =========================================================================

    val apiService: MelrarenApiService2 by lazy {
        // Creating this service forces primaryRetrofit, its builder and secondaryClient in turn;
        // its calls go through AuthInterceptor and the main-thread callback executor.
        ServiceFactory.createService(primaryRetrofit, MelrarenApiService2::class.java)
    }

    private val primaryRetrofitBuilder by lazy {
        Retrofit.Builder()
            .baseUrl(ApiUrls.authBaseUrl)
            .addConverterFactory(GsonConverterFactory.create(createGson()))
            .client(secondaryClient)
            // Screens update their views from these callbacks: they run on the main thread, as Retrofit does on a device.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
    }

    private val primaryRetrofit by lazy {
        primaryRetrofitBuilder.build()
    }

    /**
     * Same base URL as secondaryRetrofit but without NullOnEmptyConverterFactory, so response
     * bodies go straight to Gson.
     */
    private val legacyRetrofit by lazy {
        legacyRetrofitBuilder.build()
    }

    // =========================================================================
    // Base URL chain with empty-body handling
    //   AuthRefreshInterceptor + CookieJar
    // =========================================================================

    val apiService2: MelrarenApiService by lazy {
        ServiceFactory.createService(secondaryRetrofit, MelrarenApiService::class.java)
    }

    private val primaryClientBuilder by lazy {
        // Datadog.isInitialized() is read once, when this lazy builder is first needed; if the SDK
        // starts later, this client keeps running without the Datadog pieces for the life of the
        // process. DatadogInterceptor is added before AuthInterceptor, so as an application
        // interceptor it runs first and sees the request before AuthInterceptor handles it.
        if (Datadog.isInitialized()) {
            OkHttpClient.Builder()
                .addInterceptor(DatadogInterceptor.Builder(emptyList<String>()).setTraceSampler(RateBasedSampler(100.0f)).build())
                .addNetworkInterceptor(TracingInterceptor.Builder(emptyList<String>()).setTraceSampler(RateBasedSampler(100.0f)).build())
                .eventListenerFactory(DatadogEventListener.Factory())
                .addInterceptor(AuthInterceptor())
                .socketFactory(SocketFactory.getDefault())
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
        } else {
            // Without Datadog, the chain is the same minus the three tracing pieces:
            // AuthInterceptor, default sockets and 60-second connect, read and write timeouts.
            OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor())
                .socketFactory(SocketFactory.getDefault())
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
        }
    }

    private val secondaryClient by lazy {
        // apply mutates the lazily held builder in place, and build() runs only once because the
        // lazy caches the client. cookieJar is set after HttpClientConfigurer.configureClient, so
        // the shared cookieHandler wins even if configureClient sets another jar.
        primaryClientBuilder.apply {
            HttpClientConfigurer.configureClient(this)
            cookieJar(cookieHandler)
        }.build()
    }

    private val secondaryRetrofit by lazy {
        secondaryRetrofitBuilder.build()
    }

    // =========================================================================
    // Base URL chain
    //   AuthRefreshInterceptor + CookieJar
    // =========================================================================

    val matsReorderService: MatsReorderService by lazy {
        ServiceFactory.createService(legacyRetrofit, MatsReorderService::class.java)
    }

    /**
     * Retrofit asks converter factories in the order added, so NullOnEmptyConverterFactory sees
     * each response type first and Gson only gets what it passes on. primaryClient carries
     * AuthRefreshInterceptor, unlike the secondaryClient behind primaryRetrofit.
     */
    private val secondaryRetrofitBuilder by lazy {
        Retrofit.Builder()
            .baseUrl(ApiUrls.baseUrl)
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(createGson()))
            .client(primaryClient)
    }

    private val secondaryClientBuilder by lazy {
        if (Datadog.isInitialized()) {
            OkHttpClient.Builder()
                .addInterceptor(DatadogInterceptor.Builder(emptyList<String>()).setTraceSampler(RateBasedSampler(100.0f)).build())
                .addNetworkInterceptor(TracingInterceptor.Builder(emptyList<String>()).setTraceSampler(RateBasedSampler(100.0f)).build())
                .eventListenerFactory(DatadogEventListener.Factory())
                .addInterceptor(AuthRefreshInterceptor())
                .socketFactory(SocketFactory.getDefault())
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
        } else {
            OkHttpClient.Builder()
                .addInterceptor(AuthRefreshInterceptor())
                .socketFactory(SocketFactory.getDefault())
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
        }
    }

    private val primaryClient by lazy {
        secondaryClientBuilder.apply {
            HttpClientConfigurer.configureClient(this)
            cookieJar(cookieHandler)
        }.build()
    }

    private val legacyRetrofitBuilder by lazy {
        Retrofit.Builder()
            .baseUrl(ApiUrls.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(createGson()))
            .client(legacyClient)
    }

    /**
     * Each client comes from its own new OkHttpClient.Builder, so the clients share the cookie
     * jar, but their connection pools and dispatchers are separate unless configureClient sets
     * them.
     */
    private val legacyClient by lazy {
        legacyClientBuilder.apply {
            HttpClientConfigurer.configureClient(this)
            cookieJar(cookieHandler)
        }.build()
    }

    /**
     * Matches secondaryClientBuilder line for line, so a change to that chain's interceptors or
     * timeouts has to be repeated here if matsReorderService should follow it.
     */
    private val legacyClientBuilder by lazy {
        if (Datadog.isInitialized()) {
            OkHttpClient.Builder()
                .addInterceptor(DatadogInterceptor.Builder(emptyList<String>()).setTraceSampler(RateBasedSampler(100.0f)).build())
                .addNetworkInterceptor(TracingInterceptor.Builder(emptyList<String>()).setTraceSampler(RateBasedSampler(100.0f)).build())
                .eventListenerFactory(DatadogEventListener.Factory())
                .addInterceptor(AuthRefreshInterceptor())
                .socketFactory(SocketFactory.getDefault())
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
        } else {
            OkHttpClient.Builder()
                .addInterceptor(AuthRefreshInterceptor())
                .socketFactory(SocketFactory.getDefault())
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
        }
    }

    // -------------------------------------------------------------------------
    // Gson instance for the converter factories, created per call
    // -------------------------------------------------------------------------
    private fun createGson(): Gson = GsonBuilder().setDateFormat("yyyy-MM-dd").create()

    // -------------------------------------------------------------------------
    // Cookie sync
    // -------------------------------------------------------------------------
    fun syncSessionCookies() {
        // The cast relies on the holder wrapping the CookieManager created above. removeAll
        // empties the store for every host, so cookies that the other two functions scoped to
        // ApiUrls.baseUrl are lost as well.
        cookieHandler.getCookieHandler().apply {
            (this as java.net.CookieManager).cookieStore.removeAll()
            val headers = mutableListOf<String>()
            val conversionMap: MutableMap<String, List<String>> = mutableMapOf()
            val user = UserSingleton.getInstance()

            conversionMap["Set-Cookie"] = headers

            // melrarenNative=AND always comes first, then O, ASESSIONID, JSESSIONID and TLTSID in
            // this fixed order, whatever their order in user.cookies. Example: cookies
            // [JSESSIONID=1, O=2, X=3] give melrarenNative=AND, O=2, JSESSIONID=1, and X is
            // dropped.
            headers.add("melrarenNative=AND")
            // Only the first cookie with each of these four names is copied. Names that are
            // missing are skipped, and if cookies is null only melrarenNative is written.
            user.cookies?.firstOrNull { it.name == "O" }
                ?.let { headers.add("${it.name}=${it.value}") }
            user.cookies?.firstOrNull { it.name == "ASESSIONID" }
                ?.let { headers.add("${it.name}=${it.value}") }
            user.cookies?.firstOrNull { it.name == "JSESSIONID" }
                ?.let { headers.add("${it.name}=${it.value}") }
            user.cookies?.firstOrNull { it.name == "TLTSID" }
                ?.let { headers.add("${it.name}=${it.value}") }
            conversionMap["Set-Cookie"] = headers

            // CookieManager.put parses each Set-Cookie string and stores the cookie scoped to
            // ApiUrls.authBaseUrl, the base URL of apiService.
            cookieHandler.getCookieHandler().put(URI(ApiUrls.authBaseUrl), conversionMap)
        }
    }

    fun syncCookiesFromStore() {
        (cookieHandler.getCookieHandler() as java.net.CookieManager).apply {
            val user = UserSingleton.getInstance()
            (this).cookieStore.removeAll()

            val headers = mutableListOf<String>()

            val conversionMap: MutableMap<String, List<String>> = mutableMapOf()

            // A non-empty user cookie list is copied whole, with null entries skipped and without
            // melrarenNative; a null or empty list falls to the default set in the else branch.
            if (user.cookies != null && user.cookies.isNotEmpty()) {
                // This flag becomes true only when the user has an O cookie and
                // UrlManager.extraCookies also holds an O key. Traces: user O present and stored O
                // present gives only the user's O; user O absent and stored O present appends the
                // stored O; stored O absent adds nothing, whatever the user has.
                var hasORefreshCookie = false
                user.cookies.forEach {
                    it?.apply {
                        headers.add(this.name + "=" + this.value)
                        if ("O" == this.name &&
                                UrlManager.extraCookies?.containsKey(this.name) == true
                        ) {
                            hasORefreshCookie = true
                        }
                    }
                }
                // Fall back to the stored "O" value when the user's cookies did not cover it
                if (!hasORefreshCookie &&
                        UrlManager.extraCookies?.containsKey("O") == true
                ) {
                    headers.add(
                        "O=${UrlManager.extraCookies["O"]}t"
                    )
                }

                conversionMap["Set-Cookie"] = headers

                // Scoped to ApiUrls.baseUrl, where apiService2 and matsReorderService send
                // requests, not to authBaseUrl as in syncSessionCookies.
                cookieHandler.getCookieHandler().put(URI(ApiUrls.baseUrl), conversionMap)
            } else {
                // Writes the same cookies as applyDefaultCookies. The list goes into the map
                // before it is filled; this works because the map holds the list object itself, so
                // put sees the later adds.
                conversionMap["Set-Cookie"] = headers
                headers.add("melrarenNative=AND")

                if (UrlManager.extraCookies?.containsKey("O") == true) {
                    headers.add("O=${UrlManager.extraCookies["O"]}t")
                }

                cookieHandler.getCookieHandler().put(URI(ApiUrls.baseUrl), conversionMap)
            }
        }
    }

    /**
     * This resets the store to melrarenNative plus the stored "O", if there is one, scoped to
     * BASE_URL.
     */
    fun applyDefaultCookies() {
        // removeAll also drops the cookies that syncSessionCookies scoped to authBaseUrl, so after
        // this call apiService's host gets none of them until syncSessionCookies runs again.
        cookieHandler.getCookieHandler().apply {
            (this as java.net.CookieManager).cookieStore.removeAll()
            val headers = mutableListOf<String>()
            val conversionMap: MutableMap<String, List<String>> = mutableMapOf()
            conversionMap["Set-Cookie"] = headers
            headers.add("melrarenNative=AND")

            if (UrlManager.extraCookies?.containsKey("O") == true) {
                headers.add("O=${UrlManager.extraCookies["O"]}t")
            }

            cookieHandler.getCookieHandler().put(URI(ApiUrls.baseUrl), conversionMap)
        }
    }
}
