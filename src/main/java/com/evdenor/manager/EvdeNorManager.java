package com.evdenor.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Entry point of the EvdeNor SDK. It initializes the SDK's managers and exposes
 * the user, event and engagement tracking methods.
 */

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "unused"})
public class EvdeNorManager {
    public static String ENGAGEMENT_ID_KEY = "ei";

    public static String PUSH_STATUS_KEY = "push_status";
    public static int LOG_LEVEL_BASIC = 1;
    public static int LOG_LEVEL_VERBOSE = 2;
    public static int LOG_LEVEL_DEBUG = 3;
    // Holds the application context, not an Activity, so the static field does not retain an
    // Activity.
    @SuppressLint("StaticFieldLeak")
    private static EvdeNorManager instance;
    private Context appContext;
    private MessageCenterManager sessionHandler;
    private CrashLogger crashReporter;

    /**
     * Initializes the SDK's managers and registers a connectivity receiver.
     *
     * @param context Non-null Application Context.
     */
    private EvdeNorManager(Context context) {
        PushLog.logDebug("Push IO Manager - " + ConfigManager.getSdkVersion());
        // With a null context nothing is initialized, yet getInstance still stores this empty
        // instance as the singleton.
        if (context == null) {
            PushLog.logError("PIOM Null Context received");
            return;
        }

        try {
            Context ctx = context.getApplicationContext();
            Application application = null;
            // Prefers the Activity's Application; otherwise the application context is cast to
            // Application, and a failed cast ends in the catch below.
            if (context instanceof Activity)
                application = ((Activity) context).getApplication();
            else
                application = (Application) ctx;

            if (application != null)
                AppLifecycle.INSTANCE.register(application);

            // A missing permission only logs warnings; initialization continues.
            if (!DateUtils.checkPermission(ctx, ctx.getPackageName() + ".permission.EVDENOR_MESSAGE")) {
                PushLog.logWarning("PIOM EVDENOR_MESSAGE permission was not found.");
                PushLog.logWarning("PIOM This permission is required to handle push notifications.");
            }

            appContext = ctx;
            // Created before the other managers; the public methods below report their exceptions
            // through it.
            crashReporter = CrashLogger.getInstance(appContext);
            PreferencesDataProvider.INSTANCE.init(appContext);
            RegistrationManager.INSTANCE.initialize(appContext);
            ConfigManager.INSTANCE.init2(appContext);
            CategoryParamProvider.INSTANCE.init(appContext);
            UserSession.INSTANCE.init(appContext);
            DeviceParams.INSTANCE.init(appContext);
            EventStore.INSTANCE.init(appContext);
            PushConfig.INSTANCE.init(appContext);
            RichPushManager.INSTANCE.init(appContext);
            sessionHandler = MessageCenterManager.getInstance(appContext);
            InAppFetchManager.getInstance(appContext);
            // InAppMessageManager registers with EventStore in its constructor, so creating
            // it here lets it see tracked events from startup.
            InAppMessageManager.getInstance(appContext);

            ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            appContext.registerReceiver(connectivityReceiver, intentFilter);
        } catch (Exception e) {
            PushLog.logInfo("Unable to instantiate EvdeNor: " + e.getMessage());
            // Uses the caller's context because appContext may not be set yet when the failure
            // happens.
            CrashLogger.getInstance(context.getApplicationContext()).handleException(e, Thread.currentThread());
        }
    }

    // Synchronized so concurrent first calls create only one instance; the context passed on later
    // calls is ignored.
    public synchronized static EvdeNorManager getInstance(Context context) {
        if (instance == null) {
            instance = new EvdeNorManager(context);
        }

        return instance;
    }

    /* Other potentially useful static utility methods */

    /**
     * @return The SDK version
     */
    public static String getSdkVersion() {
        return ConfigManager.getSdkVersion();
    }

    /**
     * Sets the log level of the library.
     */
    public static void setLogLevel(int level) {
        PushLog.setLevel(level);
    }

    /**
     * Enables or disables the library's logging.
     */
    public static void setDebugMode(boolean mode) {
        PushLog.setEnabled(mode);
    }

    public void registerHandler(String key, ConfigCallback callback) {
        try {
            ConfigManager.INSTANCE.addListener(key, callback);
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }
    }

    // Returns null when the lookup throws; the exception goes to the crash reporter.
    public String getPushToken() {
        try {
            return ConfigManager.INSTANCE.getApiKey();
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }

        return null;
    }

    // Returns null when the lookup throws; the exception goes to the crash reporter.
    public String getDeviceId() {
        try {
            return DeviceParams.INSTANCE.getDeviceId();
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }

        return null;
    }

    public void syncConfig() {
        try {
            RegistrationManager.INSTANCE.register(ConfigManager.INSTANCE.isLocationEnabled());
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }
    }

    // Stores the id first, then re-registers so the registration carries it.
    public void setUserIdentifier(String customerId) {
        try {
            UserSession.INSTANCE.setUserId(customerId);
            syncConfig();
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }
    }


    public void setPushEnabled(boolean enabled) {
        ConfigManager.INSTANCE.setPushEnabled(enabled);
    }

    /**
     * Tracks an engagement activity within a user's app.
     *
     * @param engagementCategory the engagement category of your engagement event
     * @param engagementId       the engagement ID for your engagement.
     */
    public void trackEngagement(int engagementCategory, String engagementId) {
        try {
            EngagementTracker.getInstance(appContext)
                    .trackEngagement(engagementCategory, engagementId, null, null, null);
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }
    }

    /**
     * Track any single event within the provided app context.
     *
     * @param eventType name of the event to track
     */
    public void trackSimpleEvent(String eventType) {
        try {
            trackEvent(eventType, null);
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }
    }

    // Builds an event with the next batch event id, the UUID and a millisecond timestamp with zone
    // offset, then hands it to the batch manager. Params are flattened into a query string; null
    // params leave it unset.
    public void trackEvent(String eventType, Map params) {
        try {
            PushEvent pushEvent = new PushEvent();
            EventStore eventBatchManager = EventStore.INSTANCE;
            pushEvent.setEventId(eventBatchManager.nextEventId());
            pushEvent.setEventType(eventType);
            pushEvent.setUuid(UuidProvider.INSTANCE.getUuid());
            pushEvent.setTimestamp(DateUtils.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            if (params != null) {
                pushEvent.setParams(DateUtils.mapToQueryString(params, false));
            }
            eventBatchManager.dispatchEvent(pushEvent);
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }
    }

    /**
     * Clears the user identifier and syncs the configuration.
     */
    public void resetUserData() {
        // Clears the stored user id first, then re-registers so the registration is sent without
        // it.
        try {
            UserSession.INSTANCE.clearUserId();
            syncConfig();
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }
    }

    /**
     * Clears the user identifier and unregisters the device from the push server; the next
     * registration is then sent at once.
     */
    public void unregisterDevice() {
        try {
            UserSession.INSTANCE.clearUserId();
            RegistrationManager.INSTANCE.unregister(false, null);
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }
    }

    /**
     * Shows a Firebase push: its data (as the app completed it) goes, as the extras of a receive
     * intent marked as coming from FCM ("fr"), to a PushNotificationTask. Dropped until the SDK was
     * set up with a context.
     */
    public static void handleMessage(RemoteMessage message, Map<String, String> data) {
        if (instance == null || instance.appContext == null) {
            PushLog.logWarning("PIOM hM SDK not initialized, push dropped");
            return;
        }
        DateUtils.dumpMessage(message);
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.putExtra("fr", "true");
        new PushNotificationTask(instance.appContext).execute(new Intent[] {intent});
    }
}
