/*
 * Tracks in-flight Retrofit calls with their callbacks, so they can be cancelled together and, if
 * asked, sent again later. enqueue records each call, logs its URL through NetworkIdling, and
 * wraps the callback so an answered call leaves the active map. cancelAll cancels active calls
 * and, for a retry, parks clones in the pending map; resumeAll passes those back through enqueue.
 */
package com.melraren.api.util;

import app.espresso.NetworkIdling;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitQueue {
    private Map<Call, Callback> activeCalls = new HashMap<>();
    private Map<Call, Callback> pendingCalls = new HashMap<>();

    private RetrofitQueue() {}

    public static RetrofitQueue newInstance() {
        return new RetrofitQueue();
    }

    public void enqueue(Call call, Callback callback) {
        activeCalls.put (call, callback);

        NetworkIdling.Companion.log("RetrofitQueueUtility:enqueue: " + call.request().url());

        // An answered call is no longer active, so cancelAll neither cancels nor sends it again.
        call.enqueue (new Callback() {
            @Override
            public void onResponse(Call answered, Response response) {
                activeCalls.remove (call);
                callback.onResponse (answered, response);
            }

            @Override
            public void onFailure(Call failed, Throwable t) {
                activeCalls.remove (call);
                callback.onFailure (failed, t);
            }
        });
    }

    public void cancelAll(boolean retryOnResume) {
        for (Map.Entry<Call,Callback> callbackEntry : activeCalls.entrySet ()) {
            Call call = callbackEntry.getKey ();

            // Calls already cancelled are dropped without being queued for a retry.
            if (call.isCanceled ()) {
                continue;
            }

            call.cancel ();

            if (retryOnResume) {
                // A cancelled call cannot be sent again, so a clone with the same request is kept
                // with the original callback.
                pendingCalls.put(call.clone(), activeCalls.get(call));
            }
        }

        activeCalls.clear();
    }

    public void resumeAll() {
        for (Map.Entry<Call,Callback> callbackEntry : pendingCalls.entrySet ()) {
            enqueue (callbackEntry.getKey(), callbackEntry.getValue ());
        }

        pendingCalls.clear ();
    }
}
