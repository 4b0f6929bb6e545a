/*
 * Takes one HTTP request per work item from the intent's map, opens an HttpURLConnection, sets the
 * method and the Accept, Content-Type and User-Agent headers, writes a body for non-GET requests
 * and reads the response. Every request that reaches the try block ends in exactly one
 * receiver.send call, carrying either the HTTP status or -1 after an exception.
 */
package com.evdenor.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Runs the SDK's HTTP requests off the main thread. The request comes as the "requestParams" map
 * (URL, method, headers, "payload" as the body); the HTTP status is the result code, and the
 * response body, content type and the request's extra data go back through "resultReceiver".
 */
public class PIOAPIConnectorService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Map params = (Map) intent.getSerializableExtra("requestParams");
        ResultReceiver receiver = intent.getParcelableExtra("resultReceiver");
        // Without a receiver there is nowhere to report, so the work item is dropped with no
        // callback at all.
        if (params == null || receiver == null) {
            PushLog.logWarning("PIOAPIC oHW request or receiver missing");
            return;
        }
        Bundle result = new Bundle();
        // These are copied before the request so they reach the receiver even when the call fails.
        result.putString("httpRequestContentType", (String) params.get("httpRequestContentType"));
        result.putString("httpRequestExtraData", (String) params.get("httpRequestExtraData"));
        int status;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL((String) params.get("httpRequestUrl")).openConnection();
            try {
                connection.setRequestMethod((String) params.get("httpRequestType"));
                // A header whose map value is absent is not set, so the connection keeps its
                // default for it.
                setHeader(connection, "Accept", params.get("httpRequestHeaderAccept"));
                setHeader(connection, "Content-Type", params.get("httpRequestContentType"));
                setHeader(connection, "User-Agent", params.get("httpUserAgent"));
                Object payload = params.get("payload");
                // A GET never sends a body, even with a payload; for other methods the payload's
                // toString is sent as UTF-8.
                if (payload != null && !"GET".equalsIgnoreCase(connection.getRequestMethod())) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(payload.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                status = connection.getResponseCode();
                // A status of 400 or more has its body on the error stream. For example, a 404
                // reads getErrorStream, which can be null when there is no body, and then the
                // result data is null.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                result.putString("httpResultData", in != null ? DateUtils.readStream(in) : null);
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            PushLog.logInfo("PIOAPIC oHW " + e.getMessage());
            // -1 tells the receiver that no HTTP status was obtained; a malformed URL also lands
            // here, because MalformedURLException is an IOException.
            status = -1;
            result.putString("httpResultData", e.getMessage());
        }
        receiver.send(status, result);
    }

    private static void setHeader(HttpURLConnection connection, String name, Object value) {
        if (value != null) {
            connection.setRequestProperty(name, value.toString());
        }
    }
}
