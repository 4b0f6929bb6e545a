package com.evdenor.manager;

import android.content.Context;

import com.evdenor.manager.badge.BadgeUpdater;

/**
 * Process-wide singleton that registers itself as the result listener of its own badge count
 * request.
 */
class BadgeManager implements ResultListener{

    private static BadgeManager instance;
    private Context context;
    private PreferenceStore persistenceManager;
    private BadgeCountRequest requestManager;
    private int badgeCount;
    private boolean pendingUpdate;

    private BadgeManager(Context mContext) {
        this.context = mContext;
        persistenceManager = new PreferenceStore(context);
        requestManager = new BadgeCountRequest();
        requestManager.init(context);
        requestManager.setListener(this);
    }

    /**
     * Lazily creates the single instance without locking; the context passed on later calls is
     * ignored.
     */
    public static BadgeManager getInstance(Context context) {
        if (instance == null) {
            instance = new BadgeManager(context);
        }

        return instance;
    }

    @Override
    public void onUpdate(String message) {
        if (pendingUpdate) {
            updateAppIconBadge(badgeCount);
        }
        throw null;
    }

    @Override
    public void onError(String message) {
        updateAppIconBadge(badgeCount);
        throw null;
    }

    /**
     * Badging counts as enabled when the preference has never been stored.
     */
    public boolean isBadgingEnabled() {
        String KEY_BADGE_ENABLED = "messageCenterBadgingEnabled";

        return persistenceManager.getBoolean(KEY_BADGE_ENABLED, true);
    }

    /**
     * The in-memory count is always updated, even when badging is disabled; only the stored value
     * and the server or icon update are skipped then.
     */
    protected void updateBadgeCount(int badgeCount, boolean sendToServer) {
        boolean isBadgingEnabled = isBadgingEnabled();
        MessageCenterManager.getInstance(context).isEnabled();
        this.badgeCount = badgeCount;
        if (isBadgingEnabled) {
            PushLog.logVerbose("PIOBM sBC" + isBadgingEnabled + sendToServer);

            String KEY_BADGE_COUNT = "msg_center_badge_count";
            persistenceManager.putInt(KEY_BADGE_COUNT, badgeCount);

            if (sendToServer) {
                requestManager.sendBadgeCount(badgeCount);
            } else {
                updateAppIconBadge(badgeCount);
            }
        } else {
            PushLog.logInfo("Please enable message center badging by using setIsMessageCenterBadgingEnabled() API");
        }
    }

    /**
     * Failures from the icon updater are logged and swallowed so they never reach the caller.
     */
    public void updateAppIconBadge(int badgeCount) {
        PushLog.logVerbose("PIOBM SBOAI" + badgeCount);
        try {
            BadgeUpdater.setBadge(context, badgeCount);
        } catch (Exception badgeException) {
            PushLog.logVerbose("PIOBM sBOAI error :" + badgeException.getMessage());
        }
    }
}
