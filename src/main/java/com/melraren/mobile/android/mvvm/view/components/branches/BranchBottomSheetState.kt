package com.melraren.mobile.android.mvvm.view.components.branches

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp

/**
 * Both fields are Compose state, so composables that read them recompose when they change.
 */
class BranchBottomSheetState(initialState: BranchSheetValue, height: Dp) {
    var currentValue: BranchSheetValue by mutableStateOf(initialState)
    var height: Dp by mutableStateOf(height)
}
