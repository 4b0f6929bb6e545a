// Stand-in for the Salesforce chat SDK's PreChatTextInputField, which the registry does not serve.
package com.salesforce.android.chat.ui.model;

import android.text.InputType;

import com.salesforce.android.chat.core.model.ChatUserData;

public final class PreChatTextInputField extends ChatUserData {
    private final String displayLabel;
    private final boolean required;
    private final boolean readOnly;
    private final int inputType;
    private final String transcriptFieldName;

    private PreChatTextInputField(String agentLabel, String displayLabel, Builder builder) {
        super(agentLabel, builder.initialValue, true);
        this.displayLabel = displayLabel;
        required = builder.required;
        readOnly = builder.readOnly;
        inputType = builder.inputType;
        transcriptFieldName = builder.transcriptFieldName;
    }

    public static final class Builder {
        private boolean required;
        private boolean readOnly;
        private int inputType = InputType.TYPE_CLASS_TEXT;
        private String transcriptFieldName;
        private String initialValue;

        public Builder required(boolean required) {
            this.required = required;
            return this;
        }

        public Builder readOnly(boolean readOnly) {
            this.readOnly = readOnly;
            return this;
        }

        public Builder inputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder mapToChatTranscriptFieldName(String transcriptFieldName) {
            this.transcriptFieldName = transcriptFieldName;
            return this;
        }

        public Builder initialValue(String initialValue) {
            this.initialValue = initialValue;
            return this;
        }

        public PreChatTextInputField build(String agentLabel, String displayLabel) {
            return new PreChatTextInputField(agentLabel, displayLabel, this);
        }
    }
}
