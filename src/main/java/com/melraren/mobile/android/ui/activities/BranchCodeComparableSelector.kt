/*
 * Gives a branch's code as a sort key, building a new lambda on each read.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.api.data.checkout.BranchLocationData

internal val branchCodeComparable: (BranchLocationData) -> Comparable<*>? get() = { data: BranchLocationData -> data.branchCode }
