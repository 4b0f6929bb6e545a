package com.melraren.mobile.android.mvvm.view.components.branches;

/**
 * State of branch bottom sheet.
 */
public enum BranchSheetState {
    /**
     * COLLAPSED is the default when rememberBranchBottomSheetSpecs omits initialSheetValue.
     */
    COLLAPSED,
    PARTIALLY_EXPANDED,
    EXPANDED,
}
