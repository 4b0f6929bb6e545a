package com.melraren.mobile.android.data

import kd.c_2

/**
 * Every field is nullable, so a link may lack any of them.
 */
data class ResponsysDeepLinkUrlData(
    val _ei_: String?,
    val _ri_: String?,
    @field:c_2("max-age") val maxAge: Int?,
    val webLinkUrl: String?,
)
