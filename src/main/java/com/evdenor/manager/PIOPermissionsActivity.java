/*
 * Requests the permissions passed in, and when the answer comes starts location updates if at
 * least one was granted, closing itself either way.
 */
package com.evdenor.manager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Asks the user for the permissions in the "permission" extra; location updates start once one is
 * granted.
 */
public class PIOPermissionsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permission");
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, grants nothing, so the
        // activity only finishes.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                LocationTracker.INSTANCE.startLocationUpdates();
                break;
            }
        }
        finish();
    }
}
