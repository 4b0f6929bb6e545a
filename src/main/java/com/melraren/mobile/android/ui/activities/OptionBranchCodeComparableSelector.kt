/*
 * Gives the branch code of an option's branch as a sort key, or null when the option has no
 * branch.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.api.data.checkout.BranchLocationOptionData

internal val optionBranchCodeComparable: (BranchLocationOptionData) -> Comparable<*>? get() = { data: BranchLocationOptionData -> data.data?.branchCode }
