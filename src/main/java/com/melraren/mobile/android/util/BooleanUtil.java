/*
 * Converts a nullable Boolean to a primitive, treating null as false.
 */
package com.melraren.mobile.android.util;

public class BooleanUtil {

    public static boolean orFalse(Boolean value) {
        return isTrue(value);
    }

    public static boolean isTrue(Boolean value) {
        if (value != null) return value.booleanValue();
        return false;
    }

}
