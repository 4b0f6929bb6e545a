/*
 * A singleton DataProvider that reads push settings kept in PreferenceStore, such as ids, icon
 * resources, the notification count and flags, and supplies the registration payload. init must be
 * called before any getter, because prefs is set only there.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

enum PushConfig implements DataProvider {
    INSTANCE;
    private Context context;
    private PreferenceStore prefs;

    /**
     * Only non-empty values are added, so the map may be empty but is never null.
     */
    private Map buildRegisterPayload() {
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(getAdId())) {
            hashMap.put("adid", getAdId());
        }
        if (!TextUtils.isEmpty(getEdti())) {
            hashMap.put("edti", getEdti());
        }
        return hashMap;
    }

    private Map getCrashReportData() {
        return null;
    }

    /**
     * REGISTER gives the id map. CRASH_REPORT and every other request type give null, so this
     * provider adds nothing to event extras.
     */
    @Override
    public Map getData(DataRequestType requestType2) {
        switch (requestType2) {
            case REGISTER:
                return buildRegisterPayload();
            case CRASH_REPORT:
                return getCrashReportData();
            default:
                return null;
        }
    }

    public String getAdId() {
        return this.prefs.getString("orcl_adid");
    }

    public int getLargeIconRes() {
        return this.prefs.getInt("large_icon_res");
    }

    public int getSmallIconRes() {
        return this.prefs.getInt("small_icon_res");
    }

    public String getEdti() {
        return this.prefs.getString("orcl_edti");
    }

    public int getNotificationCount() {
        return this.prefs.getInt("notification_count");
    }

    public boolean isStackNotifications() {
        return this.prefs.getBoolean("stack_notifications");
    }

    public int getSmallIconColor() {
        return this.prefs.getInt("small_icon_color", 0);
    }

    public void init(Context context) {
        this.context = context;
        this.prefs = new PreferenceStore(context);
    }

    public boolean isAnalyticsEnabled() {
        return this.prefs.getBoolean("analytics", false);
    }

    public void setNotificationCount(int i) {
        this.prefs.putInt("notification_count", i);
    }
}
