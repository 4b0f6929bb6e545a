/*
 * Four Boolean flags, all false by default; nothing here stops several being true together.
 */
package com.melraren.mobile.android.data

data class PickupBranchState(
    val branchSelectionIsForCart: Boolean = false,
    val branchSelectionIsForBranchAvailability: Boolean = false,
    val branchSelectionIsForCheckoutSettings: Boolean = false,
    val isBranchSelectionForCurbside: Boolean = false
)
