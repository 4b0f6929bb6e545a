/*
 * Parsed URL parts; every field defaults to an empty string or empty map.
 */
package com.melraren.mobile.android.data

data class UrlData(
    val scheme: String = "",
    val host: String = "",
    val path: String = "",
    val params: Map<String, String> = mapOf(),
    val fragment: String = "",
)
