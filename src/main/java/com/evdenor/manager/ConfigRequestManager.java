/*
 * Sends a GET configuration request to the configured service URL and reports the outcome to a
 * registered callback. sendConfigRequest builds the request parameters, keeps a copy as the
 * pending request and hands them to the base sender. onError receives every response, clears the
 * pending copy, and reports success for HTTP 200 or 202 and failure for any other status. While a
 * copy is still pending, each connectivity change resends it, so only a request that has had no
 * response yet is retried.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends configuration requests and reports their results.
 */
final class ConfigRequestManager extends BaseNetworkRequest {
    private Map requestParams;
    private RegistrationCallback callback;

    private static ConfigRequestManager instance;

    private ConfigRequestManager() {
        requestParams = new HashMap();
    }

    /**
     * Instance manager to access this class.
     *
     * @return Instance of this class.
     */
    public static ConfigRequestManager getInstance() {
        // Created on the first call and reused afterwards; the private constructor leaves this as
        // the only way to get an instance.
        if (instance == null) {
            instance = new ConfigRequestManager();
        }
        return instance;
    }

    @Override
    public void onError(final HttpResponse messageInfo) {
        if (null != messageInfo) {
            requestParams.clear();
            // Example: a response of type 202 goes to onSuccess, and a 404 goes to onFailure;
            // either way the pending request has already been cleared, so it is not resent.
            if (messageInfo.getType() == HttpURLConnection.HTTP_ACCEPTED
                    || messageInfo.getType() == HttpURLConnection.HTTP_OK) {
                PushLog.logInfo("PIOConfReqM oS " + messageInfo.getId());
                notifyCallback(true, messageInfo);
            } else {
                PushLog.logInfo("PIOConfReqM oF " + messageInfo.getId());
                notifyCallback(false, messageInfo);
            }
        }
    }

    @Override
    public void onConnectivityChanged(boolean connectionStatus) {
        // Resend request on connectivity changed
        if (null != requestParams && !requestParams.isEmpty()) {
            sendRequest(requestParams);
        }
    }

    @Override
    public void init(final Context context) {
        super.init(context);
    }

    void sendConfigRequest(final String appUniqueId, final String token) {
        final String requestUrl = getConfigUrl();
        if (TextUtils.isEmpty(requestUrl)) {
            PushLog.logInfo("PIOConfReqM sR request url is empty");
            return;
        }
        final Map requestParams = new HashMap();
        requestParams.put("httpRequestUrl", requestUrl);
        requestParams.put("httpRequestHeaderAccept", "application/json");
        requestParams.put("httpRequestType", "GET");
        // The extra data is the app id and the token joined with no separator between them.
        requestParams.put("httpRequestExtraData", appUniqueId + token);

        if (null != this.requestParams) {
            this.requestParams.clear();
        }
        // The stored copy is a separate map, so later clearing of the pending request leaves the
        // map passed to sendRequest untouched.
        this.requestParams = new HashMap(requestParams);
        sendRequest(requestParams);
    }

    protected String getConfigUrl() {
        return ConfigManager.INSTANCE.getServiceUrl(RequestType.TYPE_CONFIG);
    }

    public void setCallback(RegistrationCallback callback) {
        this.callback = callback;
    }

    private void notifyCallback(boolean isSuccess, HttpResponse messageInfo) {
        if (null != callback) {
            if (isSuccess) {
                callback.onSuccess(messageInfo);
            } else {
                callback.onFailure(messageInfo);
            }
        }
    }
}
