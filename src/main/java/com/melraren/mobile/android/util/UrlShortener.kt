package com.melraren.mobile.android.util

import android.net.Uri
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.androidParameters
import com.google.firebase.dynamiclinks.dynamicLinks
import com.google.firebase.dynamiclinks.shortLinkAsync
import com.melraren.mobile.android.main.MelrarenMobileApplication

/**
 * Holds stateless string helpers for query parameters, plus an asynchronous call that reports only
 * through the listener.
 */
class UrlShortener {
    interface ShortLinkListener {
        /**
         * Triggers when short link is ready
         *
         * @param shortLink complete URL for shortened link
         */
        fun onShortLinkReady(shortLink: String)

        /**
         * Triggers when shortening the link fails
         *
         * @param errorMessage error message
         */
        fun onShortLinkError(errorMessage: String?)
    }

    companion object {

        /**
         * Appends a query parameter to the URL, starting the query string if needed.
         *
         * @param url   URL to extend
         * @param param query parameter to append
         */
        fun appendQueryParam(url: String?, param: String?): String? {
            // The url is returned unchanged when it is null or blank, or when param is blank.
            if (url == null || url.isNullOrBlank() || TextHelper.isBlank(param)) {
                return url
            }
            val paramsUrl = StringBuilder(url)
            // For example, "a?x=1" plus "y=2" gives "a?x=1&y=2", and "a" gives "a?y=2". The param
            // is appended as given, without encoding.
            if (url.contains("?")) {
                paramsUrl.append("&")
            } else {
                paramsUrl.append("?")
            }
            paramsUrl.append(param)
            return paramsUrl.toString()
        }

        /**
         * Removes the query parameters with the given names from the URL.
         */
        fun removeQueryParams(url: String, vararg params: String): String {
            // A URL with no query, an empty query ("a?"), or more than one "?" is returned
            // unchanged.
            val s = url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (s.size == 2) {
                val base = StringBuilder(s[0])
                val queryParams = s[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                var index = 0
                // Kept parameters stay in order, and the first one gets "?". For example, removing
                // "x" from "a?x=1&y=2&x=3" gives "a?y=2", and removing every parameter gives "a".
                for (i in queryParams.indices) {
                    val parts = queryParams[i].split("=".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    // Only the name before "=" is compared, case-sensitively. The value is
                    // ignored.
                    val param: String = parts.firstOrNull() ?: ""
                    if (!params.contains(param)) {
                        base.append(if (index == 0) "?" else "&").append(queryParams[i])
                        index++
                    }
                }
                return base.toString()
            }
            return url
        }

        /**
         * Makes call to get shorten deep link string response.
         *
         * @param longUrl URL to shorten
         */
        fun shortenUrl(longUrl: String, listener: ShortLinkListener) {
            // A build without a Firebase project (no google-services settings) has no link service:
            // the long link is shared as it is.
            if (FirebaseApp.getApps(MelrarenMobileApplication.getInstance()).isEmpty()) {
                listener.onShortLinkReady(longUrl)
                return
            }
            val task = Firebase.dynamicLinks.shortLinkAsync {
                setLink(Uri.parse(longUrl))
                setDomainUriPrefix("https://links.example")
                androidParameters {
                    DynamicLink.AndroidParameters.Builder()
                        .build()
                }
            };
            // On success the listener gets the string form of the short link.
            task.addOnSuccessListener {
                val shortLink = it.shortLink;
                listener.onShortLinkReady(shortLink.toString())
            }
            // Every failure reports the same fixed message, and the cause is not passed on.
            task.addOnFailureListener {
                listener.onShortLinkError("shortening url was unsuccessful")
            }
        }
    }
}
