package com.melraren.mobile.android.util

import java.io.IOException
import java.net.CookieHandler
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Lets OkHttp keep its cookies in a java.net CookieHandler, so the app's CookieManager holds the
 * same cookies the requests send.
 */
class CookieHandlerHolder(private val cookieHandler: CookieHandler) : CookieJar {

    fun getCookieHandler(): CookieHandler = cookieHandler

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val setCookies = cookies.map { it.toString() }
        try {
            cookieHandler.put(url.toUri(), mapOf("Set-Cookie" to setCookies))
        } catch (e: IOException) {
            AppLogger2.logWarning(TAG, "Cookies of ${url.host} not saved: ${e.message}")
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val headers = try {
            cookieHandler.get(url.toUri(), emptyMap())
        } catch (e: IOException) {
            AppLogger2.logWarning(TAG, "Cookies of ${url.host} not loaded: ${e.message}")
            return emptyList()
        }
        // Each "Cookie" header holds "name=value" pairs separated by semicolons.
        return headers
            .filterKeys { it.equals("Cookie", ignoreCase = true) || it.equals("Cookie2", ignoreCase = true) }
            .values
            .flatten()
            .flatMap { it.split(';') }
            .mapNotNull { Cookie.parse(url, it.trim()) }
    }

    companion object {
        private const val TAG = "CookieHandlerHolder"
    }
}
