/*
 * Reads boolean flags from the app's default SharedPreferences, where each key is a string
 * resource id resolved through the Context.
 */
package com.melraren.api.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    public static boolean readBoolean(Context context, int key, boolean defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(context.getString(key), defaultValue);
    }

    // Default value for the given boolean preference key
    private static boolean defaultFlag(int key) {
        boolean result = false;

        return result;
    }

    /**
     * Returns the stored value, or false when nothing is stored under the key, because defaultFlag
     * yields false for any key.
     */
    public static boolean readBooleanOrDefault(Context context, int key) {
        boolean defaultValue = defaultFlag(key);
        return readBoolean(context, key, defaultValue);
    }

}
