/*
 * Supplies the device's location and location-permission status as a string map for registration
 * and event requests, and can capture one fresh location fix. init must run first to set the
 * context and LocationManager. startLocationIfPermitted looks up which location permission the app
 * declares. If that permission is granted, it registers this listener on every provider; otherwise
 * it opens the permissions activity. The first fix is stored in lastLocation and all updates are
 * removed. buildLocationData reads that fix, or falls back to the providers' last known locations.
 */
package com.evdenor.manager;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* package */ enum LocationTracker implements DataProvider, LocationListener {
    /**
     * The single enum constant is the singleton, so context, manager and last fix are shared by
     * every caller.
     */
    INSTANCE;

    /**
     * Both fields stay null until init is called; buildLocationData then returns null.
     */
    private Context context;
    private LocationManager locationManager;

    /**
     * Set by onLocationChanged or by the last-known fallback; once non-null the fallback is
     * skipped, so the same fix is reported until a new update replaces it.
     */
    private Location lastLocation;

    // Private Methods

    private String findLocationPermission() {

        if (context == null) {
            PushLog.logVerbose("PIOLocM gLPDIM context is null");

            return null;
        }

        // Later matches overwrite earlier ones, so with both declared the one listed last wins:
        // [COARSE, FINE] yields FINE. Stays null when neither is declared or the package lookup
        // fails.
        String locationPermission = null;

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo != null) {
                String[] permissionsArray = packageInfo.requestedPermissions;
                DateUtils.dumpArray(permissionsArray);
                if ((permissionsArray != null) && (permissionsArray.length > 0)) {
                    for (String perm : permissionsArray) {
                        if (perm.equalsIgnoreCase(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            locationPermission = Manifest.permission.ACCESS_COARSE_LOCATION;
                        } else if (perm.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            locationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            PushLog.logError("PIOLocM gLPDIM Error listing permissions for package: " + context.getPackageName());
            PushLog.logError("PIOLocM gLPDIM " + e.getMessage());
        }

        return locationPermission;
    }

    @SuppressWarnings("ConstantConditions")
    private Map<String, String> buildLocationData() {
        Map<String, String> locationData;
        
        // Returns null only without a context; otherwise the map always holds at least the "loc"
        // entry.
        if (null != context) {
            locationData = new HashMap<String, String>();

            // Coordinates depend on the config switch, but the permission status below is added
            // either way.
            if (ConfigManager.INSTANCE.isLocationEnabled()) {
                if (null == lastLocation) {
                    // try to use the last known location
                    try {
                        // take the last known location of each provider in turn
                        List<String> providers = locationManager.getProviders(false);
                        if (null != providers) {
                            for (String provider : providers) {
                                // Each provider with a known location overwrites the previous
                                // result, so the value kept is the last non-null one.
                                Location knownLocation = locationManager.getLastKnownLocation(provider);
                                if (null != knownLocation) {
                                    lastLocation = knownLocation;
                                }
                            }
                        }
                    } catch (SecurityException e) {
                        PushLog.logWarning("PIOLocM gRC Requested Last Known Location without permission:  " + e.getMessage());
                    }
                }

                // Values are stringified by concatenation, e.g. latitude 41.5 becomes "41.5"; "lt"
                // is the fix time in milliseconds since the epoch.
                if (null != lastLocation) {
                    locationData.put("lat", "" + lastLocation.getLatitude());
                    locationData.put("lon", "" + lastLocation.getLongitude());
                    locationData.put("acc", "" + lastLocation.getAccuracy());
                    locationData.put("alt", "" + lastLocation.getAltitude());
                    locationData.put("lt", "" + lastLocation.getTime());
                }
            }

            // Add the status of location permission in code [N : None, W: Location when app is running, A: Location always]
            if ((DateUtils.hasPermission(context, LocationPermissionType.LOCATION_FINE))
                    ||
                    (DateUtils.hasPermission(context, LocationPermissionType.LOCATION_COARSE))) {
                // Background permission is consulted only after a foreground grant, so background
                // alone still reports "N".
                if (DateUtils.hasPermission(context, LocationPermissionType.LOCATION_BACKGROUND)) {
                    locationData.put("loc", "A");
                } else {
                    locationData.put("loc", "W");
                }
            } else {
                locationData.put("loc", "N");
            }
        } else {
            locationData = null;
            PushLog.logWarning("PIOLocM gRC context is null, call init first.");
        }

        return locationData;
    }

    // Public Methods - package specific

    @Override
    public Map<String, String> getData(DataRequestType reason) {
        Map<String, String> result;

        // Only REGISTER and EVENT build data; any other reason yields null.
        switch (reason) {
            case REGISTER:
            case EVENT:
                result = buildLocationData();
                break;
            default:
                result = null;
        }

        return result;
    }

    /* package */ void init(Context ApplicationContext) {
        context = ApplicationContext;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // Starts location updates if a location permission is declared and granted, else asks for it
    /* package */ void startLocationIfPermitted() {

        PushLog.logInfo("PIOLocM sLFLU Android Version: " + Build.VERSION.SDK_INT);

        String permission = findLocationPermission();
        // TextUtils.isEmpty treats null as empty, so an undeclared permission lands in the else
        // branch.
        if (!TextUtils.isEmpty(permission)) {
            if (DateUtils.checkPermission(context, permission)) {
                startLocationUpdates();
            } else {
                PushLog.logInfo("PIOLocM rLU Requesting coarse/fine permission now...");
                // Only the single permission found above is requested.
                requestPermissions(new String[]{permission});
            }
        } else {
            PushLog.logInfo("PIOLocM rLU Location permission(s) not defined in Manifest");
        }
    }

    /* package */ void requestPermissions(String strPermissions[]) {
        Intent intent = new Intent(context, PIOPermissionsActivity.class);
        // Needed because the stored context may be an application context, and starting an
        // activity from a non-activity context without this flag throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("permission", strPermissions);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            PushLog.logInfo("PIOLocM rLU Permissions Activity not found:  " + e.getMessage());
        }
    }

    /* package */ void startLocationUpdates() {
        try {
            // getProviders(false) includes disabled providers. A minimum time and distance of 0
            // request every update, and callbacks run on the main looper.
            List<String> providers = locationManager.getProviders(false);
            if (null != providers) {
                for (String provider : providers) {
                    locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            // A SecurityException ends the loop at the failing provider; registrations already
            // made stay active.
            PushLog.logDebug("PIOLocM sLFLU Requested location without permission:  " + e.getMessage());
        }
    }

    /* package */ void stopLocationUpdates() {
        if (null != locationManager) {
            try {
                // Removes this listener from all providers at once.
                locationManager.removeUpdates(this);
            } catch (IllegalArgumentException e) {
                PushLog.logInfo("PIOLocM stLFLU listener is null");
            }
        }
    }

    // Public Methods - LocationListener

    @Override
    public void onLocationChanged(Location location) {
        PushLog.logDebug("PIOLocM oLC Location: " + location.toString());
        // The first fix from any provider ends every registration, so each startLocationUpdates
        // call captures at most one location.
        lastLocation = location;
        stopLocationUpdates();
    }

    /**
     * Status and provider changes are ignored; only location changes affect state.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

}
