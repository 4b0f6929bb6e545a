/*
 * Activity started from a notification tap that does all its routing in onCreate and finishes
 * without showing UI. An action-button tap with an action extra cancels the notification and opens
 * the button's URL unless it is BG. It then records button and category, reports engagement and
 * finishes early. Other taps report engagement, then route the p_dl deep link or, with no p_dl,
 * start the app's NOTIFICATIONPRESSED activity. Links with an own-app scheme go out as an ordered
 * broadcast limited to this package. Others are offered to matching handlers first, then opened
 * with ACTION_VIEW.
 */
package com.evdenor.manager;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import broadcast.BroadcastDispatcher;

public class EvdeNorActivityLauncher extends Activity {

    /**
     * Dispatch intent to deep link processor
     */
    private boolean dispatchDeepLink(Intent intent) {
        final PackageManager packageManager = this.getPackageManager();

        // Activities take precedence: if any activity matches it is started and no broadcast is
        // sent. False tells the caller that nothing handled the intent.
        List<ResolveInfo> rA = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<ResolveInfo> rBR = packageManager.queryBroadcastReceivers(intent, PackageManager.MATCH_DEFAULT_ONLY);

        PushLog.logInfo("PIOAL iAHDL rA: " + rA + ", rBR: " + rBR);

        if (rA != null && !rA.isEmpty()) {
            startActivity(intent);
            return true;
        } else if(rBR != null && !rBR.isEmpty()) {
            BroadcastDispatcher.getInstance(getApplicationContext()).sendBroadcast(intent);
            return true;
        }
        return false;
    }

    private void notifyNotificationPressed(Intent intent) {
        // The action is built from the package name, such as com.example.app.NOTIFICATIONPRESSED,
        // and all notification extras are copied onto it.
        Intent pressedIntent = new Intent(this.getPackageName() + ".NOTIFICATIONPRESSED");
        pressedIntent.putExtras(intent);
        // NEW_TASK with CLEAR_TOP and SINGLE_TOP reuses an existing instance of the target
        // activity instead of stacking a new one.
        pressedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(pressedIntent);
        } catch (ActivityNotFoundException e) {
            PushLog.logInfo("PIOAL lDA No app found to handle " + pressedIntent.getDataString());
            PushLog.logInfo("PIOAL lDA " + e.getMessage());
        }
    }

    /**
     * Open uri with action view
     */
    private void openDeepLinkUrl(String url, Intent intent) {
        try {
            PushLog.logInfo("PIOAL oU pdl:" + url);
            final Uri uri = Uri.parse(url);
            final Intent deepLinkIntent = new Intent(Intent.ACTION_VIEW);
            deepLinkIntent.setData(uri);
            deepLinkIntent.putExtras(intent);

            final String scheme = uri.getScheme();
            // A URL without a scheme takes the same IllegalArgumentException path as an unparsable
            // one, so it is logged and ignored.
            if (TextUtils.isEmpty(scheme)) {
                throw new IllegalArgumentException("Scheme is invalid.");
            }

            PushLog.logInfo("PIOAL oU scheme: " + scheme);
            // Own-app schemes are delivered as an ordered broadcast limited to this package and to
            // receivers holding the EVDENOR_MESSAGE permission.
            if (DateUtils.isSchemeAppIdValid(this, scheme)) {
                String packageName = getApplicationContext().getPackageName();
                deepLinkIntent.setPackage(packageName);
                sendOrderedBroadcast(deepLinkIntent, packageName + ".permission.EVDENOR_MESSAGE");
            } else {
                startActivity(deepLinkIntent);
            }
        } catch (IllegalArgumentException e) {
            PushLog.logInfo("PIOAL oU Invalid Uri. p_dl value will be ignored.");
            PushLog.logInfo("PIOAL oU " + e.getMessage());
        } catch(ActivityNotFoundException e) {
            PushLog.logInfo("PIOAL oU No app found to handle the uri.");
            PushLog.logInfo("PIOAL oU " + e.getMessage());
        }
    }

    /**
     * Report the service for engagement processing
     */
    private void reportEngagement(Intent intent) {
        // Without an engagement id nothing is stored or enqueued.
        if (intent.hasExtra(EvdeNorManager.ENGAGEMENT_ID_KEY)) {
            String engagementId = intent.getStringExtra(EvdeNorManager.ENGAGEMENT_ID_KEY);
            EngagementTracker.getInstance(getApplicationContext()).storeEiFromIntent(intent);

            Intent i = new Intent();
            i.putExtras(intent);
            // The service receives every original extra plus type 1 and the engagement id under
            // its own keys.
            i.putExtra(EvdeNorEngagementService.MESSAGE_TYPE_KEY, 1);
            i.putExtra(EvdeNorEngagementService.ENGAGEMENT_ID_KEY, engagementId);
            EvdeNorEngagementService.enqueueWork(this, i);
        } else {
            PushLog.logInfo("PIOAL rE No engagement Id found");
        }
    }

    private void trackDeepLinkOpen(Intent intent, String pdl) {
        // An empty message id is saved when the intent carries no engagement id; init runs first
        // so the singleton holds the application context.
        String messageId = "";
        if (intent.hasExtra(EvdeNorManager.ENGAGEMENT_ID_KEY)) {
            messageId = intent.getStringExtra(EvdeNorManager.ENGAGEMENT_ID_KEY);
        }
        RichPushManager.INSTANCE.init(getApplicationContext());
        RichPushManager.INSTANCE.saveDelayedRichPush(pdl, messageId);

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = this.getIntent();
        DateUtils.dumpIntent(intent);

        if (intent.hasExtra("orcl_category")) {
            String category = intent.getStringExtra("orcl_category");
            String messageId = intent.getStringExtra("id");

            PushLog.logInfo("PIOAL oC button: " + messageId + category);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // notification_id defaults to -1 when absent, and cancel is then called with -1.
            int id = getIntent().getIntExtra("notification_id", -1);
            notificationManager.cancel(id);
            // Get the domain that needs to be opened for the specific button
            if (intent.hasExtra("action")) {
                String url = intent.getStringExtra("action");
                // BG, compared case-insensitively, skips opening a URL, but button and category
                // are still recorded and engagement reported.
                if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase("BG")) {
                    PushLog.logInfo("PIOPAL oC url: " + url);
                    openDeepLinkUrl(url, intent);
                }
                // Button and category are stored before reportEngagement, which then stores the
                // engagement id from the intent.
                EngagementTracker.getInstance(getApplicationContext()).storeBi(messageId);
                EngagementTracker.getInstance(getApplicationContext()).storeCi(category);
                reportEngagement(intent);

                finish();
                return;
            }
        }

        // Engagement is reported before any routing, so it is recorded even if the deep link below
        // fails.
        reportEngagement(intent);

        if (intent.hasExtra("p_dl")) {
            String pdl = intent.getStringExtra("p_dl");
            // An empty p_dl does nothing further: neither a deep link nor the pressed activity is
            // started.
            if (!TextUtils.isEmpty(pdl)) {
                try {
                    final Uri uri = Uri.parse(pdl);
                    final Intent pdlIntent = new Intent(Intent.ACTION_VIEW);
                    pdlIntent.setData(uri);
                    pdlIntent.putExtras(intent);

                    final String scheme = uri.getScheme();
                    if (TextUtils.isEmpty(scheme)) {
                        throw new IllegalArgumentException("Scheme is invalid.");
                    }

                    PushLog.logInfo("PIOAL scheme: " + scheme);
                    // Both the scheme check and isShowIamUri must pass to take the in-app
                    // broadcast path.
                    if (DateUtils.isSchemeAppIdValid(this, scheme) && DateUtils.isShowIamUri(getApplicationContext(), uri)) {
                        String packageName = getApplicationContext().getPackageName();
                        pdlIntent.setPackage(packageName);
                        // When rich push is delayed, the link is saved for later and the pressed
                        // activity is opened instead of broadcasting now.
                        if (!RichPushManager.INSTANCE.isRichPushDelayed()) {
                            sendOrderedBroadcast(pdlIntent, packageName + ".permission.EVDENOR_MESSAGE");
                        } else {
                            trackDeepLinkOpen(intent, pdl);
                            notifyNotificationPressed(intent);
                        }
                    } else {
                        // Other links are first offered, under the app-specific
                        // PROCESS_RSYS_DEEPLINK action, to any matching activity or receiver. The
                        // plain ACTION_VIEW intent is started only if none resolves.
                        Intent rsysDl = new Intent(getApplicationContext().getPackageName() + ".intent.action.PROCESS_RSYS_DEEPLINK");
                        rsysDl.setData(uri);
                        if (!dispatchDeepLink(rsysDl)) {
                            startActivity(pdlIntent);
                        }
                    }
                } catch (IllegalArgumentException e) {
                    PushLog.logInfo("PIOAL Invalid Uri. p_dl value will be ignored.");
                    PushLog.logInfo("PIOAL " + e.getMessage());
                } catch(ActivityNotFoundException e) {
                    PushLog.logInfo("PIOAL No app found to handle the uri.");
                    PushLog.logInfo("PIOAL " + e.getMessage());
                }
            }
        } else {
            notifyNotificationPressed(intent);
        }

        // finish runs on every path, so the launcher never stays on the back stack.
        finish();
    }
}
