/*
 * Checks a URL's host against the configured base host and a fixed set of allowed hosts.
 */
package com.melraren.mobile.android.util

import android.net.Uri

class UrlValidator {
    companion object {
        @JvmStatic
        fun isValid(url: String): Boolean {
            if (!url.startsWith("javascript:")) {
                val uri = Uri.parse(url)
                // A URL without a host, such as "/cart", fails.
                val host = uri.host
                    ?: return false
                // reject domains that don't match these
                if (!host.equals(baseHost(), ignoreCase = true) && host != "static.shop.example" && host != "dev2-chat.support.example" && host != "int-chat.support.example" && host != "preprod-livechat.support.example" && host != "livechat.support.example" && !host.equals("shop.example", true) && !host.endsWith(".shop.example", true)) {
                    return false
                }
            }
            return true
        }

        private fun baseHost(): String {
            val baseUrl = UrlManager.getBaseUrl()
            // A base URL without a scheme, such as "shop.example", has no parsed host, so the
            // whole string is compared instead.
            return Uri.parse(baseUrl).host ?: baseUrl
        }
    }
}
