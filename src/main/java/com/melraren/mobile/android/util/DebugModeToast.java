/*
 * Shows a short toast telling the user that developer settings cannot be opened because the app is
 * not in debug mode.
 */
package com.melraren.mobile.android.util;

import android.app.Activity;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

public class DebugModeToast {
    /**
     * Display toast with error message.
     */
    public static void showDebugModeBlocked(Activity activity, ActivityResultLauncher featureFlagActivityLauncher) {
        Toast.makeText(activity, "NOT IN DEBUG MODE - CANNOT LAUNCH DEVELOPER SETTINGS", Toast.LENGTH_SHORT).show();
    }
}
