// Stand-in for the Salesforce chat SDK's ChatSessionState, which the registry does not serve.
package com.salesforce.android.chat.core.model;

public enum ChatSessionState {
    Ready,
    Verification,
    Initializing,
    Connecting,
    InQueue,
    Connected,
    Ending,
    Disconnected
}
