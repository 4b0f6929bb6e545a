/*
 * Holds a branch's share subject, message and link; every field defaults to an empty string.
 */
package com.melraren.mobile.android.data.branch

data class BranchItemDetailShare(
    val branchCode: String = "",
    val subject: String = "",
    val message: String = "",
    val url: String = ""
)
