package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.melraren.mobile.android.data.composable.pdp.PdpContentData
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Renders the product details section.
 * Only renders if the product has specifications.
 */
internal class SpecificationsContent(
    private val viewModel: ProductViewModel,
    private val expandedState: State<*>,
    private val flagState: State<*>,
    private val pdpContentState: State<PdpContentData?>
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        // Empty specifications render nothing. Both state reads use as Boolean, which throws
        // if a state holds null or a non-Boolean. updateSpecificationState is called on every
        // pass that reaches here, not just once.
        val pdpContentData = getPdpContent(pdpContentState) ?: return
        if (!pdpContentData.specifications.isEmpty()) {
            ProductDetails(
                pdpContentData,
                expandedState.value as Boolean,
                viewModel.updateSpecificationState(),
                viewModel.getVisibleSpecificationCount(),
                flagState.value as Boolean,
            )
        }
    }
}
