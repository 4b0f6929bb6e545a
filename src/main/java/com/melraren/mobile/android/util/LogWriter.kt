/*
 * Thin wrapper over android.util.Log in which each method maps to one log level. The message is
 * written followed by " : " and the attributes map, which defaults to empty, so a call without
 * attributes logs "text : {}". A given throwable is passed through so its stack trace is logged.
 */
package com.melraren.mobile.android.util

import android.util.Log

object LogWriter {
    fun logDebug(tag: String, message: String, throwable: Throwable? = null, attributes: Map<String, Any> = mapOf()) {
        Log.d(tag, "$message : $attributes", throwable)
    }

    fun logError(tag: String, message: String, throwable: Throwable? = null, attributes: Map<String, Any> = mapOf()) {
        Log.e(tag, "$message : $attributes", throwable)
    }

    fun logInfo(tag: String, message: String, throwable: Throwable? = null, attributes: Map<String, Any> = mapOf()) {
        Log.i(tag, "$message : $attributes", throwable)
    }

    fun logWarn(tag: String, message: String, throwable: Throwable? = null, attributes: Map<String, Any> = mapOf()) {
        Log.w(tag, "$message : $attributes", throwable)
    }
}
