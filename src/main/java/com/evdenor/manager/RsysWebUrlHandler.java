/*
 * Decides how to act on a URL passed to handleUrl. Custom-scheme URLs are opened directly; http or
 * https URLs whose path is /pub/pacc or /pub/pcc are resolved through RsysLinkRequestManager;
 * other URLs are opened as given. A resolved link's JSON arrives in onError (success) or onUpdate
 * (failure), and its mobileDeepLinkUrl is opened in preference to its webLinkUrl. When the stored
 * executeRsysWebUrl flag is true, each path notifies the listener list instead of opening
 * anything.
 */
package com.evdenor.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RsysWebUrlHandler implements ResultListener {
    private static RsysWebUrlHandler instance = null;

    private Context context;
    private PreferenceStore store;

    private List listeners;

    private String pendingUrl;
    /**
     * Holds the latest failure reason: the text from onUpdate, a fixed message for an empty body,
     * or the JSON parse message.
     */
    private String errorMessage;

    private String deepLinkUrl;
    private String webLinkUrl;

    private RsysWebUrlHandler(Context context) {
        this.context = context;
        this.store = new PreferenceStore(context);

        if (listeners == null) {
            listeners = new CopyOnWriteArrayList();
        }
    }

    public static RsysWebUrlHandler getInstance(Context context) {
        if (instance == null) {
            instance = new RsysWebUrlHandler(context);
        }
        return instance;
    }

    /**
     * This method checks the url scheme.
     * If the url scheme is not http/https then its a custom url.
     **/
    private boolean isCustomUri(String url) {
        // A URL with no scheme, such as a bare path, counts as not custom and goes on to pub-web
        // resolution; "abc:x" counts as custom.
        Uri uri = Uri.parse(url);
        if (uri == null) return false;

        String scheme = uri.getScheme();

        PushLog.logVerbose("PIORHH iCU uri: " + uri + ", scheme: " + scheme);

        // only in case of http scheme we'd have to resolve Url
        return (!TextUtils.isEmpty(scheme) &&
                !"http".equalsIgnoreCase(scheme) &&
                !"https".equalsIgnoreCase(scheme));
    }

    /**
     * This method checks for a Responsys pub-web url
     **/
    private boolean isPubWebUrl(String url) {
        Uri uri = Uri.parse(url);
        PushLog.logVerbose("PIORHH iPWU url: " + url);
        if (uri == null) return false;

        String path = uri.getPath();
        PushLog.logVerbose("PIORHH iPWU url path: " + path);
        if (TextUtils.isEmpty(path)) return false;

        // Exact path match that ignores case: "/pub/PACC" matches, but "/pub/pacc/x" does not.
        return "/pub/pacc".equalsIgnoreCase(path) || "/pub/pcc".equalsIgnoreCase(path);
    }


    /**
     * Fetches the deepLink/webLink data for a Responsys pub-web url
     */
    private void resolvePubWebUrl(String url) {

        if (isPubWebUrl(url)) {
            PushLog.logVerbose("PIORHH fDFWU Resolving pub-web url: " + url);

            // Registered before the fetch, so the result reaches onError or onUpdate, which both
            // remove this listener again.
            RsysLinkRequestManager.getInstance(context).addListener(this);

            RsysLinkRequestManager.getInstance(context).fetchLinkData(url);
        } else {
            PushLog.logVerbose("PIORHH fDFWU " + url + " is not a Responsys pub-web Url");
            // Not a pub-web link: with the flag set, listeners get a failure; otherwise the URL is
            // opened unchanged.
            if (shouldExecuteWebUrl())
                notifyListeners(false);
            else
                openUri(url);
        }
    }

    /**
     * Logs the outcome and the listener count; with no listeners it does nothing more.
     */
    private void notifyListeners(boolean success) {

        PushLog.logInfo("PIORHH nL success: " + success);

        if (listeners == null) {
            PushLog.logError("PIORHH nL call init first");
            return;
        }

        PushLog.logInfo("PIORHH nL listener count: " + listeners.size());

        Iterator iterator = listeners.iterator();

        // nothing registers listeners in this list, so it stays empty
        if (iterator.hasNext()) {
            iterator.next();
            PushLog.logInfo("PIORHH nL listener: " + null);
            throw null;
        }
    }

    /**
     * Called for fetch statuses other than 200 and 202. Without the flag, the failure is only
     * recorded and nothing is opened.
     */
    @Override
    public void onUpdate(String reason) {
        PushLog.logVerbose("PIORHH oF reason: " + reason);

        RsysLinkRequestManager.getInstance(context).removeListener(this);
        errorMessage = reason;
        if(shouldExecuteWebUrl())
            notifyListeners(false);
    }

    /**
     * Called with the response id of a 200 or 202 fetch; removing itself first means it receives
     * one result per resolve.
     */
    @Override
    public void onError(String response) {
        // handle the GET response
        RsysLinkRequestManager.getInstance(context).removeListener(this);

        if (TextUtils.isEmpty(response)) {
            PushLog.logVerbose("PIORHH oS empty response received");
            errorMessage = "Empty Response Payload";
            if (shouldExecuteWebUrl())
                notifyListeners(false);
            return;
        }

        try {
            JSONObject payload = new JSONObject(response);

            deepLinkUrl = DateUtils.getJsonString(payload, "mobileDeepLinkUrl");
            webLinkUrl = DateUtils.getJsonString(payload, "webLinkUrl");

            PushLog.logInfo("PIORHH oS Deeplink: " + deepLinkUrl + ", Weblink: " + webLinkUrl);

            if(shouldExecuteWebUrl()){
                notifyListeners(true);
            } else {
                // The deep link wins; with neither link present, nothing is opened.
                if (!TextUtils.isEmpty(deepLinkUrl)) {
                    openUri(deepLinkUrl);
                } else if (!TextUtils.isEmpty(webLinkUrl)) {
                    openUri(webLinkUrl);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Bodies that are not JSON end here, and the parse message becomes errorMessage.
            errorMessage = e.getMessage();
            if(shouldExecuteWebUrl())
                notifyListeners(false);
        }
    }

    /**
     * Empty or null URLs are logged and ignored.
     */
    public void handleUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            PushLog.logError("PIORHH fDFWU Url is empty");
            return;
        }

        pendingUrl = url;

        // Custom schemes skip resolution: with the flag set, listeners get success; otherwise the
        // URI is opened directly.
        if (isCustomUri(url)) {
            PushLog.logVerbose("PIORHH fDUFW custom uri: " + url);
            if(shouldExecuteWebUrl())
                notifyListeners(true);
            else
                openUri(url);
        } else {
            PushLog.logVerbose("PIORHH fDUFW non-custom uri: " + url);
            resolvePubWebUrl(url);
        }
    }

    boolean shouldExecuteWebUrl(){
        return store.getBoolean("executeRsysWebUrl");
    }

    /**
     * Starts the view Intent with no package set, so any installed app that matches may handle it.
     * A missing handler is logged, not thrown.
     */
    public void openUri(String url) {

        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK allows the start from a context that is not an Activity.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        in.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);
        try {
            context.startActivity(in);
        } catch (ActivityNotFoundException e) {
            PushLog.logError("Incorrect Custom URI link: " + url);
            PushLog.logVerbose("PIORHH oU No application found to handle " + url);
            PushLog.logVerbose("PIORHH oU " + e.getMessage());
        }
    }
}
