package com.melraren.mobile.android.mvvm.view.components.branches

import com.melraren.mobile.android.data.branch.BranchRowItemData

/**
 * Events shared by every branch screen: row taps, the search field and the compass. They are
 * both map and selection events, so those screens' callbacks carry them too.
 */
sealed class BranchUiEvent : BranchMapEvent, BranchSelectionDetailEvent {
    /** A long press on a row: copy its name and contact details. */
    data class ContactCopy(val row: BranchRowItemData) : BranchUiEvent()

    /** A tap on a row: open that branch. */
    data class BranchSelected(val row: BranchRowItemData) : BranchUiEvent()

    data object LocationPermissionDenied : BranchUiEvent()

    data class SearchTextChanged(val text: String) : BranchUiEvent()

    data object SearchCleared : BranchUiEvent()

    data object SearchSubmitted : BranchUiEvent()

    /** The compass button: search around the current location. */
    data object Compass : BranchUiEvent()
}
