package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Used to send crash report to Crash Logging Endpoint
 */
final class CrashReportRequestManager extends BaseNetworkRequest {

    /**
     * Callback listeners
     */
    private List<ResultListener> crashListeners;

    /**
     * A single instance of the class.
     */
    private static CrashReportRequestManager instance;

    private CrashReportRequestManager() {}

    /**
     * Returns a single instance of the class
     */
    public static CrashReportRequestManager getInstance() {
        if (instance == null) {
            instance = new CrashReportRequestManager();
        }
        return instance;
    }

    /**
     * Crash reports are not retried here; unsent traces stay on disk and go out with the next
     * app-open send.
     */
    @Override
    public void onConnectivityChanged(boolean connected) {
        // No-op
    }

    /**
     * Notifies the listeners about the result of a crash report request
     * @param response - HttpResponse
     */
    @Override
    public void onError(HttpResponse response) {
        if (response == null) {
            return;
        }

        if (crashListeners != null) {
            for (ResultListener rl : crashListeners) {
                // Success codes 200 and 202 go to onError and all others go to onUpdate;
                // CrashLogger deletes its traces in onError.
                if (response.getType() == HttpURLConnection.HTTP_OK || response.getType() == HttpURLConnection.HTTP_ACCEPTED) {
                    PushLog.logVerbose("PIOCRReqM oS " + response.getId());
                    rl.onError(response.getId());
                } else {
                    PushLog.logWarning("PIOCRReqM oF " + response.getId());
                    rl.onUpdate(response.getId());
                }
            }
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Created only once, so a repeated init keeps already registered listeners.
        if (crashListeners == null) {
            crashListeners = new CopyOnWriteArrayList<>();
        }
    }

    protected String getCrashReportUrl() {
        return ConfigManager.INSTANCE.getServiceUrl(RequestType.TYPE_CRASH_REPORT);
    }

    /**
     * Adds listener to the list
     * @param rl - ResultListener object
     */
    void addListener(ResultListener rl) {
        // Before init the listener is dropped with only a warning; the same listener is never
        // added twice.
        if (crashListeners != null) {
            if (!crashListeners.contains(rl)) {
                crashListeners.add(rl);
            }
        } else {
            PushLog.logWarning("PIOCRReqM rCL call init first");
        }
    }

    /**
     * Sends crash logs to the server
     * @param jsonBody - A string in JSON format
     */
    void sendCrashReport(String jsonBody) {
        String url = getCrashReportUrl();
        PushLog.logVerbose("PIOCRReqM sCL Request Url: " + url);
        // With no configured URL nothing is sent and no listener hears back, so stored traces
        // stay.
        if (!TextUtils.isEmpty(url)) {
            Map options = new HashMap();
            options.put("httpRequestUrl", url);
            options.put("httpRequestContentType", "application/json");
            options.put("httpRequestType", "POST");
            options.put("payload", jsonBody);
            sendRequest(options);
        }
    }
}
