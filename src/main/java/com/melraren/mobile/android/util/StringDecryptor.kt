package com.melraren.mobile.android.util

/**
 * Keys reach the app already usable; a value passes through as given.
 */
object StringDecryptor {
    @JvmStatic
    fun decrypt(value: String): String = value
}
