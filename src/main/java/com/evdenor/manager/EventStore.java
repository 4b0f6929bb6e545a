/*
 * Stores tracked events and send batches through DatabaseHelper, numbers them with counters held
 * in PreferenceStore, and passes each event to registered listeners. init must run first, because
 * it sets the context and prefs, starts BatchRequestManager and adds LocationTracker as an extras
 * provider. dispatchEvent stores events that are not app-open events, with provider extras
 * attached, and then notifies listeners. getCurrentBatch rebuilds the first stored batch row, or
 * builds a new batch from event rows. deleteBatch removes a batch's events and then its row.
 */
package com.evdenor.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

enum EventStore {
    INSTANCE;

    /**
     * A CopyOnWriteArrayList lets dispatchEvent iterate over listeners while registerListener adds
     * to the list.
     */
    private List<EventListener> listeners;
    private Context context;
    private PreferenceStore prefs;
    /**
     * This one map is shared across saves: collectExtras clears it and refills it before each
     * event is stored.
     */
    private Map<String, String> extras;

    private List<DataProvider> providers;
    private BatchRequestManager sessionTracker;


    EventStore() {
        PushLog.logVerbose("PIOEM");
        providers = Collections.synchronizedList(new ArrayList<DataProvider>());
        extras = new HashMap<>();
        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Returns null when the query throws or returns no rows. A batch id is taken from nextBatchId
     * only when rows exist, so an empty table uses up no id. The batch id is held through
     * setEventCount, and only the id and the events are filled in here.
     */
    private EventBatch loadNewBatch() {
        EventBatch eventBatch = null;
        int batchSize = ConfigManager.INSTANCE.getBatchSize();
        List<ContentValues> contentValues = null;
        try {
            contentValues = DatabaseHelper.getInstance(this.context).query("events", batchSize);
        } catch (SQLiteException e) {
            PushLog.logInfo("PIOEM cB error: " + e.getMessage());
        }
        if (contentValues != null) {
            if (!contentValues.isEmpty()) {
                int nextBatchId = nextBatchId();
                eventBatch = new EventBatch();
                eventBatch.setEventCount(nextBatchId);
                eventBatch.setEvents(toEventList(contentValues));
            }
        }
        return eventBatch;
    }

    /**
     * Maps batch fields to columns of the batches table: eventCount to batchID, maxEvents to
     * retryCount and offset to sendTimestamp. A null batch gives null.
     */
    private ContentValues toContentValues(EventBatch eventBatch) {
        if (eventBatch == null) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("batchID", Integer.valueOf(eventBatch.getEventCount()));
        contentValues.put("startEventID", eventBatch.getFirstEventId());
        contentValues.put("endEventID", eventBatch.getLastEventId());
        contentValues.put("retryCount", Integer.valueOf(eventBatch.getMaxEvents()));
        contentValues.put("sendTimestamp", Integer.valueOf(eventBatch.getOffset()));
        return contentValues;
    }

    /**
     * Null rows give a null list rather than an empty one. Every column is read as a string, so a
     * missing column leaves that event field null.
     */
    private List<PushEvent> toEventList(List<ContentValues> rows) {
        List<PushEvent> events = null;
        if (rows != null) {
            events = new ArrayList<>();
            for (ContentValues eventContentValues : rows) {
                PushEvent pushEvent = new PushEvent();
                pushEvent.setEventId(eventContentValues.getAsString("eventID"));
                pushEvent.setEventName(eventContentValues.getAsString("eventName"));
                pushEvent.setExtra(eventContentValues.getAsString("extra"));
                pushEvent.setSessionId(eventContentValues.getAsString("sessionID"));
                pushEvent.setTimestamp(eventContentValues.getAsString("timestamp"));
                events.add(pushEvent);
            }
        }
        return events;
    }

    private String[] toEventIds(List<PushEvent> events) {
        String[] eventIds = null;
        if (events != null) {
            eventIds = new String[events.size()];
            for (int i = 0; i < events.size(); i++) {
                eventIds[i] = events.get(i).getEventId();
            }
        }
        return eventIds;
    }

    private void saveBatchId(int batchId) {
        this.prefs.putInt("PIOBatchIDStorageKey", batchId);
    }

    private void saveEventId(String eventId) {
        this.prefs.putString("PIOEventIDStorageKey", eventId);
    }

    /**
     * Returns false for a null or empty list and when SQLite throws; otherwise it returns whatever
     * deleteRecords reports for the collected event ids.
     */
    private boolean deleteEvents(List<PushEvent> list) {
        boolean deleted = false;
        if (list != null) {
            if (!list.isEmpty()) {
                try {
                    deleted = DatabaseHelper.getInstance(this.context).deleteRecords("events", "eventID", toEventIds(list));
                } catch (SQLiteException e) {
                    PushLog.logInfo("PIOEM dE error: " + e.getMessage());
                }
            }
        }
        return deleted;
    }

    /**
     * An extra set on the event wins. Otherwise the provider data gathered just now is stored as
     * a query string, and with neither the column is null. Returns false when the insert fails or throws.
     */
    private boolean saveEvent(PushEvent event) {
        // Provider data is collected again on every save, so the stored extras show provider state
        // at the moment of storing, not at the moment the event was created.
        collectExtras();
        String extras = event.getExtra();
        if(extras==null && this.extras!=null && !this.extras.isEmpty()){
            extras = DateUtils.mapToQueryString(this.extras,false);
        }else{
            extras = event.getExtra();
        }
        PushLog.logVerbose("PIOEM sE extras: "+extras);
        ContentValues contentValues = new ContentValues();
        contentValues.put("eventID", event.getEventId());
        contentValues.put("eventName", event.getEventName());
        contentValues.put("sessionID", event.getSessionId());
        contentValues.put("timestamp", event.getTimestamp());
        contentValues.put("extra",extras);
        boolean inserted = false;
        try {
            inserted = DatabaseHelper.getInstance(this.context).insert("events", contentValues);
        } catch (SQLiteException e) {
            PushLog.logInfo("PIOEM sE error: " + e.getMessage());
        }
        PushLog.logVerbose("PIOEM sE result: "+inserted);
        return inserted;
    }

    /**
     * A null event is dropped with no notification. An event with an empty name is not stored but
     * is still passed to listeners. Listeners are called one after another on the calling thread,
     * after the save. An exception thrown by one listener stops the rest from being called.
     */
    void dispatchEvent(PushEvent event) {
        if (event == null) {
            PushLog.logVerbose("PIOEM tE event null");
            return;
        }

        PushLog.logVerbose("PIOEM tE " + event.getEventName());
        String eventName = event.getEventName();
        if (!TextUtils.isEmpty(eventName)) {
            // App-open events are passed to listeners but not stored
            if (!eventName.equalsIgnoreCase("$ExplicitAppOpen") &&
                    !eventName.equalsIgnoreCase("$PushAppOpen") &&
                    !eventName.equalsIgnoreCase("$DeepLinkAppOpen")) {

                // The insert result is not checked, so listeners are notified whether or not
                // storing succeeded.
                saveEvent(event);
            }
        }

        if (this.listeners != null) {
            PushLog.logVerbose("PIOEM tE CallbackList not null");
            @SuppressWarnings("rawtypes") Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                EventListener eventListener = (EventListener) it.next();
                PushLog.logVerbose("PIOEM tE Callback: " + eventListener.getClass().getSimpleName());
                eventListener.onEvent(event);
            }
        }
    }

    /**
     * If the batch has no events in memory, they are reloaded by their id range. The batch row is
     * deleted only after its events are deleted, and the result is true only when that row removal
     * succeeds.
     */
    public boolean deleteBatch(EventBatch eventBatch) {
        boolean deleted = false;
        if (eventBatch != null) {
            List<PushEvent> events = eventBatch.getEvents();
            if (events == null || events.isEmpty()) {
                events = loadEventsForBatch(eventBatch);
            }
            PushLog.logVerbose("PIOEM dB events: " + events);
            // deleteEvents is evaluated first, so a null list from loadEventsForBatch returns
            // false and short-circuits before isEmpty could be called on null.
            if (deleteEvents(events) && !events.isEmpty()) {
                try {
                    deleted = DatabaseHelper.getInstance(this.context).deleteRecord("batches", "batchID", eventBatch.getEventCount());
                } catch (SQLiteException e) {
                    PushLog.logInfo("PIOEM dB error: " + e.getMessage());
                }
                if (!deleted) {
                    PushLog.logVerbose("PIOEM dB Unable to delete batch");
                }
            }
        }
        return deleted;
    }

    /**
     * A stored value of zero or less restarts the count at 101; otherwise it is incremented, so a
     * stored 101 gives 102. The new value is saved before it is returned, so the next call
     * continues from it.
     */
    int nextBatchId() {
        int batchId = this.prefs.getInt("PIOBatchIDStorageKey");
        if (batchId > 0) {
            batchId++;
        } else {
            batchId = 101;
        }
        saveBatchId(batchId);
        return batchId;
    }

    /**
     * An empty stored value gives "10001", and a stored "10005" gives "10006". A value that is not
     * numeric makes Integer.parseInt throw NumberFormatException.
     */
    String nextEventId() {
        int nextId;
        String stored = this.prefs.getString("PIOEventIDStorageKey");
        if (TextUtils.isEmpty(stored)) {
            nextId = 10001;
        } else {
            int storedId = Integer.parseInt(stored);
            if (storedId > 0) {
                nextId = storedId + 1;
            } else {
                nextId = 10001;
            }
        }
        String eventId = String.valueOf(nextId);
        saveEventId(eventId);
        return eventId;
    }

    /**
     * The batch's first and last event ids are passed as the two range bounds. A null batch or a
     * failed query gives null.
     */
    List<PushEvent> loadEventsForBatch(EventBatch eventBatch) {
        List rows = null;
        List<PushEvent> events = null;
        if (eventBatch != null) {
            try {
                rows = DatabaseHelper.getInstance(this.context).queryRange("events", "eventID", new String[]{eventBatch.getFirstEventId(), eventBatch.getLastEventId()});
            } catch (SQLiteException e) {
                PushLog.logInfo("PIOEM gBE error: " + e.getMessage());
            }
            if (rows != null) {
                events = toEventList(rows);
            }
        }
        return events;
    }

    /**
     * If the batches query fails or returns no rows, the result comes from loadNewBatch, which can
     * be null. Otherwise the first stored row is rebuilt, its events are reloaded by id range, and
     * the batch is written back through saveBatch.
     */
    EventBatch getCurrentBatch() {
        EventBatch eventBatch = new EventBatch();
        List batchRows = null;
        try {
            batchRows = DatabaseHelper.getInstance(this.context).query("batches", 1);
        } catch (SQLiteException | IllegalStateException e) {
            PushLog.logInfo("PIOEM gCB error: " + e.getMessage());
        }
        if (batchRows == null || batchRows.isEmpty()) {
            eventBatch = loadNewBatch();
        } else {
            ContentValues contentValues = (ContentValues) batchRows.get(0);
            eventBatch.setEventCount(contentValues.getAsInteger("batchID"));
            String[] eventIdRange = new String[2];
            String startEventId = contentValues.getAsString("startEventID");
            eventIdRange[0] = startEventId;
            eventBatch.setFirstEventId(startEventId);
            String endEventId = contentValues.getAsString("endEventID");
            eventIdRange[1] = endEventId;
            eventBatch.setLastEventId(endEventId);
            eventBatch.setMaxEvents(contentValues.getAsInteger("retryCount"));
            eventBatch.setOffset(contentValues.getAsInteger("sendTimestamp"));
            List eventRows = null;
            try {
                eventRows = DatabaseHelper.getInstance(this.context).queryRange("events", "eventID", eventIdRange);
            } catch (SQLiteException e) {
                PushLog.logInfo("PIOEM gCB error: " + e.getMessage());
            }
            eventBatch.setEvents(toEventList(eventRows));
            saveBatch(eventBatch);
        }
        return eventBatch;
    }

    public void init(Context context) {
        PushLog.logVerbose("PIOEM init");
        this.context = context;
        this.sessionTracker = BatchRequestManager.getInstance();
        this.sessionTracker.init(this.context);
        this.prefs = new PreferenceStore(context);
        registerDefaultProvider(context);
    }

    /**
     * A failed check returns false, which a caller cannot tell apart from a table that has events.
     */
    boolean isEventTableEmpty() {
        boolean empty = false;
        try {
            empty = DatabaseHelper.getInstance(this.context).isTableEmpty("events");
        } catch (SQLiteException e) {
            PushLog.logInfo("PIOEM iEAFS error: " + e.getMessage());
        }
        return empty;
    }

    /**
     * Only the EVENT data of each provider is merged. Providers are read in registration order, so
     * a later provider overwrites an earlier one's value for the same key.
     */
    @SuppressWarnings("rawtypes")
    void collectExtras() {
        PushLog.logVerbose("PIOEM pED");
        if (this.extras != null) {
            this.extras.clear();
        }
        PushLog.logVerbose("PIOEM pED dumping event data..");
        for (DataProvider requestParamProvider : this.providers) {
            Map eventData = requestParamProvider.getData(DataRequestType.EVENT);
            if (eventData != null) {
                Iterator it = eventData.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    this.extras.put((String) entry.getKey(), (String) entry.getValue());
                    PushLog.logVerbose("PIOEM pED [" + ((String) entry.getKey()) + ", " + ((String) entry.getValue()) + " ]");
                }
            }
        }
    }

    /**
     * Each call appends another LocationTracker entry, since the provider list does not check for
     * duplicates.
     */
    void registerDefaultProvider(Context context) {
        if (context == null) {
            PushLog.logWarning("PIOEM rCP Context missing.. call init");
            return;
        }
        LocationTracker locationTracker = LocationTracker.INSTANCE;
        locationTracker.init(context);
        this.providers.add(locationTracker);
    }

    /**
     * Adding the same listener twice is ignored, because contains compares with equals.
     */
    void registerListener(EventListener eventListener) {
        PushLog.logVerbose("PIOEM rEL");
        if (this.listeners != null) {
            if (!this.listeners.contains(eventListener)) {
                PushLog.logInfo("PIOEM rEL " + eventListener.getClass().getSimpleName());
                this.listeners.add(eventListener);
            }
        }
    }

    /**
     * Returns false for a null batch or when the insert throws SQLiteException.
     */
    public boolean saveBatch(EventBatch eventBatch) {
        if (eventBatch == null) {
            return false;
        }
        boolean inserted = false;
        ContentValues contentValues = toContentValues(eventBatch);

        try {
            inserted = DatabaseHelper.getInstance(this.context).insert("batches", contentValues);
        } catch (SQLiteException e) {
            PushLog.logInfo("PIOEM sB error: " + e.getMessage());
        }
        return inserted;
    }

    interface EventListener {
        void onEvent(PushEvent pushEvent);
    }
}
