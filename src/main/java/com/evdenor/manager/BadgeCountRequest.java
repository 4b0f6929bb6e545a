/*
 * Posts the app's badge count to the message-center badge URL taken from ConfigManager and hands
 * the reply to an optional ResultListener. sendBadgeCount starts the call, every response comes
 * back through onError, and notifyListener relays it.
 */
package com.evdenor.manager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BadgeCountRequest extends BaseNetworkRequest {
    ResultListener listener;

    @Override
    public void onError(HttpResponse responseObject) {
        // Every response arrives here. A 200 status passes its id as the first string, and any
        // other status passes it as the second.
        if (responseObject.getType() == 200) {
            notifyListener(true, responseObject.getId(), null);
        } else {
            notifyListener(false, null, responseObject.getId());
        }
    }

    @Override
    public void onConnectivityChanged(boolean isOnline) {

    }

    protected String getBadgeUrl() {
        return ConfigManager.INSTANCE.getServiceUrl(context, RequestType.TYPE_MSG_CENTER_BADGE);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * When isSuccess is true the first string goes to onError; otherwise the second goes to
     * onUpdate. With no listener set, the result is dropped.
     */
    private void notifyListener(boolean isSuccess, String failureResponse, String successResponse) {
        if (listener != null) {
            if (isSuccess) {
                listener.onError(failureResponse);
            } else {
                listener.onUpdate(successResponse);
            }
        }
    }

    public void sendBadgeCount(int badgeCount) {
        String requestBaseUrl = getBadgeUrl();
        PushLog.logVerbose("PIORRM sR url ::" + requestBaseUrl);
        // An empty or null configured URL sends nothing and notifies no one.
        if (!TextUtils.isEmpty(requestBaseUrl)) {
            // The base URL must already carry a query string, so a count of 5 yields base +
            // "&badgeCount=5".
            String requestUrl = requestBaseUrl + "&badgeCount=" + badgeCount;
            PushLog.logDebug("PIOBRM requestUrl ::" + requestUrl);
            Map<String, Object> map = new HashMap<>();
            map.put("httpRequestUrl", requestUrl);
            map.put("httpRequestHeaderAccept", "application/json");
            map.put("httpRequestType", "POST");
            sendRequest(map);
        }
    }
}
