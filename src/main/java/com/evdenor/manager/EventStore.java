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

/**
 * Singleton that stores tracked events in the "events" table, groups them into rows of the
 * "batches" table and passes every dispatched event to registered listeners.
 */
enum EventStore {
    INSTANCE;

    private List<EventListener> listeners;
    private Context context;
    private PreferenceStore prefs;
    private Map<String, String> extras;

    private List<DataProvider> providers;
    private BatchRequestManager sessionTracker;


    EventStore() {
        PushLog.logVerbose("PIOEM");
        providers = Collections.synchronizedList(new ArrayList<DataProvider>());
        extras = new HashMap<>();
        // A copy-on-write list lets dispatchEvent iterate while listeners are added, without a
        // ConcurrentModificationException.
        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Returns null when the query throws or finds no rows. A batch id is taken from the stored
     * counter as soon as rows exist, whether or not the batch is later saved.
     */
    private EventBatch loadNewBatch() {
        EventBatch eventBatch = null;
        int batchSize = ConfigManager.INSTANCE.getBatchSize();
        List<ContentValues> contentValues = null;
        try {
            contentValues = DatabaseHelper.getInstance(this.context).query("events", batchSize);
        } catch (SQLiteException e) {
            SQLiteException sQLiteException = e;
            PushLog.logInfo("PIOEM cB error: " + sQLiteException.getMessage());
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
     * Null in, null out. eventCount is written as batchID, maxEvents as retryCount and offset as
     * sendTimestamp; getCurrentBatch reads them back with the same mapping.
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
     * A null list gives null rather than an empty list, so callers must check for both.
     */
    private List<PushEvent> toEventList(List<ContentValues> list) {
        List<PushEvent> arrayList = null;
        if (list != null) {
            arrayList = new ArrayList<>();
            for (ContentValues eventContentValues : list) {
                PushEvent pushEvent = new PushEvent();
                pushEvent.setEventId(eventContentValues.getAsString("eventID"));
                pushEvent.setEventName(eventContentValues.getAsString("eventName"));
                pushEvent.setExtra(eventContentValues.getAsString("extra"));
                pushEvent.setSessionId(eventContentValues.getAsString("sessionID"));
                pushEvent.setTimestamp(eventContentValues.getAsString("timestamp"));
                arrayList.add(pushEvent);
            }
        }
        return arrayList;
    }

    /**
     * Keeps list order and returns null for a null list.
     */
    private String[] toEventIds(List<PushEvent> list) {
        String[] strArr = null;
        if (list != null) {
            strArr = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                strArr[i] = ((PushEvent) list.get(i)).getEventId();
            }
        }
        return strArr;
    }

    private void saveBatchId(int i) {
        this.prefs.putInt("PIOBatchIDStorageKey", i);
    }

    private void saveEventId(String str) {
        this.prefs.putString("PIOEventIDStorageKey", str);
    }

    private boolean deleteEvents(List<PushEvent> list) {
        boolean z = false;
        if (list != null) {
            if (!list.isEmpty()) {
                try {
                    z = DatabaseHelper.getInstance(this.context).deleteRecords("events", "eventID", toEventIds(list));
                } catch (SQLiteException e) {
                    PushLog.logInfo("PIOEM dE error: " + e.getMessage());
                }
            }
        }
        return z;
    }

    /**
     * An extra set on the event wins. Otherwise the provider data gathered just now is stored as
     * a query string, and with neither the column is null. Returns false when the insert fails or throws.
     */
    private boolean saveEvent(PushEvent event) {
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
        boolean z = false;
        try {
            z = DatabaseHelper.getInstance(this.context).insert("events", contentValues);
        } catch (SQLiteException e) {
            PushLog.logInfo("PIOEM sE error: " + e.getMessage());
        }
        PushLog.logVerbose("PIOEM sE result: "+z);
        return z;
    }

    /**
     * Null events are dropped. An event with an empty name is not stored but still reaches every
     * listener.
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
     * When the batch carries no events they are reloaded by its event id range. The batch row is
     * deleted only after its events were deleted, and true means that row delete succeeded.
     */
    public boolean deleteBatch(EventBatch eventBatch) {
        boolean z = false;
        if (eventBatch != null) {
            List<PushEvent> events = eventBatch.getEvents();
            if (events == null || events.isEmpty()) {
                events = loadEventsForBatch(eventBatch);
            }
            PushLog.logVerbose("PIOEM dB events: " + events);
            if (deleteEvents(events) && !events.isEmpty()) {
                try {
                    z = DatabaseHelper.getInstance(this.context).deleteRecord("batches", "batchID", eventBatch.getEventCount());
                } catch (SQLiteException e) {
                    PushLog.logInfo("PIOEM dB error: " + e.getMessage());
                }
                if (!z) {
                    PushLog.logVerbose("PIOEM dB Unable to delete batch");
                }
            }
        }
        return z;
    }

    /**
     * Stored counter: the first id is 101 when nothing positive is stored, then 102, 103 and so
     * on. Every call uses up an id.
     */
    int nextBatchId() {
        int h = this.prefs.getInt("PIOBatchIDStorageKey");
        if (h > 0) {
            h++;
        } else {
            h = 101;
        }
        saveBatchId(h);
        return h;
    }

    /**
     * Same scheme as nextBatchId, kept as a string: the first id is 10001, then 10002. A stored
     * value that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    String nextEventId() {
        int parseInt;
        String m = this.prefs.getString("PIOEventIDStorageKey");
        if (TextUtils.isEmpty(m)) {
            parseInt = 10001;
        } else {
            int parseInt2 = Integer.parseInt(m);
            if (parseInt2 > 0) {
                parseInt = parseInt2 + 1;
            } else {
                parseInt = 10001;
            }
        }
        String valueOf = String.valueOf(parseInt);
        saveEventId(valueOf);
        return valueOf;
    }

    /**
     * Returns null for a null batch or when the range query throws.
     */
    List<PushEvent> loadEventsForBatch(EventBatch eventBatch) {
        List list = null;
        List<PushEvent> arrayList = null;
        if (eventBatch != null) {
            try {
                list = DatabaseHelper.getInstance(this.context).queryRange("events", "eventID", new String[]{eventBatch.getFirstEventId(), eventBatch.getLastEventId()});
            } catch (SQLiteException e) {
                PushLog.logInfo("PIOEM gBE error: " + e.getMessage());
            }
            if (list != null) {
                arrayList = toEventList(list);
            }
        }
        return arrayList;
    }

    /**
     * Reads only the first "batches" row. With no row, or a failed query, a new batch is built
     * from pending events, and that may be null when none are stored.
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

    /**
     * Must run before any other method; context and prefs stay null until then.
     */
    public void init(Context context) {
        PushLog.logVerbose("PIOEM init");
        this.context = context;
        this.sessionTracker = BatchRequestManager.getInstance();
        this.sessionTracker.init(this.context);
        this.prefs = new PreferenceStore(context);
        registerDefaultProvider(context);
    }

    boolean isEventTableEmpty() {
        boolean z = false;
        try {
            z = DatabaseHelper.getInstance(this.context).isTableEmpty("events");
        } catch (SQLiteException e) {
            PushLog.logInfo("PIOEM iEAFS error: " + e.getMessage());
        }
        return z;
    }

    /**
     * Clears and refills extras on each call, so they show the providers' data at that moment. A
     * later provider overwrites an earlier one's key, and a non-String key or value throws
     * ClassCastException.
     */
    @SuppressWarnings("rawtypes")
    void collectExtras() {
        PushLog.logVerbose("PIOEM pED");
        if (this.extras != null) {
            this.extras.clear();
        }
        PushLog.logVerbose("PIOEM pED dumping event data..");
        for (DataProvider requestParamProvider : this.providers) {
            Map eventData = requestParamProvider.getData(RequestType2.EVENT);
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

    void registerDefaultProvider(Context context) {
        if (context == null) {
            PushLog.logWarning("PIOEM rCP Context missing.. call init");
            return;
        }
        LocationTracker lT = LocationTracker.INSTANCE;
        lT.init(context);
        this.providers.add(lT);
    }

    void registerListener(EventListener eventListener) {
        PushLog.logVerbose("PIOEM rEL");
        if (this.listeners != null) {
            // Adding the same listener again has no effect, so it is called once per event.
            if (!this.listeners.contains(eventListener)) {
                PushLog.logInfo("PIOEM rEL " + eventListener.getClass().getSimpleName());
                this.listeners.add(eventListener);
            }
        }
    }

    /**
     * Returns false for a null batch or when the insert fails or throws.
     */
    public boolean saveBatch(EventBatch eventBatch) {
        if (eventBatch == null) {
            return false;
        }
        boolean z = false;
        ContentValues contentValues = toContentValues(eventBatch);

        try {
            z = DatabaseHelper.getInstance(this.context).insert("batches", contentValues);
        } catch (SQLiteException e) {
            PushLog.logInfo("PIOEM sB error: " + e.getMessage());
        }
        return z;
    }

    interface EventListener {
        void onEvent(PushEvent pushEvent);
    }
}
