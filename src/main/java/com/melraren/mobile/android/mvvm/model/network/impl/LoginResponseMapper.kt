package com.melraren.mobile.android.mvvm.model.network.impl

import com.google.gson.Gson
import com.melraren.api.data.error.LoginErrorObject
import com.melraren.mobile.android.util.UrlManager
import com.melraren.mobile.android.util.UserSingleton
import java.net.HttpCookie
import retrofit2.Response

/**
 * Result of a login call, mapped from a Retrofit response
 */
abstract class LoginResponseMapper {

    companion object {

        fun fromResponse(response: Response<*>): LoginResponseMapper {
            if (response.isSuccessful) {
                // Success so look for any cookies in the response headers
                // use the prior response if it was a redirect
                val underlyingResponse = response.raw().run {
                    // After a redirect, Set-Cookie headers are read from the response that issued
                    // the redirect, not from the final response.
                    if (priorResponse?.isRedirect == true) priorResponse!! else this
                }

                // Get the body
                val body = response.body()

                // Collect the cookies from the response headers
                val cookies: MutableList<HttpCookie> = mutableListOf()

                // For each Set-Cookie header
                underlyingResponse.headers.values("Set-Cookie").forEach { cookieString ->
                    // Parse the cookie using the java built-in parser
                    val parsedCookies = HttpCookie.parse(cookieString)

                    // Only the first cookie parsed from each Set-Cookie header is used
                    if (parsedCookies.isNotEmpty()) {
                        val parsedCookie = parsedCookies[0]
                        // Provide the cookie domain as the domain if it has not been defined
                        if (parsedCookie.domain.isNullOrBlank()) {
                            // A cookie with a null or blank domain gets the cookie domain from
                            // UrlManager, so every stored cookie carries a domain.
                            parsedCookie.domain = UrlManager.getCookieDomain()
                        }
                        // Cookie found. Packaging it up for storing.
                        cookies.add(parsedCookie)
                    }
                }

                // Store the cookie(s) if any were found
                UserSingleton.getInstance().apply {
                    // This runs on every successful response, even when no new cookie was found.
                    this.keepOnlySessionCookie()

                    // Store any just now received cookies
                    if (cookies.isNotEmpty()) {
                        // Store all cookies that were found
                        cookies.forEach { cookie ->
                            this.addCookie(cookie)
                        }
                    }
                }

                // Return the body if there is one
                return if (body != null && response.code() != 204) {
                    LoginSuccessResponse(body)
                } else {
                    // A success with no body, or a 204, becomes AuthNetworkError, and
                    // LoginResource emits nothing after pending for it.
                    AuthNetworkError()
                }
            } else {
                // Failed response so build an error
                var errorMessage: String? = null
                var e: Exception? = null
                var error: LoginErrorObject? = null
                // If the body is not valid JSON, the exception is only printed and error stays
                // null. Unlike ResponseMapper, no fallback error object is built, but a
                // LoginErrorResponse is still returned.
                try {
                    // parse the error even if it is not in expected format
                    errorMessage = response.errorBody()?.string()
                    // Gson returns null for a null or empty string, so an empty error body leaves
                    // both error and e null.
                    error = Gson().fromJson(errorMessage, LoginErrorObject::class.java)
                    error?.let {
                        error.rawResponse = errorMessage
                        e = Exception(errorMessage)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                return LoginErrorResponse(
                    Pair(response.raw().request.url, response.raw().request.method),
                    error,
                    response.code(),
                    e
                )
            }
        }
    }
}
