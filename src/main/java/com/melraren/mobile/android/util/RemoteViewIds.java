/*
 * Exposes one shared instance whose getter returns seven days in milliseconds, a value computed
 * once at class load.
 */
package com.melraren.mobile.android.util;

import java.util.concurrent.TimeUnit;

public final class RemoteViewIds {
    public static final RemoteViewIds instance = new RemoteViewIds();
    private static final long sevenDaysMillis = TimeUnit.DAYS.toMillis((long) 7);

    private RemoteViewIds() {
    }

    public final long getSevenDaysMillis() {
        return sevenDaysMillis;
    }
}
