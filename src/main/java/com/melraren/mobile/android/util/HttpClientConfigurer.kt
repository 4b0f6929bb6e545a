package com.melraren.mobile.android.util

/**
 * configureClient returns nothing, so callers keep using their own builder after calling it.
 */
class HttpClientConfigurer {

    companion object {

        /**
         * Hook for configuring the okhttp3 client builder; it makes no changes.
         */
        @JvmStatic
        fun configureClient(client: okhttp3.OkHttpClient.Builder) {
        }
    }
}
