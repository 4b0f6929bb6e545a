// Stand-in for the Salesforce chat SDK's ChatConfiguration, which the registry does not serve.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.ChatEntity;
import com.salesforce.android.chat.core.model.ChatUserData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ChatConfiguration {
    /**
     * The ChatClient in this stub never reads these fields; it only logs the object, which has no
     * toString override and so shows its class and hash, while the library's client connects with
     * them.
     */
    private final String organizationId;
    private final String buttonId;
    private final String deploymentId;
    private final String liveAgentPod;
    private final String visitorName;
    private final List<ChatUserData> chatUserData;
    private final List<ChatEntity> chatEntities;

    private ChatConfiguration(Builder builder) {
        organizationId = builder.organizationId;
        buttonId = builder.buttonId;
        deploymentId = builder.deploymentId;
        liveAgentPod = builder.liveAgentPod;
        visitorName = builder.visitorName;
        chatUserData = Collections.unmodifiableList(new ArrayList<>(builder.chatUserData));
        chatEntities = Collections.unmodifiableList(new ArrayList<>(builder.chatEntities));
    }

    public static final class Builder {
        private final String organizationId;
        private final String buttonId;
        private final String deploymentId;
        private final String liveAgentPod;
        private String visitorName;
        private final List<ChatUserData> chatUserData = new ArrayList<>();
        private final List<ChatEntity> chatEntities = new ArrayList<>();

        public Builder(String organizationId, String buttonId, String deploymentId, String liveAgentPod) {
            this.organizationId = organizationId;
            this.buttonId = buttonId;
            this.deploymentId = deploymentId;
            this.liveAgentPod = liveAgentPod;
        }

        public Builder visitorName(String visitorName) {
            this.visitorName = visitorName;
            return this;
        }

        public Builder chatUserData(List<ChatUserData> chatUserData) {
            this.chatUserData.addAll(chatUserData);
            return this;
        }

        public Builder chatEntities(ChatEntity... chatEntities) {
            this.chatEntities.addAll(Arrays.asList(chatEntities));
            return this;
        }

        public ChatConfiguration build() {
            return new ChatConfiguration(this);
        }
    }
}
