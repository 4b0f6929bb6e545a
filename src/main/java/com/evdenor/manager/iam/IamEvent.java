package com.evdenor.manager.iam;

/**
 * An in-app message waiting for its trigger: the event type that shows it, its start and expiry
 * times, the URI of the message and the id of the push that carried it.
 */
public class IamEvent {
    private String eventType;
    private String actionUri;
    private String startTs;
    private String expiryTs;
    private String notifId;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getActionUri() {
        return actionUri;
    }

    public void setActionUri(String actionUri) {
        this.actionUri = actionUri;
    }

    public String getStartTs() {
        return startTs;
    }

    public void setStartTs(String startTs) {
        this.startTs = startTs;
    }

    public String getExpiryTs() {
        return expiryTs;
    }

    public void setExpiryTs(String expiryTs) {
        this.expiryTs = expiryTs;
    }

    public String getNotifId() {
        return notifId;
    }

    public void setNotifId(String notifId) {
        this.notifId = notifId;
    }

    @Override
    public String toString() {
        return "IamEvent{eventType='" + eventType + "', actionUri='" + actionUri + "', startTs='"
                + startTs + "', expiryTs='" + expiryTs + "', notifId='" + notifId + "'}";
    }
}
