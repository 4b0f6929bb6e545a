/*
 * Base for requests that check connectivity, validate a parameter map and hand it to
 * ApiRequestSender with itself as the callback. When offline, it reports an error through its own
 * onError instead of sending.
 */
package com.evdenor.manager;

import android.content.Context;

import java.util.Map;

abstract class BaseNetworkRequest implements ErrorListener, ConnectivityListener {

    protected Context context;

    /**
     * Must run before sendRequest: it stores the context used for sending and registers this
     * object with the shared NetworkMonitor.
     */
    public void init(Context context) {
        this.context = context;
        NetworkMonitor.INSTANCE.setContext(context);
        NetworkMonitor.INSTANCE.addListener(this);
    }

    void sendRequest(final Map requestParams) {

        if (NetworkMonitor.INSTANCE.isNetworkConnected()) {
            if (requestParams == null) {
                PushLog.logWarning("PIOReqM request params unavailable");
                return;
            }

            // A missing type or URL only logs a warning and drops the request, without calling
            // onError.
            if (!requestParams.containsKey("httpRequestType")) {
                PushLog.logWarning("PIOReqM request type unavailable");
                return;
            }

            if (!requestParams.containsKey("httpRequestUrl")) {
                PushLog.logWarning("PIOReqM request url unavailable");
                return;
            }
            PushLog.logDebug("PIOReqM s Request now in progress");
            ApiRequestSender requestSender = new ApiRequestSender();
            requestSender.sendRequest(context, requestParams, this);
        } else {
            // Offline requests are not queued; onError receives type -1 with the message text as
            // the id.
            HttpResponse messageInfo = new HttpResponse();
            messageInfo.setId("No internet connection available");
            messageInfo.setType(-1);
            onError(messageInfo);
        }
    }
}
