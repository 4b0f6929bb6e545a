package com.melraren.mobile.android.util;

public class BooleanUtil {

    /**
     * A null value counts as false.
     */
    public static boolean isTrue(Boolean value) {
        if (value != null) return value.booleanValue();
        return false;
    }

}
