/*
 * Holds ready-made composable lambdas that show BranchBottomSheet in fixed states: a populated
 * sheet with a header and three rows, and a sheet built from default BranchResultsData. Each sheet
 * lambda calls rememberBranchBottomSheetSpecs itself, so its sheet state belongs to the
 * composition where the lambda runs.
 */
package com.melraren.mobile.android.mvvm.view.components.branches

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.melraren.mobile.android.data.branch.BranchResultsData
import com.melraren.mobile.android.data.branch.BranchRowItemData

object ComposableSingletonsBranchBottomSheet {

    /**
     * This lambda ignores the PaddingValues it receives and draws nothing.
     */
    val emptyContent: @Composable (PaddingValues) -> Unit = {
    }

    /**
     * The three rows differ only by code and name and share the same distance, which gives a
     * filled list.
     */
    val sampleBranchesSheet: @Composable () -> Unit = {
        val modifiersFillMaxWidth = Modifier.fillMaxWidth()
        val list = listOf(
            BranchRowItemData(branchCode = "001", name = "Branch #001", distance = "0.0 miles"),
            BranchRowItemData(branchCode = "002", name = "Branch #002", distance = "0.0 miles"),
            BranchRowItemData(branchCode = "003", name = "Branch #003", distance = "0.0 miles"),
        )
        val data = BranchResultsData(headerText = "BottomSheet Content Title", rowItemDataList = list)
        BranchBottomSheet(
            modifier = modifiersFillMaxWidth,
            sheetState = rememberBranchBottomSheetSpecs(),
            branchResultsData = data,
        )
    }

    /**
     * This sheet shows whatever a default-constructed BranchResultsData holds.
     */
    val defaultDataSheet: @Composable () -> Unit = {
        BranchBottomSheet(
            modifier = Modifier.fillMaxWidth(),
            sheetState = rememberBranchBottomSheetSpecs(),
            branchResultsData = BranchResultsData(),
        )
    }
}
