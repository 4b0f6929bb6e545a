/*
 * Wraps suspend Retrofit calls so that every outcome comes back as a GoogleApiResource instead of
 * propagating. The possible outcomes are a success, an HTTP error or a thrown exception.
 */
package com.melraren.mobile.android.mvvm.remote.google.network.impl

import com.melraren.mobile.android.util.AppLogger2 as AppLogger

import retrofit2.Response

abstract class BaseGoogleApiDataSource {
    /**
     * Every error message gets the same fixed prefix before the reason.
     */
    private fun <T> errorResource(code: Int?, errorData: String?, reason: String): GoogleApiResource<T> {
        return GoogleApiResource.error(code, errorData, "Google api call has failed for a following reason: $reason")
    }

    protected suspend fun <T> safeApiCall(call: suspend () -> Response<T>): GoogleApiResource<T> {
        return try {
            val response = call()
            if (response.isSuccessful) {
                val body = response.body()
                // A successful response without a body, such as a 204, is still treated as an
                // error and keeps its code.
                if (body != null) {
                    GoogleApiResource.success(response.code(), body)
                } else {
                    errorResource(response.code(), response.errorBody()?.string(), "${response.code()}] ${response.message()}")
                }
            } else {
                errorResource(response.code(), response.errorBody()?.string(), "${response.code()}] ${response.message()}")
            }
        } catch (e: Exception) {
            AppLogger.logWarningWithThrowable("GoogleApiDataSource", e.message ?: "exception retrieving map location", e)
            errorResource(null, null, e.message?:e.toString())
        }
    }
}
