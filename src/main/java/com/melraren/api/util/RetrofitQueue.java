package com.melraren.api.util;

import app.espresso.NetworkIdling;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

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

        call.enqueue (callback);
    }

    public void cancelAll(boolean retryOnResume) {
        for (Map.Entry<Call,Callback> callbackEntry : pendingCalls.entrySet ()) {
            Call call = callbackEntry.getKey ();

            if (call.isExecuted ()) {
                continue;
            }

            call.cancel ();

            if (retryOnResume) {
                pendingCalls.put(call.clone(), activeCalls.get(call));
            }
        }

        activeCalls.clear();
    }

    public void resumeAll() {
        for (Map.Entry<Call,Callback> callbackEntry : pendingCalls.entrySet ()) {
            callbackEntry.getKey().enqueue (callbackEntry.getValue ());
        }

        pendingCalls.clear ();
    }
}
