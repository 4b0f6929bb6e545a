/*
 * Gson-mapped deep-link fields; only maxAge is renamed, read from JSON key "max-age".
 */
package com.melraren.mobile.android.data

import com.google.gson.annotations.SerializedName

data class ResponsysDeepLinkUrlData(
    val _ei_: String?,
    val _ri_: String?,
    @field:SerializedName("max-age") val maxAge: Int?,
    val webLinkUrl: String?,
)
