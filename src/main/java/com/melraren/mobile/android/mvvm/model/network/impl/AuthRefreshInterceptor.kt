/*
 * Adds user-agent and token headers, plus a ClientId header for most hosts, to each request
 * passing through OkHttp. When an eligible request gets a 4xx reply, it fetches a fresh token pair
 * and replays the request once. shouldRefreshAuth decides eligibility from the URL and method, and
 * executeRefreshRequest issues the token call on a separately built client. New tokens are saved
 * through SessionUtils before the replay. If the refresh fails or yields no usable tokens, the
 * first response is returned with its consumed body rebuilt from the saved text.
 */
package com.melraren.mobile.android.mvvm.model.network.impl

import android.content.Context
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.GsonBuilder
import com.melraren.api.data.lorlador.authtoken.LorlaDorAuthResponse
import com.melraren.api.util.ApiUrls
import com.melraren.api.util.PreferenceHelper
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.util.AppUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import session.SessionUtils

class AuthRefreshInterceptor : Interceptor {

    private val application by lazy { MelrarenMobileApplication.getInstance() }

    /**
     * Matches product URLs with three word-character segments and an optional query, e.g.
     * .../v1/keepstock/programs/program/A1/B2/product/C3?x=1. A segment holding a hyphen does not
     * match, so such a URL stays eligible for refresh.
     */
    private val productPathRegex by lazy {
        ".*/v1/keepstock/programs/program/(\\w+)/(\\w+)/product/(\\w+)(\\?.*)?$".toRegex()
    }

    /**
     * True unless the request is a GET to a product URL or any URL containing /auth/refresh. So
     * 4xx replies from refresh calls never trigger another refresh, while a POST to a product URL
     * is still eligible.
     */
    private fun shouldRefreshAuth(request: Request): Boolean {
        val url = request.url.toString()
        val method = request.method

        val isProductCall = productPathRegex.containsMatchIn(url) && method.equals("GET", ignoreCase = true)
        val isAuthRefreshCall = url.contains("/auth/refresh")

        return !isProductCall && !isAuthRefreshCall
    }

    /**
     * Runs the token call synchronously and returns its response unread, or null if building or
     * executing it throws. The caller treats null like an unsuccessful reply.
     */
    private fun executeRefreshRequest(context: Context): okhttp3.Response? {
        return try {
            val url = ApiUrls.oauthTokenUrl()
            val authRequestBuilder = Request.Builder().url(url).get()

            val baseUrl = ApiUrls.baseUrl
            if (!"https://m.store.example/".equals(baseUrl, ignoreCase = true) &&
                !"https://www.store.example/".equals(baseUrl, ignoreCase = true)) {
                authRequestBuilder.addHeader("ClientId", "ANDROID")
            }

            val userAgent = AppUtils.getUserAgent()
            authRequestBuilder.addHeader("User-Agent", userAgent)

            FeatureFlagsManager.FeatureFlag.AKAMAI_BOT_MANAGER_PREMIER.isEnabled()
            val client = OkHttpClient.Builder()
            client.cookieJar(AppComponent.getCookieHandler())
            AppComponent.syncCookiesFromStore()

            AuthTokenManager().loadTokens().accessToken?.let {
                if (it.isNotBlank()) {
                    val token = String.format("Bearer %s", it)
                    authRequestBuilder.addHeader("Authorization", token)
                }
            }

            if (PreferenceHelper.readBooleanOrDefault(context, R.string.shared_prefs_feature_flag_stetho_enabled)) {
                client.addNetworkInterceptor(StethoInterceptor())
            }

            FirebasePerfOkHttpClient.execute(
                MelrarenMobileApplication.getInstance().buildHttpClient(client).newCall(authRequestBuilder.build())
            )
        } catch (e: Exception) {
            null
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val tokenManager = AuthTokenManager()
        val request = chain.request()
        // One builder serves both the first attempt and the replay, so the replay keeps every
        // stamped header and only the two x-ks token headers are swapped.
        var retryRequest = request.newBuilder().method(request.method, request.body)

        // Add required headers
        val requestUrl = if (request.url.port.toString() == "8080") {
            request.url.host + ":" + request.url.port
        } else {
            request.url.host
        }
        if (!"m.store.example".equals(requestUrl, ignoreCase = true) &&
            !"www.store.example".equals(requestUrl, ignoreCase = true)) {
            retryRequest.addHeader("ClientId", "ANDROID")
        }

        AppComponent.syncSessionCookies()

        val userAgent = AppUtils.getUserAgent()
        retryRequest.addHeader("User-Agent", userAgent)

        retryRequest.addHeader("x-ks-access-token", SessionUtils.getLorlaDorAccessToken(application))

        retryRequest.addHeader("x-ks-refresh-token", SessionUtils.getLorlaDorRefreshToken(application))

        tokenManager.loadTokens().accessToken?.let {
            if (it.isNotEmpty()) retryRequest.addHeader("gcom-access-token", it)
        }

        var response = chain.proceed(retryRequest.build())

        // If auth fails, refresh and retry
        var responseBody = response.body
        // Refresh runs only for a reply with a body, a status from 400 to 499 and an eligible
        // request. A 401 on a POST refreshes, while a 404 on a product GET or any 500 is returned
        // untouched.
        if (responseBody != null && response.code in 400..499 && shouldRefreshAuth(request)) {
            var rawJson = ""
            if (response.body != null) {
                // string() drains the body, so its text is kept in rawJson to rebuild the response
                // if no replay happens.
                rawJson = responseBody?.string() ?: ""
            }
            val refreshResponse = executeRefreshRequest(application)

            if (refreshResponse?.isSuccessful == true) {
                var refreshRawJson = ""
                if (refreshResponse.body != null) {
                    refreshRawJson = refreshResponse.body?.string() ?: ""
                }
                val lorlaDorAuthResponse: LorlaDorAuthResponse? = try {
                    val gson = GsonBuilder().setDateFormat("yyyy-MM-dd").create()
                    gson.fromJson(refreshRawJson, LorlaDorAuthResponse::class.java)
                } catch (e: Exception) {
                    null
                }
                val accessToken = lorlaDorAuthResponse?.payload?.accessToken.orEmpty()
                val refreshToken = lorlaDorAuthResponse?.payload?.refreshToken.orEmpty()

                if (accessToken.isNotBlank() && refreshToken.isNotBlank()) {
                    SessionUtils.setLorlaDorAccessToken(application, accessToken)
                    SessionUtils.setLorlaDorRefreshToken(application, refreshToken)

                    // addHeader appends, so the old value is removed first; without that the
                    // replay would carry both the stale and the new token.
                    retryRequest.removeHeader("x-ks-access-token")
                    retryRequest.addHeader("x-ks-access-token", accessToken)
                    retryRequest.removeHeader("x-ks-refresh-token")
                    retryRequest.addHeader("x-ks-refresh-token", refreshToken)
                    // The replay is sent once and its response returned whatever its status, with
                    // no further refresh in this call.
                    response = chain.proceed(retryRequest.build())
                } else {
                    // The original body was already read, so hand back a copy of its text
                    response = response.newBuilder().body(rawJson.toByteArray().toResponseBody(response.body?.contentType())).build()
                }
            } else {
                refreshResponse?.close()
                response = response.newBuilder().body(rawJson.toByteArray().toResponseBody(response.body?.contentType())).build()
            }
        }
        return response
    }

    companion object
}
