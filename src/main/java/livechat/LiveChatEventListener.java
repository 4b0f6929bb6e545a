package livechat;

import analytics.AdobeAnalyticsTracker;
import com.melraren.mobile.android.util.AppLogger2;
import com.salesforce.android.chat.core.model.AgentInformation;
import com.salesforce.android.chat.core.model.ChatFooterMenu;
import com.salesforce.android.chat.core.model.ChatMessage;
import com.salesforce.android.chat.core.model.ChatWindowButtonMenu;
import com.salesforce.android.chat.core.model.ChatWindowMenu;
import com.salesforce.android.chat.ui.ChatEventListener;

/**
 * The static timestamps below are shared by every instance and keep their values across chat
 * sessions for the life of the process. All of them start at zero.
 */
public class LiveChatEventListener implements ChatEventListener {

	private static long lastNotifyTime;  // Used to prevent duplicate chat notifications using Adobe tracking
	private static long agentJoinedTime;  // Used to prevent duplicate chat notifications using Adobe tracking
	private static long outgoingMessageTime;  // Used to prevent duplicate chat notifications using Adobe tracking

	@Override
	public void agentIsTyping(boolean isTyping) {
		AppLogger2.logDebug(LiveChatEventListener.class.getSimpleName(), "AGENT_TYPING");
	}

	@Override
	public void agentJoined(AgentInformation agentInformation) {
		AppLogger2.logDebug(LiveChatEventListener.class.getSimpleName(), "AGENT_JOINED");
		agentJoinedTime = System.currentTimeMillis();
	}

	@Override
	public void didReceiveMessage(ChatMessage chatMessage) {
		AppLogger2.logDebug(LiveChatEventListener.class.getSimpleName(), "RECEIVED_MESSAGE");
		long incomingMessageTime = System.currentTimeMillis();
		// This tracks at most once per recorded outgoing message. For example, if the agent joins
		// at 1000, the visitor sends at 2000 and a reply comes at 3000, the reply is tracked. A
		// reply at 4000 is skipped because lastNotifyTime (3000) is no longer below 2000.
		if (incomingMessageTime > outgoingMessageTime && lastNotifyTime < outgoingMessageTime) {
			// Someone has sent a message (one or more).  The incoming message time is later than the 
			// outgoing message time and no notification has been sent since the outgoing message.
			lastNotifyTime = incomingMessageTime;
			AdobeAnalyticsTracker.getInstance().trackChatInteracted();
		}
	}

	@Override
	public void didSelectButtonItem(ChatWindowButtonMenu.Button button) {
		AppLogger2.logDebug(LiveChatEventListener.class.getSimpleName(), "SELECTED_BUTTON_ITEM");
	}

	@Override
	public void didSelectFooterMenuItem(ChatFooterMenu.MenuItem menuItem) {
		AppLogger2.logDebug(LiveChatEventListener.class.getSimpleName(), "SELECTED_FOOTER_MENU");
	}

	@Override
	public void didSelectMenuItem(ChatWindowMenu.MenuItem menuItem) {
		AppLogger2.logDebug(LiveChatEventListener.class.getSimpleName(), "SELECTED_MENU_ITEM");
	}

	@Override
	public void processedOutgoingMessage(String s) {
		AppLogger2.logDebug(LiveChatEventListener.class.getSimpleName(), "OUTGOING_MESSAGE");

		long currentTime = System.currentTimeMillis();
		// Only the first outgoing message after each agentJoined is recorded. After that,
		// outgoingMessageTime is not below agentJoinedTime until another agent joins. Before any
		// join, both values are 0 and nothing is recorded.
		if (currentTime > agentJoinedTime && outgoingMessageTime < agentJoinedTime) {
			// The first outgoing message is sent to the agent after he/she has joined, so record the
			// current time because it will be used to track the agent having sent a message.
			outgoingMessageTime = currentTime;
		}
	}

	@Override
	public void transferToButtonInitiated() {
		AppLogger2.logDebug(LiveChatEventListener.class.getSimpleName(), "TRANSFER_TO_BUTTON");
	}
}
