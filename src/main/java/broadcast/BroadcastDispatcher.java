/*
 * Wraps LocalBroadcastManager, so intents sent through it stay within the app's process.
 * getInstance and getManager build a new wrapper on each call, but
 * LocalBroadcastManager.getInstance returns one shared manager, so a receiver registered through
 * one wrapper gets intents sent through another. send, register and unregister only forward to the
 * longer names. The manager holds each receiver until it is unregistered.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-process broadcasts between the app's screens, over LocalBroadcastManager.
 */
public final class BroadcastDispatcher {
    private final LocalBroadcastManager manager;

    private BroadcastDispatcher(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    public static BroadcastDispatcher getInstance(Context context) {
        return new BroadcastDispatcher(context);
    }

    public static BroadcastDispatcher getManager(Context context) {
        return getInstance(context);
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    public boolean send(Intent intent) {
        return sendBroadcast(intent);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public void unregister(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }
}
