/*
 * Anonymous-user header state; defaults are empty text and NONE category display.
 */
package com.melraren.mobile.android.data

data class HomeUserInfoStateAnonymous(
    val headerText: String = "",
    val categoryDisplayOnNetworkStatus: CategoryDisplayOnNetworkStatus = CategoryDisplayOnNetworkStatus.NONE
)
