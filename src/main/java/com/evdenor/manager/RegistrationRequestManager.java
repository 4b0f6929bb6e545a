/*
 * Sends registration and unregistration POSTs for RegistrationManager and reports the outcome
 * through one RegistrationCallback. Each request's options are copied as pending and resent on
 * connectivity changes until any response arrives and clears them; a 200 or 202 response goes to
 * onSuccess and any other to onFailure.
 */
package com.evdenor.manager;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles device registration request
 */
public final class RegistrationRequestManager extends BaseNetworkRequest {

    private RegistrationCallback listener;
    /**
     * Holds a copy of the last request's options, URL included, for resending.
     */
    private Map pendingParams;

    private static RegistrationRequestManager instance;

    private Object handlerClass = BaseNetworkRequest.class;


    private RegistrationRequestManager() {
        pendingParams = new HashMap();
    }

    public static RegistrationRequestManager getInstance() {
        if (instance == null) {
            instance = new RegistrationRequestManager();
        }
        return instance;
    }

    /**
     * Returns the registration URL if @param options request type is "registration", else unregister url
     */
    private String getRequestType(Map options) {
        // Options must hold registration_type as a String; any value other than registration,
        // ignoring case, selects the unregister URL.
        return ((String)options.get("registration_type")).equalsIgnoreCase("registration") ?
                ConfigManager.INSTANCE.getServiceUrl(RequestType.TYPE_REGISTER) :
                ConfigManager.INSTANCE.getServiceUrl(RequestType.TYPE_UNREGISTER);
    }

    private void notifyListener(boolean ok, HttpResponse result) {
        if (listener != null) {
            if (ok) {
                listener.onSuccess(result);
            } else {
                listener.onFailure(result);
            }
        }
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        // Resend the pending request, if any
        if (pendingParams != null && !pendingParams.isEmpty()) {
            // Resent on every connectivity change, connected or not, while a request is still
            // pending.
            sendRequest(pendingParams);
        }
    }

    @Override
    public void onError(HttpResponse response) {
        if (response != null) {
            // Any response clears the pending request, so one that failed is not resent.
            pendingParams.clear();
            if (response.getType() == HttpURLConnection.HTTP_ACCEPTED || response.getType() == HttpURLConnection.HTTP_OK) {
                PushLog.logVerbose("PIORegReqM oS " + response.getId());
                notifyListener(true, response);
            } else {
                PushLog.logError("PIORegReqM oF " + response.getId());
                notifyListener(false, response);
            }
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    /**
     * Only one listener is kept; setting another replaces it.
     */
    public void setListener(RegistrationCallback listener) {
        this.listener = listener;
    }

    /**
     * Set the registration params to the request
     * @param options request params, including the registration type and payload
     */
    void sendRegistrationRequest(Map options) {
        if (options == null) {
            PushLog.logWarning("PIORegReqM sR request params unavailable");
            return;
        }

        // Adds the URL and HTTP settings to the caller's own map before it is copied.
        options.put("httpRequestUrl", getRequestType(options));
        options.put("httpRequestType", "POST");
        options.put("httpRequestContentType", "application/x-www-form-urlencoded");

        if (pendingParams != null) {
            pendingParams.clear();
        }
        // The copy is taken after those additions, so a resend carries the full request.
        pendingParams = new HashMap(options);
        sendRequest(options);
    }
}
