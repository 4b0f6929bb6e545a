// Stand-in for Adobe Experience Platform Mobile SDK core (MobileCore), which the registry does not serve: hits are logged on the device and nothing is sent.
package com.adobe.marketing.mobile;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public final class MobileCore {
    private static final String TAG = "AdobeMobileCore";

    private static Application application;
    private static boolean lifecycleRunning;

    private MobileCore() {
    }

    public static synchronized void setApplication(Application app) {
        application = app;
    }

    static synchronized Application getApplication() {
        return application;
    }

    /** Starts a lifecycle session once; further starts while running only log, as resumes do. */
    public static synchronized void lifecycleStart(Map<String, String> additionalContextData) {
        if (application == null) {
            Log.w(TAG, "lifecycleStart before setApplication is ignored");
            return;
        }
        if (!lifecycleRunning) {
            lifecycleRunning = true;
            Log.d(TAG, "lifecycle start " + (additionalContextData == null ? "{}" : additionalContextData));
        }
    }

    public static synchronized void lifecyclePause() {
        if (lifecycleRunning) {
            lifecycleRunning = false;
            Log.d(TAG, "lifecycle pause");
        }
    }

    public static void trackState(String state, Map<String, ?> contextData) {
        Log.d(TAG, "state " + state + " " + contextData);
    }

    public static void trackAction(String action, Map<String, ?> contextData) {
        Log.d(TAG, "action " + action + " " + contextData);
    }

    /** Personal data is not written to the log; only its keys are. */
    public static void collectPii(Map<String, String> data) {
        Log.d(TAG, "pii " + (data == null ? "[]" : data.keySet()));
    }
}
