/*
 * Records uncaught exceptions as JSON trace files on device storage and uploads them in one report
 * on a later app open. handleException builds each trace from the stack trace, a random UUID and
 * fields from the DeviceParams collector, then writes it as <uuid>.piotrace, with at most 10 files
 * kept. When EventStore delivers an app-open event and configuration is done, sendCrashLogs reads
 * every trace file, wraps them with device fields and posts them through
 * CrashReportRequestManager. That manager calls onError for a 200 or 202 response, which deletes
 * the stored trace files; other statuses reach onUpdate, which only logs. A shared preference
 * flag, true by default, gates both writing and sending.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs unhandled exceptions/stacktraces
 * - writes the stacktrace on the device storage
 * - sends the logs during the next app open
 */
final class CrashLogger implements ResultListener, EventStore.EventListener {

    /**
     * Crash context collectors
     */
    private List<DataProvider> collectors;

    /**
     * Reference to an instance of CrashReportRequestManager
     */
    private CrashReportRequestManager requestManager;

    /**
     * Filename filter for stacktrace files
     */
    private static final FilenameFilter traceFileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            // Only names ending in .piotrace count as traces, so listing, counting, loading and
            // deleting all ignore any other file in the same storage.
            return name.endsWith(".piotrace");
        }
    };
    /**
     * Holds the key-value data from the latest collection only; collectContexts clears and refills
     * it before each crash write or report.
     */
    private Map contexts;

    private PreferenceStore storage;

    /**
     * The single instance of the class.
     */
    private static CrashLogger instance;

    /**
     * Context reference
     */
    private static WeakReference contextRef;

    /**
     * Constructs an instance of <code>CrashLogger</code> from
     * the given context in @param context.
     */
    private CrashLogger(Context context) {
        storage = new PreferenceStore(context);
        // contextRef is static and is set on every construction; registerCollectors, called next,
        // checks it, so it must be assigned before that call.
        contextRef = new WeakReference(context);
        collectors = new CopyOnWriteArrayList<>();
        registerCollectors();

        // The request manager is a shared singleton; init must run before addListener, because
        // addListener only adds once its listener list exists.
        requestManager = CrashReportRequestManager.getInstance();
        requestManager.init(context);
        requestManager.addListener(this);
        // Registering with the event store is what lets app-open events trigger sendCrashLogs.
        EventStore.INSTANCE.registerListener(this);
    }

    /**
     * Delete successfully sent stacktraces from the storage
     */
    private void deleteSentTraces() {
        String[] traceList = storage.listFiles(contextRef, traceFileFilter);
        if (traceList != null && traceList.length > 0) {
            PushLog.logVerbose("PIOCLM dCL Found " + traceList.length + " stacktrace(s)");
            for (String fileName : traceList) {
                try {
                    // Each file is deleted on its own; a failure or exception on one is logged and
                    // the loop moves on to the next.
                    if (contextRef != null) {
                        PushLog.logVerbose("PIOCLM dCL Delete file: " + fileName);
                        if (storage.deleteFile(contextRef, fileName)) {
                            PushLog.logInfo("PIOCLM dCL " + fileName + " deleted successfully");
                        } else {
                            PushLog.logInfo("PIOCLM dCL Failed to delete file: " + fileName);
                        }
                    }
                } catch (Exception e) {
                    PushLog.logInfo("PIOCLM dCL Failed to delete file: " + e.getMessage());
                }
            }
        }
    }

    private int countTraceFiles() {;
        String[] traceList = storage.listFiles(contextRef, traceFileFilter);
        // A null listing counts as zero files.
        return traceList != null ? traceList.length : 0;
    }

    /**
     * Returns an instance of <code>CrashLogger</code>.
     */
    static CrashLogger getInstance(Context context) {
        // The first caller's context is the one kept; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new CrashLogger(context);
        }
        return instance;
    }

    /**
     * @return a list of stacktraces
     */
    private List loadStackTraces() {
        // Empty files are skipped with a log line, so the list can be shorter than the file count;
        // it is never null.
        List traceList = new ArrayList();
        String[] traces = storage.listFiles(contextRef, traceFileFilter);
        String traceString;
        if (traces != null) {
            for (String fileName : traces) {
                traceString = storage.readFile(contextRef, fileName);
                if (!TextUtils.isEmpty(traceString)) {
                    traceList.add(traceString);
                } else {
                    PushLog.logInfo("PIOCLM gST file: " + fileName + " is empty");
                }
            }
        }

        return traceList;
    }

    /**
     * Collects data for analytics event
     */
    private void collectContexts() {
        PushLog.logInfo("PIOCLM pCLD");
        // One map is reused across calls; providers merge in list order, so a key repeated by a
        // later provider replaces the earlier value.
        if (contexts != null) {
            contexts.clear();
        } else {
            contexts = new HashMap();
        }

        PushLog.logInfo("PIOCLM pCD dumping contexts..");
        Map d;
        for (DataProvider provider : collectors) {
            d = provider.getData(DataRequestType.CRASH_REPORT);
            if (d != null) {
                DateUtils.dumpMap(d);
                contexts.putAll(d);
            }
        }
    }

    /**
     * Initializes context collectors
     */
    private void registerCollectors() {
        // Without a context nothing is added, and collectContexts then yields an empty map.
        if (contextRef == null) {
            PushLog.logWarning("PIOCLM rCP Context missing.. call init");
            return;
        }
        // adds DeviceParams to the providers list
        DeviceParams dc = DeviceParams.INSTANCE;
        // contexts are needed only from the device collector
        collectors.add(dc);
    }

    /**
     * Sends stored stacktraces to crash logging endpoint
     */
    private void sendCrashLogs() {
        // With the flag off, stored traces stay on disk untouched until a later send.
        if (!isCrashLoggingEnabled()) {
            PushLog.logVerbose("PIOCLM sCL Crash logging feature disabled");
            return;
        }
        JSONObject deviceContexts = new JSONObject();
        collectContexts();

        if (contexts == null) {
            PushLog.logInfo("PIOCLM sCL no context provided");
            return;
        }

        try {
            // parseBoolean turns null or any string other than "true" (ignoring case) into false,
            // so a missing entry is sent as false.
            deviceContexts.putOpt("jailbroken-rooted", Boolean.parseBoolean((String)contexts.get("jailbroken-rooted")));
            // putOpt skips null values, so a missing deviceId or model is simply absent from the
            // payload.
            deviceContexts.putOpt("deviceId", contexts.get("deviceId"));
            deviceContexts.putOpt("model", contexts.get("model"));

            // Create JSON payload
            JSONArray logs = new JSONArray();
            List crashLogs = loadStackTraces();
            // No request is made when no readable trace exists, so an app open after no crashes
            // sends nothing.
            if (crashLogs == null || crashLogs.isEmpty()) {
                PushLog.logInfo("PIOCLM sCL No stacktraces found.");
                return;
            }
            for (Object obj : crashLogs) {
                try {
                    // Each file is parsed back into a JSONObject; one that is not valid JSON is
                    // left out of the report, yet is still removed with the others when a 200 or
                    // 202 reply triggers deleteSentTraces.
                    logs.put(new JSONObject((String)obj));
                } catch (JSONException e) {
                    PushLog.logInfo("PIOCLM sCL Skipping invalid stacktrace: " + e.getMessage());
                }
            }

            deviceContexts.put("crashLogs", logs);
        } catch (JSONException e) {
            // If building fails part way, the report is still sent with whatever fields were added
            // before the exception.
            PushLog.logInfo("PIOCLM sCL Error building JSON: " + e.getMessage());
        }
        requestManager.sendCrashReport(deviceContexts.toString());
    }

    @Override
    public void onUpdate(String result) {
        // Called by the request manager when the response status is neither 200 nor 202; the trace
        // files are kept, so a later app open sends them again.
        PushLog.logVerbose("PIOCLM oF " + result);
    }

    @Override
    public void onError(String result) {
        PushLog.logVerbose("PIOCLM oS " + result);
        // Reached for a 200 or 202 response; every .piotrace file present at this point is
        // removed.
        deleteSentTraces();
    }

    /**
     * Handles uncaught exception
     * @param ex - <code>Exception</code>
     */
    void handleException(Exception ex, Thread thread) {
        if (!isCrashLoggingEnabled()) {
            PushLog.logVerbose("PIOCLM hE Crash logging feature disabled.");
            PushLog.logVerbose("PIOCLM hE Exception: " + ex.getMessage());
            return;
        }
        if (contextRef == null) {
            PushLog.logVerbose("PIOCLM hE Call init first.");
            return;
        }
        // Example: with 10 trace files already waiting, an eleventh crash is only printed to
        // standard error and not saved.
        if (countTraceFiles() >= 10) {
            PushLog.logInfo("PIOCLM hE Max file limit reached. Ignoring the exception.");
            ex.printStackTrace();
            return;
        }

        StringWriter sw;
        String crashId;
        String stackTraceStr;
        sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        // The random UUID both names the file and fills crashId, so each crash gets its own file.
        crashId = UUID.randomUUID().toString();
        stackTraceStr = sw.toString();

        // Now building the second part of the stacktrace which is the device context
        JSONObject trace = new JSONObject();
        // Device context is gathered at crash time, so the trace reflects the state when the
        // exception happened.
        collectContexts();
        try {
            trace.put("crashId", crashId);
            trace.put("stackTrace", stackTraceStr);
            trace.put("sdkVer", EvdeNorManager.getSdkVersion());
            if (contexts != null) {
                if (contexts.containsKey("appVer")) {
                    trace.put("appVer", contexts.get("appVer"));
                }
                if (contexts.containsKey("osVer")) {
                    trace.put("osVer", contexts.get("osVer"));
                }
                if (contexts.containsKey("freeDiskSpace")) {
                    // Disk space values come as strings and are converted with Integer.parseInt,
                    // so they are sent as JSON numbers, for example "2048" becomes 2048.
                    trace.put("freeDiskSpace", Integer.parseInt((String)contexts.get("freeDiskSpace")));
                }
                if (contexts.containsKey("availableDiskSpace")) {
                    trace.put("availableDiskSpace", Integer.parseInt((String)contexts.get("availableDiskSpace")));
                }
            }
        } catch (JSONException e) {
            PushLog.logInfo("PIOCLM hE " + e.getMessage());
        }

        // The write result is only logged; if the write fails, the crash is recorded nowhere else.
        boolean result = storage.writeFile(contextRef, crashId + ".piotrace", trace.toString());
        PushLog.logInfo("PIOCLM hE result: " + result);
    }

    @Override
    public void onEvent(PushEvent event) {
        PushLog.logInfo("PIOCLM oET " + event);
        // Crash reports go out only after configuration is done and only for the three app-open
        // events; every other event is ignored.
        if (ConfigManager.INSTANCE.isConfigured()) {
            if (event != null) {
                switch (event.getName()) {
                    case "$ExplicitAppOpen":
                    case "$PushAppOpen":
                    case "$DeepLinkAppOpen":
                        sendCrashLogs();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Check shared preference for crash logging feature flag
     * @return true on default and if set to true
     */
    boolean isCrashLoggingEnabled() {
        // A missing preference reads as true, so crash logging stays on unless the flag was stored
        // as false.
        return storage.getBoolean("crashLoggingEnabled", true);
    }
}
