package com.melraren.mobile.android.mvvm.model.network.impl

import com.melraren.api.data.error.LoginErrorObject
import okhttp3.HttpUrl

/**
 * [LoginResponseMapper] subclass that handles failed response
 */
data class LoginErrorResponse(
    // Request pair
    val requestPair: Pair<HttpUrl, String>,
    // Error object
    val errorObject: LoginErrorObject?,
    // Response code
    val responseCode: Int,
    // Throwable
    val throwable: Throwable?
) :
    LoginResponseMapper() {
    /**
     * Names the throwable "t=" in the output. Otherwise the text matches the generated data class
     * form.
     */
    override fun toString(): String {
        return "LoginErrorResponse(requestPair=$requestPair, errorObject=$errorObject, responseCode=$responseCode, t=$throwable)"
    }
}
