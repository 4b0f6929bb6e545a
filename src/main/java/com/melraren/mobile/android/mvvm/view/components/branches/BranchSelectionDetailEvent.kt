package com.melraren.mobile.android.mvvm.view.components.branches

import com.melraren.mobile.android.data.branch.BranchRowItemData

/**
 * Events from the branch selection list.
 */
sealed interface BranchSelectionDetailEvent : BranchEvent {
    /** A row or its checkbox was tapped to choose that branch. */
    data class BranchRowClicked(val row: BranchRowItemData) : BranchSelectionDetailEvent
}
