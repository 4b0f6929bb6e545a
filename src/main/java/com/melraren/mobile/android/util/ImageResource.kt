/*
 * Carries one image as an address, a decoded bitmap, or neither.
 */
package com.melraren.mobile.android.util

import android.graphics.Bitmap

data class ImageResource(
        val url: String? = null,
        val bitmap: Bitmap? = null
)
