/*
 * Renders the rollup group selector for one fixed RollupGroupInfo and forwards each selected
 * RollupItem through RollupItemSelectedRef to the view model's onRollupItemSelected.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.melraren.mobile.android.data.rollups.RollupGroupInfo
import com.melraren.mobile.android.mvvm.view.components.rollups.RollupGroup
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel
import app.ui.theme.Dimensions

/**
 * LazyListScope item for the rollup group selector.
 */
internal class RollupGroupItem(
    private val info: RollupGroupInfo,
    private val viewModel: ProductViewModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Body margin is applied on start, end and bottom, while Dimensions.nil leaves no top gap,
        // so the selector sits right under the row above it.
        RollupGroup(
            modifier = Modifier.padding(
                start = Dimensions.bodyMargin,
                top = Dimensions.nil,
                end = Dimensions.bodyMargin,
                bottom = Dimensions.bodyMargin
            ),
            info = info,
            onRollupItemSelected = RollupItemSelectedRef(viewModel)
        )
    }
}
