/*
 * A static logger that writes under the tag "EvdeNor". Error, warning and info depend only on the
 * enabled flag, while verbose and debug also need a level at or above their own constant.
 */
package com.evdenor.manager;

import android.util.Log;

/**
 * The SDK's log. Nothing is written until setEnabled(true); the level (EvdeNorManager.LOG_LEVEL_*)
 * then decides whether verbose and debug messages are written too.
 */
public final class PushLog {
    private static final String TAG = "EvdeNor";
    /**
     * False by default, so all five log methods stay silent until setEnabled(true) is called.
     */
    private static boolean enabled;
    private static int level = EvdeNorManager.LOG_LEVEL_BASIC;

    private PushLog() {
    }

    static void setEnabled(boolean enable) {
        enabled = enable;
    }

    static void setLevel(int logLevel) {
        level = logLevel;
    }

    public static void logError(Object... messages) {
        if (enabled) Log.e(TAG, join(messages));
    }

    public static void logWarning(Object... messages) {
        if (enabled) Log.w(TAG, join(messages));
    }

    public static void logInfo(Object... messages) {
        if (enabled) Log.i(TAG, join(messages));
    }

    public static void logVerbose(Object... messages) {
        if (enabled && level >= EvdeNorManager.LOG_LEVEL_VERBOSE) Log.v(TAG, join(messages));
    }

    public static void logDebug(Object... messages) {
        if (enabled && level >= EvdeNorManager.LOG_LEVEL_DEBUG) Log.d(TAG, join(messages));
    }

    /**
     * Appends the parts with no separator, so logInfo("id=", 5) writes "id=5", and a null part is
     * written as "null".
     */
    private static String join(Object[] messages) {
        StringBuilder sb = new StringBuilder();
        for (Object message : messages) {
            sb.append(message);
        }
        return sb.toString();
    }
}
