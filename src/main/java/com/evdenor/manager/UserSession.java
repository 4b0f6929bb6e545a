package com.evdenor.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the stored user id as "usr" for REGISTER and EVENT requests; the value is null when no id
 * is set or init has not run.
 */
enum UserSession implements  DataProvider{
    INSTANCE;

    private PreferenceStore prefs;
    private MessageCenterManager userSessionManager;

    private Map buildEventPayload() {
        Map payload = new HashMap();
        payload.put("usr", getUserId());
        return payload;
    }

    private Map buildRegisterPayload() {
        Map payload = new HashMap();
        payload.put("usr", getUserId());
        return payload;
    }

    @Override
    public Map getData(DataRequestType requestType) {
        switch (requestType) {
            case REGISTER:
                return buildRegisterPayload();
            case EVENT:
                return buildEventPayload();
            default:
                return null;
        }
    }

    public String getUserId() {
        return this.prefs != null ? this.prefs.getString("user_id") : null;
    }

    /**
     * Returns the stored verified user id, or null if not initialized.
     */
    public String getVerifiedUserId() {
        return prefs != null ? this.prefs.getString("pio_verified_user_id") : null;
    }

    /**
     * Until this runs the getters return null and the setters do nothing.
     */
    void init(Context context) {
        this.prefs = new PreferenceStore(context);
        this.userSessionManager = MessageCenterManager.getInstance(context);
    }

    /**
     * Associates the current device with the provided user identifier.
     * @param userId String representation of a valid user id for the customer application.
     */
    public void setUserId(String userId) {
        // The message center store is reset on every call, even if the id did not change.
        if (this.prefs != null) {
            this.prefs.putString("user_id", userId);
        }
        if (this.userSessionManager != null) {
            this.userSessionManager.reset();

        }
    }

    /**
     * Clear any user associated with the current device.
     */
    public void clearUserId() {
        // Stores null under the same key, so getUserId then returns null.
        if (this.prefs != null) {
            this.prefs.putString("user_id", null);
        }
        if (this.userSessionManager != null) {
            this.userSessionManager.reset();
        }
    }
}
