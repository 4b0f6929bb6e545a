/*
 * Splits a dot-separated token on construction and decodes its second segment from URL-safe Base64
 * on request.
 */
package com.melraren.mobile.android.util

import android.util.Base64

class TokenDecoder(encodedString: String) {
    private val parts: List<String>

    init {
        parts = split(encodedString)
    }

    private fun split(jwtToken: String): List<String> {
        val regex = Regex("\\.")
        // Limit 0 keeps every segment, so "a.b.c" gives three parts and a string without dots
        // gives one.
        return regex.split(jwtToken, 0)
    }

    fun decodePayload(): String? {
        var jwtPayload: String? = null
        if (parts.size >= 2) {
            try {
                jwtPayload = String(Base64.decode(parts[1], Base64.URL_SAFE))
            } catch (e: Exception) {
                // Malformed Base64 is logged and null is returned instead.
                AppLogger2.logWarningWithThrowable("JWTUtil", "error deserializing token", e)
            }
        }
        return jwtPayload
    }
}
