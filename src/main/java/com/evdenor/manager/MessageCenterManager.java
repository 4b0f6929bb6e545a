/*
 * Keeps a local inbox of message-center messages fetched from the server and decides when a fetch
 * is due. App-open events from EventStore call fetchMessages, which checks the enabled flag,
 * purges expired rows, checks the schedule and asks MessageCenterRequestManager for all messages.
 * The requester calls back onSuccess or onFailure on this instance. A response that is a JSON
 * object is stored by handleMessagesResponse into the InboxMessage and FormLink tables, while any
 * other successful text is treated as rich content. Two preference timestamps, the last fetch time
 * and the server's next-request time, are shared by these methods and drive the schedule.
 */
package com.evdenor.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Message Center Manager that handles all the message center related operations.
 */

class MessageCenterManager implements RegistrationCallback, EventStore.EventListener {
    /**
     * Manager instance to access this class.
     */
    private static MessageCenterManager instance;
    /**
     * Holds messageCenterEnabled, modifiedSince and next_req_time; the timestamps are stored as
     * strings in the yyyy-MM-dd'T'HH:mm:ssZZZZZ pattern that every parse and format here uses.
     */
    private PreferenceStore preferences;
    private Context context;
    private MessageCenterRequestManager messageCenterRequester;
    private List seenMessageCenters;
    private Map cache;

    private AtomicInteger pendingRequests;
    private HashMap richContentCallbacks;
    private boolean fetchInProgress;

    private MessageCenterManager(final Context context) {
        this.context = context;
        preferences = new PreferenceStore(context);
        pendingRequests = new AtomicInteger();
        pendingRequests.set(0);
        messageCenterRequester = new MessageCenterRequestManager();
        messageCenterRequester.init(context);
        // Results of the messages request come back to onSuccess and onFailure on this instance.
        messageCenterRequester.setCallback(this);
        // Initializing rich content callback map
        richContentCallbacks = new HashMap();
        // Initializing seen Message Centers list
        seenMessageCenters = new CopyOnWriteArrayList();
        cache = new HashMap();
        fetchInProgress = false;

        // Registering here makes app-open events start triggering fetches as soon as the instance
        // exists.
        EventStore.INSTANCE.registerListener(this);
    }

    /**
     * Adds whole calendar days to a timestamp in the shared pattern and formats it back. If the
     * input cannot be parsed, the calendar keeps the current time, so the result is now plus the
     * given days.
     */
    private String addDaysTo(final String addTo, final int days) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(DateUtils.parseDate(addTo, "yyyy-MM-dd'T'HH:mm:ssZZZZZ"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.add rolls over month and year boundaries, so adding 15 days near the end of a
        // month lands in the next month at the same clock time.
        calendar.add(Calendar.DATE, days);
        return DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    }

    /**
     * Later calls ignore their context argument and return the instance built with the first one.
     */
    public static MessageCenterManager getInstance(final Context context) {
        if (instance == null) {
            instance = new MessageCenterManager(context);
        }
        return instance;
    }

    /**
     * Returns null when no next-request time is stored or when the stored text does not match the
     * pattern; isFetchDue treats null as due.
     */
    private Date getNextRequestTime() {
        final String nextRequestTS = preferences.getString("next_req_time");
        PushLog.logInfo(String.format("PIOMCM gNRTS nextRequestTS: %s", nextRequestTS));
        if (TextUtils.isEmpty(nextRequestTS)) {
            return null;
        }
        try {
            return DateUtils.parseDate(nextRequestTS, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        } catch (ParseException e) {
            PushLog.logVerbose("PIOMCM gNRTS " + e.getMessage());
            return null;
        }
    }

    /**
     * A fetch is due when the last successful fetch is more than 24 hours old, or otherwise when
     * the server's next-request time is missing or already passed. Example: a last fetch 30 hours
     * ago gives hours 30, which forces a fetch and clears the stored next time. A last fetch 5
     * hours ago with the next time an hour ahead returns false.
     */
    private boolean isFetchDue() {
        final Date modifiedSince = getModifiedSince();
        final Date currentDate = new Date();
        PushLog.logInfo(String.format("PIOMCM iTFF modifiedSince: %s | currentDT: %s", modifiedSince, currentDate));
        PushLog.logInfo(String.format("PIOMCM iTFF nextRequestTS: %s | currentDT: %s", getNextRequestTime(), currentDate));
        // If Modified Since date is > 1 day - set next fetch time as null
        long hours = DateUtils.elapsedTime(modifiedSince, currentDate, TimeUnit.HOURS);
        if (hours > 24) {
            // The old server time is discarded so it no longer applies once the 24-hour rule has
            // fired.
            setNextRequestTime(null);
            return true;
        }
        final Date nextRequestTime = getNextRequestTime();
        return null == nextRequestTime
                || DateUtils.compareDates(nextRequestTime, currentDate) < 0;
    }

    private void processMessageCenters(final List messageCenterList) {
        if (!seenMessageCenters.isEmpty()) {
            Iterator iterator = seenMessageCenters.iterator();
            if (iterator.hasNext()) {
                // The listener type is not available in this build
                if (iterator.next() != null) throw new ClassCastException();
                throw null;
            }
        }
    }

    private void notifyRichContentListeners(boolean isSuccess, String id, String body, ResponseErrorCode errorCode) {
        // Notify rich content listeners if available
        if (richContentCallbacks != null && richContentCallbacks.size() > 0) {
            if (richContentCallbacks.get(id) != null) throw new ClassCastException();
        }
    }

    /**
     * Reads the top-level status string from a JSON body. It returns null for an empty body or for
     * text that is not a JSON object, since every parse error is swallowed.
     */
    private String parseStatus(final String body) {
        String status = null;
        if (!TextUtils.isEmpty(body)) {
            logLargePayload(body);
            try {
                final JSONObject root = new JSONObject(body);
                status = DateUtils.getJsonString(root, "status");
            } catch (Exception ignored) {
            }
        }
        return status;
    }

    /**
     * Logs text in slices of at most 1000 characters. Example: 2500 characters give the slices
     * 0-999, 1000-1999 and 2000-2499, so three log lines.
     */
    private void logLargePayload(final String msg) {
        final int maxLen = 1000;
        if (!TextUtils.isEmpty(msg)) {
            for (int i = 0; i < msg.length(); i += maxLen) {
                PushLog.logInfo(msg.substring(i, Math.min(msg.length(), i + maxLen)));
            }
        }
    }

    /**
     * Removes inbox rows and form links whose expiry_datetime is earlier than SQLite's current
     * time. It runs before the schedule check, so stale rows go even when no fetch is made.
     */
    private void deleteExpiredMessages() {
        String where = "DELETE FROM InboxMessage WHERE datetime('now') > datetime(expiry_datetime)";

        DatabaseHelper.getInstance(context).
                executeDelete("InboxMessage", where);
        DatabaseHelper.getInstance(context).
                executeDelete("FormLink", "DELETE FROM FormLink WHERE datetime('now') > datetime(expiry_datetime)");
    }

    /**
     * Stores a messages response only when the key that came with it matches the configured API
     * key, ignoring case; an empty key on either side drops the response. The server's
     * next_req_time is saved first. Each message then becomes one InboxMessage row expiring 15
     * days after fetchDatetime and one FormLink row expiring 30 days after it. A JSON or SQLite
     * error stops the loop and is only logged, so rows inserted before it stay.
     */
    private void handleMessagesResponse(final String body,
            final String fetchDatetime,
            final String apiKey) {
        PushLog.logInfo("PIOMCM sM request apiKey: " + apiKey);

        final String localAPiKey = ConfigManager.INSTANCE.getApiKey();
        PushLog.logInfo("PIOMCM sM local apiKey: " + localAPiKey);
        // Valid message received
        if (!TextUtils.isEmpty(apiKey) &&
                !TextUtils.isEmpty(localAPiKey) &&
                apiKey.equalsIgnoreCase(localAPiKey)) {
            PushLog.logInfo("PIOMCM sM Parse json");
            if (!TextUtils.isEmpty(body)) {
                logLargePayload(body);
                try {
                    final JSONObject root = new JSONObject(body);
                    // Get the next request time
                    String nextFetchDatetime = DateUtils.getJsonString(root, "next_req_time");
                    if (!TextUtils.isEmpty(nextFetchDatetime)) {
                        // A trailing Z is rewritten as +00:00 so the stored value carries a
                        // numeric offset, matching the form the other stored timestamps use.
                        nextFetchDatetime = nextFetchDatetime.replaceAll("Z$", "+00:00");
                    }
                    // This is called even when the field is missing; an empty value reads back as
                    // null, so the next check is due.
                    setNextRequestTime(nextFetchDatetime);

                    final JSONArray jArray = root.optJSONArray("messages");
                    // List of Message Center names
                    List optionalMessageCenterList = new CopyOnWriteArrayList();
                    if (null != jArray) {
                        for (int i = 0; i < jArray.length(); i++) {
                            final JSONObject jObject = jArray.optJSONObject(i);
                            final String iconUrl = DateUtils.getJsonString(jObject, "icon_url");
                            final String richMessageUrl = DateUtils.getJsonString(jObject, "richmessage_url");
                            final String subject = DateUtils.getJsonString(jObject, "subject");
                            final String deepLinkUrl = DateUtils.getJsonString(jObject, "deeplink_url");
                            final String richMessageHtml = DateUtils.getJsonString(jObject, "richmessage_html");
                            final String messageID = DateUtils.getJsonString(jObject, "id");
                            final String message = DateUtils.getJsonString(jObject, "message");
                            final String messageKey = DateUtils.getJsonString(jObject, "message_center_name");
                            final String deviceID = DateUtils.getJsonString(jObject, "device_id");
                            final String userID = DateUtils.getJsonString(jObject, "user_id");
                            final String formLink = DateUtils.getJsonString(jObject, "form_link");
                            String sentDatetime = DateUtils.getJsonString(jObject, "sent_ts");
                            if (!TextUtils.isEmpty(sentDatetime)) {
                                sentDatetime = sentDatetime.replaceAll("Z$", "+00:00");
                            }
                            String expiryDatetime = DateUtils.getJsonString(jObject, "expiry_ts");
                            if (!TextUtils.isEmpty(expiryDatetime)) {
                                expiryDatetime = expiryDatetime.replaceAll("Z$", "+00:00");
                            }

                            ContentValues contentValues = new ContentValues();
                            contentValues.put("icon_url", iconUrl);
                            contentValues.put("richmessage_url", richMessageUrl);
                            contentValues.put("subject", subject);
                            contentValues.put("expiry_ts", expiryDatetime);
                            contentValues.put("deeplink_url", deepLinkUrl);
                            contentValues.put("richmessage_html", richMessageHtml);
                            contentValues.put("id", messageID);
                            contentValues.put("sent_ts", sentDatetime);
                            contentValues.put("message", message);
                            contentValues.put("message_center_name", messageKey);
                            contentValues.put("device_id", deviceID);
                            contentValues.put("user_id", userID);
                            // Expiry is counted from the local fetch time, not from the server's
                            // expiry_ts, which is stored separately in its own column.
                            contentValues.put("expiry_datetime", addDaysTo(fetchDatetime, 15));
                            contentValues.put("fetch_datetime", fetchDatetime);

                            DatabaseHelper.getInstance(context).
                                    insertRow("InboxMessage", contentValues);

                            ContentValues formLinkContentValues = new ContentValues();
                            formLinkContentValues.put("messageID", messageID);
                            formLinkContentValues.put("form_link", formLink);
                            // Form links outlive their message row by 15 days, since they expire
                            // 30 days after the fetch instead of 15.
                            formLinkContentValues.put("expiry_datetime", addDaysTo(fetchDatetime, 30));

                            DatabaseHelper.getInstance(context).
                                    insertRow("FormLink", formLinkContentValues);

                            if (!optionalMessageCenterList.contains(messageKey)) {
                                optionalMessageCenterList.add(messageKey);
                            }
                        }
                        if (!optionalMessageCenterList.isEmpty()) {
                            processMessageCenters(optionalMessageCenterList);
                        }
                    }
                } catch (JSONException | SQLiteException e) {
                    PushLog.logInfo("PIOMCM sM " + e.getMessage());
                }
            }
        } else {
            PushLog.logInfo("PIOMCM sM Message received for different apiKey.. ignoring this message");
        }
    }

    private void setModifiedSince(final String modifiedSinceDate) {
        preferences.setString("modifiedSince", modifiedSinceDate);
    }

    /**
     * Passing null clears the schedule, so getNextRequestTime returns null and the next check
     * counts as due.
     */
    private void setNextRequestTime(final String nextRequestTime) {
        PushLog.logInfo(String.format("PIOMCM sNRTS nextRequestTS: %s", nextRequestTime));
        PushLog.logInfo(String.format("[PIOMessageCenter] Current date : %s" +
                " MessageCenter messages will be next fetched on date: %s", DateUtils.getCurrentTimestamp(), nextRequestTime));
        preferences.setString("next_req_time", nextRequestTime);
    }

    /**
     * Fetches the messages of all Message Centers.
     * <p>Message Center has to be enabled and the next fetch time has to be reached.</p>
     */
    void fetchMessages() {
        PushLog.logInfo("PIOMCM fM fetching messages ");
        PushLog.logVerbose("[PIOMessageCenter] Fetch messages for MessageCenter: ORCL_RI_ALL");
        // Check if Message Center is enabled or not
        if (!isEnabled()) {
            PushLog.logVerbose("PIOMCM fM Message Center feature is disabled");
            PushLog.logVerbose("[PIOMessageCenter] Fetch  MessageCenter messages failed. Error: Message Center not enabled. Call setMessageCenterEnabled to fetch the messages.");
            return;
        }
        deleteExpiredMessages();

        if (!isFetchDue()) {
            PushLog.logVerbose("PIOMCM fM Skipping fetch...");
            PushLog.logVerbose("[PIOMessageCenter] Not making messages fetch request. Error: Nextfetch time is not reached.");
            return;
        }
        // The requester ignores this call while an earlier request is still waiting for a
        // response.
        messageCenterRequester.requestMessages("ORCL_RI_ALL");
    }

    /**
     * Last successful fetch time, written by onSuccess; null when unset or unparsable.
     */
    Date getModifiedSince() {
        final String modifiedSince = preferences.getString("modifiedSince");
        PushLog.logInfo(String.format("PIOMCM gLRTS modifiedSince: %s", modifiedSince));
        if (TextUtils.isEmpty(modifiedSince)) {
            return null;
        }
        try {
            return DateUtils.parseDate(modifiedSince, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        } catch (ParseException e) {
            PushLog.logVerbose("PIOMCM gLRTS " + e.getMessage());
            return null;
        }
    }

    /**
     * The requester puts the error text in the id field, so the status is parsed from there. The
     * body field is handed to the rich content listeners as their id.
     */
    @Override
    public void onFailure(final HttpResponse messageInfo) {
        PushLog.logInfo("PIOMCM oF Error while getting messages");
        final String reason = parseStatus(messageInfo.getId());
        PushLog.logInfo("PIOMCM oF Reason: " + reason + messageInfo.getBody());

        // Notify the rich content listeners
        final ResponseErrorCode errorCode = ResponseErrorCode.ERROR_INVALID_RESPONSE_STATUS;
        // setReason changes the single shared enum constant, so this reason stays on it for every
        // later reader until it is replaced.
        errorCode.setReason(reason);
        notifyRichContentListeners(false, messageInfo.getBody(), null, errorCode);
        if (!TextUtils.isEmpty(messageInfo.getBody())) {
            PushLog.logVerbose("[PIOMessageCenter] Fetch MessageCenter messages failed, " +
                    "Error: " + errorCode);
        }
    }

    /**
     * Checks if the message center feature is enabled.
     *
     * @return <b>true</b> if enabled, <b>false</b> otherwise.
     */
    boolean isEnabled() {
        return preferences.getBoolean("messageCenterEnabled");
    }

    /**
     * Only the three app-open events start a fetch, and every other event name is ignored; nothing
     * happens before the SDK is configured.
     */
    @Override
    public void onEvent(final PushEvent pushEvent) {
        PushLog.logInfo("PIOMCM oET " + pushEvent);
        // Do not proceed if the SDK is not configured
        if (!ConfigManager.INSTANCE.isConfigured() || pushEvent == null) {
            return;
        }
        final String eventName = pushEvent.getName();
        switch (eventName) {
            case "$PushAppOpen":
            case "$ExplicitAppOpen":
            case "$DeepLinkAppOpen": {
                fetchMessages();
                break;
            }
        }
    }

    /**
     * Callback that will be called when the messages request succeeds.
     *
     * @param messageInfo      Encapsulates response from the server.
     */
    @Override
    public void onSuccess(final HttpResponse messageInfo) {
        // On success the requester puts the response text in the id field and passes the body
        // field through. Text that parses as a JSON object is a messages response: the current
        // time is saved as the last fetch time, and the body field is used as the key to check.
        // Any other text, such as an HTML page, is treated as fetched rich content.
        PushLog.logInfo("PIOMCM oS response: " + messageInfo);
        final String body = messageInfo.getId();
        PushLog.logVerbose("[PIOMessageCenter] Fetch MessageCenter messages succeeded.");
        try {
            new JSONObject(body);
            PushLog.logInfo("PIOMCM oS Message Inbox messages received successfully");
            PushLog.logVerbose("[PIOMessageCenter] Response received for fetching messages, response: " + body);
            // Get the last sync datetime
            String fetchDatetime = DateUtils.getFormattedNow("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            setModifiedSince(fetchDatetime);
            handleMessagesResponse(body, fetchDatetime, messageInfo.getBody());
        } catch (JSONException ignored) {
            PushLog.logVerbose("[PIOMessageCenter] Fetch rich content for inbox message succeeded.");
            notifyRichContentListeners(true, messageInfo.getBody(), body, null);
        }
    }

    /**
     * Clears both schedule timestamps so the stored schedule no longer holds back the next fetch.
     */
    void reset() {
        setNextRequestTime(null);
        setModifiedSince(null);
    }

}
