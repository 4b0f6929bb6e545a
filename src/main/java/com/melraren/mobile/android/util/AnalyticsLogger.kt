/*
 * Sends each log call to up to two places: the Datadog-backed AppLogger once the Datadog SDK is
 * initialized, and the platform log through LogWriter once AppReadinessChecker reports ready. The
 * two checks are independent, so a call can reach both, one or neither. AppLogger gets the
 * attributes as a map, while LogWriter gets them folded into the message text.
 */
package com.melraren.mobile.android.util

import com.datadog.android.Datadog

object AnalyticsLogger {
    fun debug(tag: String, message: String, throwable: Throwable?, attributes: Map<String, Any?>) {
        // Checked on every call, so messages logged before the SDK starts are dropped for
        // AppLogger and not queued.
        if(Datadog.isInitialized())
            AppLogger.debug(tag, message, throwable, attributes);
        if(AppReadinessChecker.isReady()) {
            LogWriter.logDebug(tag, "$message : $attributes", throwable);
        }
    }

    fun error(tag: String, message: String, throwable: Throwable?, attributes: Map<String, Any?>) {
        if(Datadog.isInitialized())
            AppLogger.error(tag, message, throwable, attributes);
        if(AppReadinessChecker.isReady()) {
            LogWriter.logError(tag, "$message : $attributes", throwable);
        }
    }

    fun info(tag: String, message: String, throwable: Throwable?, attributes: Map<String, Any?>) {
        if(Datadog.isInitialized())
            AppLogger.info(tag, message, throwable, attributes);
        if(AppReadinessChecker.isReady()) {
            LogWriter.logInfo(tag, "$message : $attributes", throwable);
        }
    }

    fun warn(tag: String, message: String, throwable: Throwable?, attributes: Map<String, Any?>) {
        if(Datadog.isInitialized())
            AppLogger.warn(tag, message, throwable, attributes);
        if(AppReadinessChecker.isReady()) {
            LogWriter.logWarn(tag, "$message : $attributes", throwable);
        }
    }
}
