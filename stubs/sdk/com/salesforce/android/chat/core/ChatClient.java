// Stand-in for the Salesforce chat SDK's chat client, which the registry does not serve: it reaches no
// chat service, so a session it starts goes through its states as one that finds no agent available and
// ends with NoAgentsAvailable; the listeners hear each step on the main thread.
package com.salesforce.android.chat.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.salesforce.android.chat.core.model.ChatEndReason;
import com.salesforce.android.chat.core.model.ChatSessionState;
import com.salesforce.android.chat.ui.ChatEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class ChatClient {
    private static final String TAG = "ChatClient";
    private final ChatConfiguration configuration;
    private final List<SessionStateListener> stateListeners = new ArrayList<>();
    private final List<SessionInfoListener> infoListeners = new ArrayList<>();
    private final List<ChatEventListener> eventListeners = new ArrayList<>();

    private ChatClient(ChatConfiguration configuration) {
        this.configuration = configuration;
    }

    public static ChatClient configure(ChatConfiguration configuration) {
        return new ChatClient(configuration);
    }

    public ChatClient addSessionStateListener(SessionStateListener listener) {
        stateListeners.add(listener);
        return this;
    }

    public ChatClient addSessionInfoListener(SessionInfoListener listener) {
        infoListeners.add(listener);
        return this;
    }

    /** Agents' events (joined, typing, messages); none come, as no agent takes the chat. */
    public ChatClient addChatEventListener(ChatEventListener listener) {
        eventListeners.add(listener);
        return this;
    }

    public void startChatSession(Context context) {
        String sessionId = UUID.randomUUID().toString();
        Log.d(TAG, "session " + sessionId + " for " + configuration);
        new Handler(Looper.getMainLooper()).post(() -> {
            state(ChatSessionState.Initializing);
            state(ChatSessionState.Connecting);
            for (SessionInfoListener listener : infoListeners) {
                listener.onSessionInfoReceived(() -> sessionId);
            }
            state(ChatSessionState.Ending);
            for (SessionStateListener listener : stateListeners) {
                listener.onSessionEnded(ChatEndReason.NoAgentsAvailable);
            }
            state(ChatSessionState.Disconnected);
        });
    }

    private void state(ChatSessionState state) {
        for (SessionStateListener listener : stateListeners) {
            listener.onSessionStateChange(state);
        }
    }
}
