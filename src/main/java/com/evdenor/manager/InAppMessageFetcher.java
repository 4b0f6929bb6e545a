/*
 * Fetches in-app messages over HTTP and reports the outcome to one registered listener. fetch
 * builds the service URL, marks a request as in progress and hands a GET request map to
 * sendRequest. The reply arrives through onError, which clears the flag and chooses success or
 * failure from the response type. Both paths end in notifyResult, which wraps the URL or error
 * text in a fresh HttpResponse.
 */
package com.evdenor.manager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

class InAppMessageFetcher extends BaseNetworkRequest
{
    private InAppFetchListener listener;
    /**
     * True between a sent request and its non-null reply, so overlapping fetch calls are ignored.
     */
    private boolean inProgress;
    private String currentUrl;

    @Override
    public void onError(HttpResponse response)
    {
        if (response != null)
        {
            inProgress = false;

            // Types 200 and 202 both count as success; any other, such as 404, goes to onFailure
            // with the response id as the error text.
            if (response.getType() == 200 || response.getType() == 202) {

                PushLog.logVerbose("PIOIAMReqM oS IAM Received Successfully");

                currentUrl = response.getId();

                notifyResult(true, currentUrl, null, response.getTitle());
            } else {

                PushLog.logInfo("PIOIAMReqM oF " + response.getId());

                //Notification Listener for the response
                notifyResult(false, null, response.getId(), response.getTitle());
            }
        }
    }

    @Override
    public void onConnectivityChanged( boolean newConnectionState )
    {
    }

    public void fetch()
    {
        if (inProgress) {
            PushLog.logInfo("PIOIAMMReqM fIAMM Request already in progress... ignoring the new request");
            PushLog.logVerbose("[PIOInApp] Not fetching In-App messages. Error: Previous request is in progress.");
            return;
        }

        String url = buildUrl();
        // A null or empty URL means no in-app endpoint is configured, so the listener gets a
        // failure at once and inProgress stays false.
        if (!TextUtils.isEmpty(url)) {
            inProgress = true;

            Map<String, String> request = new HashMap<>();
            request.put("httpRequestUrl", url);
            request.put("httpRequestHeaderAccept", "application/json");
            request.put("httpRequestType", "GET");

            sendRequest(request);
        } else {
            notifyResult(false, null, "IAM Fetch not supported", null);
            PushLog.logVerbose("[PIOInApp] Unable to create URL for InApp message");
        }
    }

    protected String buildUrl() {
        String url = ConfigManager.INSTANCE.getServiceUrl(context, RequestType.TYPE_INAPP_MSG);
        PushLog.logInfo("PIOIAMReqM gRU " + url);
        PushLog.logInfo("[PIOInApp] Fetch In-App messages, URL: " + url);
        return url;
    }

    public void setListener(InAppFetchListener listener) {
        this.listener = listener;
    }

    private void notifyResult(boolean success, String url, String errorId, String title) {
        if(listener != null) {
            HttpResponse response = new HttpResponse();
            // The single id field carries the URL on success and the error text on failure.
            response.setId(success ? url : errorId);
            response.setTitle(title);
            if (success) {
                listener.onSuccess2(response);
            } else {
                listener.onFailure(response);
            }
        }
    }
}
