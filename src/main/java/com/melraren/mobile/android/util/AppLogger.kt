/*
 * Sends app log messages to Datadog through one shared logger. The logger is built on first use
 * and tagged with the three backend environments read from app preferences. Each call is filtered
 * against the global Datadog verbosity. Each level method formats "tag : message" and forwards the
 * throwable and attributes, while the log* helpers pass neither.
 */
package com.melraren.mobile.android.util

import android.util.Log

import com.datadog.android.Datadog
import com.datadog.android.log.Logger

import com.melraren.mobile.android.main.MelrarenMobileApplication

import session.AppPrefs

/**
 * App Logger based on Datadog
 */
object AppLogger {
    /**
     * Built once, on the first log call, so the environment attributes hold the preference values
     * read at that moment; later preference changes do not reach this logger. Logcat output is
     * off, so messages appear only in Datadog.
     */
    private val datadogLogger: Logger by lazy {

        val logger = Logger.Builder()
            .setNetworkInfoEnabled(true)
            .setLogcatLogsEnabled(false)
            .setRemoteSampleRate(100.0f)
            .setBundleWithTraceEnabled(true)
            .build().apply {
                addAttribute(
                    "ld_environment",
                    AppPrefs.getLaunchDarklyEnvironment(MelrarenMobileApplication.getInstance())
                )
                addAttribute(
                    "hybris_environment",
                    AppPrefs.getEnvironment(MelrarenMobileApplication.getInstance())
                )
                addAttribute(
                    "bff_environment",
                    AppPrefs.getBffEnvironment(MelrarenMobileApplication.getInstance())
                )
            }
        logger

    }

    fun info(tag: String, message: String, throwable: Throwable?, attributes: Map<String, Any?>) {
        // Android priorities rise from DEBUG 3 through INFO 4 and WARN 5 to ERROR 6, so a message
        // passes when the verbosity is at or below its level; with verbosity WARN (5), info is
        // dropped while warn and error are sent.
        if (Datadog.getVerbosity() <= Log.INFO) {
            datadogLogger.i("$tag : $message", throwable, attributes)
        }
    }

    fun warn(tag: String, message: String, throwable: Throwable?, attributes: Map<String, Any?>) {
        if (Datadog.getVerbosity() <= Log.WARN) {
            datadogLogger.w("$tag : $message", throwable, attributes)
        }
    }

    fun error(tag: String, message: String, throwable: Throwable?, attributes: Map<String, Any?>) {
        if (Datadog.getVerbosity() <= Log.ERROR) {
            datadogLogger.e("$tag : $message", throwable, attributes)
        }
    }

    fun debug(tag: String, message: String, throwable: Throwable?, attributes: Map<String, Any?>) {
        if (Datadog.getVerbosity() <= Log.DEBUG) {
            datadogLogger.d("$tag : $message", throwable, attributes)
        }
    }

    /**
     * Shorthands with no throwable and no extra attributes.
     */
    fun logDebug(tag: String, msg: String) = debug(tag, msg, null, emptyMap())

    fun logWarning(tag: String, msg: String) = warn(tag, msg, null, emptyMap())

    fun logError(tag: String, msg: String) = error(tag, msg, null, emptyMap())
}
