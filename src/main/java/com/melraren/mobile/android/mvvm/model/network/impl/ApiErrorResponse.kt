package com.melraren.mobile.android.mvvm.model.network.impl

import com.melraren.api.data.error.ErrorObject
import okhttp3.HttpUrl

/**
 * Error response
 *
 * @param requestPair url and method of the failed request
 * @param responseCode HTTP status code of the failed request
 */
data class ApiErrorResponse(val requestPair: Pair<HttpUrl, String>, val errorObject: ErrorObject?, val responseCode: Int, val t: Throwable?) : ApiResponse<Nothing>() {
    companion object {

        fun isNetworkError(e: ApiResponse<*>?): Boolean {
            // 5000 is not an HTTP status code, so only a network failure marked with this code
            // matches, never a real server reply.
            return e is ApiErrorResponse && e.responseCode == 5000
        }

        // A reply the server sent, as opposed to a network failure.
        fun isApiError(e: ApiResponse<*>?): Boolean = e is ApiErrorResponse && !isNetworkError(e)

        fun isErrorResponse(e: ApiResponse<*>?): Boolean = e is ApiErrorResponse

        fun isUnauthorized(e: Any?): Boolean = e is ApiErrorResponse && e.responseCode == 401

        // An expired session is retried once the user has signed in again.
        fun isRetryable(e: ApiResponse<*>?): Boolean = isUnauthorized(e)
    }
}
