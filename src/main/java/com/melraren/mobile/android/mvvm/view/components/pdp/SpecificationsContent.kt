package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.runtime.p_2
import androidx.compose.runtime.z3_2

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Renders the product details section.
 * Only renders if the product has specifications.
 */
internal class SpecificationsContent(
    private val viewModel: ProductViewModel,
    private val expandedState: z3_2,
    private val flagState: z3_2,
    private val pdpContentState: z3_2
) : Function3<androidx.compose.foundation.lazy.c_2, androidx.compose.runtime.m_2, Int, Unit> {

    override fun invoke(
        item: androidx.compose.foundation.lazy.c_2,
        composer: androidx.compose.runtime.m_2,
        changed: Int
    ) {
        // When this test holds, nothing renders and both trace calls are skipped.
        if ((changed and 0x51) == 16 && composer.j()) {
            composer.L()
        } else {
            if (p_2.H()) {
                p_2.Q(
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
                    expandedState.getValue() as Boolean,
                    viewModel.updateSpecFlags(),
                    viewModel.getSpecificationCount(),
                    flagState.getValue() as Boolean,
                    composer,
                    8,
                )
            }
            if (p_2.H()) {
                p_2.P()
            }
        }
    }
}
