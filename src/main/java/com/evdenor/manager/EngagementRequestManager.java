/*
 * Process-wide sender for engagement and conversion tracking calls. sendRequest turns a payload
 * map and a RequestType into the HTTP method, content type and URL, then hands the map to the base
 * request class. Results come back through onError, which passes statuses 200 and 202 to each
 * InAppFetchListener's onSuccess2 and every other status to onFailure. getInstance keeps the first
 * Context it receives, and later calls return the same object whatever their argument.
 */
package com.evdenor.manager;

import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("WeakerAccess")
class EngagementRequestManager extends BaseNetworkRequest {

    private static EngagementRequestManager instance = null;
    /**
     * Copy-on-write, so onError can iterate while a listener is being added.
     */
    private List listeners;

    private EngagementRequestManager(Context context) {
        super.init(context);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList();
        }
    }

    static EngagementRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new EngagementRequestManager(context);
        }
        return instance;
    }

    private String getEngagementUrl(RequestType type) {
        return ConfigManager.INSTANCE.getServiceUrl(type);
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        // do nothing as of now
    }

    @Override
    public void onError(HttpResponse response) {
        if (response != null) {
            PushLog.logVerbose("[PIOEngagement] Response received for engagement - Response: " + response.getId());
            if (listeners != null) {
                Iterator i = listeners.iterator();
                InAppFetchListener listener;
                while (i.hasNext()) {
                    listener = (InAppFetchListener) i.next();
                    // Only 200 and 202 count as success; 204 or 500, for example, both go to
                    // onFailure, and every listener gets the same response object.
                    if (response.getType() == 200 || response.getType() == 202) {
                        PushLog.logInfo("PIOEngReqM oS " + response.getId());
                        listener.onSuccess2(response);
                    } else {
                        PushLog.logInfo("PIOEngReqM oF " + response.getId());
                        PushLog.logVerbose("[PIOEngagement] Engagement Not Reported. Error: " + response.getId());
                        listener.onFailure(response);
                    }
                }
            }
        }
    }

    void addListener(InAppFetchListener listener) {
        if (listeners == null) {
            PushLog.logInfo("PIOEngReqM rCL call init first");
            return;
        }

        // Duplicate registrations are ignored, so one listener is called once per result.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Mutates the caller's map: it gains httpRequestContentType, httpRequestType and
     * httpRequestUrl, and may lose payload.
     */
    void sendRequest(Map map, RequestType type) {
        if (map == null) {
            PushLog.logInfo("PIOEngReqM sR request params unavailable");
            return;
        }

        String extra;
        StringBuilder builder;

        String url = getEngagementUrl(type);

        map.put("httpRequestContentType", "application/x-www-form-urlencoded");
        map.put("httpRequestType", "POST");

        // Email conversions move payload into the query string and switch to GET, keeping the form
        // content type; with url U and payload "m=launch" the URL becomes "U?m=launch".
        if(type == RequestType.TYPE_EMAIL_CONVERSION)
        {
            extra = (String) map.get("payload");

            builder = new StringBuilder();
            builder.append(url)
                    .append("?")
                    .append(extra);

            url = builder.toString();

            map.remove("payload");
            map.put("httpRequestType", "GET");
        }
        else
        {
            // Push conversions also move payload into the URL, but they stay POST and drop the
            // content type.
            if(type == RequestType.TYPE_PUSH_CONVERSION)
            {
                extra = (String) map.remove("payload");
                builder = new StringBuilder();
                builder.append(url)
                        .append("?")
                        .append(extra);

                url = builder.toString();

                map.remove("httpRequestContentType");
            }
            else
                extra = (String) map.get("payload");
        }

        // For every other type the payload stays in the map under payload, and extra is read only
        // for the log line below.
        map.put("httpRequestUrl", url);

        PushLog.logVerbose("[PIOEngagement] Engagement tracking URL: "+url+", parameters: "+extra);

        sendRequest(map);
    }

}
