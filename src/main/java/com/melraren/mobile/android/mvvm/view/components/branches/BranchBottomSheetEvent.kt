package com.melraren.mobile.android.mvvm.view.components.branches

/**
 * Names the four user actions the branch bottom sheet can report; none carries data.
 */
sealed class BranchBottomSheetEvent {
    data object ActionMessageClicked : BranchBottomSheetEvent()

    data object MapDirectionsClicked : BranchBottomSheetEvent()

    data object StreetViewClicked : BranchBottomSheetEvent()

    data object TelephoneClicked : BranchBottomSheetEvent()
}
