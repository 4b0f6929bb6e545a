package com.melraren.mobile.android.util;

/**
 * The screen to open once a login started for it has finished.
 */
public final class PendingNavigationStore {
    private static final PendingNavigationStore instance = new PendingNavigationStore();

    private String pendingNavigation;

    private PendingNavigationStore() {
    }

    public static PendingNavigationStore getInstance() {
        return instance;
    }

    public void setPendingNavigation(String navigation) {
        pendingNavigation = navigation;
    }
}
