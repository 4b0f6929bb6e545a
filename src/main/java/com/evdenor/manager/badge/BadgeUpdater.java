/*
 * Finds the app's launcher activity and sends a BADGE_COUNT_UPDATE broadcast that names its
 * package and class, along with the count.
 */
package com.evdenor.manager.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the count on the app's launcher icon through the launchers' badge broadcast.
 */
public final class BadgeUpdater {

    private BadgeUpdater() {
    }

    public static void setBadge(Context context, int badgeCount) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch != null ? launch.getComponent() : null;
        // An app without a launch intent gets an IllegalStateException instead of a broadcast.
        if (component == null) {
            throw new IllegalStateException("No launcher activity for " + context.getPackageName());
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        // This is fire-and-forget: nothing reports whether any launcher handled the broadcast.
        context.sendBroadcast(intent);
    }
}
