/*
 * Receives system broadcasts, logs the intent's contents, then hands it to NetworkMonitor, which
 * recomputes connectivity and notifies every registered listener.
 */
package com.evdenor.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Connectivity receiver receives network state changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushLog.logInfo("PIOCR oR Dumping Intent...");
        DateUtils.dumpIntent(intent);

        // Notify connectivity listeners
        NetworkMonitor.INSTANCE.dispatchBroadcast(intent);
    }
}
