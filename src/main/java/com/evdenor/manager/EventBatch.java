/*
 * Holds one batch of PushEvent objects with its count, size limit, offset and the ids of its first
 * and last events. It travels between components as a Parcelable.
 */
package com.evdenor.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

class EventBatch implements Parcelable {
    private int eventCount;
    private int maxEvents;
    private int offset;
    /**
     * This is a raw list; setEvents and the Parcel constructor both treat its elements as
     * PushEvent.
     */
    private List events; // List<PushEvent>
    private String firstEventId; // id of first event in this batch
    private String lastEventId; // id of last event in this batch

    EventBatch() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: count, events, first id,
     * last id, max, offset. Any change on one side must be mirrored on the other.
     */
    private EventBatch(Parcel in) {
        eventCount = in.readInt();
        events = in.createTypedArrayList(PushEvent.CREATOR);
        firstEventId = in.readString();
        lastEventId = in.readString();
        maxEvents = in.readInt();
        offset = in.readInt();
    }

    int getEventCount() {
        return eventCount;
    }

    String getLastEventId() {
        return lastEventId;
    }

    List getEvents() {
        return events;
    }

    int getMaxEvents() {
        return maxEvents;
    }

    //Parcelable Impl
    @Override
    public int describeContents() {
        return 0;
    }

    int getOffset() {
        return offset;
    }

    String getFirstEventId() {
        return firstEventId;
    }

    void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    void setLastEventId(String lastEventId) {
        this.lastEventId = lastEventId;
    }

    /**
     * The first and last ids are derived from the list, so events with ids "7", "8" and "9" give
     * first "7" and last "9". A null or empty list leaves both ids as they were.
     */
    void setEvents(List events) {
        this.events = events;
        if (events != null && !events.isEmpty()) {
            firstEventId = ((PushEvent) events.get(0)).getEventId();
            lastEventId = ((PushEvent) events.get(events.size() - 1)).getEventId();
        }
    }

    void setMaxEvents(int maxEvents) {
        this.maxEvents = maxEvents;
    }

    void setOffset(int offset) {
        this.offset = offset;
    }

    void setFirstEventId(String firstEventId) {
        this.firstEventId = firstEventId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventCount);
        dest.writeTypedList(events);
        dest.writeString(firstEventId);
        dest.writeString(lastEventId);
        dest.writeInt(maxEvents);
        dest.writeInt(offset);
    }

    public static final Parcelable.Creator<EventBatch> CREATOR = new Parcelable.Creator<EventBatch>() {

        @Override
        public EventBatch createFromParcel(Parcel in) {
            return new EventBatch(in);
        }

        @Override
        public EventBatch[] newArray(int size) {
            return new EventBatch[size];
        }

    };
}
