/*
 * Stores the session id from each session-info callback on the application singleton, where the
 * state listener later reads it to build the feedback link.
 */
package livechat;

import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.salesforce.android.chat.core.SessionInfoListener;
import com.salesforce.android.chat.core.model.ChatSessionInfo;

public class LiveChatSessionInfoListener implements SessionInfoListener {
	@Override
	public void onSessionInfoReceived(ChatSessionInfo chatSessionInfo) {
		// Save the current live chat session id
		MelrarenMobileApplication.getInstance().setChatSessionId(chatSessionInfo.getSessionId());
	}
}
