package com.melraren.mobile.android.mvvm.view.components.branches

import com.melraren.mobile.android.data.branch.BranchLocationMarker
import com.melraren.mobile.android.data.branch.BranchMapRectangle

/**
 * Events from the branch map and its bottom sheet.
 */
sealed interface BranchMapEvent : BranchEvent {
    data class BranchSelected(val marker: BranchLocationMarker) : BranchMapEvent

    /** The bottom sheet settled in a new state. */
    data class Changed(val state: BranchSheetState) : BranchMapEvent

    /** The camera stopped over new bounds. */
    data class MapMoved(val rectangle: BranchMapRectangle) : BranchMapEvent

    /** "Search this area" was tapped for the visible bounds. */
    data class SearchAreaRequested(val rectangle: BranchMapRectangle) : BranchMapEvent
}
