/*
 * Fixed build settings: debug mode always off, environment name "prod".
 */
package com.melraren.mobile.android.util;

public class AppEnvironment {
    public static boolean isDebugMode() {

        return false;

    }

    public static String getEnvironmentName() {

        return "prod";

    }
}
