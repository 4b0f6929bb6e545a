/*
 * Uploads stored push events to the server in batches. EventStore calls onEvent, which posts a
 * short main-thread task that runs trySyncBatch under a shared lock. trySyncBatch takes the
 * store's current batch and drops it when its getMaxEvents value exceeds ConfigManager's maximum
 * batch retries; otherwise syncBatch loads the batch's events, builds a JSON body and sends a POST
 * through the base request class. The reply arrives in onError, which deletes the batch. Two
 * flags, requestInProgress and syncScheduled, limit the manager to one request in flight and one
 * pending task.
 */
package com.evdenor.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private singleton with a private constructor, so getInstance is the only way to get it.
 * init must run before any events arrive, because init is what registers the listener.
 */
final class BatchRequestManager extends BaseNetworkRequest implements EventStore.EventListener {

    /**
     * Batch last passed to syncBatch; onError deletes whatever this field holds when the reply
     * arrives.
     */
    private EventBatch currentBatch;
    /**
     * True from the moment trySyncBatch picks a batch until a reply, a dropped batch or a missing
     * URL clears it; while it is set, new sync attempts only reschedule.
     */
    private boolean requestInProgress;
    /**
     * Set when a sync task is posted and cleared on the same paths as requestInProgress; while
     * set, scheduleSync posts nothing, so a burst of events becomes one task.
     */
    private boolean syncScheduled;
    /**
     * Monitor held by the posted sync task around trySyncBatch; it is the class object, so every
     * instance shares it.
     */
    private Object lock = BatchRequestManager.class;

    private static BatchRequestManager instance = null;

    private BatchRequestManager() {
    }

    /**
     * Deletes the batch from EventStore and logs its event count; used when a batch is dropped for
     * too many retries or after a reply other than 200 or 202.
     */
    private void deleteBatchLoggingId (EventBatch batch) {
        if (EventStore.INSTANCE.deleteBatch(batch)) {
            PushLog.logInfo("PIOBatReqM cBSF Batch successfully deleted: " + batch.getEventCount());
        } else {
            PushLog.logInfo("PIOBatReqM cBSF Unable to delete batch: " + batch.getEventCount());
        }
    }

    /**
     * Same deletion as deleteBatchLoggingId but without the count in the log; used for empty
     * batches, missing URLs and 200 or 202 replies.
     */
    private void deleteBatch (EventBatch batch) {
            if (EventStore.INSTANCE.deleteBatch(batch)) {
            PushLog.logInfo("PIOBatReqM cBSS Batch successfully deleted");
        } else {
            PushLog.logInfo("PIOBatReqM cBSS Unable to delete batch");
        }
    }

    /**
     * Builds {global:{sent_at, client_id}, events:[...]}. Each list element is cast to PushEvent,
     * and a JSONException makes the method return null, so a null payload is then sent.
     */
    private String buildEventsJson(List events) {

        try {
            JSONObject request = new JSONObject();

            JSONObject global = new JSONObject();
            global.put("sent_at", DateUtils.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            global.put("client_id", DeviceParams.INSTANCE.getDeviceId());

            JSONArray arrayEvents = new JSONArray();
            for (Object object : events) {
                PushEvent event = (PushEvent) object;
                JSONObject eventObject = new JSONObject();
                eventObject.put("type", event.getType());
                eventObject.put("id", event.getId());
                // user_id comes from the current UserSession, not from the event, so every event
                // in one body carries the same user.
                eventObject.put("user_id", UserSession.INSTANCE.getUserId());
                eventObject.put("timestamp", event.getTimestamp());
                eventObject.put("session_id", event.getSessionId());

                // Add attributes if any
                String extras = event.getExtra();
                PushLog.logInfo("PIOBatReqM cJFE extra: " + extras);
                // Extras are a query-style string such as a=1&b=2; DateUtils.parseQueryString
                // turns it into a map that becomes the attributes object. Null or empty extras add
                // no attributes key.
                if (!TextUtils.isEmpty(extras)) {
                    Map eventAttributes = DateUtils.parseQueryString(extras);
                    JSONObject eventAttributesObject = new JSONObject(eventAttributes);
                    eventObject.put("attributes", eventAttributesObject);
                }

                arrayEvents.put(eventObject);
            }

            request.put("global", global);
            request.put("events", arrayEvents);
            PushLog.logInfo("PIOBatReqM cJFE " + request.toString());
            return request.toString();
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the batch has no event list, otherwise whatever buildEventsJson returns.
     */
    private String buildBatchPayload(EventBatch currentBatch) {
        String payloadJson = null;
        PushLog.logInfo("PIOBatReqM gBSRP");

        List events = currentBatch.getEvents();
        PushLog.logInfo("PIOBatReqM gBSRP events: " + events);

        if (events != null) {
            payloadJson = buildEventsJson(events);
        }

        return payloadJson;
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static BatchRequestManager getInstance() {
        if (instance == null) {
            instance = new BatchRequestManager();
        }
        return instance;
    }

    /**
     * Wraps trySyncBatch in the shared lock; this is the task that scheduleSync posts.
     */
    private Runnable createSyncTask() {
        return new Runnable() {
            @Override
            public void run() {
                synchronized (BatchRequestManager.this.lock) {
                    trySyncBatch();
                }
            }
        };
    }

    /**
     * Posts at most one sync task at a time. The 1 ms delay on the main looper makes the sync run
     * after the current main-thread work, not inside the onEvent call.
     */
    private void scheduleSync() {
        if (!this.syncScheduled) {
            this.syncScheduled = true;
            Handler localHandler = new Handler(Looper.getMainLooper());
            localHandler.postDelayed(createSyncTask(), 1L);
        }
    }

    private void syncBatch(EventBatch batch) {
        this.currentBatch = batch;
        // The offset is the millisecond clock cast to int, which keeps only its low 32 bits, so
        // the value can be negative.
        this.currentBatch.setOffset((int) System.currentTimeMillis());

        if (this.currentBatch != null) {
            List events = this.currentBatch.getEvents();
            // A batch can arrive with no events loaded; its events are then read from EventStore
            // and stored on the batch.
            if ((events == null) || (events.isEmpty())) {
                events = EventStore.INSTANCE.loadEventsForBatch(this.currentBatch);
                this.currentBatch.setEvents(events);
            }

            // An empty batch is deleted here, but the method carries on and still builds and sends
            // a request for it.
            if ((this.currentBatch.getEvents() == null) || (this.currentBatch.getEvents().isEmpty())) {
                PushLog.logInfo("PIOBatReqM syB No events to fetch so deleting from local storage");
                deleteBatch(this.currentBatch);
            }

            String httpRequestUrl = getRequestUrl();
            PushLog.logVerbose(new Object[]{ "PIOBatReqM syB Request Url: " + httpRequestUrl });
            // sendRequest from BaseNetworkRequest receives the URL, JSON body, content and accept
            // types and HTTP method as string keys in one map.
            if (httpRequestUrl != null) {
                String payload = buildBatchPayload(currentBatch);
                HashMap requestMap = new HashMap();
                requestMap.put("httpRequestUrl", httpRequestUrl);
                requestMap.put("payload", payload);
                requestMap.put("httpRequestContentType", "application/json");
                requestMap.put("httpRequestHeaderAccept", "application/json");
                requestMap.put("httpRequestType", "POST");
                sendRequest(requestMap);
            } else {
                // With no URL nothing can be sent, so both flags are cleared and the batch's
                // events are deleted rather than kept.
                this.requestInProgress = false;
                this.syncScheduled = false;
                deleteBatch(this.currentBatch);
            }
        }
    }

    /**
     * When the network comes back this syncs at once, without going through scheduleSync or the
     * lock.
     */
    @Override
    public void onConnectivityChanged(boolean connected) {
        if (connected) {
            trySyncBatch();
        }
    }

    /**
     * Every reply, success or not, lands here. Both flags are cleared first so the next event can
     * schedule a new sync, and the current batch is deleted in either case; 200 and 202 only
     * choose the log line.
     */
    @Override
    public void onError(HttpResponse response) {
        this.requestInProgress = false;
        this.syncScheduled = false;
        PushLog.logVerbose("PIOBatReqM oARR" + response.getId());

        if ((response.getType() == 202) || (response.getType() == 200)) {
            deleteBatch(currentBatch);
        } else {
            deleteBatchLoggingId(currentBatch);
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Initialize device params
        DeviceParams.INSTANCE.init(context);
        // Initialize user identity
        UserSession.INSTANCE.init(context);
        // Register for callback to listen to events from event store
        EventStore.INSTANCE.registerListener(this);
    }

    /**
     * Null events and events with an empty type are ignored. The three app-open types never
     * schedule a sync here; InAppFetchManager reacts to them instead.
     */
    @Override
    public void onEvent(PushEvent event) {
        PushLog.logInfo( "PIOBatReqM oET " +event);

        if (event == null) {
            PushLog.logInfo("PIOBatReqM oET event null");
            return;
        }

        String eventType = event.getType();
        PushLog.logInfo("PIOBatReqM oET " +eventType);

        if (!TextUtils.isEmpty(eventType)) {
            if ((eventType.equalsIgnoreCase("$ExplicitAppOpen"))
                    || (eventType.equalsIgnoreCase("$PushAppOpen"))
                    || (eventType.equalsIgnoreCase("$DeepLinkAppOpen"))) {
                return;
            }
            // Any other non-empty event type requests a sync.
            scheduleSync();
        }
    }

    /**
     * A null URL makes syncBatch delete the batch instead of sending it.
     */
    protected String getRequestUrl() {
        return ConfigManager.INSTANCE.getServiceUrl(RequestType.TYPE_BATCH);
    }

    /**
     * Package-visible entry point; it sends only when there is a network, there are stored events
     * and no request is already running.
     */
    void trySyncBatch() {
        PushLog.logInfo("PIOBatReqM sB");
        if (NetworkMonitor.INSTANCE.isNetworkConnected()) {

            EventStore eventStore = EventStore.INSTANCE;
            if (!eventStore.isEventTableEmpty()) {
                PushLog.logInfo("PIOBatReqM sB Events available for sync");
                if (!this.requestInProgress) {
                    PushLog.logVerbose("PIOBatReqM sB Request now in progress");
                    this.requestInProgress = true;
                    EventBatch batch = eventStore.getCurrentBatch();
                    if (batch != null) {
                        // Example: if ConfigManager's maximum is 3, a batch whose getMaxEvents is
                        // 4 is deleted unsent and both flags are cleared, while a value of 3 still
                        // goes to syncBatch.
                        if (batch.getMaxEvents() > ConfigManager.INSTANCE.getMaxBatchRetries()) {
                            this.requestInProgress = false;
                            this.syncScheduled = false;
                            deleteBatchLoggingId(batch);
                        } else {
                            PushLog.logInfo("PIOBatReqM sB Sync Batch");
                            syncBatch(batch);
                        }
                    }
                } else {
                    // A request is already running, so this asks again later; scheduleSync posts
                    // only if no task is already pending.
                    scheduleSync();
                }
            } else {
                // Nothing to send, so both flags reset and the next event starts fresh.
                this.requestInProgress = false;
                this.syncScheduled = false;
            }
        } else {
            // When offline, only requestInProgress is cleared; onConnectivityChanged calls
            // trySyncBatch directly once the network returns.
            this.requestInProgress = false;
        }
    }
}
