// Stand-in for the LaunchDarkly Android client (LDClient), which the registry does not serve: it never reaches LaunchDarkly, so, as the real client does offline, every flag answers with the default its caller passes, unless a value arrived through update (what the flag service pushes; a test plays that service).
package com.launchdarkly.sdk.android;

import android.app.Application;
import android.util.Log;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LDClient {
    private static final String TAG = "LDClient";
    private static LDClient instance;

    private final Map<String, List<FeatureFlagChangeListener>> listeners = new HashMap<>();
    private final Map<String, Boolean> values = new HashMap<>();
    private final Map<String, LDValue> jsonValues = new HashMap<>();
    private LDContext context;

    private LDClient(LDContext context) {
        this.context = context;
    }

    /** Creates the shared client on the first call; startWaitSeconds is not waited, as no flag values can arrive. */
    public static synchronized LDClient init(Application application, LDConfig config, LDContext context,
            int startWaitSeconds) {
        if (instance == null) {
            instance = new LDClient(context);
            Log.d(TAG, "offline client for mobile key set: " + (config.getMobileKey() != null) + ", " + context);
        }
        return instance;
    }

    public static synchronized LDClient get() {
        if (instance == null) {
            throw new IllegalStateException("LDClient is not initialized");
        }
        return instance;
    }

    public synchronized boolean boolVariation(String flagKey, boolean defaultValue) {
        Boolean value = values.get(flagKey);
        return value != null ? value : defaultValue;
    }

    /** A flag value the flag service pushed: it is kept, then the flag's listeners are told. */
    public void update(String flagKey, boolean value) {
        List<FeatureFlagChangeListener> forKey;
        synchronized (this) {
            values.put(flagKey, value);
            forKey = new ArrayList<>(listeners.getOrDefault(flagKey, new ArrayList<>()));
        }
        for (FeatureFlagChangeListener listener : forKey) {
            listener.onFeatureFlagChange(flagKey);
        }
    }

    /** A JSON flag value the flag service pushed: later variations answer it. */
    public synchronized void update(String flagKey, LDValue value) {
        jsonValues.put(flagKey, value);
    }

    public synchronized LDValue jsonValueVariation(String flagKey, LDValue defaultValue) {
        return LDValue.normalize(jsonValues.getOrDefault(flagKey, defaultValue));
    }

    public synchronized void registerFeatureFlagListener(String flagKey, FeatureFlagChangeListener listener) {
        List<FeatureFlagChangeListener> forKey = listeners.get(flagKey);
        if (forKey == null) {
            forKey = new ArrayList<>();
            listeners.put(flagKey, forKey);
        }
        forKey.add(listener);
    }

    /** Switches the context; offline no flag values change, so no listener is called. */
    public synchronized void identify(LDContext context) {
        this.context = context;
        Log.d(TAG, "identify " + context);
    }
}
