/*
 * Holds two fixed composable lambdas: an empty 32 by 4 dp box, and a drag handle whose description
 * is the literal "Header Title".
 */
package com.melraren.mobile.android.mvvm.view.components.branches

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsBranchBottomSheetDragHandle {

    val lambda1: @Composable () -> Unit = {
        Box(modifier = Modifier.size(width = 32.dp, height = 4.dp))
    }

    val lambda2: @Composable () -> Unit = {
        BranchBottomSheetDragHandle(dragHandleDescription = "Header Title")
    }
}
