package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * The SDK's configuration: what the configuration file (an asset) gives, kept in preferences, and
 * the service URLs built from it. Until a file with an API key was read the SDK is not configured
 * and no URL exists.
 */
enum ConfigManager implements DataProvider {
    INSTANCE;

    private static final String SDK_VERSION = "1.0.0";

    private Context context;
    private PreferenceStore prefs;
    private final Map<String, ConfigCallback> listeners = new HashMap<>();

    static String getSdkVersion() {
        return SDK_VERSION;
    }

    void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            prefs = new PreferenceStore(this.context);
        }
    }

    /**
     * Also reads the default configuration file when none was read yet.
     */
    void init2(Context context) {
        init(context);
        if (!isConfigured()) {
            configure(EvdeNorConfigKeys.CONFIG_FILE_NAME, null);
        }
    }

    /**
     * Reads the named asset as a ConfigPayload and stores its values. Failures go to the callback
     * and to every registered listener.
     */
    void configure(String fileName, ConfigCallback callback) {
        if (context == null) {
            notifyError(ConfigError.CONTEXT_NULL, callback);
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            notifyError(ConfigError.MISSING_CONFIG_FILENAME, callback);
            return;
        }
        String json;
        try (InputStream in = context.getAssets().open(fileName)) {
            json = DateUtils.readStream(in);
        } catch (IOException e) {
            PushLog.logInfo("PIOConfM c " + e.getMessage());
            notifyError(ConfigError.FILE_UNREADABLE, callback);
            return;
        }
        ConfigPayload payload;
        try {
            payload = new ConfigPayload(json);
        } catch (JSONException e) {
            notifyError(ConfigError.FILE_UNREADABLE, callback);
            return;
        }
        if (TextUtils.isEmpty(payload.getApiKey())) {
            notifyError(ConfigError.INVALID_APIKEY, callback);
            return;
        }
        prefs.putString("api_key", payload.getApiKey());
        prefs.putString("account_token", payload.getAccountToken());
        prefs.putString("account", payload.getAccount());
        prefs.putString("api_host", payload.getApiHost());
        prefs.putString("conversion_url", payload.getConversionUrl());
        prefs.putString("ri_app_id", payload.getRiAppId());
        setProjectId(payload.getProjectId());
    }

    private void notifyError(ConfigError error, ConfigCallback callback) {
        PushLog.logWarning("PIOConfM " + error.getMessage());
        Exception exception = new Exception(error.getMessage());
        if (callback != null) {
            callback.onError(exception);
        }
        for (ConfigCallback listener : listeners.values()) {
            listener.onError(exception);
        }
    }

    void addListener(String key, ConfigCallback callback) {
        listeners.put(key, callback);
    }

    boolean isConfigured() {
        return !TextUtils.isEmpty(getApiKey());
    }

    String getApiKey() {
        return getString("api_key");
    }

    String getAccount() {
        return getString("account");
    }

    String getProjectId() {
        return getString("project_id");
    }

    void setProjectId(String projectId) {
        if (prefs != null) prefs.putString("project_id", projectId);
    }

    String getNotificationService() {
        return getString("notification_service");
    }

    void setNotificationService(String service) {
        if (prefs != null) prefs.putString("notification_service", service);
    }

    void setRegistrationId(String registrationId) {
        if (prefs != null) prefs.putString("registration_key", registrationId);
    }

    boolean isLocationEnabled() {
        return prefs != null && prefs.getBoolean("location_enabled", false);
    }

    void setLocationEnabled(boolean enabled) {
        if (prefs != null) prefs.putBoolean("location_enabled", enabled);
    }

    void setPushEnabled(boolean enabled) {
        if (prefs != null) prefs.putBoolean("push_enabled", enabled);
    }

    boolean isInAppEnabled() {
        return prefs != null && prefs.getBoolean("inAppFetchEnabled", true);
    }

    int getBatchSize() {
        return prefs != null ? prefs.getInt("batch_size", 20) : 20;
    }

    int getMaxBatchRetries() {
        return prefs != null ? prefs.getInt("max_batch_retries", 3) : 3;
    }

    String getServiceUrl(Context context, RequestType type) {
        init(context);
        return getServiceUrl(type);
    }

    /**
     * Null while not configured. Conversions go to the configured conversion URL when there is
     * one; every other type goes to its path on the API host (or the push_url property's service),
     * ending in the API key.
     */
    String getServiceUrl(RequestType type) {
        String apiHost = getString("api_host");
        if (!isConfigured() || TextUtils.isEmpty(apiHost)) {
            return null;
        }
        String conversionUrl = getString("conversion_url");
        if ((type == RequestType.TYPE_CONVERSION || type == RequestType.TYPE_EMAIL_CONVERSION)
                && !TextUtils.isEmpty(conversionUrl)) {
            return conversionUrl;
        }
        String path = type.name().substring("TYPE_".length()).toLowerCase(Locale.US);
        // The push_url property names the push service in place of the API host (tests: the stand-in).
        return System.getProperty("melraren.push_url", "https://" + apiHost + "/") + "api/v1/" + path + "/" + getApiKey();
    }

    /**
     * Registrations carry the notification service the device registered with.
     */
    @Override
    public Map getData(DataRequestType requestType) {
        if (requestType == DataRequestType.REGISTER && !TextUtils.isEmpty(getNotificationService())) {
            Map data = new HashMap();
            data.put("notification_service", getNotificationService());
            return data;
        }
        return null;
    }

    private String getString(String key) {
        return prefs != null ? prefs.getString(key) : null;
    }
}
