/*
 * Reacts to chat session state changes and end reasons by logging, sending analytics events and
 * showing dialogs on the current activity. onSessionStateChange records the latest state and sets
 * the shared connected flag. onSessionEnded combines that flag with the saved session id to choose
 * between a feedback prompt and an error or unavailable dialog. Entering InQueue schedules a
 * five-second check that reports queuing only if the session is still queued.
 */
package livechat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import analytics.AdobeAnalyticsTracker;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.melraren.mobile.android.ui.activities.WebActivity;
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment;
import com.melraren.mobile.android.util.AppLogger2;
import com.salesforce.android.chat.core.SessionStateListener;
import com.salesforce.android.chat.core.model.ChatEndReason;
import com.salesforce.android.chat.core.model.ChatSessionState;

import session.SharedPrefsStore;

public class LiveChatSessionStateListener implements SessionStateListener {

	/**
	 * Static, so shared by every listener instance; set true on Connected and false on
	 * Verification, and onSessionEnded offers feedback only while it is true.
	 */
	private static boolean connected;
	/**
	 * Latest state seen, read later by the delayed InQueue check.
	 */
	private ChatSessionState sessionState;

	/**
	 * Shows the message with a single OK button; if showing throws IllegalStateException the
	 * dialog is dropped without notice, as in the other two helpers.
	 */
	private void showErrorDialog(String message) {
		try {
			MessageDialogFragment messageDialog = MessageDialogFragment.newBuilderWithContext(MelrarenMobileApplication.getInstance())
					.setMessage(message)
					.setNegativeButton(R.string.ok_button, null)
					.create();
			messageDialog.showDialog(MelrarenMobileApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), "chat error dialog");
		} catch (IllegalStateException e) {
			// Ignore
		}
	}

	/**
	 * sessionId is final so the click listener below can capture it.
	 */
	private void showFeedbackDialog(final String sessionId) {
		try {
			MessageDialogFragment messageDialog = MessageDialogFragment.newBuilderWithContext(MelrarenMobileApplication.getInstance())
					.setTitle(R.string.chat_feedback_title)
					.setMessage(R.string.chat_feedback_message)
					.setNegativeButton(R.string.cancel_button, null)
					.setPositiveButton(R.string.give_feedback, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// User clicked the feedback button
							MelrarenMobileApplication application = MelrarenMobileApplication.getInstance();
							Intent intent = new Intent(application, WebActivity.class);
							// The application's format string gets the session id substituted, so
							// a format with one %s yields that URL with the id in its place.
							String feedbackUrl = String.format(application.getChatFeedbackUrlFormat(), sessionId);
							AppLogger2.logDebug(LiveChatSessionStateListener.class.getSimpleName(), "Feedback URL: " + feedbackUrl);
							// The URL travels through shared preferences, not the intent; only the
							// title and header flag go as extras.
							SharedPrefsStore.putStringPref("WEB_VIEW", application, R.string.shared_prefs_web_view_url, feedbackUrl);
							intent.putExtra("title", application.getResources().getString(R.string.chat_feedback_title));
							intent.putExtra("header_checked", true);
							// NEW_TASK is required because the activity is started from the
							// application context rather than from an activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							application.startActivity(intent);
						}
					})
					.create();
			// All three helpers use the same fragment tag.
			messageDialog.showDialog(MelrarenMobileApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), "chat error dialog");
		} catch (IllegalStateException e) {
			// Ignore
		}
	}

	private void showUnavailableDialog() {
		// Show a dialog and allow the user to dismiss it
		try {
			MessageDialogFragment messageDialog = MessageDialogFragment.newBuilderWithContext(MelrarenMobileApplication.getInstance())
					.setTitle(R.string.chat_unavailable_title)
					.setMessage(R.string.chat_unavailable_message)
					.setNegativeButton(R.string.ok_button, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.create();
			messageDialog.showDialog(MelrarenMobileApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), "chat error dialog");
		} catch (IllegalStateException e) {
			// Ignore
		}
	}

	@Override
	public void onSessionEnded(ChatEndReason chatEndReason) {
		// Feedback is offered only when a session id was saved and the session reached Connected;
		// an agent ending the chat before that shows an error message instead.
		if (chatEndReason == ChatEndReason.EndedByAgent) {
			AppLogger2.logDebug(LiveChatSessionStateListener.class.getSimpleName(), "ENDED BY AGENT");
			String sessionId = MelrarenMobileApplication.getInstance().getChatSessionId();
			if (!TextUtils.isEmpty(sessionId) && connected) {
				showFeedbackDialog(sessionId);
			} else {
				showErrorDialog("Chat ended by agent.");
			}
		} else if (chatEndReason == ChatEndReason.EndedByClient) {
			AppLogger2.logDebug(LiveChatSessionStateListener.class.getSimpleName(), "ENDED BY CLIENT");
			String sessionId = MelrarenMobileApplication.getInstance().getChatSessionId();
			// A client-ended chat with no session id or no connection shows nothing.
			if (!TextUtils.isEmpty(sessionId) && connected) {
				showFeedbackDialog(sessionId);
			}
		} else if (chatEndReason == ChatEndReason.LiveAgentTimeout) {
			AppLogger2.logDebug(LiveChatSessionStateListener.class.getSimpleName(), "LIVE AGENT TIMEOUT");
			showErrorDialog("Live agent timeout.");
		} else if (chatEndReason == ChatEndReason.NetworkError) {
			AppLogger2.logDebug(LiveChatSessionStateListener.class.getSimpleName(), "NETWORK ERROR");
			// Network errors and no-agent endings each send their own analytics event before the
			// same unavailable dialog; Unknown and VerificationError show it without any event.
			AdobeAnalyticsTracker.getInstance().trackChatBlockedUser();
			showUnavailableDialog();
		} else if (chatEndReason == ChatEndReason.NoAgentsAvailable) {
			AppLogger2.logDebug(LiveChatSessionStateListener.class.getSimpleName(), "NO AGENT AVAILABLE");
			AdobeAnalyticsTracker.getInstance().trackChatUnavailable();
			showUnavailableDialog();
		} else if (chatEndReason == ChatEndReason.Unknown) {
			AppLogger2.logDebug(LiveChatSessionStateListener.class.getSimpleName(), "UNKNOWN");
			showUnavailableDialog();
		} else if (chatEndReason == ChatEndReason.VerificationError) {
			AppLogger2.logDebug(LiveChatSessionStateListener.class.getSimpleName(), "VERIFICATION ERROR");
			showUnavailableDialog();
		}
	}

	@Override
	public void onSessionStateChange(final ChatSessionState chatSessionState) {
		// Stored before branching so a pending InQueue check sees any later state.
		sessionState = chatSessionState;
		if (chatSessionState == ChatSessionState.Disconnected) {
			AppLogger2.logDebug(LiveChatSessionStateListener.class.getSimpleName(), "DISCONNECTED");
		} else if (chatSessionState == ChatSessionState.Connected) {
			AdobeAnalyticsTracker.getInstance().trackChatConnected();
			AppLogger2.logDebug(LiveChatSessionStateListener.class.getSimpleName(), "CONNECTED");
			connected = true;
		} else if (chatSessionState == ChatSessionState.Connecting) {
			AppLogger2.logDebug(LiveChatSessionStateListener.class.getSimpleName(), "CONNECTING");
		} else if (chatSessionState == ChatSessionState.Ending) {
			AppLogger2.logDebug(LiveChatSessionStateListener.class.getSimpleName(), "ENDING");
		} else if (chatSessionState == ChatSessionState.Initializing) {
			AppLogger2.logDebug(LiveChatSessionStateListener.class.getSimpleName(), "INITIALIZING");
		} else if (chatSessionState == ChatSessionState.InQueue) {
			AppLogger2.logDebug(LiveChatSessionStateListener.class.getSimpleName(), "IN_QUEUE");
			// Runs on the main looper after 5000 ms; if the state moved on meanwhile, say to
			// Connected after three seconds, no queued event is sent. Each InQueue change
			// schedules its own check.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					if (sessionState == ChatSessionState.InQueue) {
						AdobeAnalyticsTracker.getInstance().trackChatQueued();
					}
				}
			}, 5000);
		} else if (chatSessionState == ChatSessionState.Ready) {
			AppLogger2.logDebug(LiveChatSessionStateListener.class.getSimpleName(), "READY");
		} else if (chatSessionState == ChatSessionState.Verification) {
			AppLogger2.logDebug(LiveChatSessionStateListener.class.getSimpleName(), "VERIFICATION");
			// Clearing the flag means a session that ends after Verification gets no feedback
			// prompt unless Connected arrives again.
			connected = false;
		}
	}
}
