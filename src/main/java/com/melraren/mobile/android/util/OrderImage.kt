package com.melraren.mobile.android.util

import android.graphics.Bitmap

/**
 * An order's picture: the cached bitmap when there is one, else the URL to load it from.
 */
data class OrderImage(
    val url: String?,
    val bitmap: Bitmap?
)
