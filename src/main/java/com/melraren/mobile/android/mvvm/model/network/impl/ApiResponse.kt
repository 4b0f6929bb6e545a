package com.melraren.mobile.android.mvvm.model.network.impl

import com.google.gson.Gson
import com.melraren.api.data.error.ErrorObject
import retrofit2.Response

/**
 * Provides a safe representation of Retrofit's [retrofit2.Response] where
 * success/failure cases are represented as classes instead of flags.
 */
abstract class ApiResponse<out T> {

    companion object {

        /**
         * A successful response with no body, or with status 204, maps to Loading rather than
         * success. Any non-2xx status always maps to ApiErrorResponse.
         */
        fun <T> fromResponse(response: Response<out T?>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                if (body != null && response.code() != 204) {
                    ApiSuccessResponse<T>(body)
                } else {
                    Loading<T>()
                }
            } else {
                // e stays null unless the error body parses to a non-null ErrorObject.
                var e: Exception? = null
                var errObject: ErrorObject? = null
                var responseString: String? = null
                try {
                    responseString = response.errorBody()?.string()
                    try {
                        /**
                         * Inspect our raw response for only the top-level error, which it is possible to parse.
                         */
                        errObject = Gson().fromJson(responseString, ErrorObject::class.java)

                        /**
                         * A successful call to the Gson fromJson() function may result in a null
                         * result object.
                         */
                        if (errObject != null) {
                            errObject.rawResponse = responseString
                            e = Exception(responseString)
                        }
                    } catch (parseException: Exception) {
                        /**
                         * Always catch errors parsing our raw response.
                         */
                        parseException.printStackTrace()
                        /**
                         * If the body can't be parsed, keep it as the raw response.
                         */
                        errObject = ErrorObject(null, null, null, null, responseString)
                    }
                } catch (readException: Exception) {
                    readException.printStackTrace()
                    // If reading the body fails, responseString may still be null, so the fallback
                    // ErrorObject then has no raw response.
                    errObject = ErrorObject(null, null, null, null, responseString)
                }
                ApiErrorResponse(
                        requestPair = Pair(response.raw().request.url, response.raw().request.method),
                        errorObject = errObject,
                        responseCode = response.code(),
                        t = e
                )
            }
        }

        /**
         * Returns null for every result other than success, including the Loading case for an
         * empty or 204 body.
         */
        fun <T> bodyOrNull(response: Response<out T?>): T? {
            return when (val r = fromResponse(response)) {
                is ApiSuccessResponse<*> -> r.body as T?
                else -> null
            }
        }
    }

}
