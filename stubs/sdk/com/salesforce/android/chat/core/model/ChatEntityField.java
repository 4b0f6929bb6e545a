// Stand-in for the Salesforce chat SDK's ChatEntityField, which the registry does not serve.
package com.salesforce.android.chat.core.model;

/**
 * Unlike the SDK's ChatEntityField, which exposes its name, data and flags through getters, this
 * stub keeps them unreadable.
 */
public final class ChatEntityField {
    private final String fieldName;
    private final ChatUserData chatUserData;
    private final boolean doFind;
    private final boolean isExactMatch;
    private final boolean doCreate;

    private ChatEntityField(String fieldName, ChatUserData chatUserData, Builder builder) {
        this.fieldName = fieldName;
        this.chatUserData = chatUserData;
        doFind = builder.doFind;
        isExactMatch = builder.isExactMatch;
        doCreate = builder.doCreate;
    }

    public static final class Builder {
        private boolean doFind;
        private boolean isExactMatch;
        private boolean doCreate;

        public Builder doFind(boolean doFind) {
            this.doFind = doFind;
            return this;
        }

        public Builder isExactMatch(boolean isExactMatch) {
            this.isExactMatch = isExactMatch;
            return this;
        }

        public Builder doCreate(boolean doCreate) {
            this.doCreate = doCreate;
            return this;
        }

        public ChatEntityField build(String fieldName, ChatUserData chatUserData) {
            return new ChatEntityField(fieldName, chatUserData, this);
        }
    }
}
