/*
 * Holds chat configuration as nullable strings, each defaulting to null so that any subset can be
 * supplied. Even flag-like values such as offline support are kept as text, so callers must parse
 * them themselves.
 */
package com.melraren.api.data.chat

/**
 * Button, snap-in and dev-name values come in separate logged-in and guest variants.
 */
data class ChatProperties(
    val salesforceChathost: String? = null,
    val salesforceChatModule: String? = null,
    val salesforceChatEnvId: String? = null,
    val salesforceChatBaseLiveAgentContentURL: String? = null,
    val salesforceChatDeploymentId: String? = null,
    val salesforceChatBaseLiveAgentURL: String? = null,
    val salesforceChatBaseLiveAgentURLNativeApp: String? = null,
    val salesforceChatIsOfflineSupportEnabled: String? = null,
    val salesforceChatSSrc: String? = null,
    val salesforceChatSnapInLoggedIn: String? = null,
    val salesforceChatESWLiveAgentDevNameLoggedIn: String? = null,
    val salesforceChatButtonIdLoggedIn: String? = null,
    val salesforceChatButtonIdGuest: String? = null,
    val salesforceChatSnapInGuest: String? = null,
    val salesforceChatESWLiveAgentDevNameGuest: String? = null,
    val salesforceChatCaseRecordTypeId: String? = null,
    val salesforceChatcaseOrigin: String? = null
)
