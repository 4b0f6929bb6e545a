/*
 * A singleton lifecycle callback that records the latest lifecycle stage of each live activity,
 * leaving out the classes in its ignore list. The map of activity states answers whether the app
 * is open and which activity is in the foreground. Each resume of a counted activity also checks
 * the activity's launch intent and may report one app-open event through EvdeNorManager. No state
 * is kept until register has been called with the Application.
 */
package com.evdenor.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * As an enum constant, INSTANCE is created once by the JVM, so every caller shares the same state
 * map and ignore list.
 */
public enum AppLifecycle implements Application.ActivityLifecycleCallbacks {
    INSTANCE;

    /**
     * Ignored activities are matched by exact class through List.contains, so a subclass of a
     * listed activity is still counted.
     */
    private List<Class<?>> ignoredActivities;
    /**
     * Each key is an Activity instance, and its entry is removed only in onActivityDestroyed. A
     * ConcurrentHashMap lets the entry-set loop in getForegroundActivity run while callbacks write
     * to the map without throwing ConcurrentModificationException.
     */
    private ConcurrentHashMap<Activity, ActivityState> activityStates;
    private boolean registered;

    enum AppState {
        OPEN, CLOSED
    }

    private enum ActivityState {
        CREATED, STARTED, RESUMED, STOPPED, PAUSED
    }

    AppLifecycle() {
        PushLog.logVerbose("PIOALM init ");
        if (this.activityStates == null) {
            this.activityStates = new ConcurrentHashMap<>();
        }
        this.registered = false;
        this.ignoredActivities = new ArrayList<>();
        this.ignoredActivities.add(EvdeNorActivityLauncher.class);
        this.ignoredActivities.add(PIOPermissionsActivity.class);
    }

    /**
     * Picks the event from the intent. For example, an intent whose action is VIEW and whose
     * evdeNorLaunchSource is "pushNotification" gives $PushAppOpen, and "deeplink" gives
     * $DeepLinkAppOpen. A MAIN/LAUNCHER intent with no such extra gives $ExplicitAppOpen. Because
     * this runs on every resume, returning to an activity whose intent still matches reports
     * another open.
     */
    private void handleLaunchIntent(Activity activity) {
        PushLog.logVerbose("PIOALM cIAMD activity: " + activity.getComponentName());
        Intent intent = activity.getIntent();
        if (intent != null) {
            String action = intent.getAction();
            Set<String> categories = intent.getCategories();
            PushLog.logVerbose("PIOALM cIAMD action: " + action);
            // Three kinds of intent are accepted: action VIEW (case ignored); any action
            // containing ".NOTIFICATIONPRESSED" (case-sensitive); or action MAIN with the LAUNCHER
            // category. Any other action, or a null or empty one, reports nothing.
            if (!TextUtils.isEmpty(action) && ((action.equalsIgnoreCase("android.intent.action.VIEW") || action.contains(".NOTIFICATIONPRESSED")) || (action.equalsIgnoreCase("android.intent.action.MAIN") && categories != null && !categories.isEmpty() && categories.contains("android.intent.category.LAUNCHER")))) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    PushLog.logVerbose("PIOALM cIAMD extras not null");
                    if (extras.containsKey("evdeNorLaunchSource")) {
                        String string = extras.getString("evdeNorLaunchSource");
                        PushLog.logVerbose("PIOALM cIAMD source: " + string);
                        // If the source extra is present but empty, the nested checks are skipped
                        // and control falls through to the $ExplicitAppOpen call below.
                        if (!TextUtils.isEmpty(string)) {
                            PushLog.logVerbose("PIOALM cIAMD source: " + string + ", const: pushNotification");
                            if (string.equals("pushNotification")) {
                                EvdeNorManager.getInstance(activity.getApplicationContext()).trackSimpleEvent("$PushAppOpen");
                                return;
                            } else if (string.equals("deeplink")) {
                                EvdeNorManager.getInstance(activity.getApplicationContext()).trackSimpleEvent("$DeepLinkAppOpen");
                                return;
                            } else {
                                return;
                            }
                        }
                    }
                }
                EvdeNorManager.getInstance(activity.getApplicationContext()).trackSimpleEvent("$ExplicitAppOpen");
            }
        }
    }

    /**
     * Only CREATED, STARTED and RESUMED count as open. If every counted activity is PAUSED or
     * STOPPED, or the map is empty, the result is CLOSED.
     */
    AppState getAppState() {
        if (this.activityStates != null && (this.activityStates.containsValue(ActivityState.CREATED) || this.activityStates.containsValue(ActivityState.STARTED) || this.activityStates.containsValue(ActivityState.RESUMED))) {
            return AppState.OPEN;
        }
        return AppState.CLOSED;
    }

    /**
     * Scans every entry for RESUMED and returns null if none is found. If several activities are
     * RESUMED, the last one met in ConcurrentHashMap iteration order wins, and that order is not
     * defined.
     */
    public Activity getForegroundActivity() {
        Activity activity = null;
        for (Map.Entry<Activity, ActivityState> entry : this.activityStates.entrySet()) {
            if (entry.getValue() == ActivityState.RESUMED) {
                activity = (Activity) entry.getKey();
            }
        }
        PushLog.logVerbose("PIOALM gFA " + activity);
        return activity;
    }

    /**
     * The method is synchronized and uses the flag, so two concurrent or repeated calls register
     * the callbacks only once.
     */
    synchronized void register(Application app) {
        if (!this.registered) {
            this.registered = true;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        PushLog.logVerbose("PIOALM oAC " + activity.getComponentName());
        if (this.ignoredActivities == null || !this.ignoredActivities.contains(activity.getClass())) {
            this.activityStates.put(activity, ActivityState.CREATED);
        } else {
            PushLog.logVerbose("PIOALM oAC Not counting PIO Activity " + activity.getComponentName());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        PushLog.logVerbose("PIOALM oAD " + activity.getComponentName());
        if (this.ignoredActivities == null || !this.ignoredActivities.contains(activity.getClass())) {
            // Removing the entry on destroy drops the map's reference to the activity and keeps it
            // from counting toward an open app.
            this.activityStates.remove(activity);
        } else {
            PushLog.logVerbose("PIOALM oAD Not counting PIO Activity " + activity.getComponentName());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PushLog.logVerbose("PIOALM oAP " + activity.getComponentName());
        if (this.ignoredActivities == null || !this.ignoredActivities.contains(activity.getClass())) {
            this.activityStates.put(activity, ActivityState.PAUSED);
        } else {
            PushLog.logVerbose("PIOALM oAP Not counting PIO Activity " + activity.getComponentName());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PushLog.logVerbose("PIOALM oAR " + activity.getComponentName());
        if (this.ignoredActivities == null || !this.ignoredActivities.contains(activity.getClass())) {
            this.activityStates.put(activity, ActivityState.RESUMED);
            // The state is set to RESUMED before the intent is checked, so code reached through
            // handleLaunchIntent already sees this activity as the foreground one.
            handleLaunchIntent(activity);
            return;
        }
        PushLog.logVerbose("PIOALM oAR Not counting PIO Activity " + activity.getComponentName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Saving instance state leaves the recorded stage unchanged.
        PushLog.logVerbose("PIOALM oASIS " + activity.getComponentName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        PushLog.logVerbose("PIOALM oAStr " + activity.getComponentName());
        if (this.ignoredActivities == null || !this.ignoredActivities.contains(activity.getClass())) {
            this.activityStates.put(activity, ActivityState.STARTED);
        } else {
            PushLog.logVerbose("PIOALM oAStr Not counting PIO Activity " + activity.getComponentName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        PushLog.logVerbose("PIOALM oAStp " + activity.getComponentName());
        if (this.ignoredActivities == null || !this.ignoredActivities.contains(activity.getClass())) {
            this.activityStates.put(activity, ActivityState.STOPPED);
        } else {
            PushLog.logVerbose("PIOALM oAStp Not counting PIO Activity " + activity.getComponentName());
        }
    }
}
