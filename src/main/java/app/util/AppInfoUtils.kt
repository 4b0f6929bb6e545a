/*
 * Gives app-wide helpers for a user agent built from the installed version name, for stripping
 * leading zeros and for adding a query parameter to a URL.
 */
@file:JvmName("AppInfoUtils")

package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import java.util.Locale

fun Context.getUserAgent(): String {
    return "storefront_android/" + getVersionName() + " Mobile"
}

/**
 * Returns an empty name when the package lookup fails or when versionName is null.
 */
fun Context.getVersionName(): String {
    var versionName = ""

    try {
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        versionName = pInfo.versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionName
}

/**
 * For example, "007" gives "7", while "000" and null both give "".
 */
fun stripLeadingZeros(str: String?): String {
    if (str == null) {
        return ""
    }
    var outStr: String = str
    while (outStr.isNotEmpty() && outStr.startsWith("0")) {
        outStr = outStr.substring(1)
    }
    return outStr
}

fun appendQueryParam(url: String?, paramKey: String, paramValue: String?): String {
    var urlString = url
        ?: return ""
    // The match is case-insensitive and checks the whole URL. For example, "a?x=1&K=2" with key
    // "k" and value "3" is rebuilt as "a?x=1" and then becomes "a?x=1&k=3".
    if (urlString.lowercase(Locale.getDefault()).contains(paramKey.lowercase(Locale.getDefault()))) {
        val uri = Uri.parse(urlString)
        // The key may also appear outside a query string
        val queryStart = urlString.indexOf("?")
        val path = if (queryStart >= 0) urlString.substring(0, queryStart) else urlString
        var params = ""
        uri.queryParameterNames
            .filterNot { it.equals(paramKey, ignoreCase = true) }
            .forEach {
                params += (if (params.isEmpty()) "?" else "&") + it
                // Only the first value of each kept parameter is re-encoded, and a name with no
                // values stays as a bare name.
                if (uri.getQueryParameters(it) != null && uri.getQueryParameters(it).size > 0) {
                    params += "=" + Uri.encode(uri.getQueryParameters(it)[0], "+")
                }
            }
        urlString = path + params
    }
    // paramValue is appended without encoding, so a null value becomes the text null.
    return urlString + (if (!urlString.contains("?")) "?" else "&") + paramKey + "=" + paramValue
}
