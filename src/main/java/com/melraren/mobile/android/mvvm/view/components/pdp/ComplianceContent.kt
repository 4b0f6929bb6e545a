/*
 * A composable lazy-list item that takes the page content from shared state and passes its
 * compliance data, with a link callback routed to the view model, to ComplianceAndRestrictions.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.melraren.mobile.android.data.composable.pdp.PdpContentData
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Renders the compliance and restrictions section.
 */
internal class ComplianceContent(
    private val viewModel: ProductViewModel,
    private val pdpContentState: State<PdpContentData?>
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        // A null result from getPdpContent skips the block, so nothing is drawn.
        getPdpContent(pdpContentState)?.let {
            ComplianceAndRestrictions(
                it.complianceData,
                LaunchWebActivityRef(viewModel),
            )
        }
    }
}
