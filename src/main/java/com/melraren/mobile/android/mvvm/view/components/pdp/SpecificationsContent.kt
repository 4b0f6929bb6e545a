package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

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
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // When this test holds, nothing renders and both trace calls are skipped.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    442917367,
                    changed,
                    -1,
                    "com.melraren.mobile.android.mvvm.view.components.pdp.PdpContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PdpContent.kt:442)",
                )
            }
            // Empty specifications render nothing. Both state reads use as Boolean, which throws
            // if a state holds null or a non-Boolean. updateSpecFlags is called on every pass that
            // reaches here, not just once.
            if (!getPdpContent(pdpContentState).getSpecifications().isEmpty()) {
                ProductDetails(
                    getPdpContent(pdpContentState),
                    expandedState.value as Boolean,
                    viewModel.updateSpecFlags(),
                    viewModel.getSpecificationCount(),
                    flagState.value as Boolean,
                    composer,
                    8,
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
