/*
 * Parses a URL string into UrlData, keeping scheme, host, path, query parameters and fragment,
 * with absent parts as empty strings. When a fragment is present, the query parameters are
 * replaced by SKUs listed in a compareSkus fragment.
 */
package app.bulkadd

import android.net.Uri
import com.melraren.mobile.android.data.UrlData

object UrlParser {

    private fun toUrlData(url: Uri): UrlData {
        // A parameter named without a value maps to an empty string. For a repeated name, only one
        // entry is kept.
        val queryParameters = url.queryParameterNames?.associateWith { url.getQueryParameter(it).orEmpty() } ?: mapOf()
        return UrlData(
            url.scheme ?: "",
            url.host ?: "",
            url.path ?: "",
            queryParameters,
            url.fragment ?: ""
        )
    }

    fun parseUrl(url: String): UrlData {
        val uri = Uri.parse(url)
        var transformedUrl: UrlData = toUrlData(uri)

        // For example, #compareSkus=A,B gives params {"0": "A", "1": "B"} and drops every query
        // parameter. A fragment without compareSkus leaves params empty, and "compareSkus=" gives
        // {"0": ""}.
        if (transformedUrl.fragment.isNotEmpty()) {
            val extractedSkus = if (transformedUrl.fragment.contains("compareSkus")) {
                val fragments = transformedUrl.fragment.split("=")
                if (fragments.size > 1) {
                    fragments[1].split(",")
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
            var count = 0
            transformedUrl = transformedUrl.copy(params = extractedSkus.associate { (count++).toString() to it })
        }

        return transformedUrl
    }
}
