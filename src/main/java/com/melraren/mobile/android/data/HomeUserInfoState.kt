/*
 * Immutable home-screen user state, holding optional signed-in and anonymous substates plus
 * display flags.
 */
package com.melraren.mobile.android.data

data class HomeUserInfoState(
    val isS1OrS4User: Boolean = false,
    val isAppInLorlaDorMode: Boolean = true,
    val showLorlaDorLogo: Boolean = true,
    val showLorlaDorFeedback: Boolean = false,
    val stateSignedIn: HomeUserInfoStateSignedIn? = null,
    val stateAnonymous: HomeUserInfoStateAnonymous? = null,
    val showOfflineBanner: Boolean = false
) {
    /**
     * Only stateAnonymous is checked; stateSignedIn is ignored.
     */
    fun isUserAnonymous() = stateAnonymous != null
}
