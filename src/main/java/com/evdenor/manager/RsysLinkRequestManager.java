/*
 * Process-wide sender of JSON GET requests for a link URL, relaying each result to registered
 * ResultListeners. Statuses 200 and 202 go to onError with the response id, and all others go to
 * onUpdate. The listener list is created by the first addListener, so results that arrive before
 * any registration reach no one.
 */
package com.evdenor.manager;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class RsysLinkRequestManager extends BaseNetworkRequest {

    private static RsysLinkRequestManager instance = null;
    /**
     * Copy-on-write, so a listener can call removeListener inside the onError loop without
     * breaking the iteration.
     */
    private List listeners;

    private RsysLinkRequestManager(Context context) {
        super.init(context);
    }

    static RsysLinkRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RsysLinkRequestManager(context);
        }
        return instance;
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        // do nothing as of now
    }

    @Override
    public void onError(HttpResponse response) {
        if (response != null) {
            if (listeners != null) {
                Iterator i = listeners.iterator();
                ResultListener listener;
                while (i.hasNext()) {
                    listener = (ResultListener) i.next();
                    if (response.getType() == 202 || response.getType() == 200) {
                        listener.onError(response.getId());
                    } else {
                        listener.onUpdate(response.getId());
                    }
                }
            }
        }
    }

    void fetchLinkData(String url) {

        // Sends the device's default WebView user agent string with the request.
        String agentString = WebSettings.getDefaultUserAgent(context);

        Map map = new HashMap();
        map.put("httpUserAgent", agentString);
        map.put("httpRequestUrl", url);

        map.put("httpRequestHeaderAccept", "application/json");
        map.put("httpRequestContentType", "application/json");
        map.put("httpRequestType", "GET");

        sendRequest2(map);
    }

    void addListener(ResultListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList();
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing an unregistered listener, or removing before any add, does nothing.
     */
    void removeListener(ResultListener listener){
        if(listeners!=null)
            listeners.remove(listener);
    }

    /**
     * Null maps are logged and dropped; otherwise the map goes to the base class sendRequest
     * unchanged.
     */
    void sendRequest2(Map map) {
        if (map == null) {
            PushLog.logWarning("PIORSYSLinkReqM sR request params unavailable");
            return;
        }

        sendRequest(map);
    }
}
