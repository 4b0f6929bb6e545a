// Stand-in for the Salesforce chat SDK's ChatEntity, which the registry does not serve.
package com.salesforce.android.chat.core.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the SDK's ChatEntity, which offers getters for these values, this stub stores them with
 * no way to read them back.
 */
public final class ChatEntity {
    private final String salesforceObjectType;
    private final boolean showOnCreate;
    private final String linkToTranscriptField;
    private final List<ChatEntityField> fields;

    private ChatEntity(String salesforceObjectType, Builder builder) {
        this.salesforceObjectType = salesforceObjectType;
        showOnCreate = builder.showOnCreate;
        linkToTranscriptField = builder.linkToTranscriptField;
        fields = Collections.unmodifiableList(new ArrayList<>(builder.fields));
    }

    public static final class Builder {
        private boolean showOnCreate;
        private String linkToTranscriptField;
        private final List<ChatEntityField> fields = new ArrayList<>();

        public Builder showOnCreate(boolean showOnCreate) {
            this.showOnCreate = showOnCreate;
            return this;
        }

        public Builder linkToTranscriptField(String linkToTranscriptField) {
            this.linkToTranscriptField = linkToTranscriptField;
            return this;
        }

        public Builder addChatEntityField(ChatEntityField field) {
            fields.add(field);
            return this;
        }

        public ChatEntity build(String salesforceObjectType) {
            return new ChatEntity(salesforceObjectType, this);
        }
    }
}
