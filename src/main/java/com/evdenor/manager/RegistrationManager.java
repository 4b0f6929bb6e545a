/*
 * Keeps the device registered with the push backend and records which notification service the
 * device uses. initialize runs once per process: it detects Google Play services or falls back to
 * ADM, wires the RegistrationRequestManager callback, fills the provider list and subscribes to
 * app-open events. On each app open, register starts notification-service registration, then
 * registerDevice merges data from every provider and sends a request only when a device token
 * exists and a change in the data, a location move or the 12-hour interval makes it due. The last
 * sent payload and the last successful time live in preferences and drive that decision;
 * unregister posts unregistration data and reports once to a pending SwitchCallback.
 */
package com.evdenor.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Internal class used to manage device registration
 */
enum RegistrationManager implements RegistrationCallback, EventStore.EventListener {
    /**
     * The single enum constant holds all state, so every caller shares the same context, provider
     * list and collected data.
     */
    INSTANCE;

    /**
     * Provider order matters: collection merges their maps in list order, so a later provider's
     * key replaces an earlier one.
     */
    private List<DataProvider> listeners = new CopyOnWriteArrayList<DataProvider>();
    private RegistrationRequestManager requestManager;
    private PreferenceStore prefs;
    private Context context;
    /**
     * Reused across calls; each collection clears it first, so it only holds data from the latest
     * run.
     */
    private HashMap registrationData = new HashMap();
    private HashMap unregistrationData = new HashMap();
    /**
     * Starts false, so the first initialize always runs detection.
     */
    private boolean servicesDetected;
    private SwitchCallback pendingCallback;
    private EvdeNorBroadcastReceiver receiver;

    private boolean saveRequestPayload(String requestPayload) {
        // Stores the JSON form of the payload as the baseline that hasRequestPayloadChanged
        // compares against on the next check.
        return prefs.putString("registration_request_payload", requestPayload);
    }

    /**
     * Detect supported notification services in the device.
     */
    private void detectNotificationService() {
        PushLog.logVerbose("PIORegM dNS Detecting notification service...");
        try {
            // Never thrown here; keeps the handler below valid
            if (false) {
                throw (ClassNotFoundException) null;
            }
            int code = com.google.android.gms.common.GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            // Check for Google Play Services APK
            code = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            PushLog.logInfo("PIORegM dNS gcm " + code);
            // A result of 0 is the Play services success code; only then is GCM chosen, and ADM is
            // never checked.
            if (code == 0) {
                PushLog.logVerbose("PIORegM dNS Google Play Services found");
                ConfigManager.INSTANCE.setNotificationService("GCM");
                return;
            } else {
                PushLog.logWarning("PIORegM dNS Google Play services library not found: " + code);
            }
        } catch (ClassNotFoundException e) {
            PushLog.logError("PIORegM dNS Google Play services library not found.");
            PushLog.logError("PIORegM dNS This library is a required dependency as of EvdeNor SDK 2.11.0");
        }
        // Check for Amazon Device Messaging
        PushLog.logWarning("PIORegM dNS Google Play services not found. Trying ADM.");
        try {
            // ADM is chosen only if the system knows the Amazon receive permission; otherwise
            // getPermissionInfo throws NameNotFoundException and no service is set.
            context.getPackageManager().getPermissionInfo("com.amazon.device.messaging.permission.RECEIVE", 0);
            PushLog.logVerbose("PIORegM dNS Device has 'com.amazon.device.messaging.permission.RECEIVE' permission defined, using ADM for notification service.");
            ConfigManager.INSTANCE.setNotificationService("ADM");
        } catch (PackageManager.NameNotFoundException e) {
            PushLog.logWarning("PIORegM dNS ADM not found.");
            PushLog.logWarning("PIORegM dNS Device supports no known notification services.");
        }
    }

    private String getRequestPayload() {
        return prefs.getString("registration_request_payload");
    }

    /**
     * Check if the user's location has changed based on the current and previous location values
     * of the user's registration data. This should be used when determining if the registration
     * request should be sent.
     */
    private boolean hasLocationChanged(final String oldLat, final String oldLng, final String newLat, final String newLng) {
        PushLog.logInfo("PIORegM hLC oLat: " + oldLat);
        PushLog.logInfo("PIORegM hLC nLat: " + newLat);
        PushLog.logInfo("PIORegM hLC oLng: " + oldLng);
        PushLog.logInfo("PIORegM hLC nLng: " + newLng);

        // Three cases: with a stored old location, measure the distance; with only a new location,
        // count it as changed; with neither, report no change.
        if (!TextUtils.isEmpty(oldLat) && !TextUtils.isEmpty(oldLng)) {
            double lastLat = Double.parseDouble(oldLat);
            double lastLng = Double.parseDouble(oldLng);
            // A null newLat or newLng throws NullPointerException here, which
            // hasRequestPayloadChanged catches and turns into a changed result.
            double currLat = Double.parseDouble(newLat);
            double currLng = Double.parseDouble(newLng);
            float[] results = new float[4];
            try {
                Location.distanceBetween(lastLat, lastLng, currLat, currLng, results);
                float distance = results[0];
                PushLog.logInfo("PIORegM hLC Location change distance: " + distance + "m");
                // Moves of 500 m or more count; for example, shifting latitude by 0.005 degrees at
                // the same longitude is about 556 m and triggers registration, while 0.004
                // degrees, about 445 m, does not.
                if (distance >= 500.0f) {
                    return true;
                }
            } catch (IllegalArgumentException e) {
                PushLog.logInfo("PIORegM hLC " + e.getMessage());
                return true;
            }

        } else if (!TextUtils.isEmpty(newLat) && !TextUtils.isEmpty(newLng)) {
            PushLog.logInfo("PIORegM hLC Possible location change");
            return true;
        } else {
            PushLog.logInfo("PIORegM hLC Unable to determine location change");
        }
        return false;
    }

    private boolean hasRequestPayloadChanged() {
        try {
            // Works on a copy so that removing location keys leaves registrationData intact for
            // the request itself.
            HashMap params = new HashMap(registrationData);
            String payloadStr = getRequestPayload();

            // No stored payload, as on first run, always counts as changed.
            if (TextUtils.isEmpty(payloadStr)) {
                PushLog.logInfo("PIORegM hRPC No previous request payload found");
                return true;
            }

            // A malformed stored payload makes parseJsonMap throw JSONException, which is handled
            // below as a change.
            HashMap oldParams = DateUtils.parseJsonMap(payloadStr);

            // remove location related keys
            final String newLat = (String) params.remove("lat");
            final String newLng = (String) params.remove("lon");
            params.remove("alt");
            params.remove("acc");
            params.remove("lt");

            // Location keys are stripped from both maps, so altitude, accuracy or a new location
            // timestamp never count as a change; location is judged only by the 500 m rule.
            final String oldLat = (String) oldParams.remove("lat");
            final String oldLng = (String) oldParams.remove("lon");
            oldParams.remove("alt");
            oldParams.remove("acc");
            oldParams.remove("lt");

            boolean result = hasLocationChanged(oldLat, oldLng, newLat, newLng);
            PushLog.logInfo("PIORegM hRPC hasLocationChanged: " + result);
            // Any difference in the other keys, including an added or missing key, forces
            // registration even when location has not moved.
            return !params.equals(oldParams) || result;
        } catch (JSONException | NullPointerException e) {
            PushLog.logInfo("PIORegM hRPC " + e.getMessage());
            return true;
        }
    }

    private boolean hasDeviceToken() {
        String dt = null;
        // A token that is missing, null or empty means no registration is sent.
        if (registrationData != null && registrationData.containsKey("dt")) {
            dt = (String) registrationData.get("dt");
        }
        PushLog.logInfo("PIORegM iDTA dt: " + dt);
        return !TextUtils.isEmpty(dt);
    }

    /**
     * Check for the registration condition
     * @return true on registration condition met
     */
    private boolean isRegistrationRequired() {
        // Both checks run every time so both values are logged, even when the first is already
        // true.
        boolean hRPC = hasRequestPayloadChanged();
        PushLog.logInfo("PIORegM iRFR hRPC: " + hRPC);

        boolean iTFR = isRegistrationTimeDue();
        PushLog.logInfo("PIORegM iRFR iTFR: " + iTFR);

        return hRPC || iTFR;
    }

    /**
     * Checks if app registration is due, relative to the last successful registration
     * @return true if at least 12 hours have passed since the last registration, else false
     */
    private boolean isRegistrationTimeDue() {
        long currentTime = System.currentTimeMillis();
        // A missing time reads as 0, which makes the check due at once; clearLastRegistrationTime
        // writes the same value to force the next registration.
        long lastRegistrationTimeInMillis = prefs.getLong("last_registration_time_in_millis", 0L);
        // Example: a last success 13 hours ago gives 46,800 s and 13 h, so it is due; 11 h 59 min
        // gives 11 h after integer division, so it is not.
        long diff = (currentTime - lastRegistrationTimeInMillis) / 1000;
        long diffInHours = diff / 3600;
        PushLog.logInfo("PIORegM iTFR diff: " + diffInHours);

        // registers for every 12 hours
        return diffInHours >= 12L;
    }

    /**
     * Receives the result of a registration operation; currently does nothing.
     *
     * @param success true if successful, false otherwise
     * @param result  payload
     */
    private void notifyResult(final boolean success, String result) {
    }

    private void notifyPendingCallback(final boolean success, String result) {
        // The callback fires at most once; it is cleared after use, so a later response cannot
        // call it again.
        if (pendingCallback != null) {
            if (success) {
                pendingCallback.onSuccess();
            } else {
                pendingCallback.onFailure(result);
            }
            pendingCallback = null;
        }
    }

    /**
     * Registers for push notifications with the detected notification service.
     */
    private void registerWithNotificationService() {
        ConfigManager cm = ConfigManager.INSTANCE;
        String senderIdentifier = cm.getProjectId();
        String notificationService = cm.getNotificationService();
        // Without a detected service, neither the retry receiver nor GCM registration is set up.
        if (TextUtils.isEmpty(notificationService)) {
            PushLog.logInfo("PIORegM rWNS No supported notification service was detected, skipping registration.");
            return;
        }
        PushLog.logInfo(String.format("PIORegM rWNS Registering device with '%s' servers...", notificationService));

        // create receiver for retries
        if (receiver == null) {
            // The retry receiver is created and registered once and then kept; it listens only for
            // the retry action in this app's package category.
            receiver = new EvdeNorBroadcastReceiver();
            IntentFilter iff = new IntentFilter("com.evdenor.manager.push.intent.RETRY");
            iff.addCategory(context.getPackageName());
            context.registerReceiver(receiver, iff);
        }

        // Only GCM queues work here; with ADM selected, only the retry receiver is set up.
        if ("GCM".equalsIgnoreCase(notificationService)) {
            Intent registrationIntent = new Intent(context, PIOGCMRegistrationIntentService.class);
            registrationIntent.putExtra("sender", senderIdentifier);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
            registrationIntent.putExtra("app", pendingIntent);
            cm.setProjectId(senderIdentifier);
            // The work is queued on PIOGCMRegistrationIntentService under job id 5000, carrying
            // the sender id and an immutable PendingIntent as extras.
            JobIntentService.enqueueWork(context, PIOGCMRegistrationIntentService.class, 5000, registrationIntent);
            DeviceParams deviceParams = DeviceParams.INSTANCE;
            // DeviceParams is initialised here so that the device id can be logged.
            deviceParams.init(context);
            PushLog.logDebug("PIORegM rWNS Your EvdeNor Device ID is: " + deviceParams.getDeviceId());
        }
    }

    /**
     * Checks if the payload was set, signaling that the device was successfully registered in the past
     *
     * @return true if the payload is set, else false
     */
    private boolean hasRequestPayload() {
        // Only checks that the key exists, not what it holds.
        return prefs.hasKey("registration_request_payload");
    }

    void clearLastRegistrationTime() {
        // Zero makes isRegistrationTimeDue return true on the next check.
        prefs.putLong("last_registration_time_in_millis", 0L);
    }

    void register(boolean requestLocation) {
        // Location tracking starts only on request; app-open events pass false.
        if (requestLocation) {
            LocationTracker.INSTANCE.startLocationIfPermitted();
        }

        registerWithNotificationService();
        // Sends the registration now when a device token is known; a new token syncs again.
        registerDevice();
    }

    void unregister(boolean switching, SwitchCallback callback) {
        // Unregistration data comes from the same providers as registration, asked for with the
        // UNREGISTER type.
        collectUnregistrationData();
        if (switching) {
            // On a switch, the reason key is set after collection, so it replaces any reason value
            // a provider supplied.
            unregistrationData.put(EvdeNorConfigKeys.REASON_KEY, EvdeNorConfigKeys.SWITCH_KEY);
        }
        // A null callback keeps any callback already waiting rather than clearing it.
        if (callback != null) {
            pendingCallback = callback;
        }
        Map options = new HashMap();
        // The data is sent form-encoded; httpRequestExtraData marks the request as unregister so
        // the response handlers can tell the two kinds apart.
        options.put("payload", DateUtils.mapToQueryString(unregistrationData, false));
        options.put("registration_type", "unregister");
        options.put("httpRequestExtraData", "unregister");
        requestManager.sendRegistrationRequest(options);
    }

    @Override
    public void onFailure(HttpResponse response) {
        // This is how we determine the registration request's origination
        String data = response.getBody();
        // An empty body only reaches notifyResult; a body matching neither word is ignored.
        if (TextUtils.isEmpty(data)) {
            notifyResult(false, response.getId());
        } else if (data.equalsIgnoreCase("registration")) {
            PushLog.logDebug("PIORegM oF Registration failed. Response: " + response.getId());
            hasRequestPayload();
            notifyResult(false, response.getId());
        } else if (data.equalsIgnoreCase("unregister")){
            PushLog.logDebug("PIORegM oF Unregistration failed. Response: " + response.getId());
            notifyPendingCallback(false, response.getId());
        }
    }

    @Override
    public void onSuccess(HttpResponse response) {
        // This is how we determine the registration request's origination
        String data = response.getBody();
        if (TextUtils.isEmpty(data)) {
            notifyResult(true, null);
        } else if (data.equalsIgnoreCase("registration")) {
            PushLog.logDebug("PIORegM oS Registration Successful. Response: " + response.getId());
            // Only a successful registration stores the time, restarting the 12-hour interval; the
            // payload baseline was already saved before sending.
            prefs.putLong("last_registration_time_in_millis", System.currentTimeMillis());
            notifyResult(true, null);
        } else if (data.equalsIgnoreCase("unregister")){
            PushLog.logDebug("PIORegM oS Unregistration Successful. Response: " + response.getId());
            // With the time cleared, the next app open registers again whatever the payload.
            clearLastRegistrationTime();
            notifyPendingCallback(true, null);
        }
    }

    @Override
    public void onEvent(PushEvent event) {
        PushLog.logInfo("PIORegM oET " + event);
        // App-open registration needs configuration done; null events and all other event names do
        // nothing.
        if (ConfigManager.INSTANCE.isConfigured()) {
            if (event != null) {
                switch (event.getName()) {
                    case "$ExplicitAppOpen":
                    case "$PushAppOpen":
                    case "$DeepLinkAppOpen":
                        register(false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    void initialize(Context context) {
        // Runs only once: the first non-null context is kept and later calls return at once.
        if (this.context == null) {
            this.context = context;
            prefs = new PreferenceStore(context);
            ConfigManager.INSTANCE.init(context);
            // servicesDetected is false on the first call, so detection always runs then.
            if (TextUtils.isEmpty(ConfigManager.INSTANCE.getNotificationService()) || !servicesDetected) {
                detectNotificationService();
                servicesDetected = true;
            }
            requestManager = RegistrationRequestManager.getInstance();
            requestManager.init(this.context);
            requestManager.setListener(this);
            // Providers are added only when the list is empty, so a repeated call cannot add
            // duplicates.
            if (listeners.isEmpty()) {
                initCollectors();
            }
            EventStore.INSTANCE.registerListener(this);
        }
    }

    /**
     * Collects data for registration params
     */
    void collectRegistrationData() {
        PushLog.logInfo("PIORegM pRD");
        if (registrationData != null) {
            // Clear if any old data is set
            registrationData.clear();
        }
        PushLog.logInfo("PIORegM pRD dumping reg data..");
        Map d;
        // Providers answer with REGISTER-type data; null maps are skipped and keys merge in
        // provider order.
        for (DataProvider provider : listeners) {
            d = provider.getData(DataRequestType.REGISTER);
            if (d != null) {
                DateUtils.dumpMap(d);
                registrationData.putAll(d);
            }
        }
    }

    /**
     * Collects data for unregistration params
     */
    void collectUnregistrationData() {
        PushLog.logInfo("PIORegM pUD");
        if (unregistrationData != null) {
            // Clear if any old data is set
            unregistrationData.clear();
        }
        PushLog.logInfo("PIORegM pUD dumping unreg data..");
        Map d;
        for (DataProvider provider : listeners) {
            d = provider.getData(DataRequestType.UNREGISTER);
            if (d != null) {
                DateUtils.dumpMap(d);
                unregistrationData.putAll(d);
            }
        }
    }

    /**
     * Collects the registration data and sends the registration request
     * when a device token is available and registration is required.
     */
    void registerDevice() {
        PushLog.logInfo("PIORegM rA");
        collectRegistrationData();
        PushLog.logInfo("PIORegM rA data added");
        // Registration waits for a device token; without one it reports failure and sends nothing.
        if (hasDeviceToken()) {
            final boolean shouldRegister = isRegistrationRequired();
            if (shouldRegister) {
                PushLog.logInfo("PIORegM rA ready for registration..");
                // The payload is saved before the request goes out, so it becomes the new baseline
                // even if the request later fails.
                JSONObject body = new JSONObject(registrationData);
                PushLog.logInfo("PIORegM rA saving payload: " + body);
                saveRequestPayload(body.toString());

                Map options = new HashMap();
                // The server gets the data as a form-encoded query string, while the saved
                // baseline is JSON.
                options.put("payload", DateUtils.mapToQueryString(registrationData, false));
                options.put("registration_type", "registration");
                options.put("httpRequestExtraData", "registration");
                requestManager.sendRegistrationRequest(options);
            } else {
                PushLog.logInfo("PIORegM rA Skipping registration");
                // Skipping because nothing is due is reported as success.
                notifyResult(true, null);
            }
        } else {
            PushLog.logInfo("PIORegM rA Device Token Unavailable");
            notifyResult(false, "Device Token Unavailable");
        }
    }

    /**
     * Initializes data collectors
     */
    void initCollectors() {
        // Without a context no providers are added, and every later collection yields an empty
        // map.
        if (context == null) {
            PushLog.logWarning("PIORM rCP Context missing.. call init");
            return;
        }
        // adds CategoryParamProvider to the providers list
        CategoryParamProvider cpp = CategoryParamProvider.INSTANCE;
        listeners.add(cpp);
        // adds PreferencesDataProvider to the providers list
        PreferencesDataProvider pdp = PreferencesDataProvider.INSTANCE;
        listeners.add(pdp);
        // adds DeviceParams to the providers list
        DeviceParams dc = DeviceParams.INSTANCE;
        listeners.add(dc);
        // Settings
        PushConfig settings = PushConfig.INSTANCE;
        listeners.add(settings);
        listeners.add(ConfigManager.INSTANCE);

        LocationTracker lt = LocationTracker.INSTANCE;
        // The location, session and rich push providers need the context, so each is initialised
        // before being added.
        lt.init(context);
        listeners.add(lt);

        UserSession ui = UserSession.INSTANCE;
        ui.init(context);
        listeners.add(ui);

        RichPushManager rpm = RichPushManager.INSTANCE;
        rpm.init(context);
        listeners.add(rpm);
    }
}
