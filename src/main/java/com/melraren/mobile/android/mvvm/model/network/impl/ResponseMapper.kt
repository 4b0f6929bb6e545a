/*
 * Maps a Retrofit response to an ApiResponse. A success with a body becomes ApiSuccessResponse and
 * a success without one becomes Loading. Any other response becomes ApiErrorResponse, carrying the
 * request URL and method, the code, and any parsed error. The private constructor leaves the
 * companion function as the only entry point.
 */
package com.melraren.mobile.android.mvvm.model.network.impl

import com.google.gson.Gson
import com.melraren.api.data.error.ErrorObject
import retrofit2.Response

/**
 * [ApiResponse] generator from a Retrofit response
 */
abstract class ResponseMapper private constructor() {

    companion object {

        fun fromResponse(response: Response<Any>): ApiResponse<Any> {
            val raw = response.raw()

            // A response whose final request URL contains the sign-in path becomes an error with
            // code 5000, even when its HTTP status was 2xx.
            if (raw.request.url.toString().contains("myaccount/signin")){
                return ApiErrorResponse(
                    Pair(raw.request.url, raw.request.method),
                    null,
                    5000,
                    null
                )
            }

            if (response.isSuccessful) {
                val body: Any? = response.body()
                if (body != null && response.code() != 204) {
                    return ApiSuccessResponse(body)
                } else {
                    return Loading()
                }
            }

            var rawResponse: String? = null
            var e: Exception? = null
            var error: ErrorObject? = null
            try {
                rawResponse = response.errorBody()?.string()
                // A body that is valid JSON is parsed even if it does not match ErrorObject.
                error = Gson().fromJson(rawResponse, ErrorObject::class.java)
                error?.let {
                    error.rawResponse = rawResponse
                    e = Exception(rawResponse)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // If reading or parsing throws, the raw text is still kept in a bare ErrorObject,
                // but e stays null.
                error = ErrorObject(null, null, null, null, rawResponse)
            }
            return ApiErrorResponse(Pair(raw.request.url, raw.request.method), error, response.code(), e)
        }

    }

}
