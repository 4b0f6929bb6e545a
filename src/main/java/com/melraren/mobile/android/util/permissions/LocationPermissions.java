/*
 * Reports whether the app holds location permissions, checking each one against the application
 * context from MelrarenMobileApplication.
 */
package com.melraren.mobile.android.util.permissions;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.melraren.mobile.android.main.MelrarenMobileApplication;

public final class LocationPermissions {
    public static final LocationPermissions instance = new LocationPermissions();

    private LocationPermissions() { }

    public static final boolean hasLocationPermission() {
        // Both coarse and fine location must be granted; one missing grant makes the result false.
        return instance.hasAllPermissions(new String[]{
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"});
    }

    private final boolean hasAllPermissions(String[] permissions) {
        for (String p : permissions){
            // Stops at the first permission that is not granted.
            if (ContextCompat.checkSelfPermission(MelrarenMobileApplication.getInstance(), p) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }
}
