/*
 * Plain data holder for one in-app message: its engagement id, its start and expiry timestamps,
 * the action URI and the event type that triggers it.
 */
package com.evdenor.manager;

import android.net.Uri;

@SuppressWarnings("unused")
public class InAppMessage {
    /**
     * This field can only be set through the public API; it is read back only by toString.
     */
    private String engagementId;
    /**
     * Timestamps stay as unparsed strings, and nothing here checks their format.
     */
    private String startTs;
    private String expiryTs;
    private Uri actionUri;
    private String eventType;

    public Uri getActionUri() {
        return actionUri;
    }

    public String getEventType() {
        return eventType;
    }

    public String getExpiryTs() {
        return expiryTs;
    }

    public String getStartTs() {
        return startTs;
    }

    public void setEngagementId(String engagementId) {
        this.engagementId = engagementId;
    }

    public void setActionUri(Uri actionUri) {
        this.actionUri = actionUri;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setExpiryTs(String expiryTs) {
        this.expiryTs = expiryTs;
    }

    public void setStartTs(String startTs) {
        this.startTs = startTs;
    }

    /**
     * Renders all five fields for logging, with null fields printed as "null".
     */
    @Override
    public String toString() {
        return "PIOInAppMessage{" +
                "engagementID='" + engagementId + '\'' +
                ", iamStartTS='" + startTs + '\'' +
                ", iamExpiryTS='" + expiryTs + '\'' +
                ", iamActionUri=" + actionUri +
                ", iamEventType='" + eventType + '\'' +
                '}';
    }
}
