/*
 * Pairs a branch code with a flag, defaulting to empty and false.
 */
package com.melraren.mobile.android.data

data class OrderHistoryV2Curbside(
    val branchCode: String = "",
    val isOrderBelongToCurrentLoginAccount: Boolean = false
)
