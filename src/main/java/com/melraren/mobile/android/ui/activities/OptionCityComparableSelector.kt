/*
 * Gives the city of an option's branch as a sort key, or null when the branch or its address is
 * missing.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.api.data.checkout.BranchLocationOptionData

internal val optionCityComparable: (BranchLocationOptionData) -> Comparable<*>? get() = { data: BranchLocationOptionData -> data.data?.branchAddress?.city }
