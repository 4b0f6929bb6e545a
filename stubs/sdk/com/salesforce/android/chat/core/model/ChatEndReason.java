// Stand-in for the Salesforce chat SDK's ChatEndReason, which the registry does not serve.
package com.salesforce.android.chat.core.model;

public enum ChatEndReason {
    EndedByClient,
    EndedByAgent,
    NoAgentsAvailable,
    LiveAgentTimeout,
    NetworkError,
    VerificationError,
    Unknown
}
