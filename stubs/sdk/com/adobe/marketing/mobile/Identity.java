// Stand-in for Adobe Experience Platform Mobile SDK's Identity extension, which the registry does not serve: the Experience Cloud id is made on this device and kept in its preferences.
package com.adobe.marketing.mobile;

import android.app.Application;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public final class Identity {
    private static final String PREFS = "com.adobe.marketing.mobile.identity";
    private static final String KEY_ECID = "ecid";

    private static String ecid;

    private Identity() {
    }

    /** The id is 38 digits, made once and kept across starts once setApplication has run. */
    public static void getExperienceCloudId(AdobeCallback<String> callback) {
        callback.call(experienceCloudId());
    }

    private static synchronized String experienceCloudId() {
        if (ecid != null) {
            return ecid;
        }
        Application app = MobileCore.getApplication();
        SharedPreferences prefs = app == null ? null : app.getSharedPreferences(PREFS, 0);
        ecid = prefs == null ? null : prefs.getString(KEY_ECID, null);
        if (ecid == null) {
            SecureRandom random = new SecureRandom();
            ecid = String.format("%019d%019d", random.nextLong() & Long.MAX_VALUE, random.nextLong() & Long.MAX_VALUE);
            if (prefs != null) {
                prefs.edit().putString(KEY_ECID, ecid).apply();
            }
        }
        return ecid;
    }
}
