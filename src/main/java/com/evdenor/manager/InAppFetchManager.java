/*
 * Decides when to request in-app message definitions and turns each one into a stored in-app
 * event. onEvent passes app-open events to fetchIAMMessages, which checks the enabled flag, purges
 * expired messages and applies a time gate before messageFetcher.fetch. onSuccess2 parses the
 * reply; for each message with a url parameter, storeMessageTimes saves its times and action URI
 * in preferences under its event type, then its form link is requested. The form-link onSuccess
 * reads that set back, builds an IamEvent carrying the HTML, deletes the set and saves the event.
 * A 429 starts a backoff retry.
 */
package com.evdenor.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evdenor.manager.iam.IamEvent;

import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches in-app message definitions after app-open events, then fetches each message's HTML form
 * link and stores the result as an IamEvent in InAppMessageManager.
 */
public class InAppFetchManager implements InAppFetchListener,
        ResponseListener,
        EventStore.EventListener {

    /**
     * Created by the first getInstance call, which fixes the Context for the life of the instance.
     */
    private static InAppFetchManager instance = null;

    private Context context;
    private PreferenceStore storage;

    private InAppMessageFetcher messageFetcher;
    private FormLinkRequest formLinkFetcher;

    private AtomicInteger requestCount;
    /**
     * Package-visible so FetchDelayTask can increment it once per delayed retry;
     * scheduleDelayedFetch compares it against MAX_DELAY_ITERATIONS.
     */
    AtomicInteger pendingFetchCount;
    /**
     * Main-looper handler; FetchDelayTask posts to it from its background thread, so the retried
     * fetch runs on the main thread.
     */
    Handler handler;

    /**
     * Preference key for the time of the last valid message reply; shouldFetchMessages forces a
     * fetch once this is more than 24 hours old.
     */
    private static final String MODIFIED_SINCE = "iam_modifiedSince";
    /**
     * Preference key for the server's next_req_time; until that moment passes, fetches are
     * skipped.
     */
    private static final String NEXT_REQUEST_TIME = "iam_next_req_time";
    /**
     * The check is count > 5, so delayed fetches are still started while the count is 0 through 5,
     * which allows up to six retries.
     */
    private static final int MAX_DELAY_ITERATIONS = 5;
    /**
     * Query parameter name used in onSuccess to attach the URL-encoded HTML body to the action
     * URI.
     */
    private static final String HTML_URI_PREFIX = "html=";

    /**
     * Both fetchers report back to this instance, and the EventStore registration here is what
     * lets app-open events start fetches.
     */
    private InAppFetchManager (Context context) {
        this.context = context;
        this.storage = new PreferenceStore(context);

        this.pendingFetchCount = new AtomicInteger();
        this.pendingFetchCount.set(0);

        this.requestCount = new AtomicInteger();
        this.requestCount.set(0);

        this.handler = new Handler(Looper.getMainLooper());

        this.messageFetcher = new InAppMessageFetcher();
        this.messageFetcher.init(context);
        this.messageFetcher.setListener(this);

        this.formLinkFetcher = new FormLinkRequest();
        this.formLinkFetcher.init(context);
        this.formLinkFetcher.setListener(this);

        // Register for callback to listen to events from the event store
        EventStore.INSTANCE.registerListener(this);
    }

    /**
     * Passing null clears the time gate, so shouldFetchMessages then allows the next fetch.
     */
    final void setNextRequestTime(String nextRequestTime) {
        storage.putString(NEXT_REQUEST_TIME, nextRequestTime);
    }

    /**
     * Stores a tagged set ("_startts"+start, "_endts"+expiry, "_actionuri"+uri) under the event
     * type; onSuccess later splits it by these prefixes. A second message with the same event type
     * overwrites the first message's set.
     */
    private void storeMessageTimes(InAppMessage inAppMessage) {
        if (inAppMessage != null) {
            String dynamicKey = inAppMessage.getEventType();
            Set<String> eventMessages = new HashSet<>();
            eventMessages.add("_startts" + inAppMessage.getStartTs());
            eventMessages.add("_endts" + inAppMessage.getExpiryTs());
            eventMessages.add("_actionuri" + inAppMessage.getActionUri());
            storage.putStringSet(dynamicKey, eventMessages);
        }
    }

    /**
     * Records a $ExplicitAppOpen event only when the in-app event is of that type and the app
     * state is OPEN.
     */
    private void trackAppOpenIam(IamEvent event) {
        if (event.getEventType().equals("$ExplicitAppOpen")
                && AppLifecycle.INSTANCE.getAppState().equals(AppLifecycle.AppState.OPEN)) {
            PushLog.logInfo("PIOIAMM tIAM Tracking IAM: " + event.getEventType() + ", " + event.getActionUri());
            EvdeNorManager.getInstance(context).trackSimpleEvent("$ExplicitAppOpen");
        }
    }

    /**
     * Stores the event only when its action URI is non-empty and DateUtils.isShowIamUri accepts
     * it; checkEventOverlap may return null, and in that case nothing is stored.
     */
    private void saveIamMessage(IamEvent event) {
        PushLog.logInfo("PIOIAMM sE");
        InAppMessageManager inAppStore = InAppMessageManager.getInstance(this.context);

        String actionUri = event.getActionUri();
        if (!TextUtils.isEmpty(actionUri) && DateUtils.isShowIamUri(context, Uri.parse(actionUri))) {
            event = inAppStore.checkEventOverlap(event);
            if (event != null) {
                inAppStore.storeEventData(event);
            }
        }
    }

    /**
     * The event type travels with the request; onSuccess uses its formLinkId as the preference
     * key, so that value must match the key written by storeMessageTimes.
     */
    final void fetchFormLinkContent(String value, String eventType) {
        PushLog.logDebug("PIOIAMM fFLIAM formLinkUrl :" + value);
        if (!TextUtils.isEmpty(value)) {
            this.formLinkFetcher.fetchForm(value, eventType);
        } else {
            PushLog.logVerbose("[PIOInApp] Formlink URL not available to fetch the content.");
        }
    }

    /**
     * Defaults to true when the flag was never stored.
     */
    private boolean isInAppFetchEnabled() {
        return storage.getBoolean("inAppFetchEnabled", true);
    }

    public static InAppFetchManager getInstance(Context context) {
        if (instance == null) {
            instance = new InAppFetchManager(context);
        }
        return instance;
    }

    /**
     * Returns null when no time is stored or the stored time does not parse, and either case lets
     * the fetch through.
     */
    private Date getNextRequestDate() {
        String nextRequestTimestamp = storage.getString(NEXT_REQUEST_TIME);
        PushLog.logInfo("PIOIAM gNRTS nextRequestTime: " + nextRequestTimestamp);

        // IAM messages will be fetched at next fetch-time.
        PushLog.logInfo("[PIOInApp] Current date: " + DateUtils.getCurrentTimestamp() + " InApp messages will be next fetched on date: " + nextRequestTimestamp);

        if (!TextUtils.isEmpty(nextRequestTimestamp)) {
            try {
                return DateUtils.parseDate(nextRequestTimestamp, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            } catch (ParseException e) {
                PushLog.logVerbose("PIOIAM gNRTS " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Example: with the last fetch 25 hours ago, the method clears the next-request time and
     * returns true. With it 10 hours ago and a next-request time still in the future, it returns
     * false. Exactly 24 elapsed hours does not pass the > 24 check.
     */
    private boolean shouldFetchMessages() {
        Date modifiedSince = getModifiedSince();
        Date now = new Date();
        PushLog.logInfo("PIOIAMM iTFF modifiedSince: " + modifiedSince + " | currentDT: " + now);
        PushLog.logInfo("PIOIAMM iTFF nextRequestTS: " + getNextRequestDate() + " | currentDT: " + now);

        long diffHours = DateUtils.elapsedTime(modifiedSince, now, TimeUnit.HOURS);
        if (diffHours > 24L) {
            // Reset next request time
            setNextRequestTime(null);
            return true;
        }

        Date nextRequestTime = getNextRequestDate();

        return ((nextRequestTime == null)
                || (DateUtils.compareDates(nextRequestTime, now) < 0));
    }

    /**
     * Reads the url query parameter of the action URI through DateUtils.getUriParam.
     */
    private String getUrlFromUri(Uri actionUri) {
        String formLinkUrl = DateUtils.getUriParam(actionUri, "url", context);
        PushLog.logVerbose("PIOIAMM pFLUFAU : " + formLinkUrl);
        return formLinkUrl;
    }

    /**
     * Expects next_req_time and an event_actions array whose items hold ei and a p_event_action
     * object with event_type, start_ts, expiry_ts and action_uri. A JSONException partway through
     * keeps the messages already parsed.
     */
    private List parseIAMMessages(String response) {
        PushLog.logInfo("PIOIAMM sM parseIAMMessages");
        List messages = new ArrayList();
        if (!TextUtils.isEmpty(response)) {
            DateUtils.logLongString(response);
            try {
                JSONObject responseJson = new JSONObject(response);

                // Save next request time.
                String nextRequestTime = DateUtils.getJsonString(responseJson, "next_req_time");
                if (!TextUtils.isEmpty(nextRequestTime)) {
                    // A trailing Z becomes +00:00, so 12:00:00Z turns into 12:00:00+00:00, the
                    // offset form that the stored-date pattern parses.
                    nextRequestTime = nextRequestTime.replaceAll("Z$", "+00:00");
                }
                // Called even when the field is missing, which clears any earlier next-request
                // time.
                setNextRequestTime(nextRequestTime);

                JSONArray eventActions = responseJson.optJSONArray("event_actions");
                JSONObject eventDetails;
                if (eventActions != null) {
                    for (int i = 0; i < eventActions.length(); i++) {

                        JSONObject eventJsonObject = eventActions.optJSONObject(i);
                        String event_id = DateUtils.getJsonString(eventJsonObject, "ei");

                        eventDetails = eventJsonObject.optJSONObject("p_event_action");
                        String event_type = DateUtils.getJsonString(eventDetails, "event_type");
                        String start_time = DateUtils.getJsonString(eventDetails, "start_ts");
                        if (!TextUtils.isEmpty(start_time)) {
                            start_time = start_time.replaceAll("Z$", "+00:00");
                        }

                        String end_time = DateUtils.getJsonString(eventDetails, "expiry_ts");
                        if (!TextUtils.isEmpty(end_time)) {
                            end_time = end_time.replaceAll("Z$", "+00:00");
                        }

                        String actionUriString = DateUtils.getJsonString(eventDetails, "action_uri");
                        actionUriString = processActionUri(actionUriString);

                        InAppMessage message = new InAppMessage();
                        message.setEngagementId(event_id);
                        message.setStartTs(start_time);
                        message.setExpiryTs(end_time);
                        if (actionUriString != null) {
                            message.setActionUri(Uri.parse(actionUriString));
                        }
                        message.setEventType(event_type);
                        messages.add(message);
                    }
                }
            } catch (JSONException ex) {
                PushLog.logVerbose("PIOMCM sM " + ex.getMessage());
            }
        }
        return messages;
    }

    /**
     * When DateUtils finds an app id in the scheme, the URI is rebuilt with scheme "pio-" plus
     * that id; otherwise it is rebuilt unchanged. If parsing or rebuilding throws, the input
     * string is returned as given, so a null input stays null.
     */
    private String processActionUri (String uriString) {
        try {
            Uri actionUri = Uri.parse(uriString);

            String scheme = actionUri.getScheme();

            //EXTRACT THE SCHEME AND APPEND APPID TO IT
            String schemeStringWithAppId = DateUtils.extractSchemeAppId(scheme);
            if (!TextUtils.isEmpty(schemeStringWithAppId) && schemeStringWithAppId.contains("_")) {
                String appId = DateUtils.extractPrefix(schemeStringWithAppId);
                if (!TextUtils.isEmpty(appId)) {
                    scheme = "pio-" + appId;
                }
            }
            uriString = actionUri.buildUpon().scheme(scheme).build().toString();
        } catch (Exception e) {
            PushLog.logInfo("PIOIAMM pAUS Invalid uri: " + e.getMessage());
        }
        return uriString;
    }

    /**
     * Runs before the time gate, so expired messages are cleared even when the fetch is skipped.
     */
    private void purgeExpiredMessages() {
        PushLog.logDebug("PIOIAMM pEIAM Purging any expired messages ::");
        InAppMessageManager.getInstance(context).restoreActiveEvents();
    }

    /**
     * Messages without a url parameter are only logged. Times are stored before the request so
     * that the form-link reply can find them.
     */
    private void fetchHtmlContent(InAppMessage message) {
        String formLinkUrl = getUrlFromUri(message.getActionUri());
        if (!TextUtils.isEmpty(formLinkUrl)) {
            PushLog.logVerbose("FormLink :: " + formLinkUrl);
            PushLog.logVerbose("[PIOInApp] Fetch HTML content for InApp message, Formlink URL: " + formLinkUrl);
            storeMessageTimes(message);
            fetchFormLinkContent(formLinkUrl, message.getEventType());
        } else {
            PushLog.logVerbose("[PIOInApp] HTML content URL is not available for the InApp message: " + message.toString());
        }
    }

    /**
     * The new thread only computes the backoff delay and posts to the main handler; once the count
     * has passed MAX_DELAY_ITERATIONS, no further retry starts.
     */
    private void scheduleDelayedFetch(final String formLinkUrl, final String eventType) {
        if (pendingFetchCount.get() > MAX_DELAY_ITERATIONS) {
            return;
        }

        new Thread(new FetchDelayTask(this, formLinkUrl, eventType)).start();
    }

    /**
     * The first pass requests $ExplicitAppOpen messages ahead of the others; the second pass
     * covers every message, $ExplicitAppOpen ones included.
     */
    private void processMessages(String response) {
        List messages = new ArrayList();
        if (response != null) {
            messages = parseIAMMessages(response);

            // Fetch HTML content for $ExplicitAppOpen type first.
            Iterator<InAppMessage> iterator = messages.iterator();
            while (iterator.hasNext()) {
                InAppMessage message = iterator.next();
                if (message.getEventType().equals("$ExplicitAppOpen")) {
                    fetchHtmlContent(message);
                }
            }
            iterator = messages.iterator();
            while (iterator.hasNext()) {
                InAppMessage message = iterator.next();
                fetchHtmlContent(message);
            }
        }
    }

    private void setModifiedSince(String modifiedSince) {
        storage.putString(MODIFIED_SINCE, modifiedSince);
    }

    @Override
    public void onSuccess(HttpResponse response, String formLinkId) {
        PushLog.logVerbose("PIOIAMM oS FormlinkResp ::" + response.getId()
                + "EventType ::" + formLinkId);
        PushLog.logVerbose("[PIOInApp] Response received for fetching HTML content for InApp message. Response: " + response.getId());

        IamEvent iamEvent = new IamEvent();
        if (formLinkId != null) {
            Set<String> eventActionSet = storage.getStringSet(formLinkId);
            if (eventActionSet != null && eventActionSet.size() > 0) {
                List<String> eventActionList = new ArrayList<>(eventActionSet);
                String eventActionDetail;
                if (eventActionList.size() > 0) {
                    Iterator<String> iterator = eventActionList.iterator();
                    while (iterator.hasNext()) {
                        eventActionDetail = iterator.next();
                        PushLog.logInfo("PIOIAMM oS eventActionDetail: " + eventActionDetail);
                        if (eventActionDetail.startsWith("_startts")) {
                            eventActionDetail = eventActionDetail.replace("_startts", "");
                            iamEvent.setStartTs(eventActionDetail);
                        } else if (eventActionDetail.startsWith("_endts")) {
                            eventActionDetail = eventActionDetail.replace("_endts", "");
                            iamEvent.setExpiryTs(eventActionDetail);
                        } else if (eventActionDetail.startsWith("_actionuri")) {
                            eventActionDetail = eventActionDetail.replace("_actionuri", "");

                            String actionUrl = eventActionDetail.substring(0, eventActionDetail.indexOf("url"));
                            String actionUrlHtml = actionUrl;

                            try {
                                actionUrlHtml = actionUrl + HTML_URI_PREFIX + URLEncoder.encode(response.getId(), "UTF-8");
                            }
                            catch (Exception e) {
                                PushLog.logInfo("PIOIAMM oS Exception: " + e.getMessage());
                            }
                            PushLog.logInfo("PIOIAMM oS action uri: " + actionUrlHtml);

                            iamEvent.setActionUri(actionUrlHtml);
                        }
                    }
                }
                // The stored set is removed once it has been read, so it is used only once; the
                // event type becomes the IamEvent's type.
                storage.remove(formLinkId);

                iamEvent.setEventType(formLinkId);
                saveIamMessage(iamEvent);

                trackAppOpenIam(iamEvent);
            }
        }
    }

    /**
     * Only logs; the stored set for this event type stays in preferences.
     */
    @Override
    public void onFailure(HttpResponse response, String formLinkId) {
        PushLog.logVerbose("Error occurred while fetching formlink for eventType :: " + formLinkId
                + ": Error reason :: " + response.getId());
        PushLog.logVerbose("[PIOInApp] Fetch HTML content for InApp message failed. Error: " + response.getId());
    }

    /**
     * Works only when ConfigManager has in-app enabled; the three app-open types trigger a fetch
     * and all other types are ignored.
     */
    @Override
    public void onEvent(PushEvent event) {
        PushLog.logInfo("PIOIAMM oET " + event);
        if ((ConfigManager.INSTANCE.isInAppEnabled()) && (event != null)) {
            switch (event.getType()) {
                case "$ExplicitAppOpen":
                case "$PushAppOpen":
                case "$DeepLinkAppOpen":
                    fetchIAMMessages();
                    break;
            }
        }
    }

    @Override
    public void onFailure(HttpResponse response) {
        PushLog.logInfo("PIOIAMM oF Error while getting messages");
        PushLog.logInfo("PIOIAMM oF Reason: " + response.getId());
        PushLog.logVerbose("[PIOInApp] Fetch InApp messages failed. Error: " + response.getId());

        // Only HTTP 429 retries. Null arguments make FetchAfterDelayTask skip the form-link step
        // and only fetch messages again.
        if (response.getType() == 429) {
            scheduleDelayedFetch(null, null);
        }
    }

    @Override
    public void onSuccess2(HttpResponse response) {
        // Save the last modified timestamp
        if (response != null) {
            PushLog.logVerbose("PIOIAMM oS JsonResponse for IAM Fetch :: " + response.getId());
            try {
                // Parsed only to check that it is valid JSON; invalid JSON records no fetch time
                // and processes nothing.
                new JSONObject(response.getId());
                // Uses the same pattern that getModifiedSince parses, so the stored value can be
                // read back.
                setModifiedSince(DateUtils.getFormattedNow("yyyy-MM-dd'T'HH:mm:ssZZZZZ"));

                PushLog.logVerbose(new StringBuilder().append("[PIOInApp] Response received for fetching InApp messages. Response: ").append(response.getId()).toString());
                processMessages(response.getId());

            } catch (JSONException e) {
                PushLog.logInfo(e.getMessage());
            }
        }
    }

    /**
     * Order matters: the enabled flag comes first, then purge, then the time gate, and the network
     * fetch happens only if all three allow it.
     */
    void fetchIAMMessages() {
        if (isInAppFetchEnabled()) {
            // Remove any expired events from store
            purgeExpiredMessages();

            if (!shouldFetchMessages()) {
                PushLog.logInfo("PIOIAMM fIAM Skipping fetch...");
                PushLog.logVerbose("[PIOInApp] Not fetching In-App messages. Error: Next-fetch time is not reached.");
                return;
            }
            PushLog.logInfo("PIOIAMM fIAM fetching messages ");
            PushLog.logVerbose("[PIOInApp] Fetch InApp messages initiated.");
            messageFetcher.fetch();
        } else {
            PushLog.logInfo("PIOIAMM fIAM In App Msgs fetch is disabled");
            PushLog.logVerbose("[PIOInApp] Not making In-App messages fetch request as In-App fetch is not enabled or SDK not configured. Call `setInAppMessageFetchEnabled()` to fetch the In-App messages and `configure()` to configure the SDK with correct API Key and Account Token");
        }
    }

    /**
     * Defaults to 100 when no height is stored.
     */
    public int getBannerHeight() {
        return storage.getInt("bannerHeight", 100);
    }

    /**
     * Returns null when the value is missing or cannot be parsed.
     */
    Date getModifiedSince() {
        String modifiedSince = storage.getString(MODIFIED_SINCE);
        PushLog.logInfo("PIOIAMM gMS modifiedSince: " + modifiedSince);

        if (!TextUtils.isEmpty(modifiedSince)) {
            try {
                return DateUtils.parseDate(modifiedSince, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            } catch (ParseException e) {
                PushLog.logVerbose("PIOIAMM gMS " + e.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Defaults to false when the preference was never stored.
     */
    public boolean isStatusBarHidden() {
        return storage.getBoolean("hide_status_bar", false);
    }
}
