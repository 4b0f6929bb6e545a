/*
 * Gives Java code static logging calls, each of which ends in AnalyticsLogger's debug, warn or
 * error call. Each short form fills in what it lacks, no throwable and an empty attribute map, and
 * calls the matching WithAttributes form, which passes all four values on. log and debug are
 * further names for logDebug, and e is another name for logError. Nothing is stored between calls.
 */
package com.melraren.mobile.android.util

/**
 * Thin static wrappers over AnalyticsLogger for Java callers.
 */
object AppLogger2 {
    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        // The short overloads pass no throwable and an empty attribute map to the matching
        // WithAttributes variant.
        logDebugWithAttributes(tag, msg, null, emptyMap())
    }

    @JvmStatic
    fun logDebugWithThrowable(tag: String, msg: String, e: Throwable?) {
        logDebugWithAttributes(tag, msg, e, emptyMap())
    }

    /**
     * Each WithAttributes variant forwards all four arguments unchanged to AnalyticsLogger.
     */
    @JvmStatic
    fun logDebugWithAttributes(tag: String, msg: String, e: Throwable?, attributes: Map<String, Any?>) {
        AnalyticsLogger.debug(tag, msg, e, attributes)
    }

    // Java callers pass exception messages, which may be null.
    @JvmStatic
    fun logWarning(tag: String, msg: String?) {
        // Kotlin's toString on a null String? gives the text "null", so a null message is logged
        // as that word and still fits the non-null msg parameter of the call below.
        logWarningWithAttributes(tag, msg.toString(), null, emptyMap())
    }

    @JvmStatic
    fun logWarningWithThrowable(tag: String, msg: String, e: Throwable?) {
        logWarningWithAttributes(tag, msg, e, emptyMap())
    }

    @JvmStatic
    fun logWarningWithAttributes(tag: String, msg: String, e: Throwable?, attributes: Map<String, Any?>) {
        AnalyticsLogger.error(tag, msg, e, attributes)
    }

    @JvmStatic
    fun logError(tag: String, msg: String) {
        logErrorWithAttributes(tag, msg, null, emptyMap())
    }

    @JvmStatic
    fun logErrorWithAttributes(tag: String, msg: String, e: Throwable?, attributes: Map<String, Any?>) {
        AnalyticsLogger.error(tag, msg, e, attributes)
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        logInfoWithAttributes(tag, msg, null, emptyMap())
    }

    @JvmStatic
    fun logInfoWithAttributes(tag: String, msg: String, e: Throwable?, attributes: Map<String, Any?>) {
        AnalyticsLogger.warn(tag, msg, e, attributes)
    }

    @JvmStatic
    fun logErrorWithThrowable(tag: String, msg: String, e: Throwable?) {
        logErrorWithAttributes(tag, msg, e, emptyMap())
    }

    /**
     * log, debug and e only rename logDebug and logError, so a change to those two reaches these
     * as well.
     */
    @JvmStatic
    fun log(tag: String, msg: String) {
        logDebug(tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        logDebug(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        logError(tag, msg)
    }
}
