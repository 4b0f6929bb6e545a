/*
 * Shows an in-app message, either as a full activity or as a banner fragment over the current
 * foreground activity. launchMessage is the entry point: it reads the lifecycle state from
 * AppLifecycle and, if the app is closed, starts the app's launch intent and hands the message to
 * a background task. That task polls until the state becomes OPEN, waits up to three seconds, then
 * cancels itself, and its onCancelled callback performs the actual launch through
 * launchIamContainer. Banner types additionally need a foreground FragmentActivity.
 */
package com.evdenor.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evdenor.manager.iam.MessageAction;
import com.evdenor.manager.iam.ui.InAppBannerFragment;
import com.evdenor.manager.iam.ui.InAppMessageActivity;

class InAppLauncher {

    /**
     * The context this launcher was created with.
     */
    private Context context;

    /**
     * The stored context must be able to start activities with FLAG_ACTIVITY_NEW_TASK, because
     * every launch here sets that flag.
     */
    InAppLauncher(Context context) {
        PushLog.logInfo("PIOCP init");
        this.context = context;
    }

    /**
     * Launches the IAM container based on MessageAction type
     * @param action message action to be launched
     */
    private void launchIamContainer(MessageAction action) {
        PushLog.logInfo("PIOCP launching IAM container...");
        // Any action type not listed below matches no case and nothing is shown.
        switch (action.getActionType()) {
            case INTERSTITIAL:
            case ALERT:
            case FULLSCREEN: {
                Intent intent = new Intent(context, InAppMessageActivity.class);
                // NEW_TASK allows starting from a non-activity context, and CLEAR_TOP reuses an
                // existing InAppMessageActivity instead of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("action", action);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    PushLog.logInfo(e.getMessage());
                }
            }
            // The braces scope the intent variable to the activity-based cases; this break ends
            // them so they do not fall into the banner cases.
            break;
            case BANNER_FOOTER:
            case BANNER_HEADER:
                showBannerInApp(action);
                break;
        }
    }

    /**
     * Builds a banner fragment carrying the action under "messageAction", then shows it on the
     * foreground activity; when no suitable activity exists, it logs and drops the message.
     */
    private void showBannerInApp(MessageAction action) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("messageAction", action);

        InAppBannerFragment df = new InAppBannerFragment();
        int style = android.R.style.Theme;
        // Style 0 is applied together with the platform's base Theme.
        df.setStyle(0, style);

        df.setArguments(bundle);

        Activity activity = AppLifecycle.INSTANCE.getForegroundActivity();

        if (activity == null) {
            PushLog.logInfo("PIOCP sBV" + " No foreground Activity found");
            return;
        }

        if (activity instanceof FragmentActivity) {
            // The tag includes the action type, so a header banner and a footer banner get
            // different fragment tags.
            df.show(((FragmentActivity) activity).getSupportFragmentManager(),
                    InAppBannerFragment.class.getSimpleName() + action.getActionType());
        } else {
            PushLog.logInfo("PIOCP sBV" + " Activity " + activity.getClass().getSimpleName() + " must extend from androidx.fragment.app.FragmentActivity to show banner-type In-App message");
            PushLog.logInfo("PIOCP sBV" + " Unable to display Banner In-App message");
        }

    }

    /**
     * Chooses between an immediate launch and launch-after-open depending on the current app
     * state.
     */
    void launchMessage(MessageAction action) {
        AppLifecycle.AppState appState = AppLifecycle.INSTANCE.getAppState();
        PushLog.logInfo("PIOCP sMV" + " App AppStatus: " + appState);

        if (appState.equals(AppLifecycle.AppState.CLOSED)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // If the package has no launch intent, the message is dropped without being shown.
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
                // The task runs after startActivity returns, so it observes the state changing
                // from CLOSED to OPEN as the app comes up.
                new AppOpenWaitTask(action).execute();
            }
        } else {
            launchIamContainer(action);
        }
    }

    /**
     * Holds one message until the app reports OPEN, then launches it from onCancelled rather than
     * onPostExecute.
     */
    private class AppOpenWaitTask extends AsyncTask<Void, Void, Void> {

        /** The message to show once the app is open. */
        private MessageAction iamMessage;

        AppOpenWaitTask(MessageAction action) {
            this.iamMessage = action;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Loops until cancelled. While the state is not OPEN, it re-checks immediately without
            // sleeping.
            while (!isCancelled()) {
                if (AppLifecycle.INSTANCE.getAppState().equals(AppLifecycle.AppState.OPEN)) {
                    try {
                        synchronized (this) {
                            // Waits up to 3000 ms after OPEN is seen, giving the launched activity
                            // time to settle. An interrupt only shortens the wait.
                            this.wait(3000);
                        }
                    } catch (InterruptedException e) {
                        // No-op
                    }
                    // cancel(true) makes AsyncTask call onCancelled on the main thread instead of
                    // onPostExecute, which is where the message is launched.
                    cancel(true);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onWaitResult(result);
        }

        protected void onWaitResult(Void result) {
            // No-op
        }

        @Override
        protected void onCancelled() {
            // Runs on the main thread, where starting an activity or showing a fragment is
            // allowed.
            PushLog.logInfo("PIOActDT" + " launching IAM container...");
            launchIamContainer(iamMessage);
        }
    }
}
