/*
 * Keeps the sheet's value and height as Compose state, so writes recompose their readers, and
 * remembers one instance across recompositions.
 */
package com.melraren.mobile.android.mvvm.view.components.branches

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class BranchBottomSheetState(initialState: BranchSheetState, height: Dp) {
    var sheetValue: BranchSheetState by mutableStateOf(initialState)
    var height: Dp by mutableStateOf(height)
}

/**
 * The initial values are used only on first composition, because remember has no keys and ignores
 * later arguments.
 */
@Composable
fun rememberBranchBottomSheetSpecs(
    initialSheetValue: BranchSheetState = BranchSheetState.COLLAPSED,
    initialHeight: Dp = 0.dp,
): BranchBottomSheetState = remember { BranchBottomSheetState(initialSheetValue, initialHeight) }
