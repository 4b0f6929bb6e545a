/*
 * Keeps event-triggered in-app messages and fires them when the matching app event is tracked.
 * onPush parses a push whose p_event_action extra holds JSON and checks it against any stored
 * message of the same event type with checkEventOverlap. storeEventData then saves it under four
 * preference keys derived from that type. When EventStore reports an event, onEvent looks up the
 * stored message; if the current time lies within its window, it enqueues EvdeNorUrlHandlerService
 * with the action URI and deletes the entry. restoreActiveEvents sweeps out entries whose expiry
 * has passed.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.evdenor.manager.iam.IamEvent;

import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
class InAppMessageManager implements EventStore.EventListener, PushListenerRegistry.PushListener {
    /**
     * Single shared instance; the context from the first getInstance call is the one kept for
     * preferences and for enqueueing work.
     */
    private static InAppMessageManager instance;
    private Context context;
    private PreferenceStore persistenceManager;

    private InAppMessageManager(Context ctx) {
        PushLog.logInfo("PIOLEP init");
        context = ctx;
        if (persistenceManager == null) {
            PushLog.logInfo("PIOLEP PIOPERM initialized");
            persistenceManager = new PreferenceStore(context);
        }
        // Registering here is what makes onEvent receive the events EventStore dispatches from
        // then on.
        EventStore.INSTANCE.registerListener(this);
    }

    /**
     * The _startts key alone marks a stored message, and without it null is returned. With it, the
     * other three keys are read as they are, whatever getString yields for a missing one.
     */
    private IamEvent getStoredEvent(String eventType) {
        PushLog.logInfo("PIOLEP getEventData: " + eventType);
        IamEvent event = null;
        String startKey = eventType + "_startts";
        if (persistenceManager.contains(startKey)) {
            PushLog.logInfo("PIOLEP mPersistenceManager.containsKey: " + startKey);
            event = new IamEvent();
            event.setEventType(eventType);
            event.setActionUri(persistenceManager.getString(eventType + "_actionuri"));
            event.setExpiryTs(persistenceManager.getString(eventType + "_endts"));
            event.setStartTs(persistenceManager.getString(eventType + "_startts"));
            event.setNotifId(persistenceManager.getString(eventType + "_notifid"));
        }

        return event;
    }

    public static InAppMessageManager getInstance(Context context) {
        if (instance == null)
            instance = new InAppMessageManager(context);
        return instance;
    }

    /**
     * Returns false for a null event or an unparseable timestamp, so such entries are never swept.
     * Otherwise the event is expired once now reaches or passes the expiry; the parsed start is
     * only logged.
     */
    private boolean isEventExpired(IamEvent event) {
        boolean isEventExpired = false;
        if (event != null) {
            try {
                String dateFormat = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
                Date startTS = DateUtils.parseDate(event.getStartTs(), dateFormat);
                Date expiryTS = DateUtils.parseDate(event.getExpiryTs(), dateFormat);
                Date currentTime = new Date(System.currentTimeMillis());

                PushLog.logInfo("PIOLEP startTS: " + startTS + ", expiryTS: " + expiryTS + ", currenTime: " + currentTime);
                if (currentTime.getTime() >= expiryTS.getTime()) {
                    isEventExpired = true;
                }
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }

        return isEventExpired;
    }

    /**
     * The caller must pass a non-null event. Both ends of the window are inclusive: with start
     * 10:00 and expiry 12:00, a call at exactly 10:00 or 12:00 returns true and one at 12:00:01
     * returns false. A parse failure returns false.
     */
    private boolean isTimeForEvent(IamEvent event) {
        PushLog.logInfo("PIOLEP isTimeForEvent: " + event);
        boolean eventTime = false;
        String startTS = event.getStartTs();
        String expiryTS = event.getExpiryTs();
        try {
            String dateFormat = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
            Date firstDate = DateUtils.parseDate(startTS, dateFormat);
            Date secondDate = DateUtils.parseDate(expiryTS, dateFormat);
            Date currentTime = new Date(System.currentTimeMillis());

            PushLog.logInfo("PIOLEP startTS: " + firstDate + ", expiryTS: " + secondDate + ", currenTime: " + currentTime);
            if (firstDate.getTime() <= currentTime.getTime() && currentTime.getTime() <= secondDate.getTime()) {
                eventTime = true;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return eventTime;
    }

    /**
     * Needs action_uri, expiry_ts, start_ts and event_type. A missing key throws JSONException
     * before any event is built, so null comes back; null is also returned for an empty URI or one
     * DateUtils.isShowIamUri rejects.
     */
    private IamEvent parseEventJson(String engagementInfo) {
        PushLog.logInfo("PIOLEP parseEventJSON ::" + engagementInfo);
        IamEvent event = null;
        try {
            JSONObject jsonObject = new JSONObject(engagementInfo);
            String uriString = jsonObject.getString("action_uri");
            if (TextUtils.isEmpty(uriString) || !DateUtils.isShowIamUri(context, Uri.parse(uriString))) {
                return null;
            }
            String expiryString = jsonObject.getString("expiry_ts");
            String startTsString = jsonObject.getString("start_ts");
            String eventTypeString = jsonObject.getString("event_type");
            // The notification id comes from System.nanoTime, not from the payload, so every
            // parsed push gets a fresh id.
            String notifId = String.valueOf(System.nanoTime());

            event = new IamEvent();
            event.setNotifId(notifId);
            event.setExpiryTs(expiryString);
            event.setStartTs(startTsString);
            event.setActionUri(uriString);
            event.setEventType(eventTypeString);
        } catch (JSONException je) {
            PushLog.logError("Exception parsing IAM ::" + je.getMessage());
            je.printStackTrace();
        }

        return event;
    }

    /**
     * Deletes all four keys so no partial entry survives, since getStoredEvent checks only
     * _startts.
     */
    private void removeEventData(String eventType) {
        PushLog.logInfo("PIOLEP removeEventData " + eventType);
        persistenceManager.remove(eventType + "_startts");
        persistenceManager.remove(eventType + "_endts");
        persistenceManager.remove(eventType + "_notifid");
        persistenceManager.remove(eventType + "_actionuri");
    }

    @Override
    public void onPush(Context context, Intent intent) {
        PushLog.logInfo("PIOLEP PushMessageReceived");
        // Pushes without a non-empty p_event_action extra are ignored. A message is stored only if
        // it parses and survives the overlap check.
        if (intent.hasExtra("p_event_action")) {
            String eventAction = intent.getStringExtra("p_event_action");
            if (!TextUtils.isEmpty(eventAction)) {
                IamEvent evdenorEvent = parseEventJson(eventAction);
                PushLog.logInfo("PIOLEP eventAction: " + evdenorEvent);
                if (evdenorEvent != null) {
                    IamEvent iamEvent = checkEventOverlap(evdenorEvent);
                    if (iamEvent != null) {
                        storeEventData(iamEvent);
                    }
                }
            }
        }
    }

    IamEvent checkEventOverlap(IamEvent iamEvent) {
        synchronized (this) {
            PushLog.logInfo("PIOLEP checkEventOverlap");
            IamEvent iamEventWithData = iamEvent;
            String eventType = iamEvent.getEventType();
            String key = eventType + "_startts";
            // With no stored message of this type, the incoming one is kept as is.
            if (persistenceManager.contains(key)) {
                PushLog.logInfo("PIOLEP mPersistenceManager.containsKey: " + key);
                String storedStart = persistenceManager.getString(eventType + "_startts");
                String incomingStart = iamEvent.getStartTs();
                Integer compareTimestamp = DateUtils.compareDateStrings(storedStart, incomingStart);
                PushLog.logInfo("PIOLEP compareTimestamp result: " + compareTimestamp);
                // Only a positive compareDateStrings result drops the incoming message; a
                // negative, zero or null result keeps it.
                if (compareTimestamp != null) {
                    if (compareTimestamp < 0) {
                        iamEventWithData = iamEvent;
                    } else if (compareTimestamp > 0) {
                        iamEventWithData = null;
                    } else { // Same start time: the incoming event replaces the stored one.
                        iamEventWithData = iamEvent;
                    }
                }
            }

            return iamEventWithData;
        }
    }

    @Override
    public void onEvent(PushEvent event) {
        PushLog.logInfo("PIOLEP onEventTracked ");
        if (event != null) {
            String eventType = event.getEventType();
            PushLog.logVerbose("PIOLEP onEventTracked: " + eventType);
            if (!TextUtils.isEmpty(eventType)) {
                IamEvent iamMessage = getStoredEvent(eventType);
                PushLog.logVerbose("PIOLEP eventAction: " + iamMessage);
                // A stored message outside its window stays in place, and an expired one is
                // removed later by restoreActiveEvents.
                if (iamMessage != null && isTimeForEvent(iamMessage)) {
                    PushLog.logInfo("PIOLEP call URLHandlerService");
                    Intent iamIntent = new Intent(context, EvdeNorUrlHandlerService.class);
                    iamIntent.putExtra("evdenor_uri", iamMessage.getActionUri());
                    iamIntent.putExtra("evdenor_event_type", eventType);
                    // JobIntentService requires one fixed job ID for all work enqueued to the same
                    // service class, so this value must match wherever this service is enqueued.
                    JobIntentService.enqueueWork(context, EvdeNorUrlHandlerService.class, 4000, iamIntent);

                    // Deleting after enqueueing makes each stored message fire at most once.
                    removeEventData(eventType);
                }
            }
        }
    }

    void restoreActiveEvents() {
        PushLog.logDebug("PIOLEP rAEE ");
        Map<String, ?> dataMap = persistenceManager.getAll();
        for (String key : dataMap.keySet()) {
            // The event type is the key minus its suffix, so "login_startts" gives "login". Other
            // keys in the store are skipped.
            if (key.endsWith("_startts")) {
                String eventType = key.substring(0, key.length() - "_startts".length());
                IamEvent iamMessage = getStoredEvent(eventType);
                if (isEventExpired(iamMessage)) {
                    removeEventData(eventType);
                }
            }
        }
    }

    /**
     * onPush runs checkEventOverlap before calling this. Any existing entry of this type is
     * cleared first, then all four keys are written anew.
     */
    void storeEventData(IamEvent iamEvent) {
        PushLog.logInfo("PIOLEP storeEventData");
        String eventType = iamEvent.getEventType();
        String startKey = eventType + "_startts";
        String endKey = eventType + "_endts";
        String notifIdKey = eventType + "_notifid";
        String actionUriKey = eventType + "_actionuri";
        if (persistenceManager.contains(startKey)) {
            removeEventData(eventType);
        }

        persistenceManager.putString(startKey, iamEvent.getStartTs());
        persistenceManager.putString(endKey, iamEvent.getExpiryTs());
        persistenceManager.putString(notifIdKey, iamEvent.getNotifId());
        persistenceManager.putString(actionUriKey, iamEvent.getActionUri());
    }
}
