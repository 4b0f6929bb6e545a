package com.evdenor.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push registration retry broadcast and hands it to a PushNotificationTask.
 */
public class EvdeNorBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new PushNotificationTask(context.getApplicationContext()).execute(intent);
    }
}
