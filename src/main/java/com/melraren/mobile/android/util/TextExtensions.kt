package com.melraren.mobile.android.util

import android.text.Spanned

/**
 * True for text that holds more than whitespace.
 */
fun String?.isMeaningful(): Boolean = !isNullOrBlank()

/**
 * Renders the HTML markup of an error or label text.
 */
fun String.toSpanned(): Spanned = TextHelper.toSpanned(this)
