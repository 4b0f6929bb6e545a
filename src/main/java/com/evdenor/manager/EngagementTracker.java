/*
 * Tracks engagement and conversion events and keeps the identifiers they need in PreferenceStore:
 * evdenor_eid and _nt_ from a launching Intent, _ei_, _ri_ and max-age from a resolved link, and
 * bi and ci through storeBi and storeCi. trackEngagement first fills the shared extraParams map
 * from the DataProviders, then buildPayload adds ei and m and turns the map into a query string
 * for EngagementRequestManager. Per-request ResultListeners wait under a generated ID until
 * onSuccess2 or onFailure resolves them. Link results arrive in onError (success) and onUpdate
 * (failure), which store the returned ids and open the deep or web link.
 */
package com.evdenor.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import com.evdenor.manager.ErrorListener;

@SuppressWarnings("FieldCanBeLocal")
class EngagementTracker implements ResultListener, InAppFetchListener {

    private static EngagementTracker instance = null;

    private Context context;
    private PreferenceStore store;

    /**
     * DataProviders are read in list order, so a later provider's keys overwrite an earlier one's
     * in extraParams.
     */
    private List contextProviders;
    /**
     * Shared between the build*Context methods, which clear and refill it, and buildPayload, which
     * reads it; each tracking call rebuilds it from scratch.
     */
    private HashMap extraParams;
    private List engagementCallbacksList;
    /**
     * Maps an "engagement" plus UUID request ID to the caller's ResultListener until its response
     * arrives.
     */
    private HashMap engagementCallbacks;
    private HashMap conversionCallbacks;
    private HashMap callbacksByEi;

    private EngagementRequestManager requestManager;
    private RsysLinkRequestManager rsysLinkManager;

    private EngagementTracker(Context context) {
        extraParams = new HashMap();
        contextProviders = new CopyOnWriteArrayList();
        engagementCallbacksList = new CopyOnWriteArrayList();
        engagementCallbacks = new HashMap();
        conversionCallbacks = new HashMap();
        callbacksByEi = new HashMap();

        // Context must be set before registerDefaultContexts, which adds no providers when it is
        // null.
        this.context = context;
        this.store = new PreferenceStore(this.context);

        // The list was created just above, so this check always passes here.
        if (contextProviders.isEmpty()) {
            registerDefaultContexts();
        }

        requestManager = EngagementRequestManager.getInstance(context);
        // Makes this tracker receive onSuccess2 and onFailure for every engagement request result.
        requestManager.addListener(this);

        rsysLinkManager = RsysLinkRequestManager.getInstance(context);

    }

    /**
     * Reads extraParams, so the matching build*Context call must run first. Returns null when
     * analytics is disabled and no ei is passed and none of evdenor_eid, _ri_ or _ei_ is stored.
     */
    private String buildPayload(int type, String ei, String customName, boolean isConversion) {
        HashMap map = new HashMap();

        if (TextUtils.isEmpty(ei)) {
            ei = getEvdenorEid();
        }

        // ei absent/invalid
        if (!PushConfig.INSTANCE.isAnalyticsEnabled() &&
                TextUtils.isEmpty(ei) &&
                TextUtils.isEmpty(this.getRi()) &&
                TextUtils.isEmpty(this.getEi())) {
            PushLog.logInfo("PIOEngM bE " + (isConversion ?
                    "conversion" : "engagement") + "not reported. '_ei_/_ri_/ei' missing");
            PushLog.logVerbose("[PIOEngagement] Engagement tracking failed. " +
                    "Error: Engagement ID not available to report the conversion.");
            return null;
        }

        // trackEngagement passes true only for email conversions, so engagements and plain
        // conversions both get ei and m. For example, type 6 with custom name "share" gives
        // m=share, and type 1 gives m=launch.
        if (!isConversion) {
            if (!TextUtils.isEmpty(ei)) {
                map.put("ei", ei);
            }
            if (type == 6 && !TextUtils.isEmpty(customName)) {
                map.put("m", customName);
            } else {
                // Type codes without a name, such as 2, put m as null.
                map.put("m", getTypeName(type));
            }
        }
        // Merging into extraParams lets ei and m replace any provider value under the same key.
        if (extraParams != null) {
            extraParams.putAll(map);
        }

        return DateUtils.mapToQueryString(extraParams, isConversion);
    }

    static EngagementTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EngagementTracker(context);
        }
        return instance;
    }

    /**
     * Maps action codes 1 and 3 to 13 to the m value; any other code, including 2, gives null.
     */
    private String getTypeName(int type) {
        if (type == 1) {
            return "launch";
        } else if (type == 8) {
            return "like";
        } else if (type == 3) {
            return "iap";
        } else if (type == 4) {
            return "premium";
        } else if (type == 5) {
            return "social";
        } else if (type == 6) {
            return "other";
        } else if (type == 7) {
            return "purchase";
        } else if (type == 9) {
            return "save";
        } else if (type == 10) {
            return "review";
        } else if (type == 11) {
            return "view_in_ar";
        } else if (type == 12) {
            return "more_like_this";
        } else if (type == 13) {
            return "complete_the_look";
        }
        return null;
    }

    /**
     * Drops the pending conversion entry; no listener is called.
     */
    private void removeConversionCallback(boolean success, String id, String message) {
        if (conversionCallbacks != null && conversionCallbacks.containsKey(id)) {
            conversionCallbacks.remove(id);
        }
    }

    /**
     * remove both fetches and clears the entry, so a listener fires at most once: onUpdate on
     * success (with the null message from onSuccess2), or onError with the response id on failure.
     */
    private void removeEngagementCallback(boolean success, String id, String message) {
        if (engagementCallbacks != null) {
            ResultListener listener = (ResultListener) engagementCallbacks.remove(id);
            if (listener != null) {
                if (success) {
                    listener.onUpdate(message);
                } else {
                    listener.onError(message);
                }
            }
        }
    }

    /**
     * Prefers the deep link over the website link.
     */
    private void openUri(String deepLinkUrl, String websiteUrl) {

        String url = null; // safe default

        if (!TextUtils.isEmpty(deepLinkUrl)) {
            url = deepLinkUrl;
        } else if (!TextUtils.isEmpty(websiteUrl)) {
            url = websiteUrl;
        }

        try {
            Intent in = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            if (!TextUtils.isEmpty(deepLinkUrl))
            {
                // setPackage limits resolution to this app's activities, so a deep link that only
                // another app handles raises ActivityNotFoundException and falls through to the
                // website retry.
                in.setPackage(context.getPackageName());
            }
            // NEW_TASK is needed because the stored context need not be an Activity.
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            in.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);
            context.startActivity(in);
        } catch (ActivityNotFoundException e) {
            PushLog.logInfo("Incorrect URI: " + url);
            PushLog.logInfo("PIOEngM oU " + e.getMessage());
            // if deepLink and weblink both are available,
            // then as deepLink was not successful, try weblink
            if (!TextUtils.isEmpty(deepLinkUrl) && !TextUtils.isEmpty(websiteUrl)) {
                PushLog.logInfo("PIOEngM oU attempting to open " + websiteUrl);
                // The retry passes no deep link, so it opens the website once and does not recurse
                // further.
                openUri(null, websiteUrl);
            }
        } catch (Exception e) {
            PushLog.logInfo("PIOEngM oU " + e.getMessage());
        }
    }

    /**
     * ConfigManager is added before DeviceParams, so DeviceParams wins on shared keys.
     */
    private void registerDefaultContexts() {
        if (context == null) {
            PushLog.logWarning("PIOEngM rCP Context missing.. call init");
            return;
        }
        contextProviders.add(ConfigManager.INSTANCE);
        contextProviders.add(DeviceParams.INSTANCE);
    }

    private void storeEvdenorEid(String eid) {
        // An empty id stores nothing. After the clear in storeEiFromIntent, evdenor_eid then stays
        // absent.
        if (!TextUtils.isEmpty(eid)) {
            store.putString("evdenor_eid", eid);
        }
    }

    void storeBi(String eid) {
        store.putString("bi", eid);
    }

    void storeCi(String eid) {
        store.putString("ci", eid);
    }

    void storeNt(String eid) {
        store.putString("_nt_", eid);
    }

    /**
     * Acts only when the Intent carries ENGAGEMENT_ID_KEY. Clearing first removes _ei_, _ri_,
     * max-age and the old timestamp, so later conversions take the non-email path until a resolved
     * link supplies a new _ei_ and _ri_.
     */
    void storeEiFromIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra(EvdeNorManager.ENGAGEMENT_ID_KEY)) {
                clearEngagementValues();
                String id = intent.getStringExtra(EvdeNorManager.ENGAGEMENT_ID_KEY);
                storeEvdenorEid(id);
                // The same id is kept as both evdenor_eid and _nt_, with the device time stored in
                // _ets_.
                storeNt(id);
                String formattedTime = DateUtils.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
                storeTimestamp(formattedTime);
                PushLog.logInfo("PIOEngM sEK Stored ei: " + id + ", at device time: " + formattedTime);
            }
        }
    }

    /**
     * Action 1 is an engagement and any other code is a conversion. A conversion is sent as an
     * email conversion only when both _ri_ and _ei_ are stored, for example after onError saved
     * them; otherwise it is sent as a plain conversion.
     */
    void trackEngagement(int advAction, String ei, String customName, Map params,
                         ResultListener listener) {

        boolean isConversionEmail = false;
        RequestType type;
        if (advAction == 1) {
            buildEngagementContext();
            type = RequestType.TYPE_ENGAGEMENT;
        } else {
            isConversionEmail = !TextUtils.isEmpty(getRi()) && !TextUtils.isEmpty(this.getEi());
            type = isConversionEmail ? RequestType.TYPE_EMAIL_CONVERSION : RequestType.TYPE_CONVERSION;
            buildConversionContext(advAction, params, isConversionEmail, false);
        }

        boolean isEmail = type == RequestType.TYPE_EMAIL_CONVERSION;

        // The context must be built before this call, because buildPayload reads and extends
        // extraParams.
        String extra = buildPayload(advAction, ei, customName, isEmail);

        PushLog.logInfo("PIOEngM tE extra: " + extra);

        // A null payload means no id was found; nothing is sent, and the listener gets onError.
        if (TextUtils.isEmpty(extra)) {
            if (listener != null) {
                listener.onError("Engagement ID not available");
            }
            return;
        }

        Map requestParams = new HashMap();
        requestParams.put("payload", extra);

        if (listener != null) {
            // onSuccess2 and onFailure test this prefix on the response body to route the result.
            // The ID goes out under httpRequestExtraData, which ApiResultReceiver copies into the
            // body.
            String requestID = "engagement" + UUID.randomUUID().toString();

            engagementCallbacks.put(requestID, listener);

            requestParams.put("httpRequestExtraData", requestID);
        }

        PushLog.logVerbose("[PIOEngagement] Tracking engagement with type: " + getTypeName(advAction));

        requestManager.sendRequest(requestParams, type);
    }

    /**
     * RsysLinkRequestManager calls this for statuses other than 200 and 202; it only logs the
     * reason and stops listening.
     */
    @Override
    public void onUpdate(String reason) {
        PushLog.logInfo("PIOEngM RsysLinkReq oF " + reason);
        if (rsysLinkManager != null)
            rsysLinkManager.removeListener(this);
    }

    /**
     * Called by RsysLinkRequestManager with the response id of a 200 or 202 link fetch, which is
     * parsed here as JSON.
     */
    @Override
    public void onError(String response) {
        // handle the GET response
        PushLog.logInfo("PIOEngM RsysLinkReq oS " + response);
        if (rsysLinkManager != null)
            rsysLinkManager.removeListener(this);

        if (!TextUtils.isEmpty(response))
        {
            try
            {
                JSONObject payload = new JSONObject(response);
                String ei = DateUtils.getJsonString(payload,"_ei_");
                String ri = DateUtils.getJsonString(payload,"_ri_");

                PushLog.logInfo("PIOEngM oS ri: " + ri + ", ei: " + ei + ", nt: " + getNt());
                // max-age is stored even when it is absent, as -1.
                long maxAgeProp = payload.optLong("max-age",-1);
                storeMaxAge(maxAgeProp);
                PushLog.logInfo("PIOEngM oS Max-age :" + maxAgeProp);

                // Both ids must be present. They replace the stored pair, _nt_ is set to null and
                // _ets_ is reset, which makes the next conversion an email conversion.
                if (!TextUtils.isEmpty(ei) && !TextUtils.isEmpty(ri))
                {
                    PushLog.logInfo("PIOEngM oS res1: " + storeEi(ei) + ", res2: " + storeRi(ri));
                    storeNt(null);
                    storeTimestamp(DateUtils.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    PushLog.logInfo("PIOEngM oS TimeStamp : " + getTimestamp());
                }

                String deepLinkUrl = DateUtils.getJsonString(payload,"mobileDeepLinkUrl");
                String webLinkUrl = DateUtils.getJsonString(payload,"webLinkUrl");

                PushLog.logInfo("PIOEngM oS Deeplink: " + deepLinkUrl + ", Weblink: " + webLinkUrl);

                // Either way, the deep link is tried first and then the web link.
                if (!TextUtils.isEmpty(ei))
                {
                    callbacksByEi.get(ei);
                    openUri(deepLinkUrl,webLinkUrl);
                }
                else
                {
                    openUri(deepLinkUrl,webLinkUrl);
                }
            }
            catch (Exception e)
            {
                // A body that is not JSON leaves the store unchanged and opens nothing.
                PushLog.logInfo("PIOEngM oS error parsing E2A JSON");
                PushLog.logVerbose("PIOEngM oS " + e.getMessage());
            }
        }

    }

    String getEi() {
        PushLog.logInfo("PIOEngM gEEI _ei_: " + store.getString("_ei_"));
        return store.getString("_ei_");
    }

    String getRi() {
        PushLog.logInfo("PIOEngM gERI _ri_: " + store.getString("_ri_"));
        return store.getString("_ri_");
    }

    /**
     * The response body holds the request ID. Its prefix picks the callback map, and the response
     * id becomes the error message.
     */
    @Override
    public void onFailure(HttpResponse response) {
        PushLog.logInfo("PIOEngM oF " + response.getId());

        PushLog.logVerbose("[PIOEngagement] Engagement tracking failed. Error: " + response.getId());

        String requestID = response.getBody();

        if (!TextUtils.isEmpty(requestID)) {
            if (requestID.startsWith("engagement")) {
                removeEngagementCallback(false, requestID, response.getId());
            } else if (requestID.startsWith("conversion")) {
                removeConversionCallback(false, requestID, response.getId());
                return;
            }
        }

        // nothing registers callbacks in this list, so it stays empty
        if (engagementCallbacksList != null) {
            Iterator iterator = engagementCallbacksList.iterator();
            if (iterator.hasNext()) {
                iterator.next();
                throw null;
            }
        }
    }

    String getEvdenorEid() {
        return store.getString("evdenor_eid");
    }

    String getTimestamp() {
        return store.getString("_ets_");
    }

    /**
     * Same routing as onFailure, except that the engagement listener gets onUpdate with a null
     * message.
     */
    @Override
    public void onSuccess2(HttpResponse response) {
        PushLog.logInfo("PIOEngM oS " + response.getType());

        PushLog.logVerbose("[PIOEngagement] Engagement tracked successfully.");

        String requestID = response.getBody();

        if (!TextUtils.isEmpty(requestID)) {
            if (requestID.startsWith("engagement")) {
                removeEngagementCallback(true, requestID, null);
            } else if (requestID.startsWith("conversion")) {
                removeConversionCallback(true, requestID, null);
                return;
            }
        }

        // nothing registers callbacks in this list, so it stays empty
        if (engagementCallbacksList != null) {
            Iterator iterator = engagementCallbacksList.iterator();
            if (iterator.hasNext()) {
                iterator.next();
                throw null;
            }
        }
    }

    String getBi() {
        return store.getString("bi");
    }

    String getCi() {
        return store.getString("ci");
    }

    String getNt() {
        return store.getString("_nt_");
    }

    /**
     * Rebuilds extraParams for a conversion. It adds provider data (PUSH_CONVERSION or
     * CONVERSION), then, for email conversions, conversion_type and the stored _ri_, _ei_ and
     * _nt_, then the caller params.
     */
    void buildConversionContext(int type, Map params, boolean isConversionEmail, boolean isPushConversion) {
        PushLog.logInfo("PIOEngM pCD");

        if (extraParams != null) {
            extraParams.clear();
        } else {
            extraParams = new HashMap();
        }

        PushLog.logInfo("PIOEngM pCD dumping contexts..");
        for (DataProvider provider : (List<DataProvider>) contextProviders) {

            Map contextData = null;
            if (isPushConversion)
                contextData = provider.getData(DataRequestType.PUSH_CONVERSION);
            else
                contextData = provider.getData(DataRequestType.CONVERSION);

            if (contextData != null) {
                DateUtils.dumpMap(contextData);
                extraParams.putAll(contextData);
            }
        }

        // if an email is clicked, it should already have ri & ei
        // add the ei stamp

        String typeName = getTypeName(type);

        // These are put after the provider data, so the stored values replace any provider value
        // with the same key.
        if (isConversionEmail) {
            extraParams.put("conversion_type", typeName);
            extraParams.put("_ri_", getRi());
            extraParams.put("_ei_", getEi());
            extraParams.put("_nt_", getNt());
        }

        if (params != null) {
            for (Map.Entry<String, String> entry : (Set<Map.Entry>) params.entrySet()) {
                // Caller params never override: with provider x=1 and params {x=2, y=3},
                // extraParams ends with x=1 and y=3.
                if (!extraParams.containsKey(entry.getKey())) {
                    extraParams.put(entry.getKey(), entry.getValue());
                }
            }
        }

        DateUtils.dumpMap(extraParams);
    }

    /**
     * Rebuilds extraParams for an engagement from provider ENGAGEMENT data plus the stored bi and
     * ci.
     */
    void buildEngagementContext() {

        if (extraParams != null) {
            extraParams.clear();
        }


        PushLog.logInfo("PIOEngM pED dumping contexts..");
        for (DataProvider provider : (List<DataProvider>) contextProviders) {
            Map contextData = provider.getData(DataRequestType.ENGAGEMENT);
            if (contextData != null) {
                DateUtils.dumpMap(contextData);
                extraParams.putAll(contextData);
            }
        }

        PushLog.logInfo("PIOEngM pED " + getBi() + getCi());
        extraParams.put("bi", getBi());
        extraParams.put("ci", getCi());

        // Stores null for both right after reading them, so these values go out with this one
        // engagement.
        storeBi(null);
        storeCi(null);
    }

    /**
     * bi and ci are left in place; only the six engagement keys are removed.
     */
    void clearEngagementValues() {
        PushLog.logInfo("PIOEngM eEC Clearing values for ei, _ri_, _ei_, nt, max-age, ts");
        store.remove("evdenor_eid");
        store.remove("_ets_");
        store.remove("max-age");
        store.remove("_ei_");
        store.remove("_ri_");
        store.remove("_nt_");
    }

    /**
     * Returns the store's write result, which onError logs.
     */
    protected boolean storeEi(String value) {
        return store.putString("_ei_", value);
    }

    protected boolean storeRi(String value) {
        return store.putString("_ri_", value);
    }

    void storeMaxAge(long value) {
        store.putLong("max-age", value);
    }

    void storeTimestamp(String value) {
        store.putString("_ets_", value);
    }

}
