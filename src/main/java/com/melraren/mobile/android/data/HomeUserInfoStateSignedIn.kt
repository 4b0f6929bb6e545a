/*
 * Signed-in header state; defaults show the header arrow, empty text and NONE category display.
 */
package com.melraren.mobile.android.data

data class HomeUserInfoStateSignedIn(
    val headerArrowDisplay: Boolean = true,
    val categoryDisplayOnNetworkStatus: CategoryDisplayOnNetworkStatus = CategoryDisplayOnNetworkStatus.NONE,
    val headerText: String = ""
)
