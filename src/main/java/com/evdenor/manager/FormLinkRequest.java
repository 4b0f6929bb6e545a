/*
 * Fetches a form link with a GET request and reports the outcome to a ResponseListener. fetchForm
 * starts the request, the response returns through onError, and notifyListener wraps the result
 * together with a string of extra data.
 */
package com.evdenor.manager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

class FormLinkRequest extends BaseNetworkRequest {
    private boolean isFetching;
    private ResponseListener listener;
    private String formUrl;

    @Override
    public void onError(HttpResponse responseInfo) {
        PushLog.logVerbose("PIOFCRM oR FormLink response ::" + responseInfo.getId());
        isFetching = false;
        // In this path the listener's second argument is the response body.
        String extraData = responseInfo.getBody();
        // Only statuses 200 and 202 count as success. On success the response id is kept in
        // formUrl and handed to the listener.
        if(responseInfo.getType() != 200 && responseInfo.getType() != 202) {
            PushLog.logInfo("PIOIAMReqM oF " + responseInfo.getId());
            notifyListener(false, null, responseInfo.getId(), extraData);
        } else {
            PushLog.logVerbose("PIOIAMReqM oS IAM Received Successfully");
            formUrl = responseInfo.getId();
            notifyListener(true, formUrl, null, extraData);
        }
    }

    @Override
    public void onConnectivityChanged(boolean isOnline) {

    }

    public synchronized void fetchForm(String id, String extraData) {
        // The id is used directly as the request URL. An empty or null id fails at once without a
        // network call, and the given extra data is passed to onFailure.
        if (!TextUtils.isEmpty(id)) {
            Map<String, Object> map = new HashMap<>();
            map.put("httpRequestUrl", id);
            map.put("httpRequestType", "GET");
            map.put("httpRequestExtraData", extraData);

            sendRequest(map);
        } else {
            notifyListener(false, null, "Form link is invalid", extraData);
        }
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * The listener gets a fresh HttpResponse whose id is the data argument, so failures always
     * report a null id.
     */
    private void notifyListener(boolean isSuccess, String data, String responseString, String extraData) {
        if (listener != null) {
            HttpResponse responseInfo= new HttpResponse();
            responseInfo.setId(data);
            if (isSuccess) {
                listener.onSuccess(responseInfo, extraData);
            } else {
                listener.onFailure(responseInfo, extraData);
            }
        }
    }
}
