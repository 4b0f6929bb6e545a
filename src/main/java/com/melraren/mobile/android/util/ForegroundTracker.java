package com.melraren.mobile.android.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether one of the app's activities is resumed, so work that finishes in the background
 * can wait for the next resume instead of starting a screen.
 */
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private static ForegroundTracker instance;

    private int resumedActivities;

    private ForegroundTracker() { }

    /**
     * The first call registers the tracker on the application; the application makes it in
     * onCreate so that the first activity's resume is counted.
     */
    public static synchronized ForegroundTracker getInstance(Application application) {
        if (instance == null) {
            instance = new ForegroundTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public boolean isResumed() {
        return resumedActivities > 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivities++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedActivities > 0) {
            resumedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
