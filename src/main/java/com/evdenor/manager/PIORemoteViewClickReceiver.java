package com.evdenor.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Taps in a carousel notification: the next and previous buttons turn the carousel, a tap on an
 * image opens its deep link.
 */
public class PIORemoteViewClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RichPushManager richPushManager = RichPushManager.INSTANCE;
        richPushManager.init(context.getApplicationContext());
        if ("nav".equals(intent.getStringExtra("click_src"))) {
            int navId = intent.getIntExtra("nav_id", 0);
            richPushManager.updateCarouselImage(context, intent.getIntExtra("notificationId", -1),
                    navId == RemoteViewIds.nextButton, navId == RemoteViewIds.previousButton);
        } else {
            richPushManager.handleNotificationClick(context, intent);
        }
    }
}
