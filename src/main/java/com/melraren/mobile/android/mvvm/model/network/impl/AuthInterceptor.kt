/*
 * Adds client, user-agent and bearer headers to outgoing OkHttp requests, and tries to recover
 * from two kinds of auth failure before the response reaches the caller. In intercept, a 401 whose
 * body mentions invalid_token leads to a token refresh under the companion lock, then one retry
 * with the new bearer. The refresh is sent as a form or as JSON, chosen by a feature flag. A final
 * response whose URL ends in /myaccount/signin leads to a sign-in with the stored credentials and
 * a retry. When recovery is not possible, a sign-in broadcast is sent within the app's package;
 * since a body can be read only once, paths that read it return a rebuilt response.
 */
package com.melraren.mobile.android.mvvm.model.network.impl

import broadcast.BroadcastDispatcher
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.akamai.botman.CYFMonitor
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.melraren.api.data.AuthTokenSet
import com.melraren.api.data.authentication.DeviceType
import com.melraren.api.data.authentication.TokenResponse
import com.melraren.api.util.PreferenceHelper
import com.melraren.api.util.ApiUrls as TokenAuthentication
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.CookieUtils
import com.melraren.mobile.android.util.LoginPageParser
import com.melraren.mobile.android.util.RequestManager
import session.SessionUtils
import app.bulkadd.OAuthConfig
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * No per-request state is kept on the instance; tokens are read fresh through a new
 * AuthTokenManager on each intercept call.
 */
class AuthInterceptor : Interceptor {
    /**
     * The application is looked up on first use, not at construction, and may be null;
     * reauthenticate and the refresh path return or skip the refresh when it is.
     */
    private val applicationLazy: Lazy<MelrarenMobileApplication?> = lazy {
        MelrarenMobileApplication.getInstance()
    }
    private val application: MelrarenMobileApplication?
        get() = applicationLazy.value

    // Gson with a yyyy-MM-dd date format
    private fun createGson(): Gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd")
            .create()

    // Token refresh with a form-encoded body
    private fun requestRefreshForm(
            context: Context,
            refreshToken: String
    ): Response? {
        // Any exception while building or executing the call is swallowed, so null means no reply
        // was obtained; a non-null response may still be unsuccessful.
        var r: Response? = null
        try {
            // The refresh token is placed into the form template from OAuthConfig by
            // String.format, so the template decides the field names.
            val s = java.lang.String.format(OAuthConfig.refreshTokenFormat(), refreshToken)
            val rb = s.toRequestBody("application/x-www-form-urlencoded".toMediaType())
            val request: Request.Builder = Request.Builder()
                    .url(TokenAuthentication.tokenUrl()!!)
                    .method("POST", rb)
            // Only when a native cookie exists does the refresh carry it as a melrarenNative
            // Cookie header; otherwise no Cookie header is sent.
            var cookie = CookieUtils.nativeCookie()
            if (cookie != null) {
                val value = java.lang.String.format(
                        "melrarenNative=%s",
                        *arrayOf<Any>(
                                cookie.value
                        )
                )
                request.addHeader("Cookie", value)
            }
            var okHttpBuilder = OkHttpClient.Builder()
            val userAgent = AppUtils.getUserAgent()
            request.addHeader("User-Agent", userAgent)
            // Stetho network inspection is attached only when the stored feature-flag preference
            // reads true.
            if (PreferenceHelper.readBooleanOrDefault(
                            context,
                            R.string.shared_prefs_feature_flag_stetho_enabled
                    )
            ) {
                okHttpBuilder.addNetworkInterceptor(StethoInterceptor())
            }
            // The refresh goes through a client built here rather than chain.proceed, so it is a
            // separate call from the intercepted request.
            var httpClient = MelrarenMobileApplication.getInstance().buildHttpClient(okHttpBuilder);
            var call = httpClient.newCall(request.build())
            // execute() is synchronous and blocks the thread running intercept until the token
            // server answers.
            r = call.execute()
        } catch (ignored: Exception) {
        }
        return r
    }

    // Full re-login with the stored credentials
    private fun reauthenticate(): Response? {
        // Without the application no credentials can be read, so null is returned and no sign-in
        // broadcast is sent.
        val app = application ?: return null
        val username: String? = SessionUtils.getUsername(app)
        val password: String? = SessionUtils.getPassword(app)
        // With no stored credentials, a sign-in request goes to the app's screens (they listen on the
        // in-process broadcasts) and null is returned.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            val i = Intent("com.melraren.REQUEST_SIGN_IN_ACTION").setPackage(
                    MelrarenMobileApplication.getInstance().getPackageName()
            )
            BroadcastDispatcher.getInstance(app).sendBroadcast(i)
            return null
        }
        // The sign-in response is returned with its body unread; intercept reads it and passes the
        // text to LoginPageParser.
        return RequestManager.postSignIn(app, username, password)
    }

    /**
     * The webview-authentication flag picks the refresh format here, and intercept checks the same
     * flag to pick how the reply is parsed, so both must agree.
     */
    private fun requestRefresh(
            context: Context,
            refreshToken: String
    ): Response? {
        return if (FeatureFlagsManager.isWebviewAuthenticationEnabled()) {
            requestRefreshJson(context, refreshToken)
        } else {
            requestRefreshForm(context, refreshToken)
        }
    }

    private fun requestRefreshJson(
            context: Context,
            refreshToken: String
    ): Response? {
        var r: Response? = null
        // A stored migration token is required, and this line runs outside the try; a non-blank
        // token marks the user as migrated, a blank one does not.
        val migrationToken: String = SessionUtils.getMigrationToken(context)!!
        val migratedUser = !migrationToken.isBlank()
        // The payload is built by string templates; migratedUser goes in as a bare true or false,
        // not as a quoted string.
        val payload = "{\"refreshToken\":\"$refreshToken\",\"deviceType\":\"${DeviceType.ANDROID}\",\"migratedUser\":$migratedUser}"
        try {
            val url = TokenAuthentication.refreshTokenUrl()
            val body = payload.toRequestBody("application/json; charset=utf-8".toMediaType())
            val request: Request.Builder = Request.Builder()
                    .url(url!!)
                    .post(body)
            var okHttpBuilder = OkHttpClient.Builder()
            val userAgent = AppUtils.getUserAgent()
            request.addHeader("User-Agent", userAgent)
            var httpClient = MelrarenMobileApplication.getInstance().buildHttpClient(okHttpBuilder);
            var call = httpClient.newCall(request.build())
            r = call.execute()
        } catch (ignored: Exception) {
        }
        return r
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val tokenManager = AuthTokenManager()
        val original = chain.request()
        // The builder starts from the original request, so headers added below go on top of the
        // ones it already has.
        val requestBuilder: Request.Builder = chain.request().newBuilder()
                .method(original.method, original.body)
        val url = original.url.toString()
        val path = original.url.host
        // ClientId is added for every host except the two named here, compared ignoring case.
        if (!"m.shop.example".equals(path, ignoreCase = true) && !"www.shop.example".equals(path, ignoreCase = true)) {
            requestBuilder.addHeader("ClientId", "ANDROID")
        }
        // Cookie setup depends on the first path segment: a path starting with /api gets the
        // default cookies, any other path syncs cookies from the store.
        if (original.url.pathSegments.firstOrNull() == "api") {
            AppComponent.applyDefaultCookies()
        } else {
            AppComponent.syncCookiesFromStore()
        }
        // savedBearer is the token this request is sent with; under the lock it is compared with
        // the stored token to tell whether another thread refreshed meanwhile.
        var token = tokenManager.loadTokens()
        val savedBearer = token.accessToken
        // URLs ending in the login or logout paths get neither User-Agent nor Authorization; a
        // null or empty saved token adds no Authorization either.
        if (!url.endsWith("/auth/login") && !url.endsWith("/signin/api/auth/logout") && !url.endsWith("/logout")
        ) {
            val userAgent = AppUtils.getUserAgent()
            requestBuilder.addHeader("User-Agent", userAgent)
            if (savedBearer != null && savedBearer.length != 0) {
                val auth = java.lang.String.format(
                        "Bearer %s", *arrayOf<Any?>(
                        savedBearer
                )
                )
                requestBuilder.addHeader("Authorization", auth)
            }
        }
        var akamai = FeatureFlagsManager.FeatureFlag.AKAMAI_BOT_MANAGER_PREMIER
        akamai.isEnabled()
        // Sensor data and a Referer header are added only for token-endpoint URLs, and only when
        // the flag is on and the Akamai SDK is initialised.
        if (akamai.isEnabled() && MelrarenMobileApplication.isAkamaiInitialized && url.contains("api/oauth/token")) {
            val acfSensorData: String = CYFMonitor.getSensorData()
            requestBuilder.addHeader("X-acf-sensor-data", acfSensorData)
            requestBuilder.addHeader("Referer", url)
        }
        var response = chain.proceed(requestBuilder.build())
        // Only a 401 with a body enters this branch; its body is read once into responseString and
        // reused for every rebuilt response.
        if (response.body != null && 401 == response.code) {
            var responseString: String? = null;
            responseString = response.body?.string() ?: ""
            // Refresh is tried only when the body mentions invalid_token and the request carried a
            // bearer; other 401s skip to the rebuilt return below.
            if (!TextUtils.isEmpty(responseString) && responseString.contains(
                            "invalid_token"
                    ) && !TextUtils.isEmpty(savedBearer)
            ) {
                // The companion lock lets one thread refresh at a time; the others wait, then
                // compare tokens instead of refreshing again.
                synchronized(
                        lock
                ) {
                    // If the stored token was cleared meanwhile, the headers are left as built and
                    // the request is retried as it is.
                    if (!TextUtils.isEmpty(tokenManager.loadTokens().accessToken)) {
                        // Example: threads A and B both sent T1; A takes the lock and stores T2; B
                        // then sees T2, which differs from T1, so it retries with T2 without
                        // refreshing.
                        val currentBearer = tokenManager.loadTokens().accessToken ?: ""

                        // Only refresh if tokens match
                        if (currentBearer.equals(savedBearer, ignoreCase = true)) {
                            val context = application
                            if (context != null) {
                                // A missing refresh token is sent as an empty string rather than
                                // skipping the refresh.
                                val refreshResponse = requestRefresh(
                                        context,
                                        token.refreshToken ?: ""
                                )
                                // A null reply or a non-2xx status reports the failure to the
                                // token manager and returns the original 401, rebuilt from the
                                // read string, with no retry.
                                if (refreshResponse == null || !refreshResponse.isSuccessful) {
                                    tokenManager.onAuthFailure(refreshResponse?.request, refreshResponse)
                                    return response.newBuilder()
                                            .body((responseString ?: "").toByteArray(Charsets.UTF_8).toResponseBody(response.body?.contentType()))
                                            .build()

                                }
                                var tokenResponse = refreshResponse.body?.string() ?: ""
                                // Parse the refreshed tokens
                                var newTokens: AuthTokenSet?;
                                // With webview authentication the reply is read as a TokenResponse
                                // and its access, refresh and id tokens are copied; otherwise the
                                // JSON maps straight onto AuthTokenSet.
                                if (FeatureFlagsManager.isWebviewAuthenticationEnabled()) {
                                    val parsed: TokenResponse? = createGson().fromJson(
                                            tokenResponse,
                                            TokenResponse::class.java
                                    )
                                    newTokens = AuthTokenSet(
                                            parsed?.accessToken ?: null,
                                            parsed?.refreshToken ?: null,
                                            parsed?.idToken ?: null
                                    )
                                } else {
                                    newTokens = createGson().fromJson(
                                            tokenResponse,
                                            AuthTokenSet::class.java
                                    )
                                }

                                // Both the access and the refresh token must be present; if either
                                // is missing it counts as an auth failure and the original 401 is
                                // returned.
                                if ((newTokens?.accessToken ?: null) == null || (newTokens?.refreshToken
                                                ?: null) == null) {
                                    tokenManager.onAuthFailure(refreshResponse?.request, refreshResponse)

                                    return response.newBuilder()
                                            .body((responseString ?: "").toByteArray(Charsets.UTF_8).toResponseBody(response.body?.contentType()))
                                            .build()

                                }
                                // The header is filled from tokens read back after saving, so the
                                // retry uses what the token manager stores.
                                tokenManager.saveTokens(newTokens!!)
                                requestBuilder.removeHeader("Authorization")
                                requestBuilder.addHeader(
                                        "Authorization",
                                        String.format("Bearer %s", tokenManager.loadTokens().accessToken)
                                )
                            }

                        } else {
                            // Another thread already refreshed - use the newer token
                            requestBuilder.removeHeader("Authorization")
                            // The request is retried with the newer token already stored by the
                            // thread that did the refresh.
                            requestBuilder.addHeader(
                                    "Authorization",
                                    String.format("Bearer %s", currentBearer)
                            )
                        }
                    }
                    // Retry the original request
                    return chain.proceed(requestBuilder.build())
                }
            }

            // Not an expired-token error: return the 401 as-is (rewrapped since body was consumed).
            response = response.newBuilder()
                    .body(
                            responseString.toByteArray(Charsets.UTF_8).toResponseBody(response.body?.contentType())
                    )
                    .build()
            // The rebuilt 401 carries the same status, headers and body text as the server's
            // reply.
            return response

        } else {
            // Redirected to the sign-in page: sign in again and retry the request

            if (response.request.url.toString().endsWith("/myaccount/signin")) {
                // Reached for any response that is not a 401 with a body; the check uses the final
                // request URL, so a redirect to the sign-in page is caught.
                val responseNew = reauthenticate();
                if (responseNew != null) {
                    val password = SessionUtils.getPassword(application)
                    // The sign-in page body is read before signing in again, so it can be returned
                    // if sign-in fails.
                    val responseString = response.body?.string() ?: ""
                    // use closes the sign-in response once its body has been read.
                    val signInString = responseNew.use { it.body?.string() } ?: ""
                    val signResult = LoginPageParser(
                            signInString,
                            application
                    ).processLoginResponse(password)
                    // A result of 0 closes the sign-in page response and retries the original
                    // request once; the retry's response is returned at the end. Any other result
                    // sends the sign-in broadcast.
                    if(signResult == 0){
                        response.close()
                        response=chain.proceed(requestBuilder.build());
                    }else{
                        val intent = Intent("com.melraren.REQUEST_SIGN_IN_ACTION")
                        intent.setPackage(MelrarenMobileApplication.getInstance().getPackageName())
                        val app = application
                        app?.let { BroadcastDispatcher.getInstance(it).sendBroadcast(intent) }
                        // The body was already read above, so rewrap the string that was read
                        return response.newBuilder()
                                .body(
                                        responseString.toByteArray(Charsets.UTF_8)
                                                .toResponseBody(response.body?.contentType())

                                ).build()
                    }

                } else {
                    // Re-login not possible: ask the user to sign in
                    val intent = Intent("com.melraren.REQUEST_SIGN_IN_ACTION")
                    intent.setPackage(MelrarenMobileApplication.getInstance().getPackageName())
                    val app = application
                    app?.let { BroadcastDispatcher.getInstance(it).sendBroadcast(intent) }
                    // With no stored credentials, the sign-in page response is returned with its
                    // body bytes rebuilt after the broadcast.
                    return response.newBuilder()
                            .body(
                                    (response.body?.bytes() ?: ByteArray(16))
                                            .toResponseBody(response.body?.contentType())
                            ).build()
                }

            }
        }
        // The response returned here is either the first response or, after a successful sign-in,
        // the retried one.
        return response
    }

    /**
     * The lock lives in the companion, so every AuthInterceptor instance in the process shares it
     * and refreshes are serialised across all of them.
     */
    companion object {
        // One lock to serialize refresh across threads
        private val lock: Any = Any()

        private val cache = ConcurrentHashMap<Any, Any>()

    }
}
