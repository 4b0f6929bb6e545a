/*
 * Sends the GET request for a message center's messages and turns the response into a success or
 * failure callback. requestMessages builds the URL from the configured service URL plus the
 * encoded center name, marks a request as in progress and hands the parameters to the base sender.
 * onError receives every response, clears that mark and forwards the result through deliverResult.
 * While a request is in progress, new requests are dropped.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

final class MessageCenterRequestManager extends BaseNetworkRequest {
    /**
     * Set when a request is sent and cleared only when a non-null response reaches onError; while
     * it is set, requestMessages returns at once.
     */
    private boolean requestInProgress;
    /**
     * Read by buildRequestUrl, so it must be assigned before the URL is built.
     */
    private String messageCenterName;
    private RegistrationCallback callback;
    private String lastResponseBody;

    /**
     * Nothing is delivered when no callback is set. Title and body are passed through unchanged,
     * and the response text, or on failure the error text, goes in the id.
     */
    private void deliverResult(final boolean isSuccess,
                               final String responseId,
                               final String errorMsg,
                               final String title,
                               final String body) {
        if (null != callback) {
            HttpResponse messageInfo = new HttpResponse();
            messageInfo.setId(isSuccess ? responseId : errorMsg);
            messageInfo.setTitle(title);
            messageInfo.setBody(body);
            if (isSuccess) {
                callback.onSuccess(messageInfo);
            } else {
                callback.onFailure(messageInfo);
            }
        }
    }

    @Override
    public void onError(final HttpResponse messageInfo) {
        if (null != messageInfo) {
            // Reset the flag
            requestInProgress = false;
            // HTTP 200 and 202 count as success; any other status is a failure that carries the
            // response id as its error text.
            if (messageInfo.getType() == HttpURLConnection.HTTP_ACCEPTED
                    || messageInfo.getType() == HttpURLConnection.HTTP_OK) {
                PushLog.logVerbose("PIOMCReqM oS MC Received Successfully");
                // On failure the error text is passed on as the id.
                lastResponseBody = messageInfo.getId();
                deliverResult(true, lastResponseBody,
                        null, messageInfo.getTitle(), messageInfo.getBody());
            } else {
                PushLog.logInfo("PIOMCReqM oF " + messageInfo.getId());
                deliverResult(false, null,
                        messageInfo.getId(), messageInfo.getTitle(), messageInfo.getBody());
            }
        }
    }

    /**
     * Connectivity changes are ignored here. A request that got no response is not resent, and the
     * in-progress flag stays set.
     */
    @Override
    public void onConnectivityChanged(boolean connectionStatus) {
    }

    @Override
    public void init(final Context context) {
        super.init(context);
    }

    public void requestMessages(String messageCenterName) {
        if (requestInProgress) {
            PushLog.logInfo("PIOMCReqM fMFMC Request already in progress... ignoring the new request");
            PushLog.logVerbose("[PIOMessageCenter] " +
                    "Not fetching messages. " +
                    "Error: Previous request is in progress " +
                    "or SDK is not configured with APIKey and AccountToken.");
            return;
        }
        this.messageCenterName = messageCenterName;
        // Build request url
        String requestUrl = buildRequestUrl();
        PushLog.logInfo("PIOMCRM fMFCM Request Url ::" + requestUrl);
        // Proceed only if valid url is available
        if (!TextUtils.isEmpty(requestUrl)) {
            requestInProgress = true;

            PushLog.logVerbose(" [PIOMessageCenter]" +
                    " Fetch messages for MessageCenter: " + messageCenterName + ", Requested URL: "
                    + requestUrl);
            final Map requestParams = new HashMap();
            requestParams.put("httpRequestUrl", requestUrl);
            requestParams.put("httpRequestHeaderAccept", "application/json");
            requestParams.put("httpRequestType", "GET");
            // Pass the API key as extra data
            requestParams.put("httpRequestExtraData", ConfigManager.INSTANCE.getApiKey());
            sendRequest(requestParams);
        } else {
            // With no URL the flag is never set, so the failure is reported at once and a later
            // call can try again.
            deliverResult(false, null,
                    "Message Center not supported", null, null);
            PushLog.logVerbose("[PIOMessageCenter] Unable to create URL for MessageCenter: " + messageCenterName);
        }
    }

    /**
     * Returns an empty or null service URL unchanged. Otherwise it appends the URL-encoded center
     * name directly, with no separator; for example, ORCL_RI_ALL encodes to itself, because
     * letters and underscores are left as they are. If encoding throws, the base URL is returned
     * without the name.
     */
    protected String buildRequestUrl() {
        String messageCenterUrl = ConfigManager.INSTANCE.getServiceUrl(context, RequestType.TYPE_MESSAGE_CENTER);
        if (TextUtils.isEmpty(messageCenterUrl)) {
            return messageCenterUrl;
        }
        // Append Message Center name for the request
        try {
            messageCenterUrl = messageCenterUrl + (TextUtils.isEmpty(messageCenterName) ?
                    ""
                    : URLEncoder.encode(messageCenterName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            PushLog.logVerbose("PIOMCReqM gRU error: " + e.getMessage());
        }
        return messageCenterUrl;
    }

    public void setCallback(RegistrationCallback callback) {
        this.callback = callback;
    }
}
