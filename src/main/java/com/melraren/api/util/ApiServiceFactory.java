/*
 * Builds Retrofit proxies for four endpoint interfaces, each on a new OkHttp builder whose first
 * interceptor sets the headers: a plain User-Agent, Basic client credentials, or a session bearer
 * token. The two bearer interceptors, authenticateRequest and tokenRefreshInterceptor, send the
 * request first. On a rejected token they refresh it under the shared refreshLock through
 * refreshAccessToken, store the new tokens in the AuthSession and retry once. When the request
 * instead ends on the sign-in page, they log in again with stored credentials. Token refresh
 * requests go out on separate clients that have none of these interceptors.
 */
package com.melraren.api.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.datadog.android.Datadog;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melraren.api.data.AuthTokenSet;
import com.melraren.api.data.authentication.DeviceType;
import com.melraren.api.data.authentication.TokenResponse;
import com.melraren.mobile.android.FeatureFlags;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.melraren.mobile.android.mvvm.model.network.impl.AppComponent;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.util.CookieUtils;
import com.melraren.mobile.android.util.HttpClientConfigurer;
import com.melraren.mobile.android.util.KeyboardUtil;
import com.melraren.mobile.android.util.LoginPageParser;
import com.melraren.mobile.android.util.RequestManager;
import com.melraren.mobile.android.util.StringDecryptor;
import com.melraren.mobile.android.util.TextHelper;
import com.melraren.mobile.android.util.UrlManager;
import com.melraren.mobile.android.util.UserSingleton;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.util.AppInfoUtils;
import auth.ClientCredentials;
import auth.Credentials;
import endpoints.AuthApi;
import api.endpoints.CommerceApi;
import api.endpoints.ConfigService;
import api.endpoints.ScanViewModel;
import app.bulkadd.OAuthConfig;
import session.SessionUtils;

public class ApiServiceFactory {
    private static final Credentials credentials = new Credentials( new ClientCredentials(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
    /**
     * One lock for every session and both bearer interceptors, so at most one token refresh runs
     * at a time; a thread that waited finds the token already replaced and reuses it instead of
     * refreshing again.
     */
    private static final Object refreshLock = new Object();
    private static final Map cache = new ConcurrentHashMap();

    /**
     * Call this method instead of preparing basic auth header manually for each call
     * @param requestBuilder Request builder to add header to
     */
    private static void addBasicAuthHeader(Request.Builder requestBuilder) {
        // Client id and secret joined with a colon form the Basic credentials; for id abc and
        // secret xyz the header becomes Basic YWJjOnh5eg==.
        String clientPasswordCombined = OAuthConfig.getClientId() + ":" + OAuthConfig.getClientSecret();

        // NO_WRAP keeps the Base64 text on one line, since Android's default flags end the output
        // with a newline, which is not allowed in a header value.
        requestBuilder.addHeader ("Authorization", String.format("Basic %s",new String(Base64.encode(clientPasswordCombined.getBytes(), Base64.NO_WRAP))));
    }

    /**
     * Builds the AuthApi client: every request passes through authenticateRequest, which adds the
     * session cookie and bearer token and handles token rejection and sign-in redirects; timeouts
     * are 60 seconds, against 120 for the scan and bearer services.
     */
    public static AuthApi createSessionService(final AuthSession session) {
        final Context context = session.getContext ();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(chain -> authenticateRequest (session, context, chain))
                .socketFactory(SocketFactory.getDefault());

        builder = builder.connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS);
        // Only this client and the scan client go through HttpClientConfigurer; the bearer and
        // anonymous builders skip it.
        HttpClientConfigurer.configureClient(builder);

        // Stetho is added as a network interceptor, so it records each request after the
        // application interceptors above have added their headers.
        if (PreferenceHelper.readBooleanOrDefault(context, R.string.shared_prefs_feature_flag_stetho_enabled)) {
            builder.addNetworkInterceptor(new StethoInterceptor());
        }

        // Datadog interceptors are added only if the SDK is already initialized when this method
        // runs; a client built earlier keeps none.
        if (Datadog.isInitialized()) {
            OkHttpConfigurator.addDatadogInterceptors(builder);
        }

        // Each call creates a new Retrofit instance, and the app's buildHttpClient turns the
        // configured builder into the client.
        return new Retrofit.Builder()
                .baseUrl (ApiUrls.authBaseUrl)
                .addConverterFactory(createConverterFactory())
                .client(MelrarenMobileApplication.getInstance ().buildHttpClient(builder))
                .build().create(AuthApi.class);
    }

    /**
     * Scan service without credentials: its only interceptor sets the User-Agent, so no token,
     * ClientId or cookie header is added here.
     */
    public static ScanViewModel createUnauthenticatedService(final Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(chain -> userAgentInterceptor (context, chain))
                .socketFactory(SocketFactory.getDefault());

        builder = builder.connectTimeout(120, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS);
        HttpClientConfigurer.configureClient(builder);

        if (PreferenceHelper.readBooleanOrDefault(context, R.string.shared_prefs_feature_flag_stetho_enabled)) {
            builder.addNetworkInterceptor(new StethoInterceptor());
        }

        if (Datadog.isInitialized()) {
            OkHttpConfigurator.addDatadogInterceptors(builder);
        }

        return new Retrofit.Builder()
                .baseUrl (ApiUrls.scanBaseUrl)
                .addConverterFactory(createConverterFactory())
                .client(MelrarenMobileApplication.getInstance ().buildHttpClient(builder))
                .build().create(ScanViewModel.class);
    }

    /**
     * CommerceApi client for signed-in calls: tokenRefreshInterceptor adds the bearer token and
     * retries after a refresh, and the shared cookie handler from AppComponent supplies and stores
     * cookies.
     */
    public static CommerceApi createBearerService(final AuthSession session) {
        final Context context = session.getContext ();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(chain -> tokenRefreshInterceptor (context, session, chain))
                .socketFactory(SocketFactory.getDefault());

        builder = builder.connectTimeout(120, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS);
        builder.cookieJar(AppComponent.INSTANCE.getCookieHandler());

        // Despite the field name, the map entries are sent as URL query parameters by
        // applyHeaders. This interceptor runs after tokenRefreshInterceptor, so each attempt, the
        // retry included, is built from the original URL and gets the parameters once.
        if (UrlManager.extraCookies != null) {
            builder.addInterceptor(createHeaderInterceptor(UrlManager.extraCookies));
        }

        if (PreferenceHelper.readBooleanOrDefault(context, R.string.shared_prefs_feature_flag_stetho_enabled)) {
            builder.addNetworkInterceptor(new StethoInterceptor());
        }

        if (Datadog.isInitialized()) {
            OkHttpConfigurator.addDatadogInterceptors(builder);
        }

        // Screens update their views from these callbacks: they run on the main thread, as Retrofit does on a device.
        return new Retrofit.Builder()
                .baseUrl (ApiUrls.baseUrl)
                .addConverterFactory(createConverterFactory())
                .client(MelrarenMobileApplication.getInstance ().buildHttpClient(builder))
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build()
                .create(CommerceApi.class);
    }

    /**
     * Returns the same kind of client as createAnonymousService; no session data is involved.
     */
    public static ConfigService getMelrarenAuthApi(final Context context) {
        return createAnonymousService(context);
    }

    /**
     * ConfigService client authenticated only by the app's client credentials:
     * defaultHeaderInterceptor adds a Basic header built from OAuthConfig, with no bearer token,
     * no cookie jar and 60-second timeouts.
     */
    public static ConfigService createAnonymousService(final Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(chain -> defaultHeaderInterceptor (context, chain))
                .socketFactory(SocketFactory.getDefault());

        builder = builder.connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS);

        // Same query-parameter interceptor as the bearer client, run after the Basic header has
        // been set.
        if (UrlManager.extraCookies != null) {
            builder.addInterceptor(createHeaderInterceptor(UrlManager.extraCookies));
        }

        if (PreferenceHelper.readBooleanOrDefault(context, R.string.shared_prefs_feature_flag_stetho_enabled)) {
            builder.addNetworkInterceptor(new StethoInterceptor());
        }

        if (Datadog.isInitialized()) {
            OkHttpConfigurator.addDatadogInterceptors(builder);
        }

        return new Retrofit.Builder()
                .baseUrl (ApiUrls.baseUrl)
                .addConverterFactory(createConverterFactory())
                .client(MelrarenMobileApplication.getInstance ().buildHttpClient(builder))
                .build()
                .create(ConfigService.class);
    }

    private static Gson createGson() {
        // One pattern for Date fields in every service; the same Gson setup also parses the token
        // refresh responses below.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
    }

    private static GsonConverterFactory createConverterFactory() {
        return GsonConverterFactory.create(createGson());
    }

    /**
     * The returned interceptor adds each map entry as a query parameter, not a header; keys and
     * values must be Strings, or the cast in applyHeaders fails when a request is sent.
     */
    public static Interceptor createHeaderInterceptor(HashMap headerMap) {
        return chain -> applyHeaders (headerMap, chain);
    }


    /**
     * Bearer interceptor for the auth service. It adds ClientId, the ASESSIONID cookie, the access
     * token and User-Agent, then sends the request. On a 401 or 500 whose body mentions 401, it
     * refreshes the token once under refreshLock and retries. If the response ends on the sign-in
     * page, it logs in again with stored credentials.
     */
    private static Response authenticateRequest(AuthSession session, Context context, Interceptor.Chain chain) throws IOException {
        Request currentRequest = chain.request ();
        // The same builder is reused for the retry, so headers set now are still present then.
        Request.Builder newRequestBuilder = chain.request ().newBuilder().method(currentRequest.method(), currentRequest.body());
        String currentUrl = currentRequest.url().host();

        // ClientId is added for every host except the two storefront hosts.
        if (!"m.store.example".equalsIgnoreCase(currentUrl) && !"www.store.example".equalsIgnoreCase(currentUrl)) {
            newRequestBuilder.addHeader("ClientId", "ANDROID");
        }

        // The ASESSIONID value is copied into a Cookie header by hand; stripNewlines removes line
        // breaks, which OkHttp rejects in header values.
        HttpCookie asessionCookie = UserSingleton.getInstance().getCookie ("ASESSIONID");

        if (asessionCookie != null) {
            newRequestBuilder.addHeader("Cookie", CookieUtils.stripNewlines (String.format ("ASESSIONID=%s", asessionCookie.getValue ())));
        }

        AuthTokenSet authTokens = session.getAuthTokens ();
        String sessionAccessToken = null;

        // sessionAccessToken keeps the exact token sent; after a rejection it is compared with the
        // session's current token to tell whether another thread has already refreshed.
        if (authTokens != null && !TextUtils.isEmpty (authTokens.getAccessToken())) {
            sessionAccessToken = authTokens.getAccessToken();
            newRequestBuilder.addHeader("Authorization", String.format("Bearer %s", sessionAccessToken));
        }

        newRequestBuilder.addHeader("User-Agent", AppInfoUtils.getUserAgent(context));

        Response authenticatedResponse = chain.proceed (newRequestBuilder.build ());

        // Access token is rejected
        if (authenticatedResponse != null && authenticatedResponse.body () != null && (401 == authenticatedResponse.code() || 500 == authenticatedResponse.code())) {
            // Reading the body consumes it, so every response returned from this branch without a
            // retry is rebuilt with errorMessage's bytes and the original content type.
            String errorMessage = authenticatedResponse.body().string();

            // The refresh runs only when the body text contains 401 and a token was actually sent:
            // a 500 whose body includes 401 also triggers it, while a 401 whose body lacks it is
            // returned with its body restored.
            if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("401") && authTokens != null && !TextUtils.isEmpty (sessionAccessToken)) {
                // Every path inside the lock either returns the rejection or makes one retry whose
                // response is returned without checking, so a request is refreshed and resent at
                // most once.
                synchronized (refreshLock) {
                    // New user session has already been created
                    if (session.getAuthTokens() != null && !(TextUtils.isEmpty(session.getAuthTokens().getAccessToken ()))) {
                        String currentToken = session.getAuthTokens ().getAccessToken();

                        // AuthToken is current, refresh it
                        if (currentToken.equalsIgnoreCase (sessionAccessToken)) {
                            // Runs synchronously while the lock is held, so other rejected
                            // requests wait for its result.
                            Response refreshResponse = refreshAccessToken(context, authTokens.getRefreshToken());

                            // A null result means the refresh call threw; the session is told
                            // through refreshAuth and the original rejection is returned without a
                            // retry.
                            if (refreshResponse == null || !refreshResponse.isSuccessful()) { // Doesn't allow auth
                                session.refreshAuth (refreshResponse != null ? refreshResponse.request() : null, refreshResponse);
                                return authenticatedResponse.newBuilder().body(ResponseBody.create(authenticatedResponse.body().contentType(), errorMessage.getBytes())).build();
                            } else {
                                // This consumes the refresh body; a parsed result without an
                                // access or refresh token counts as a failed refresh.
                                String refreshedToken = refreshResponse.body ().string ();
                                AuthTokenSet responseTokenSet = createGson().fromJson(refreshedToken, AuthTokenSet.class);

                                if (responseTokenSet == null || responseTokenSet.getAccessToken() == null || responseTokenSet.getRefreshToken() == null) { // Doesn't allow auth
                                    session.refreshAuth (refreshResponse.request (), refreshResponse);
                                    return authenticatedResponse.newBuilder().body(ResponseBody.create(authenticatedResponse.body().contentType(), errorMessage.getBytes())).build();
                                }  else {
                                    // Stored before the retry, so threads waiting on the lock see
                                    // the new token and take the updated-by-another-thread path.
                                    session.setAuthTokens (responseTokenSet);

                                    String branchId = SessionUtils.getBranchId (context);
                                    String locationType = SessionUtils.getLocationType (context);

                                    // The cookie value is replaced by branch id and location type
                                    // joined with an underscore, only when both are non-empty:
                                    // branch id 12 and location type B give 12_B.
                                    if (asessionCookie != null && !(TextUtils.isEmpty (branchId)) && !(TextUtils.isEmpty (locationType))) {
                                        asessionCookie.setValue(String.format("%s_%s", branchId, locationType));
                                    }

                                    if (asessionCookie != null) {
                                        String cookieHeadder = String.format("ASESSIONID=%s", asessionCookie.getValue());

                                        // removeHeader comes first because the builder still holds
                                        // the first attempt's Cookie header, and addHeader alone
                                        // would send two.
                                        newRequestBuilder.removeHeader("Cookie");
                                        newRequestBuilder.addHeader("Cookie", CookieUtils.stripNewlines (cookieHeadder));
                                    }

                                    // The old token from the first attempt is removed in the same
                                    // way, and the newly stored one is added.
                                    newRequestBuilder.removeHeader("Authorization");
                                    newRequestBuilder.addHeader("Authorization", String.format("Bearer %s", session.getAuthTokens().getAccessToken()));
                                }
                            }
                        } else { // AuthToken has been updated by another thread, use the current one
                            // The token changed while this thread waited, so it retries with the
                            // newer token without a second refresh.
                            newRequestBuilder.removeHeader("Authorization");
                            newRequestBuilder.addHeader ("Authorization", String.format ("Bearer %s", currentToken));
                        }
                    } else {
                        // Prevent future requests from sending old auth token
                        newRequestBuilder.removeHeader("Authorization");
                    }

                    // Retry with the updated headers
                    return chain.proceed (newRequestBuilder.build ());
                }
            }

            // Rejections that don't qualify for a refresh come back with their body restored.
            return authenticatedResponse.newBuilder().body(ResponseBody.create(authenticatedResponse.body().contentType(), errorMessage.getBytes())).build();
        } else if (authenticatedResponse != null && authenticatedResponse.request () != null && authenticatedResponse.request ().url() != null && authenticatedResponse.request ().url().toString().endsWith("/myaccount/signin")) {
            // Reached when redirects ended on the sign-in page. The context must be a
            // BaseActivity, or the cast throws ClassCastException.
            BaseActivity activity = (BaseActivity) context;

            // Posts a sign-in with the stored user name and password; the result is null when
            // either is empty, and in that case manual sign-in has already been requested.
            Response boomerangResponse = reLoginWithStoredCredentials (activity);

            if (boomerangResponse != null) {
                String password = SessionUtils.getPassword (context);

                // The parser works on the sign-in page returned for the original request, not on
                // the re-login response, together with the stored password.
                String loginPage = authenticatedResponse.body ().string ();

                LoginPageParser parser = new LoginPageParser (loginPage, context);

                int errorCode = parser.processLoginResponse (password);

                // A code of 0 leads to resending the original request; any other code asks the
                // user to sign in and returns the page with its body restored.
                if (errorCode == 0) {
                    // The first response is closed before the chain is asked for a new one.
                    authenticatedResponse.close ();

                    return chain.proceed (newRequestBuilder.build ());
                } else {
                    activity.requestSignIn (null);

                    return authenticatedResponse.newBuilder ().body (ResponseBody.create (authenticatedResponse.body ().contentType (), loginPage.getBytes ())).build ();
                }
            } else { // Can't re-authenticate
                activity.requestSignIn (null);

                // The body has not been read on this path, so it is read in full here and returned
                // with the same bytes.
                return authenticatedResponse.newBuilder ().body (ResponseBody.create (authenticatedResponse.body ().contentType (), authenticatedResponse.body ().bytes ())).build ();
            }
        }

        // Any other status passes through untouched.
        return authenticatedResponse;
    }


    /**
     * Only adds User-Agent; the method and body are kept.
     */
    private static Response userAgentInterceptor(Context context, Interceptor.Chain chain) throws IOException {
        Request currentRequest = chain.request ();
        Request.Builder newRequestBuilder = chain.request().newBuilder().method(currentRequest.method(), currentRequest.body());

        newRequestBuilder.addHeader("User-Agent", AppInfoUtils.getUserAgent(context));

        return chain.proceed(newRequestBuilder.build());
    }


    /**
     * Bearer interceptor for the commerce service, built like authenticateRequest with some
     * differences. It refreshes only on a 401 whose body contains invalid_token, adds no
     * ASESSIONID header, and prepares the shared cookie handler by path before sending.
     */
    private static Response tokenRefreshInterceptor(Context context, AuthSession session, Interceptor.Chain chain) throws IOException {
        Request currentRequest = chain.request();
        Request.Builder newRequestBuilder = chain.request ().newBuilder().method(currentRequest.method(), currentRequest.body());
        String currentUrl = currentRequest.url().host();

        if (!"m.store.example".equalsIgnoreCase(currentUrl) && !"www.store.example".equalsIgnoreCase(currentUrl)) {
            newRequestBuilder.addHeader("ClientId", "ANDROID");
        }

        List<String> pathSegments = currentRequest.url().pathSegments();
        String firstPathSegment = null;

        if (pathSegments != null && !pathSegments.isEmpty()) {
            firstPathSegment = pathSegments.get(0);
        }

        if (firstPathSegment != null && firstPathSegment.equals("api")) {
            AppComponent.INSTANCE.applyDefaultCookies();
        } else {
            AppComponent.INSTANCE.syncCookiesFromStore();
        }

        newRequestBuilder.addHeader("User-Agent", AppInfoUtils.getUserAgent(context));

        AuthTokenSet authTokens = session.getAuthTokens();
        String sessionAccessToken = null;

        if (authTokens != null && !TextUtils.isEmpty(authTokens.getAccessToken())) {
            sessionAccessToken = authTokens.getAccessToken();
            newRequestBuilder.addHeader("Authorization", String.format("Bearer %s", sessionAccessToken));
        }

        FeatureFlags.Feature.AKAMAI_BOT_MANAGER_PREMIER.isEnabled();
        Response authenticatedResponse = chain.proceed(newRequestBuilder.build());

        // Access token is rejected
        if (authenticatedResponse != null && authenticatedResponse.body() != null && 401 == authenticatedResponse.code()) {
            String errorMessage = authenticatedResponse.body().string();
            // Only a 401 whose body contains invalid_token, for a request that carried a token,
            // leads to a refresh; other 401s come back with their body restored.
            if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("invalid_token") && authTokens != null && !TextUtils.isEmpty(sessionAccessToken)) {
                // As in authenticateRequest, the lock allows one refresh at a time, and each
                // request is resent at most once.
                synchronized (refreshLock) {
                    // New user session has already been created
                    if (session.getAuthTokens() != null && !(TextUtils.isEmpty(session.getAuthTokens().getAccessToken()))) {
                        String currentToken = session.getAuthTokens().getAccessToken();
                        // AuthToken is current, refresh it
                        if (currentToken.equalsIgnoreCase(sessionAccessToken)) {
                            // refreshAccessToken picks JSON or form by the same webview flag
                            // checked below, so the response is parsed in the shape of the request
                            // sent.
                            Response refreshResponse = refreshAccessToken(context, authTokens.getRefreshToken());
                            if (refreshResponse == null || !refreshResponse.isSuccessful()) { // Doesn't allow auth
                                session.refreshAuth(refreshResponse != null ? refreshResponse.request() : null, refreshResponse);
                                return authenticatedResponse.newBuilder().body(ResponseBody.create(authenticatedResponse.body().contentType(), errorMessage.getBytes())).build();
                            } else {
                                String refreshedToken = refreshResponse.body().string();
                                AuthTokenSet responseTokenSet;
                                if (FeatureFlags.INSTANCE.isWebviewAuthenticationEnabled()) {
                                    TokenResponse tokenResponse = createGson().fromJson(refreshedToken, TokenResponse.class);
                                    // The id token is carried over, but only the access and
                                    // refresh tokens are checked for null below.
                                    responseTokenSet = new AuthTokenSet(tokenResponse.getAccessToken(), tokenResponse.getRefreshToken(), tokenResponse.getIdToken());
                                } else {
                                    responseTokenSet = createGson().fromJson(refreshedToken, AuthTokenSet.class);
                                }

                                if (responseTokenSet == null || responseTokenSet.getAccessToken() == null || responseTokenSet.getRefreshToken() == null) { // Doesn't allow auth
                                    session.refreshAuth(refreshResponse.request(), refreshResponse);
                                    return authenticatedResponse.newBuilder().body(ResponseBody.create(authenticatedResponse.body().contentType(), errorMessage.getBytes())).build();
                                } else {
                                    // Stored before the retry, so threads waiting on the lock
                                    // reuse this token instead of refreshing again.
                                    session.setAuthTokens(responseTokenSet);
                                    newRequestBuilder.removeHeader("Authorization");
                                    newRequestBuilder.addHeader("Authorization", String.format("Bearer %s", session.getAuthTokens().getAccessToken()));
                                }
                            }
                        } else { // AuthToken has been updated by another thread, use the current one
                            // Another thread refreshed while this one waited, so its token is used
                            // without a second refresh.
                            newRequestBuilder.removeHeader("Authorization");
                            newRequestBuilder.addHeader("Authorization", String.format("Bearer %s", currentToken));
                        }
                    } else {
                        // Prevent future requests from sending old auth token
                        newRequestBuilder.removeHeader("Authorization");
                    }
                    // Retry with the updated headers
                    return chain.proceed(newRequestBuilder.build());
                }
            }
            return authenticatedResponse.newBuilder().body(ResponseBody.create(authenticatedResponse.body().contentType(), errorMessage.getBytes())).build();
        } else if (authenticatedResponse != null && authenticatedResponse.request() != null && authenticatedResponse.request().url() != null && authenticatedResponse.request().url().toString().endsWith("/myaccount/signin")) {
            // Same re-login path as authenticateRequest; the context must be a BaseActivity.
            BaseActivity activity = (BaseActivity) context;
            Response boomerangResponse = reLoginWithStoredCredentials(activity);
            if (boomerangResponse != null) {
                String password = SessionUtils.getPassword(context);

                String loginPage = authenticatedResponse.body().string();
                LoginPageParser parser = new LoginPageParser(loginPage, context);
                int errorCode = parser.processLoginResponse(password);

                if (errorCode == 0) {
                    authenticatedResponse.close();
                    return chain.proceed(newRequestBuilder.build());
                } else {
                    activity.requestSignIn (null);
                    return authenticatedResponse.newBuilder().body(ResponseBody.create(authenticatedResponse.body().contentType(), loginPage.getBytes())).build();
                }
            } else { // Can't re-authenticate
                activity.requestSignIn (null);
                return authenticatedResponse.newBuilder().body(ResponseBody.create(authenticatedResponse.body().contentType(), authenticatedResponse.body().bytes())).build();
            }
        }
        return authenticatedResponse;
    }


    /**
     * Header interceptor for the anonymous service: it adds ClientId except for the storefront
     * hosts, the Basic client credentials and User-Agent, and no session data.
     */
    private static Response defaultHeaderInterceptor(Context context, Interceptor.Chain chain) throws IOException {
        Request currentRequest = chain.request ();
        Request.Builder newRequestBuilder = chain.request ().newBuilder().method(currentRequest.method(), currentRequest.body());
        String currentUrl = currentRequest.url().host();

        if (!"m.store.example".equalsIgnoreCase(currentUrl) && !"www.store.example".equalsIgnoreCase(currentUrl)) {
            newRequestBuilder.addHeader("ClientId", "ANDROID");
        }

        addBasicAuthHeader (newRequestBuilder);

        newRequestBuilder.addHeader("User-Agent", AppInfoUtils.getUserAgent(context));

        return chain.proceed(newRequestBuilder.build());
    }


    /**
     * addQueryParameter encodes each key and value and appends them even when the URL already has
     * that name, so both values are sent; HashMap order sets the order of the added parameters.
     */
    private static Response applyHeaders(HashMap map, Interceptor.Chain chain) throws IOException {
        Request currentRequest = chain.request ();
        HttpUrl.Builder urlBuilder = currentRequest.url().newBuilder();

        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            urlBuilder.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
        }

        return chain.proceed(currentRequest.newBuilder().url(urlBuilder.build()).build());
    }


    /**
     * Form-encoded refresh: the refresh token is substituted into OAuthConfig's format string and
     * posted to the token URL, with the melrarenNative cookie when one exists.
     */
    private static Response refreshTokenForm(Context context, String refreshToken) {
        try {
            String postBody = String.format(OAuthConfig.getRefreshTokenFormat(), refreshToken);
            String accessTokenUrl = ApiUrls.tokenUrl();

            Request.Builder requestBuilder = new Request.Builder().url(accessTokenUrl).method("POST", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), postBody));

            HttpCookie nativeCookie = CookieUtils.nativeCookie();

            if (nativeCookie != null) {
                String headerValue = String.format("melrarenNative=%s", nativeCookie.getValue());
                requestBuilder.addHeader("Cookie", CookieUtils.stripNewlines (headerValue));
            }

            //Build OkHttpClient
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            requestBuilder.addHeader("User-Agent", KeyboardUtil.getUserAgent());

            if (PreferenceHelper.readBooleanOrDefault(context, R.string.shared_prefs_feature_flag_stetho_enabled)) {
                builder.addNetworkInterceptor(new StethoInterceptor());
            }

            if (Datadog.isInitialized()) {
                OkHttpConfigurator.addDatadogInterceptors(builder);
            }

            // The builder passed here has none of the interceptors above, so the refresh request
            // cannot start another refresh or a sign-in retry.
            OkHttpClient retrofitBuilder = MelrarenMobileApplication.getInstance ().buildHttpClient(builder);
            Call loginResponse = retrofitBuilder.newCall(requestBuilder.build());

            // Runs the call synchronously on the calling thread and records it with Firebase
            // Performance; any exception, a network failure included, becomes null, which callers
            // treat as a failed refresh.
            return FirebasePerfOkHttpClient.execute (loginResponse);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Returns the sign-in response, or null when the credentials are missing or postSignIn returns
     * null; when credentials are missing it asks for manual sign-in itself.
     */
    private static Response reLoginWithStoredCredentials(BaseActivity activity) {
        String username = SessionUtils.getUserName(activity);
        String password = SessionUtils.getPassword(activity);
        Response loginResponse = null;

        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            loginResponse = RequestManager.postSignIn (activity, username, password);
        } else { // Require manual re-login.
            activity.requestSignIn (null);
        }

        return loginResponse;
    }

    /**
     * The webview authentication flag selects the JSON refresh endpoint; otherwise the
     * form-encoded token URL is used.
     */
    private static Response refreshAccessToken(Context context, String refreshToken) {
        if (FeatureFlags.INSTANCE.isWebviewAuthenticationEnabled()) {
            return refreshTokenJson(context, refreshToken);
        } else {
            return refreshTokenForm(context, refreshToken);
        }
    }

    private static Response refreshTokenJson(Context context, String refreshToken) {
        try {
            String accessTokenUrl = ApiUrls.refreshTokenUrl();
            // True whenever TextHelper.hasLength accepts the stored migration flag; it is sent as
            // a bare JSON boolean.
            Boolean isMigrated = TextHelper.hasLength(SessionUtils.getMigrationFlag(context));
            String deviceType = String.valueOf(DeviceType.ANDROID);
            String isMigratedUser = String.valueOf(isMigrated);
            // Built by hand: Gson writes the token as a quoted, escaped JSON string, while the
            // device type's string form is inserted between quotes without escaping. For token abc
            // with migratedUser true, this gives {"refreshToken":"abc","deviceType":"<device
            // type>","migratedUser":true}.
            String serializedBody = "{\"refreshToken\":" + createGson().toJson(refreshToken) + ",\"deviceType\":\"" + deviceType + "\",\"migratedUser\":" + isMigratedUser + "}";
            Request.Builder requestBuilder = new Request.Builder().url(accessTokenUrl)
                    .post(RequestBody.create(serializedBody, MediaType.parse("application/json; charset=utf-8")));

            //Build OkHttpClient
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            if (Datadog.isInitialized()) {
                OkHttpConfigurator.addDatadogInterceptors(builder);
            }

            // Like the form refresh, this client has none of the bearer interceptors; unlike it,
            // it adds no Stetho, cookie or User-Agent header.
            OkHttpClient retrofitBuilder = MelrarenMobileApplication.getInstance ().buildHttpClient(builder);
            Call loginResponse = retrofitBuilder.newCall(requestBuilder.build());

            return FirebasePerfOkHttpClient.execute (loginResponse);
        } catch (Exception e) {
            return null;
        }
    }

}
