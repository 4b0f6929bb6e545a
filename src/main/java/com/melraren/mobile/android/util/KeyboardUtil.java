package com.melraren.mobile.android.util;

/**
 * AppUtils under the name the keyboard and analytics callers use.
 */
public class KeyboardUtil extends AppUtils {

    public static String highlightMatches(String text, String term) {
        return highlightMatch(text, term);
    }

    /**
     * "Class.method:line" of the caller, depth frames above the one that asks.
     */
    public static String getCallerTrace(int depth) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int index = Math.min(depth + 1, trace.length - 1);
        StackTraceElement element = trace[index];
        return element.getClassName() + "." + element.getMethodName() + ":" + element.getLineNumber();
    }
}
