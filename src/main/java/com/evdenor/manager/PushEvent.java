/*
 * Holds one tracked event as five strings and passes it between components as a Parcelable.
 * Several accessors are aliases over the same fields: getId reads eventId; getEventName, getName
 * and getType read eventType; setUuid writes sessionId; and setParams writes extra. Setting a
 * field through one name therefore changes what all its aliases return.
 */
package com.evdenor.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tracked event. The event type is also its name, and the params query string is the extra that
 * the events table stores; the session id is the UUID given when it was tracked.
 */
class PushEvent implements Parcelable {
    private String eventId;
    private String eventType;
    private String sessionId;
    private String timestamp;
    private String extra;

    /**
     * All fields start as null; callers fill them with the setters.
     */
    PushEvent() {
    }

    /**
     * Reads in the same order that writeToParcel writes, so a new field must be added at the same
     * position in both.
     */
    private PushEvent(Parcel in) {
        eventId = in.readString();
        eventType = in.readString();
        sessionId = in.readString();
        timestamp = in.readString();
        extra = in.readString();
    }

    String getEventId() {
        return eventId;
    }

    String getId() {
        return eventId;
    }

    void setEventId(String eventId) {
        this.eventId = eventId;
    }

    String getEventType() {
        return eventType;
    }

    String getEventName() {
        return eventType;
    }

    String getName() {
        return eventType;
    }

    String getType() {
        return eventType;
    }

    void setEventType(String eventType) {
        this.eventType = eventType;
    }

    void setEventName(String eventName) {
        this.eventType = eventName;
    }

    String getSessionId() {
        return sessionId;
    }

    void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    void setUuid(String uuid) {
        this.sessionId = uuid;
    }

    String getTimestamp() {
        return timestamp;
    }

    void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    String getExtra() {
        return extra;
    }

    void setExtra(String extra) {
        this.extra = extra;
    }

    void setParams(String params) {
        this.extra = params;
    }

    @Override
    public String toString() {
        // Leaves out sessionId and extra.
        return "PushEvent{id=" + eventId + ", type=" + eventType + ", timestamp=" + timestamp + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        dest.writeString(eventType);
        dest.writeString(sessionId);
        dest.writeString(timestamp);
        dest.writeString(extra);
    }

    /**
     * Parcelable requires this exact name; it rebuilds events through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PushEvent> CREATOR = new Parcelable.Creator<PushEvent>() {
        @Override
        public PushEvent createFromParcel(Parcel in) {
            return new PushEvent(in);
        }

        @Override
        public PushEvent[] newArray(int size) {
            return new PushEvent[size];
        }
    };
}
