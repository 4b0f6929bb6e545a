/*
 * Builds and holds one OkHttpClient for the whole app. getClient creates it on the first call
 * under the class lock and returns the same instance after that, so the settings read in
 * createClient are fixed at that moment. These settings are the context's preferences,
 * UrlManager's extra cookies and the tracing state. createClient installs a java.net CookieManager
 * as the cookie jar, seeds it with the native cookies, adds interceptors that rewrite headers and
 * track redirects, then lets the application finish the builder.
 */
package com.melraren.mobile.android.util;

import android.content.Context;

import com.datadog.android.Datadog;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.melraren.api.util.ApiServiceFactory;
import com.melraren.api.util.OkHttpConfigurator;
import com.melraren.api.util.PreferenceHelper;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.main.MelrarenMobileApplication;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import app.util.AppInfoUtils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpClientProvider {

    /**
     * Null until getClient first builds it.
     */
    private static OkHttpClient client = null;
    /**
     * Assigned in createClient before syncCookies, which reads it; calling syncCookies before that
     * assignment would hit a null manager.
     */
    private static CookieManager cookieManager = null;

    /**
     * Adds the cookies that are always sent to the server to the CookieManager.
     */
    private static void syncCookies() {
        try {
            URI uri = new URI(UrlManager.getBaseUrl());
            cookieManager.getCookieStore().add(uri, CookieUtils.nativeCookie());
            cookieManager.getCookieStore().add(uri, CookieUtils.betaNativeCookie());
        } catch (URISyntaxException e) {
            AppLogger2.logWarning("CustomOkHttpClient", e.getMessage());
        }
    }

    private static OkHttpClient createClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Add cookies jar for persisting cookies between requests
        cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        builder.cookieJar(new CookieHandlerHolder(cookieManager));

        syncCookies();
        builder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = chain.request().newBuilder();
                Request interceptedRequest;

                // Replaces any User-Agent the caller set with the one built from the context.
                builder.removeHeader("User-Agent").addHeader("User-Agent", AppInfoUtils.getUserAgent(context));

                final String REQUEST_HOST = request.url().host();
                // The ClientId header goes on requests to every host except the two named here.
                if (!"m.melraren.com".equalsIgnoreCase(REQUEST_HOST) &&
                        !"www.melraren.com".equalsIgnoreCase(REQUEST_HOST)) {
                    builder.addHeader("ClientId", "ANDROID");
                }

                // Adds gzip only when the request has no Accept-Encoding header, so an explicit
                // value is kept.
                if (request.headers().get("Accept-Encoding") == null) {
                    builder.addHeader("Accept-Encoding", "gzip");
                }

                interceptedRequest = builder.build();
                return chain.proceed(interceptedRequest);
            }
        });

        // Records the Location and Set-Cookie headers of the latest redirect response. A later
        // request to exactly that URL is sent as a rebuilt copy of itself. This state lives in the
        // interceptor, so every request made through the client shares it.
        builder.interceptors().add(new Interceptor() {
            private List<String> setCookies = new ArrayList<>();
            private String redirectUrl = "";

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Response proceed;

                if (originalRequest.url().toString().equals(redirectUrl)) {
                    Request newRequest = chain.request().newBuilder()
                            .build();
                    proceed = chain.proceed(newRequest);
                } else {
                    proceed = chain.proceed(originalRequest);
                    if (proceed.isRedirect()) {
                        String redirectCache = proceed.header("Location", "");
                        redirectUrl = redirectCache;
                        setCookies = proceed.headers("Set-Cookie");
                    }
                }
                return proceed;
            }
        });

        // Limits connections to HTTP/1.1 only.
        List<Protocol> supportedProtocols = new ArrayList<>();
        supportedProtocols.add(Protocol.HTTP_1_1);
        builder.protocols(supportedProtocols);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(100, TimeUnit.SECONDS);
        builder.socketFactory(SocketFactory.getDefault());

        // The header interceptor is added only if UrlManager holds extra cookies when the client
        // is created.
        if (UrlManager.extraCookies != null) {
            builder.addInterceptor(ApiServiceFactory.createHeaderInterceptor(UrlManager.extraCookies));
        }

        if (PreferenceHelper.readBooleanOrDefault(context, R.string.shared_prefs_feature_flag_stetho_enabled)) {
            builder.addNetworkInterceptor(new StethoInterceptor());
        }

        if (Datadog.isInitialized()) {
            OkHttpConfigurator.addDatadogInterceptors(builder);
        }

        MelrarenMobileApplication app = MelrarenMobileApplication.getInstance();
        return app.buildHttpClient(builder);
    }

    /**
     * Synchronization makes concurrent first calls create a single client; the User-Agent
     * interceptor keeps using the context from that first call.
     */
    public synchronized static OkHttpClient getClient(Context ctx) {
        if (client == null) {
            client = createClient(ctx);
        }

        return client;
    }
}
