/*
 * Decides when to ask the user for feedback and shows the prompt. It keeps its counters and flags
 * in the named preference file SHARED_PREF_NAME through static helpers inherited from
 * SharedPrefsStore. Event recorders such as incrementAppLaunches, resetSessionCounters and
 * recordLiveTimestamp update those values. shouldShowFeedbackPrompt combines the launch count, the
 * minutes since the stored live timestamp and the already-shown flag. showProactiveFeedbackDialog
 * marks the prompt shown before displaying it, then routes each button to a review or store page,
 * the feedback screen, or clearing the triggered flag.
 */
package session;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.activities.AppFeedbackActivity;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment;
import com.melraren.mobile.android.util.AppUtils;

public class FeedbackPrompt extends SharedPrefsStore{
	public static final String TAG = "b";
	/**
	 * Every read and write in this class passes this name, so these values live apart from the
	 * default preferences that AppPrefs uses.
	 */
	private static final String SHARED_PREF_NAME = "PROACTIVE_FEEDBACK_PREFS";

	public static void showProactiveFeedbackDialog(final BaseActivity activity) {
		// Marked before the dialog is built, so shouldShowFeedbackPrompt turns false whichever
		// button is chosen, even if the dialog closes without one.
		markAlreadyShown(activity);
		MessageDialogFragment
				      .newBuilderWithContext(activity)
				      .setMessage(R.string.dialog_proactive_feedback_title)
				      .setPositiveButton(R.string.dialog_proactive_feedback_positive_button, new DialogInterface.OnClickListener() {
					      @Override
					      public void onClick(DialogInterface dialog, int which) {
						      showGooglePlayPrompt(activity);
					      }
				      })
				      .setNegativeButton(R.string.dialog_proactive_feedback_negative_button, new DialogInterface.OnClickListener() {
					      @Override
					      public void onClick(DialogInterface dialog, int which) {
						      activity.startActivity(new Intent(activity, AppFeedbackActivity.class));
					      }
				      })
				      .setNeutralButton(R.string.dismiss, new DialogInterface.OnClickListener() {
					      @Override
					      public void onClick(DialogInterface dialog, int which) {
						      // Only the triggered flag is cleared; the already-shown flag set
						      // above stays true.
						      clearPromptTriggered(activity);
					      }
				      })
				      .build()
				      .showDialog(activity.getSupportFragmentManager(), "feedback dialog");
	}

	static void showGooglePlayPrompt(final BaseActivity activity) {
		// The in-app review when one is due; else the store's page, offered in a dialog.
		if (!new AppReviewRequester(activity, false).requestReviewIfEligible()) {
			showGooglePlayDialog(activity);
		}
	}

	//RECORD EVENTS
	public static void incrementAppLaunches(Context context) {
		// Reads the stored total, adds one and writes it back. With no value yet it reads 0 and
		// stores 1; the fifth call stores 5, which meets the launch threshold in
		// shouldShowFeedbackPrompt.
		putIntPref(SHARED_PREF_NAME, context, R.string.feedback_trigger_prefs_total_app_launches, getTotalAppLaunches(context) + 1);
	}
	public static void resetSessionCounters(Context context) {
		// Only the four per-session values are reset; total launches and total purchases carry
		// over.
		putIntPref(SHARED_PREF_NAME, context, R.string.feedback_trigger_prefs_home_screen_loads_since_launch, 0);
		putIntPref(SHARED_PREF_NAME, context, R.string.feedback_trigger_prefs_idp_loads_since_launch, 0);
		putBooleanPref(SHARED_PREF_NAME, context, R.string.feedback_trigger_prefs_purchase_made_with_this_session, false);
		putBooleanPref(SHARED_PREF_NAME, context, R.string.feedback_trigger_prefs_order_history_viewed_after_purchase, false);
	}
	public static void markAlreadyShown(Context context) {
		putBooleanPref(SHARED_PREF_NAME, context, R.string.feedback_trigger_prefs_already_shown, true);
	}
	public static void clearPromptTriggered(Context context) {
		putBooleanPref(SHARED_PREF_NAME, context, R.string.feedback_trigger_prefs_feedback_prompt_triggered, false);
	}
	public static void recordLiveTimestamp(Context context) {
		putLongPref(SHARED_PREF_NAME, context, R.string.feedback_trigger_prefs_live_timestamp, AppUtils.currentTimeSeconds());
	}



	//GET VALUES
	public static boolean isPromptTriggered(Context context) {
		// Defaults to true, so a key never written reads as triggered; within this class only
		// false is ever stored to it.
		return getBooleanPref(SHARED_PREF_NAME, context, R.string.feedback_trigger_prefs_feedback_prompt_triggered, true);
	}
	public static boolean isAlreadyShown(Context context) {
		return getBooleanPref(SHARED_PREF_NAME, context, R.string.feedback_trigger_prefs_already_shown, false);
	}
	public static int getIdpLoadsSinceLaunch(Context context) {
		return getIntPref(SHARED_PREF_NAME, context, R.string.feedback_trigger_prefs_idp_loads_since_launch, 0);
	}
	public static int getHomeScreenLoadsSinceLaunch(Context context) {
		return getIntPref(SHARED_PREF_NAME, context, R.string.feedback_trigger_prefs_home_screen_loads_since_launch, 0);
	}
	public static int getTotalAppLaunches(Context context) {
		return getIntPref(SHARED_PREF_NAME, context, R.string.feedback_trigger_prefs_total_app_launches, 0);
	}
	public static int getTotalPurchases(Context context) {
		return getIntPref(SHARED_PREF_NAME, context, R.string.feedback_trigger_prefs_total_purchases, 0);
	}
	public static boolean shouldShowFeedbackPrompt(Context context) {
		final int AMOUNT_APP_LAUNCHES = 5;
		final int MINUTES_SINCE_LIVE = 1;
		// All three conditions must hold. For example, 5 launches, 2 minutes since live and never
		// shown returns true, while 4 launches or a set shown flag returns false.
		return getTotalAppLaunches(context) >= AMOUNT_APP_LAUNCHES && getMinutesSinceLive(context) >= MINUTES_SINCE_LIVE && !isAlreadyShown(context);
	}
	public static int getMinutesSinceLive(Context context) {
		// The fallback is the current time, so with no recorded timestamp the result is 0 minutes
		// and the one-minute condition fails.
		long liveTimestamp = getLongPref(SHARED_PREF_NAME, context, R.string.feedback_trigger_prefs_live_timestamp, AppUtils.currentTimeSeconds());
		long now = AppUtils.currentTimeSeconds();
		// now - liveTimestamp is a long divided by the long 60, so it truncates before Math.floor
		// sees it: 130 seconds gives 2, and -30 seconds gives 0 rather than -1.
		int minutesSinceLive = (int)Math.floor((now - liveTimestamp)/60);
		return minutesSinceLive;
	}


	private static void showGooglePlayDialog(final BaseActivity activity) {
		MessageDialogFragment
				    .newBuilderWithContext(activity)
				    .setTitle(R.string.dialog_google_play_title)
				    .setPositiveButton(R.string.dialog_google_play_positive_button, new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
						    openPlayStoreFromPrompt(activity);
					    }
				    })
				    .setNegativeButton(R.string.dialog_google_play_negative_button, null)
				    .build()
				    .showDialog(activity.getSupportFragmentManager(), "google play dialog");
	}

	static void openPlayStoreFromPrompt(final BaseActivity activity) {
		openPlayStore(activity);
	}

	private static void openPlayStore(BaseActivity activity) {
		try {
			// If no installed app handles the market URI, startActivity throws
			// ActivityNotFoundException and the web store page is opened instead.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melraren.mobile.android")));
		} catch (ActivityNotFoundException anfe) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.melraren.mobile.android")));
		}
	}

}
