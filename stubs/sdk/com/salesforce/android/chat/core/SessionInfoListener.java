// Stand-in for the Salesforce chat SDK's SessionInfoListener, which the registry does not serve.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.ChatSessionInfo;

public interface SessionInfoListener {
    void onSessionInfoReceived(ChatSessionInfo chatSessionInfo);
}
