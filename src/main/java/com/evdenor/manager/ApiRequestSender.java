/*
 * Packs a request map into an Intent and queues it on PIOAPIConnectorService through
 * JobIntentService. It attaches an ApiResultReceiver that reports the result to a single
 * ErrorListener.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"ProtectedMemberInFinalClass", "WeakerAccess"})
final class ApiRequestSender {

    public void sendRequest(Context context, Map map, ErrorListener listener) {
        DateUtils.dumpMap(map);

        // The main-looper Handler makes onReceiveResult, and so the listener, run on the UI
        // thread.
        ApiResultReceiver receiver = new ApiResultReceiver(new Handler(Looper.getMainLooper()));
        receiver.addCallback(listener);

        Intent in = new Intent(context, PIOAPIConnectorService.class);
        // Copied into a HashMap because putExtra needs a Serializable value, and the Map interface
        // is not one.
        HashMap params = new HashMap(map);
        in.putExtra("requestParams", params);
        in.putExtra("resultReceiver", receiver);

        in.setClassName(context, PIOAPIConnectorService.class.getName());

        // 3000 is the job ID argument; JobIntentService expects the same ID for every enqueue to
        // one service class.
        JobIntentService.enqueueWork(context, PIOAPIConnectorService.class, 3000, in);
    }
}
