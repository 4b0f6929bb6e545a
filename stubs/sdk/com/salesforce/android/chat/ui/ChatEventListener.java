// Stand-in for the Salesforce chat SDK's ChatEventListener, which the registry does not serve.
package com.salesforce.android.chat.ui;

import com.salesforce.android.chat.core.model.AgentInformation;
import com.salesforce.android.chat.core.model.ChatFooterMenu;
import com.salesforce.android.chat.core.model.ChatMessage;
import com.salesforce.android.chat.core.model.ChatWindowButtonMenu;
import com.salesforce.android.chat.core.model.ChatWindowMenu;

public interface ChatEventListener {
    void agentJoined(AgentInformation agentInformation);

    void agentIsTyping(boolean isTyping);

    void didReceiveMessage(ChatMessage chatMessage);

    void processedOutgoingMessage(String message);

    void transferToButtonInitiated();

    void didSelectMenuItem(ChatWindowMenu.MenuItem menuItem);

    void didSelectButtonItem(ChatWindowButtonMenu.Button button);

    void didSelectFooterMenuItem(ChatFooterMenu.MenuItem menuItem);
}
