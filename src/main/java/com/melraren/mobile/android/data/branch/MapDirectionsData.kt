/*
 * Pairs a URI format string with a URL format, both empty by default.
 */
package com.melraren.mobile.android.data.branch

data class MapDirectionsData(

    val uriFormat: String = "",

    val urlFormat: String = ""
)
