/*
 * Pairs each location permission with a request code, its Android permission string and a
 * preference key name.
 */
package com.evdenor.manager;

public enum LocationPermissionType {
        /**
         * The ACCESS_FINE_LOCATION permission.
         */
        LOCATION_FINE(1, "android.permission.ACCESS_FINE_LOCATION", "PERMISSION_FINE_LOCATION_REQUESTED"),

        /**
         * The ACCESS_COARSE_LOCATION permission.
         */
        LOCATION_COARSE(2, "android.permission.ACCESS_COARSE_LOCATION", "PERMISSION_COARSE_LOCATION_REQUESTED"),

        /**
         * The ACCESS_BACKGROUND_LOCATION permission.
         */
        LOCATION_BACKGROUND(3, "android.permission.ACCESS_BACKGROUND_LOCATION", "PERMISSION_BG_LOCATION_REQUESTED");

        /**
         * Each constant has a distinct value: 1 for fine, 2 for coarse, 3 for background.
         */
        private final int requestCode;
        private final String permission;
        /**
         * Holds the name of the preference flag for this permission, e.g.
         * PERMISSION_BG_LOCATION_REQUESTED for the background constant.
         */
        private final String prefKey;

        LocationPermissionType(int requestCode, String permission, String preferenceKey) {
            this.requestCode = requestCode;
            this.permission = permission;
            this.prefKey = preferenceKey;
        }

        public String getPermission() {
            return permission;
        }

    }
