/*
 * Gives a branch's address city as a sort key, or null when there is no address.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.api.data.checkout.BranchLocationData

internal val cityComparable: (BranchLocationData) -> Comparable<*>? get() = { data: BranchLocationData -> data.branchAddress?.city }
